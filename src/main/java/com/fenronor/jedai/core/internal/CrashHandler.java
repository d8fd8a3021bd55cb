/*
 * Acts as an uncaught-exception handler that records a crash and then passes the throwable on to
 * whichever handler was the process default when this object was built. For each uncaught
 * exception it logs to the shared logger, prints the stack trace under the reporter's tag, saves a
 * fatal report, and only then delegates.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;

import java.util.Locale;

import javax.inject.Inject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private CrashReporter reporter;

    /**
     * selfHandler refers to this same instance, and defaultHandler is filled in by the
     * constructor.
     */
    public Thread.UncaughtExceptionHandler defaultHandler, selfHandler = this;

    @Inject
    public CrashHandler(CrashReporter crashReporter) {
        reporter = crashReporter;
        // Read once at construction, so the delegate is whatever default handler existed before
        // this object was created.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable th) {

        CrashReporter.LOGGER.error(th, CrashReporter.decodeString((byte) 62, 575331641, (short) 0, -89, -1543834557).intern());
        TaggedLogger logTag = CrashReporter.LOG_TAG;
        String stackTrace = Log.getStackTraceString(th);
        // Priority 6 is Log.ERROR, and formatting with a lone %s passes the stack trace through
        // unchanged.
        Log.println(6, logTag.tag, String.format(Locale.ENGLISH, "%s", stackTrace));

        // Saved before delegating because the default handler may end the process.
        reporter.saveReport(th, CrashReportFactory.Severity.FATAL, false);

        defaultHandler.uncaughtException(t, th);

    }
}
