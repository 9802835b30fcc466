/*
 * Keeps settings in a Hashtable keyed by plain strings or by qualified keys of the form
 * className[.scope].key, optionally seeded from a ResourceBundle. Scoped reads try the scoped key
 * first and fall back to the class-level key. Required reads throw RuntimeException when nothing
 * is found. Mutations notify listeners synchronously through fireChange, with keyed events for
 * single values and general events (null key) for bulk changes.
 */
package com.daltevex.preferences;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A collection of values.
 *
 */
public class SettingsStore extends AbstractSettings {

	/**
	 * Qualified keys look like com.x.Foo.dark.bg, or com.x.Foo.bg without a scope.
	 */
	private Hashtable values;
	private Vector listeners;

	public SettingsStore() {
		values = new Hashtable();
		listeners = new Vector();
	}

	/**
	 * Copies every bundle key; no events fire, as no listener exists yet.
	 */
	public SettingsStore(ResourceBundle bundle) {
		Enumeration keys = bundle.getKeys();

		values = new Hashtable();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			Object value = bundle.getObject(key);
			values.put(key, value);
		}
		listeners = new Vector();
	}

	@Override
	public void clear() {
		values.clear();
		fireChange(new SettingsEvent(this));
	}

	@Override
	public boolean containsKey(String key) {
		return values.get(key) != null;
	}

	@Override
	public boolean containsKey(Class clazz, String scope, String key) {
		// A scoped query also finds class-wide values through the unscoped fallback.
		return (scope != null && values.get(clazz.getName() + "." + scope + "." + key) != null) || values.get(clazz.getName() + "." + key) != null;
	}

	@Override
	public Object get(String key) {
		return values.get(key);
	}

	public Object getOrDefault(String key, Object defaultValue) {
		if (values.containsKey(key)) {
			Object value = values.get(key);
			if (value == null) {
				throw new RuntimeException("Cannot find value for " + key);
			}
			return value;
		} else {
			return defaultValue;
		}
	}

	@Override
	public Color getColor(String key) {
		return (Color) get(key);
	}

	@Override
	public Object getRequired(Class clazz, String scope, String key) {
		Object value = null;
		// Example: with only com.x.Foo.bg stored, scope "dark" and key "bg" miss the scoped key
		// and return the class-wide value.
		if (scope != null && values.get(clazz.getName() + "." + scope + "." + key) != null) {
			value = values.get(clazz.getName() + "." + scope + "." + key);
		} else if (values.get(clazz.getName() + "." + key) != null) {
			value = values.get(clazz.getName() + "." + key);
		}

		if (value == null) {
			throw new RuntimeException("Cannot find value for " + clazz.getName() + "." + (scope == null ? "" : scope + ".") + key);
		}
		return value;
	}

	@Override
	public Object getRequired(Class clazz, String key) {
		Object value = values.get(clazz.getName() + "." + key);
		if (value == null) {
			throw new RuntimeException("Cannot find value for " + clazz.getName() + "." + key);
		}

		return value;
	}

	@Override
	public void putScoped(Class clazz, String scope, String key, Object value) {
		// A null scope drops the middle segment, giving the key getRequired(Class, String) reads.
		String qualifiedKey = clazz.getName() + "." + (scope == null ? "" : scope + ".") + key;
		if (values.containsKey(qualifiedKey)) {
			Object oldValue = values.get(qualifiedKey);
			if (!value.equals(oldValue)) {
				values.put(qualifiedKey, value);
				fireChange(new SettingsEvent(this, qualifiedKey, value, oldValue));
			}
		} else {
			values.put(qualifiedKey, value);
			fireChange(new SettingsEvent(this, qualifiedKey, value, null));
		}
	}

	public void put(String key, Object value) {
		if (values.containsKey(key)) {
			Object oldValue = values.get(key);
			// True when exactly one side is null or equals reports false; a null value then
			// removes the key.
			if (value == null ? oldValue != null : !value.equals(oldValue)) {
				if (value == null) {
					values.remove(key);
				} else {
					values.put(key, value);
				}
				fireChange(new SettingsEvent(this, key, value, oldValue));
			}
		} else {
			if (value != null) {
				values.put(key, value);
			}
			// Fires a keyed event even when a null value leaves the table unchanged.
			fireChange(new SettingsEvent(this, key, value, null));
		}
		// Every put ends with a general event, after any keyed one.
		fireChange(new SettingsEvent(this));
	}

	@Override
	public void putAll(Settings settings) {
		// Only one general event fires, without per-key old or new values.
		values.putAll(settings.toMap());
		fireChange(new SettingsEvent(this));
	}

	@Override
	public void putAll(Hashtable hashtable) {
		values.putAll(hashtable);
		fireChange(new SettingsEvent(this));
	}

	public void replaceAll(Settings settings) {
		// A fresh table keeps this store from sharing the other store's live map.
		Hashtable h = new Hashtable();
		h.putAll(settings.toMap());
		values = h;

		fireChange(new SettingsEvent(this));
	}

	public Map toMap() {
		// Returns the live table, so changes made through it notify no listener.
		return values;
	}

	@Override
	public void addListener(SettingsListener l) {
		listeners.addElement(l);
	}

	@Override
	public void removeListener(SettingsListener l) {
		listeners.removeElement(l);
	}

	private void fireChange(SettingsEvent e) {
		// Adding or removing a listener from inside a callback may make this iterator throw
		// ConcurrentModificationException.
		for(SettingsListener listener : (Vector<SettingsListener>)listeners) {
			listener.settingChanged(e);
		}
	}

	/**
	 * Returns a string that represents the value of this object.
	 *
	 * @return a string representation of this object.
	 */
	public String toString() {
		return getClass().getName() + "[hashtable=" + values + "]";
	}
}
