package com.selrivia.practiceapp.llooger;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: lines go to logcat and, once init has named it, to a file in the app's folder.
 */
public class LLogger {
    private static final LLogger mLogger = new LLogger();
    private static File mLogFile = null;
    private String mTag = "PracticeApp";

    private LLogger() {
    }

    public static LLogger getInstance() {
        return mLogger;
    }

    /** Opens the log file at the given path under external storage. */
    public static boolean init(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        mLogFile = file;
        return true;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void error(String msg) {
        Log.e(mTag, msg);
        write("E", msg);
    }

    public void info(String msg) {
        Log.i(mTag, msg);
        write("I", msg);
    }

    private synchronized void write(String level, String msg) {
        if (mLogFile == null) return;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter out = new FileWriter(mLogFile, true)) {
            out.write(time + " " + level + "/" + mTag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(mTag, "log file: " + e);
        }
    }
}
