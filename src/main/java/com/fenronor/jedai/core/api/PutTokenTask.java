/*
 * Hands a token string to the wrapper's external id manager. If no manager is set, the task does
 * nothing. Any Throwable from putToken goes to the crash reporter as ERROR when one is set.
 */
package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.internal.CrashReporter;

final class PutTokenTask implements Runnable {
    private JedAIApiWrapperThreadSafe api;
    private String message;

    PutTokenTask(final JedAIApiWrapperThreadSafe coreSdk, final String message) {
        super();
        this.api = coreSdk;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            // When the manager is null the token is dropped; this task does not keep it for later.
            if (this.api.externalIdManager != null) {
                this.api.externalIdManager.putToken(this.message);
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
