package com.zalrolin.sonar.licenser;

import com.zalrolin.sonar.plugins.common.DisableableMeasureComputer;

import org.sonar.api.ce.measure.MeasureComputer;
import org.sonar.api.config.Settings;

/**
 * A Plugin extension which compute measures only if the license is OK.
 * 
 */
public abstract class LicensedMeasureComputer extends DisableableMeasureComputer {

    // To avoid checking license for each computation
    private Boolean licenseOk = null;

    /**
     * Requires Settings to check enabled or not and if license is valid or not
     */
    public LicensedMeasureComputer(Settings settings) {
        super(settings);
    }

    /**
     * Runs only if plugin is enabled and calls your computeIfLicenseOk().
     * It checks if license is OK and only calls computeIfLicenseOk() if it is. It
     * cannot be overriden because you would lose this core feature. If you don't
     * require this behaviour, extend MeasureComputer directly.
     */
    @Override
    public final void computeIfEnabled(MeasureComputer.MeasureComputerContext context) {
        // licenseOk will be TRUE if license is OK and FALSE if not

        // Synchronize this code portion to avoid checking license twice at the same
        // time
        synchronized (this) {
            // The null check runs inside the lock. Concurrent first calls therefore check the
            // license only once per instance.
            if (licenseOk == null) {
                // Called only once for each MeasureComputer instance
                licenseOk = LicensedPlugin.checkIfLicenseOkAndWriteMsgIfNot(getSettings(), this.getClass());
            }
        }
        // Read outside the lock. It is already set by this point, because the block above always
        // assigns it.
        if (licenseOk)
            computeIfLicenseOk(context);
    }

    /**
     * Same than computeIfEnabled() implemented in DisableableMeasureComputer, but
     * requires a valid license to run.
     */
    protected abstract void computeIfLicenseOk(MeasureComputer.MeasureComputerContext context);

}
