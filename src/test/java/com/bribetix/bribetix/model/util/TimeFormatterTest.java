/*
 * Pins the hh:mm:ss output of TimeFormatter.formatDuration. Positive times drop the partial
 * second, so 999 ms gives 00:00:00, and hours past 99 grow unpadded to 100. Negative times take a
 * minus sign with the magnitude rounded up, so -1001 ms gives -00:00:02.
 */
package com.bribetix.bribetix.model.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The stopwatch's display: whole seconds cut down, negative times rounded up, hours uncapped. */
public class TimeFormatterTest {
    @Test
    public void formatsWholeSecondsMinutesAndHours() {
        assertEquals("00:00:00", TimeFormatter.formatDuration(999));
        assertEquals("00:00:01", TimeFormatter.formatDuration(1999));
        assertEquals("00:01:01", TimeFormatter.formatDuration(61000));
        assertEquals("02:00:00", TimeFormatter.formatDuration(7200000));
        assertEquals("100:00:00", TimeFormatter.formatDuration(360000000));
        assertEquals("-00:00:01", TimeFormatter.formatDuration(-1));
        assertEquals("-00:00:02", TimeFormatter.formatDuration(-1001));
    }
}
