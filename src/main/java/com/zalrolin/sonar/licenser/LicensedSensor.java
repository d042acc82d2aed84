package com.zalrolin.sonar.licenser;

import com.zalrolin.sonar.plugins.common.DisableableSensor;

import org.sonar.api.batch.SensorContext;
import org.sonar.api.config.Settings;
import org.sonar.api.resources.Project;

/**
 * A sensor which only executes if the license is OK.
 * 
 */
public abstract class LicensedSensor extends DisableableSensor {

    /**
     * Requires Settings to check enabled or not and if license is valid or not
     */
    public LicensedSensor(Settings settings) {
        super(settings);
    }

    /**
     * Runs only if plugin is enabled and calls your analyseIfLicenseOk().
     * It checks if license is OK and only calls analyseIfLicenseOk() if it is. It
     * cannot be overriden because you would lose this core feature. If you don't
     * require this behaviour, extend Sensor directly.
     */
    @Override
    public final void analyseIfEnabled(Project project, SensorContext context) {
        // Checks the license on every analysis, with no caching. Subclasses cannot override this
        // gate because the method is final.
        if (LicensedPlugin.checkIfLicenseOkAndWriteMsgIfNot(getSettings(), this.getClass())) analyseIfLicenseOk(project, context);
    }

    /**
     * Same than analyseIfEnabled() implemented in DisableableSensor, but requires a
     * valid license to run.
     */
    protected abstract void analyseIfLicenseOk(Project project, SensorContext context);

}
