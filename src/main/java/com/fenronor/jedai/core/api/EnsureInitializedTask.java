/*
 * Calls ensureInitialized on the wrapper's lazily obtained core. Any Throwable is caught and sent
 * to the wrapper's crash reporter as ERROR, or dropped when no reporter is set.
 */
package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.internal.CrashReporter;

public final class EnsureInitializedTask implements Runnable {
    private JedAIApiWrapperThreadSafe api;

    public EnsureInitializedTask(final JedAIApiWrapperThreadSafe coreSdk) {
        super();
        this.api = coreSdk;
    }

    @Override
    public final void run() {
        try {
            // get() sits inside the try, so a failure while obtaining the core is reported like a
            // failure of ensureInitialized.
            this.api.coreSdkLazy.get().ensureInitialized();
        }
        catch (Throwable t) {
            final CrashReporter crashReporter = this.api.crashReporter;
            if (crashReporter != null) {
                crashReporter.reportCrash(t, CrashReportFactory.Severity.ERROR);
            }
        }
    }
}
