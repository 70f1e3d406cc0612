package com.zentania.sdk;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Sits in front of the previous default uncaught exception handler: stores a fatal report,
 * runs the callback, then hands the exception on.
 */
class CrashHandlerWrapper implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;
    private final boolean autoSend;
    private final Runnable callback;

    CrashHandlerWrapper(Context context, Thread.UncaughtExceptionHandler previousHandler,
                        boolean autoSend, Runnable callback) {
        this.context = context.getApplicationContext();
        this.previousHandler = previousHandler;
        this.autoSend = autoSend;
        this.callback = callback;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter result = new StringWriter();
            ex.printStackTrace(new PrintWriter(result));
            ReportStore reportStore = ReportStore.getInstance(context);
            reportStore.submitFatalReport(reportStore.createReport(result.toString(), true), autoSend);
            if (ex instanceof Exception) {
                Analytics.getInstance(context).trackException((Exception) ex, true);
            }
            if (callback != null) {
                callback.run();
            }
        } catch (Throwable t) {
            ViewUtils.logException("<327>", t);
        } finally {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }
}
