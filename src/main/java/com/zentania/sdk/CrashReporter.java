package com.zentania.sdk;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * CrashReporter
 * Installs the uncaught exception handler and stores reports of caught exceptions.
 */

@SuppressWarnings("FieldCanBeLocal")
class CrashReporter {
    private static final boolean LOG_ENABLED = false;

    private static final String LOG_TAG = "<327>";
    /**
     * Install the crash handler
     *
     * @param context       application context
     * @param autoSend flag passed to the crash handler
     */
    static void install(Context context, boolean autoSend) {
        // Same as installWithCallback with no callback.
        installWithCallback(context, autoSend, null);
    }

    /**
     * Install the crash handler
     *
     * @param context        application context
     * @param autoSend flag passed to the crash handler
     * @param callback       callback passed to the crash handler
     */

    static void installWithCallback(Context context,
                                    boolean autoSend,
                                    Runnable callback) {

        // The store is obtained before the handler is installed, so it is set up before any crash
        // reaches the handler.
        ReportStore.getInstance(context);

        final Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        // Calling install again leaves an existing wrapper in place, so the handler chain is never
        // wrapped twice. The previous default handler is handed to the new wrapper.
        if (!(defaultHandler instanceof CrashHandlerWrapper)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandlerWrapper(context, defaultHandler,
                    autoSend,
                    callback));
        }
    }

    /**
     * Stores an event in the report store
     *
     * @param context
     * @param event
     * @param data
     */

    static void logEvent(Context context, String event, String data) {
        ReportStore rs = ReportStore.getInstance(context);
        rs.addEvent(event, Sanitizer.sanitize(data));
    }

    /**
     * Log the exception and stores it without closing the app.
     *
     * @param e exception instance
     */
    static void reportException(Context context, Exception e) {
        // Every exception thrown in here is swallowed, so reporting never throws to the caller.
        try {
            ReportStore reportStore = ReportStore.getInstance(context);

            StringWriter result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            logStackTrace(e);
            String reportId = "";
            // If createReport throws, the failure is logged and submitReport still runs with
            // reportId unchanged.
            try {
                reportId = reportStore.createReport(result.toString(), false);
            } catch (Exception storeError) {
                logExceptionWithMessage("<325>", storeError);
            }
            reportStore.submitReport(reportId, false);
            // An analytics failure is logged separately, after the report has already been
            // submitted.
            try {
                Analytics analytics = Analytics.getInstance(context);
                analytics.trackException(e, false);
            } catch (Exception analyticsError) {
                logExceptionWithMessage("<324>", analyticsError);
            }

        } catch (Exception ex) {
            // something unbelievable has happened
        }
    }


    /**
     * Logs the exception to analytics service and stores it as a fatal report.
     *
     * @param e exception instance
     */

    static void reportFatalException(Context context, Exception e) {
        // Same flow as reportException, but the report is submitted as fatal.
        try {
            ReportStore rs = ReportStore.getInstance(context);

            StringWriter result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            logStackTrace(e);

            String reportId = "";
            try {
                reportId = rs.createReport(result.toString(), false);
            } catch (Exception storeError) {
                logExceptionWithMessage("<325>", storeError);
            }
            rs.submitFatalReport(reportId, false);
            // There is no inner catch here. An analytics failure falls through to the outer catch
            // and is dropped without being logged.
            Analytics analytics = Analytics.getInstance(context);
            analytics.trackException(e, false);

        } catch (Exception ex) {
            // something unbelievable has happened
        }
    }
    // --------------
    // Logging
    // --------------

    private static void logDebug(String msg) {
        ViewUtils.logDebug(LOG_TAG, msg);
    }

    private static void logWarning(String msg) {
        ViewUtils.logWarning(LOG_TAG, msg);
    }

    private static void logExceptionWithMessage(String message, Exception e) {
        ViewUtils.logException(LOG_TAG, message, e);
    }

    private static void logStackTrace(Exception e) {
        ViewUtils.logStackTrace(e);
    }
}
