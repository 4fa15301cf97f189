/*
 * Checks that ConsumerAdapter hands what it wraps to a PlaybackListener: a PlaybackInfo goes to
 * onPlaybackInfoChanged, and a PlayerCore sends its status to onStatusChanged.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ConsumerAdapterTest {
    @Test
    public void deliversTheCapturedInfoOrThePlayersStatusWhenAccepted() {
        // Both callbacks append to one list, so the call order is checked too.
        List<Object> calls = new ArrayList<>();
        PlaybackListener listener = new PlaybackListener() {
            @Override
            public void onPlaybackInfoChanged(PlaybackInfo info) {
                calls.add(info);
            }

            @Override
            public void onStatusChanged(int status) {
                calls.add(status);
            }
        };
        PlaybackInfo info = new PlaybackInfo();
        PlayerCore player = new PlayerCore();
        ConsumerAdapter statusEvent = new ConsumerAdapter(player);
        // The status is set after the adapter is built, so the expected 3 shows it is read when
        // accept runs.
        player.status = 3;

        new ConsumerAdapter(info).accept(listener);
        statusEvent.accept(listener);
        assertEquals(Arrays.asList(info, 3), calls);
    }
}
