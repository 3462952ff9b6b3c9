package com.ecity.se.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a service-engine host's group of configuration items, found by name.
 */
public class ConfigGroup {

	public static class Item {
		public String value;
		public String description;
	}

	private final Map<String, Item> items = new HashMap<>();

	public Item getAt(String name) {
		return items.get(name);
	}
}
