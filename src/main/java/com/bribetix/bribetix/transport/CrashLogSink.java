/*
 * Logger sink for errors: writes to logcat when the tag allows ERROR, then always records the
 * message and reports the throwable to Firebase Crash.
 */
package com.bribetix.bribetix.transport;

import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

public class CrashLogSink implements Logger.LogSink {
    @Override
    public void logMessage(String tag, String message) {
    }

    @Override
    public void logError(String tag, String message, Throwable exception) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, exception);
        }
        FirebaseCrash.log(message);
        FirebaseCrash.report(exception);
    }
}
