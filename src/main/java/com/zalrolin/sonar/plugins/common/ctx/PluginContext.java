package com.zalrolin.sonar.plugins.common.ctx;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Properties shared by a plugin and its extensions. There is one context per class loader, so
 * each plugin, loaded by its own class loader, has its own.
 */
public final class PluginContext {

	private static final PluginContext INSTANCE = new PluginContext();

	/**
	 * Each get and each put is atomic, but a get followed by a put is not.
	 */
	private final Map<String, Object> properties = Collections.synchronizedMap(new HashMap<String, Object>());

	private PluginContext() {
		// shared instance only
	}

	public static PluginContext get() {
		return INSTANCE;
	}

	/**
	 * Null when the property was never set.
	 */
	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}
}
