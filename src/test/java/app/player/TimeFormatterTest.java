/*
 * Checks that TimeFormatter.formatDuration turns milliseconds into mm:ss or hh:mm:ss.
 */
package app.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {
    @Test
    public void formatsMinutesAndHoursWithOptionalRemainingSign() {
        assertEquals("01:05", TimeFormatter.formatDuration(65_000, false));
        assertEquals("01:02:05", TimeFormatter.formatDuration(3_725_000, false));
        // 9500 ms shows as 00:09, so part seconds are dropped. A leading minus is added when the
        // time is marked as remaining.
        assertEquals("-00:09", TimeFormatter.formatDuration(9_500, true));
    }
}
