package com.zalrolin.sonar.plugins.common;

import org.sonar.api.batch.Sensor;
import org.sonar.api.batch.SensorContext;
import org.sonar.api.config.Settings;
import org.sonar.api.resources.Project;

/**
 * A sensor which only analyses if its plugin is enabled.
 * 
 */
public abstract class DisableableSensor implements Sensor {

	private final Settings settings;

	public DisableableSensor(Settings settings) {
		this.settings = settings;
	}

	public final Settings getSettings() {
		return settings;
	}

	@Override
	public final void analyse(Project project, SensorContext context) {
		if (DisableablePlugin.isEnabled(settings))
			analyseIfEnabled(project, context);
	}

	/**
	 * Same than analyse(), but only called if the plugin is enabled.
	 */
	protected abstract void analyseIfEnabled(Project project, SensorContext context);

}
