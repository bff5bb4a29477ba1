/*
 * Static logging front end that routes every call to one CrashLogSink fixed at class load; getTag
 * supplies a class's simple name, e.g. SocketServer, as the tag.
 */
package com.bribetix.bribetix.transport;

public final class Logger {
    private static final LogSink sink = new CrashLogSink();

    public static String getTag(Class cls) {
        return cls.getSimpleName();
    }

    public static void logMessage(String tag, String message) {
        sink.logMessage(tag, message);
    }

    public static void logError(String tag, String message, Throwable exception) {
        sink.logError(tag, message, exception);
    }

    public interface LogSink {
        void logMessage(String tag, String message);

        void logError(String tag, String message, Throwable exception);
    }
}
