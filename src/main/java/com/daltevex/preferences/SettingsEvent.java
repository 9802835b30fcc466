package com.daltevex.preferences;

/**
 * A settings event.
 * Source is a Settings object. In case of a single value update,
 * the event contains the key of the modified property, the old value,
 * and the new value.
 *
 */
public class SettingsEvent {

	private final Settings source;
	private final String key;
	private final Object newValue;
	private final Object oldValue;

	/**
	 * With no key or values, this event means several values may have changed at once.
	 */
	public SettingsEvent(Settings source) {
		this(source, null, null, null);
	}

	/**
	 * Note the order: the new value comes before the old one.
	 */
	public SettingsEvent(Settings source, String key, Object newValue, Object oldValue) {
		this.source = source;
		this.key = key;
		this.newValue = newValue;
		this.oldValue = oldValue;
	}

	public Settings getSource() {
		return source;
	}

	/**
	 * Returns the fully qualified key of the changed value, or null for a general event.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Returns the new value, or null for a general event or a removed value.
	 */
	public Object getNewValue() {
		return newValue;
	}

	/**
	 * Returns the old value, or null for a general event or a new key.
	 */
	public Object getOldValue() {
		return oldValue;
	}
}
