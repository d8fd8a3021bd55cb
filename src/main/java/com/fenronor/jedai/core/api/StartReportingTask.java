/*
 * Starts scheduled reporting on the lazily obtained core, but only when the app preferences'
 * stored flag is set and the location requester is not a DefaultSensorLocationRegistry. Otherwise
 * it only logs, as a warning or a fine-level line. Any Throwable, including one from getting the
 * core, goes to the crash reporter as ERROR.
 */
package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.internal.CoreSdk;
import com.fenronor.jedai.core.internal.CrashReporter;
import com.fenronor.jedai.core.internal.DefaultSensorLocationRegistry;

public final class StartReportingTask implements Runnable {
    private JedAIApiWrapperThreadSafe api;

    public StartReportingTask(final JedAIApiWrapperThreadSafe coreSdk) {
        super();
        this.api = coreSdk;
    }

    @Override
    public final void run() {
        try {
            final CoreSdk coreSdk = this.api.coreSdkLazy.get();
            if (!coreSdk.appPreferences.getStoredFlag()) {
                CoreSdk.LOGGER.warning(CoreSdk.decode('\u039b', 461, 57).intern());
            }
            else if (coreSdk.locationRequester instanceof DefaultSensorLocationRegistry) {
                CoreSdk.LOGGER.fine(CoreSdk.decode('\0', 518, 56).intern());
            }
            else {
                // One named report is scheduled and another cancelled, both before
                // taskScheduler.start() runs.
                coreSdk.scheduleReport(CoreSdk.decode('\ua021', 574, 14).intern());
                coreSdk.cancelReport(CoreSdk.decode('\0', 588, 23).intern());
                coreSdk.taskScheduler.start();
            }
        }
        catch (Throwable t) {
            final CrashReporter crashReporter = this.api.crashReporter;
            if (crashReporter != null) {
                crashReporter.reportCrash(t, CrashReportFactory.Severity.ERROR);
            }
        }
    }
}
