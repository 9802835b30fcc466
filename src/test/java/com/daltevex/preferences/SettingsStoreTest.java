/*
 * Exercises a settings store through JUnit tests; JUnit builds a new instance for each test
 * method, so each one starts from an empty store and an empty event list. Plain keys map straight
 * to values. Class-scoped values live under the class name, an optional scope and a name joined by
 * dots, and a scoped lookup falls back to the class-level key. Other tests cover loading a
 * resource-bundle chain, copying whole sets, and the events that listeners receive.
 */
package com.daltevex.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListResourceBundle;

import org.junit.Test;

public class SettingsStoreTest {

	static class Foo {
	}

	/**
	 * The class-level key that a scoped lookup of "bg" on Foo falls back to, for example
	 * "…SettingsStoreTest$Foo.bg".
	 */
	private static final String BG = Foo.class.getName() + ".bg";

	private final SettingsStore store = new SettingsStore();
	private final List<SettingsEvent> events = new ArrayList<>();

	@Test
	public void plainValues() {
		store.put("a", "1");
		assertEquals("1", store.get("a"));
		assertTrue(store.containsKey("a"));
		assertEquals("1", store.getOrDefault("a", "def"));
		assertEquals("def", store.getOrDefault("b", "def"));

		// Putting null deletes the key rather than storing a null value.
		store.put("a", null);
		assertFalse(store.containsKey("a"));
		assertNull(store.get("a"));
	}

	@Test
	public void scopedValueWinsThenClassLevelFallback() {
		store.putScoped(Foo.class, "dark", "bg", "black");
		store.put(BG, "white");
		// The "dark" scope finds its own value, while "light" has none and falls back to the
		// class-level BG entry.
		assertEquals("black", store.getRequired(Foo.class, "dark", "bg"));
		assertEquals("white", store.getRequired(Foo.class, "light", "bg"));
		assertEquals("white", store.getRequired(Foo.class, "bg"));
		assertTrue(store.containsKey(Foo.class, "light", "bg"));
		assertEquals("black", store.getOrDefault(Foo.class, "dark", "bg", "def"));
		assertEquals("white", store.getOrDefault(Foo.class, "bg", "def"));
	}

	@Test
	public void missingClassValuesThrowButDefaultsDoNot() {
		store.putScoped(Foo.class, "dark", "bg", "black");
		// With no class-level fallback, a value in another scope does not count for "light".
		assertFalse(store.containsKey(Foo.class, "light", "bg"));
		assertEquals("def", store.getOrDefault(Foo.class, "light", "bg", "def"));
		assertEquals("def", store.getOrDefault(Foo.class, "bg", "def"));
		try {
			store.getRequired(Foo.class, "light", "bg");
			fail();
		} catch (RuntimeException expected) {
		}
		try {
			store.getRequired(Foo.class, "bg");
			fail();
		} catch (RuntimeException expected) {
		}
		try {
			store.getRequired(Foo.class, null, "bg");
			fail();
		} catch (RuntimeException expected) {
			// A null scope looks up only the class-level key, so the error names BG.
			assertEquals("Cannot find value for " + BG, expected.getMessage());
		}
	}

	@Test
	public void colors() {
		store.put("c", Color.RED);
		assertEquals(Color.RED, store.getColor("c"));
	}

	@Test
	public void loadsBundleWithParent() {
		final ListResourceBundle base = new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "p", "parent" }, { "k", "old" } };
			}
		};
		ListResourceBundle child = new ListResourceBundle() {
			{
				// The parent is set in the instance initializer so that the bundle chain exists
				// before the store reads it.
				setParent(base);
			}

			protected Object[][] getContents() {
				return new Object[][] { { "k", "child" } };
			}
		};
		SettingsStore loaded = new SettingsStore(child);
		assertEquals("child", loaded.get("k"));
		assertEquals("parent", loaded.get("p"));
		// "k" appears once with the child's value, so the store holds two keys, not three.
		assertEquals(2, loaded.toMap().size());
	}

	@Test
	public void wholeSets() {
		store.put("a", "1");
		store.put("b", "1");
		SettingsStore other = new SettingsStore();
		other.putScoped(Foo.class, "dark", "bg", "black");
		other.put("b", "2");

		store.putAll(other);
		assertEquals("2", store.get("b"));
		assertEquals("1", store.get("a"));
		// Scoped entries copy across under their joined key.
		assertEquals("black", store.toMap().get(Foo.class.getName() + ".dark.bg"));

		Hashtable h = new Hashtable();
		h.put("a", "3");
		store.putAll(h);
		assertEquals("3", store.get("a"));

		store.replaceAll(other);
		// After replaceAll, the two key sets match exactly, so "a" from the earlier put is gone.
		assertEquals(other.toMap(), store.toMap());
		other.put("b", "4");
		// A later change to the source store is not expected to reach this store.
		assertEquals("2", store.get("b"));
	}

	@Test
	public void listenersHearChangesUntilRemoved() {
		SettingsListener listener = events::add;
		store.addListener(listener);
		store.put("a", "1");
		// A plain put is expected to produce two events.
		assertEquals(2, events.size());

		store.putScoped(Foo.class, "dark", "bg", "black");
		assertEquals(3, events.size());
		store.putScoped(Foo.class, "dark", "bg", "black");
		// Putting an equal value again under the same scoped key produces no event.
		assertEquals(3, events.size());

		store.removeListener(listener);
		store.put("a", "2");
		assertEquals(3, events.size());
	}

	@Test
	public void nullScopeIsTheClassLevelKey() {
		store.putScoped(Foo.class, null, "bg", "white");
		store.putScoped(Foo.class, "dark", "bg", "black");
		assertEquals("white", store.getRequired(Foo.class, "bg"));
		assertEquals("white", store.getOrDefault(Foo.class, null, "bg", "def"));
		assertEquals("black", store.getRequired(Foo.class, "dark", "bg"));
		assertEquals("white", store.getRequired(Foo.class, "light", "bg"));
	}

	@Test
	public void clearEmptiesTheStoreAndTellsListeners() {
		store.put("a", "1");
		store.putScoped(Foo.class, "dark", "bg", "black");
		store.addListener(events::add);
		store.clear();
		assertTrue(store.toMap().isEmpty());
		assertFalse(store.containsKey("a"));
		assertFalse(store.containsKey(Foo.class, "dark", "bg"));
		assertEquals(1, events.size());
		// Clearing reports one event with a null key, not one event per removed entry.
		assertNull(events.get(0).getKey());
		store.put("a", "2");
		assertEquals("2", store.get("a"));
	}

	@Test
	public void eventsCarryKeyAndValues() {
		store.addListener(events::add);
		store.put("a", "1");
		store.put("a", "2");
		store.putScoped(Foo.class, "dark", "bg", "black");
		assertEquals(5, events.size());
		assertEvent(events.get(0), "a", "1", null);
		// The second event of a plain put carries no key and no values.
		assertEvent(events.get(1), null, null, null);
		assertEvent(events.get(2), "a", "2", "1");
		assertEvent(events.get(4), Foo.class.getName() + ".dark.bg", "black", null);
	}

	/**
	 * Checks an event's key, new value and old value. A null argument expects null in that field.
	 */
	private static void assertEvent(SettingsEvent e, String key, Object newValue, Object oldValue) {
		assertEquals(key, e.getKey());
		assertEquals(newValue, e.getNewValue());
		assertEquals(oldValue, e.getOldValue());
	}
}
