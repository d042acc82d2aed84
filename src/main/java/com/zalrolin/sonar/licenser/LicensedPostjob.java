package com.zalrolin.sonar.licenser;

import com.zalrolin.sonar.plugins.common.DisableablePostjob;

import org.sonar.api.batch.SensorContext;
import org.sonar.api.config.Settings;
import org.sonar.api.resources.Project;

/**
 * A Postjob which only executes if the license is OK.
 * 
 */
public abstract class LicensedPostjob extends DisableablePostjob {

    /**
     * Requires Settings to check enabled or not and if license is valid or not
     */
    public LicensedPostjob(Settings settings) {
        super(settings);
    }

    /**
     * Runs only if plugin is enabled and calls your executeOnIfLicenseOk().
     * It checks if license is OK and only calls executeOnIfLicenseOk() if it is.
     * If you don't require this behaviour, extend Postjob directly.
     */
    @Override
    public void executeOnIfEnabled(Project project, SensorContext context) {
        // Checks the license again on every run, with no caching, and logs at debug level when it
        // is invalid.
        if (LicensedPlugin.checkIfLicenseOkAndWriteMsgIfNot(getSettings(), this.getClass())) executeOnIfLicenseOk(project, context);
    }

    /**
     * Same than executeOnIfEnabled() implemented in DisableablePostjob, but
     * requires a valid license to run.
     */
    protected abstract void executeOnIfLicenseOk(Project project, SensorContext context);

}
