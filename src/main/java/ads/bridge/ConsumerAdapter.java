/*
 * Adapts one of two targets into an EventConsumer whose accept call hands either the stored
 * playback info or the player's status to a PlaybackListener.
 */
package ads.bridge;

public final class ConsumerAdapter implements EventConsumer {

    public final int kind;
    public final Object target;

    public ConsumerAdapter(PlaybackInfo target) {
        this.kind = 0;
        this.target = target;
    }

    public ConsumerAdapter(PlayerCore target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        // Kind 0 comes only from the PlaybackInfo constructor. Any other kind takes the PlayerCore
        // branch, which reads status when accept runs, not at construction.
        switch (kind) {
            case 0:
                PlaybackInfo info = (PlaybackInfo) this.target;
                ((PlaybackListener) t).onPlaybackInfoChanged(info);
                break;
            default:
                PlayerCore player = (PlayerCore) this.target;
                ((PlaybackListener) t).onStatusChanged(player.status);
                break;
        }
    }
}
