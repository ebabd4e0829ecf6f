package com.lanvaria.IdentityVault;

import android.util.Log;

import androidx.arch.core.util.Function;

/**
 * The vault's log: every line goes to logcat and, once the web has called IVLoggerInit, to the
 * callback that forwards it to the page.
 */
public class IVLogger {
    private static final String TAG = "IdentityVault";
    private static Integer loggingLevel;
    private static Function<IVLogEntry, Void> callback;

    public static void setLoggingLevel(int level) {
        loggingLevel = level;
    }

    public static void setCallbackForLogging(Function<IVLogEntry, Void> loggingCallback) {
        callback = loggingCallback;
    }

    public static void log(String message, IVLogType logType) {
        Log.println(logType == IVLogType.ERROR ? Log.ERROR : Log.DEBUG, TAG, String.valueOf(message));
        Function<IVLogEntry, Void> current = callback;
        if (current != null) {
            current.apply(new IVLogEntry(message, logType, loggingLevel));
        }
    }
}
