package com.zalrolin.sonar.plugins.common;

import org.sonar.api.ce.measure.MeasureComputer;
import org.sonar.api.config.Settings;

/**
 * A measure computer which only computes if its plugin is enabled.
 * 
 */
public abstract class DisableableMeasureComputer implements MeasureComputer {

	private final Settings settings;

	public DisableableMeasureComputer(Settings settings) {
		this.settings = settings;
	}

	public final Settings getSettings() {
		return settings;
	}

	@Override
	public final void compute(MeasureComputerContext context) {
		if (DisableablePlugin.isEnabled(settings))
			computeIfEnabled(context);
	}

	/**
	 * Same than compute(), but only called if the plugin is enabled.
	 */
	protected abstract void computeIfEnabled(MeasureComputerContext context);

}
