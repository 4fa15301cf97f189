/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss from one hour up, with a leading minus
 * sign when it is remaining time.
 */
package app.player;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {
    public static String formatDuration(long durationMillis,boolean isRemainingTime) {
        long hours = TimeUnit.MILLISECONDS.toHours(durationMillis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis);

        if (hours > 0) {
            // The minute and second counts are totals, so whole hours and minutes are subtracted:
            // 3,725,000 ms gives 1 hour, 62 minutes and 3725 seconds, printed as 01:02:05.
            return String.format(
                    Locale.getDefault(),
                    "%s%02d:%02d:%02d",
                    isRemainingTime ? "-" : "",
                    hours,
                    minutes - TimeUnit.HOURS.toMinutes(hours),
                    seconds - TimeUnit.MINUTES.toSeconds(minutes)
            );
        } else {
            return String.format(
                    Locale.getDefault(),
                    "%s%02d:%02d",
                    isRemainingTime ? "-" : "",
                    minutes,
                    seconds - TimeUnit.MINUTES.toSeconds(minutes)
            );
        }
    }
}
