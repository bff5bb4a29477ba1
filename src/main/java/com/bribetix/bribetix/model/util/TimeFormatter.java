/*
 * Formats millisecond durations as zero-padded hours, minutes and seconds text for a timer
 * display.
 */
package com.bribetix.bribetix.model.util;

import java.util.concurrent.TimeUnit;

public final class TimeFormatter {

    /**
     * Formats the given duration in a compact textual form for presentation in a timer.
     */
    public static String formatDuration(long durationMillis) {
        StringBuilder time = new StringBuilder();
        if (durationMillis < 0) {
            time.append('-');
            // Negatives become 999 minus the value, so the magnitude rounds up to whole seconds:
            // -1 gives 1000 and prints -00:00:01, and -1500 gives 2499 and prints -00:00:02.
            durationMillis = (1000 - 1) - durationMillis;
        }
        // Hours are not wrapped, so 100 hours prints 100:00:00. Positive input truncates, so 61500
        // gives 00:01:01.
        long hours = TimeUnit.MILLISECONDS.toHours(durationMillis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis) % 60;
        if (hours == 0) {
            time.append("00:");
        } else {
            if (hours < 10) {
                time.append('0');
            }
            time.append(hours).append(':');
        }
        if (minutes < 10) {
            time.append('0');
        }
        time.append(minutes).append(':');
        if (seconds < 10) {
            time.append('0');
        }
        time.append(seconds);
        return time.toString();
    }
}
