package com.zalrolin.sonar.plugins.common;

import org.sonar.api.batch.PostJob;
import org.sonar.api.batch.SensorContext;
import org.sonar.api.config.Settings;
import org.sonar.api.resources.Project;

/**
 * A post-job which only executes if its plugin is enabled.
 * 
 */
public abstract class DisableablePostjob implements PostJob {

	private final Settings settings;

	public DisableablePostjob(Settings settings) {
		this.settings = settings;
	}

	public final Settings getSettings() {
		return settings;
	}

	@Override
	public final void executeOn(Project project, SensorContext context) {
		if (DisableablePlugin.isEnabled(settings))
			executeOnIfEnabled(project, context);
	}

	/**
	 * Same than executeOn(), but only called if the plugin is enabled.
	 */
	protected abstract void executeOnIfEnabled(Project project, SensorContext context);

}
