/*
 * Derives both class-keyed getOrDefault variants from containsKey and getRequired, fetching only
 * after a presence check and otherwise returning the default.
 */
package com.daltevex.preferences;

/**
 * An abstract implementation of the Settings interface.
 *
 */
public abstract class AbstractSettings implements Settings {

	public Object getOrDefault(Class clazz, String scope, String key, Object defaultValue) {
		if (containsKey(clazz, scope, key)) {
			return getRequired(clazz, scope, key);
		} else {
			return defaultValue;
		}
	}

	public Object getOrDefault(Class clazz, String key, Object defaultValue) {
		// Builds the className.key form getRequired(Class, String) reads, ignoring scopes.
		if (containsKey(clazz.getName() + "." + key)) {
			return getRequired(clazz, key);
		} else {
			return defaultValue;
		}
	}
}
