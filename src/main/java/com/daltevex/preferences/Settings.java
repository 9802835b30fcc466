package com.daltevex.preferences;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

/**
 * A set of values.
 *
 */
public interface Settings {

	/**
	 * Returns true only for a non-null value stored under this exact, unqualified key.
	 */
	boolean containsKey(String key);

	/**
	 * Returns null when nothing is stored under the key.
	 */
	Object get(String key);

	/**
	 * Returns the value for the specified key if it exists. Otherwise, it returns the specified default value.
	 */
	Object getOrDefault(String key, Object defaultValue);

	/**
	 * The stored value must be a Color or null.
	 */
	Color getColor(String key);

	void addListener(SettingsListener l);

	void removeListener(SettingsListener l);

	/**
	 * Clears internal hashtable.
	 */
	void clear();

	/**
	 * Puts a scoped value in the hashtable.
	 *
	 * @param clazz class
	 * @param scope a scope, can be {@code null} for global scope
	 * @param key   the key
	 * @param value the value
	 */
	void putScoped(Class clazz, String scope, String key, Object value);

	/**
	 * Puts object in hashtable with unscoped key.
	 *
	 * @param key the key
	 * @param o   value
	 */
	void put(String key, Object o);

	/**
	 * Merges settings with existing values. Values from settings overwrite existing values in the store.
	 *
	 * @param settings set of setting from which to copy values
	 */
	void putAll(Settings settings);

	/**
	 * Entries are copied as they are, so keys must already be fully qualified.
	 */
	void putAll(Hashtable hashtable);

	/**
	 * Replaces this settings with the specified settings.
	 *
	 * @param settings the settings
	 */
	void replaceAll(Settings settings);

	/**
	 * Keys are fully qualified strings such as "pkg.Foo.key" or "pkg.Foo.scope.key".
	 */
	Map toMap();

	/**
	 * True if either the scoped key "pkg.Foo.scope.key" or the class-level key "pkg.Foo.key" has a
	 * value. A null scope checks only the class-level key.
	 */
	boolean containsKey(Class clazz, String scope, String key);

	/**
	 * Returns a required value. Throws an exception if there is no value for the specified key
	 *
	 * @param clazz Class of the object
	 * @param scope scope
	 * @param key   the key of a stored value
	 * @return the stored value
	 */
	Object getRequired(Class clazz, String scope, String key);

	/**
	 * Returns a required value for the specified key if it exists. Otherwise, it returns the specified default value.
	 *
	 * @param clazz        the class to use as scope
	 * @param scope        scope
	 * @param key          a key
	 * @param defaultValue the default value
	 * @return a stored value or the default value
	 */
	Object getOrDefault(Class clazz, String scope, String key, Object defaultValue);

	/**
	 * Returns a required value. Throws an exception if there is no value for the specified key.
	 *
	 * @param clazz class of the object
	 * @param key   the key of a stored value
	 * @return the stored value
	 */
	Object getRequired(Class clazz, String key);

	/**
	 * Returns a required value for the specified key if it exists. Otherwise, it returns the specified default value.
	 *
	 * @param clazz        the class to use as scope
	 * @param key          a key
	 * @param defaultValue the default value
	 * @return a stored value or the default value
	 */
	Object getOrDefault(Class clazz, String key, Object defaultValue);

}
