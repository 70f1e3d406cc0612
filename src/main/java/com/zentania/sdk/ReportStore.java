package com.zentania.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Keeps crash reports and events in the app's private storage.
 * A report is created as {id}.new and marked by submitting it: {id}.report, or {id}.fatal for a crash.
 */
class ReportStore {

    private static final String LOG_TAG = "<322>";

    private static ReportStore sInstance;

    private final File dir;
    private final File events;

    private ReportStore(Context context) {
        dir = new File(context.getFilesDir(), "zentania_reports");
        dir.mkdirs();
        events = new File(dir, "events");
    }

    static synchronized ReportStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReportStore(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * @param withEvents append the stored events to the report
     * @return the report id
     */
    synchronized String createReport(String stackTrace, boolean withEvents) throws IOException {
        String id = System.currentTimeMillis() + "-" + Integer.toHexString(stackTrace.hashCode());
        StringBuilder text = new StringBuilder(stackTrace);
        if (withEvents && events.exists()) {
            text.append("\nEvents:\n").append(read(events));
        }
        write(new File(dir, id + ".new"), text.toString(), false);
        return id;
    }

    void submitReport(String id, boolean send) {
        mark(id, ".report", send);
    }

    void submitFatalReport(String id, boolean send) {
        mark(id, ".fatal", send);
    }

    synchronized void addEvent(String event, String data) {
        try {
            write(events, System.currentTimeMillis() + "\t" + Sanitizer.sanitize(event) + "\t" + data + "\n", true);
        } catch (IOException e) {
            ViewUtils.logException(LOG_TAG, e);
        }
    }

    // the name of the last stored event, null if none
    synchronized String getLastEvent() {
        String last = null;
        try {
            if (events.exists()) {
                String[] lines = read(events).split("\n");
                last = lines[lines.length - 1].split("\t")[1];
            }
        } catch (Exception e) {
            ViewUtils.logException(LOG_TAG, e);
        }
        return last;
    }

    // There is no report server: a report sent is written to the log
    private synchronized void mark(String id, String suffix, boolean send) {
        File report = new File(dir, id + ".new");
        File marked = new File(dir, id + suffix);
        if (report.renameTo(marked) && send) {
            try {
                ViewUtils.logError(LOG_TAG, read(marked));
            } catch (IOException e) {
                ViewUtils.logException(LOG_TAG, e);
            }
        }
    }

    private static void write(File file, String text, boolean append) throws IOException {
        Writer writer = new FileWriter(file, append);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }

    private static String read(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }
}
