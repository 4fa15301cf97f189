package ads.bridge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Stand-ins for the media player that the ad SDK bundles (a copy of ExoPlayer): the player state
 * and listeners that ConsumerAdapter delivers to, and the media-source events that
 * TaggedTaskHolder kinds 0 and 5 forward. A dispatcher tells each of its listeners of an event,
 * with the window and period it is bound to.
 */

interface EventConsumer {
    void accept(Object listener);
}

class PlaybackInfo {
}

class PlayerCore {
    int status;
}

interface PlaybackListener {
    void onPlaybackInfoChanged(PlaybackInfo info);

    void onStatusChanged(int status);
}

interface MediaEventListener {
    void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo info, LoadData data);

    void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo info, LoadData data);

    void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, LoadInfo info, LoadData data);

    void onLoadError(int windowIndex, PeriodId periodId, LoadInfo info, LoadData data, IOException error,
                     boolean wasCanceled);

    void onUpstreamDiscarded(int windowIndex, PeriodId periodId, LoadData data);
}

interface DrmEventListener {
}

class LoadInfo {
}

class LoadData {
}

/** A period of a window, told apart by its uid and the window's sequence number. */
class PeriodId {
    final Object periodUid;
    final long windowSequenceNumber;

    PeriodId(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    PeriodId copyWithPeriodUid(Object periodUid) {
        return new PeriodId(periodUid, windowSequenceNumber);
    }
}

class MediaEventDispatcher {
    final List<MediaEventListener> listeners;
    final int windowIndex;
    final PeriodId periodId;

    MediaEventDispatcher(List<MediaEventListener> listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    MediaEventDispatcher withParameters(int windowIndex, PeriodId periodId) {
        return new MediaEventDispatcher(listeners, windowIndex, periodId);
    }

    void loadStarted(LoadInfo info, LoadData data) {
        for (MediaEventListener listener : listeners) {
            listener.onLoadStarted(windowIndex, periodId, info, data);
        }
    }

    void loadCompleted(LoadInfo info, LoadData data) {
        for (MediaEventListener listener : listeners) {
            listener.onLoadCompleted(windowIndex, periodId, info, data);
        }
    }

    void downstreamFormatChanged(LoadInfo info, LoadData data) {
        for (MediaEventListener listener : listeners) {
            listener.onDownstreamFormatChanged(windowIndex, periodId, info, data);
        }
    }

    void loadError(LoadInfo info, LoadData data, IOException error, boolean wasCanceled) {
        for (MediaEventListener listener : listeners) {
            listener.onLoadError(windowIndex, periodId, info, data, error, wasCanceled);
        }
    }

    void upstreamDiscarded(LoadData data) {
        for (MediaEventListener listener : listeners) {
            listener.onUpstreamDiscarded(windowIndex, periodId, data);
        }
    }
}

class DrmEventDispatcher {
    final List<DrmEventListener> listeners;
    final int windowIndex;
    final PeriodId periodId;

    DrmEventDispatcher(List<DrmEventListener> listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    DrmEventDispatcher withParameters(int windowIndex, PeriodId periodId) {
        return new DrmEventDispatcher(listeners, windowIndex, periodId);
    }
}

class CommonUtil {
    static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

/** A source made of child sources, with the dispatchers of its own listeners. */
class CompositeSource {
    final MediaEventDispatcher eventDispatcher = new MediaEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);
    final DrmEventDispatcher drmEventDispatcher = new DrmEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);

    /** A child's period as this source reports it: unchanged unless a subclass maps it. */
    PeriodId mapChildPeriodId(Object childId, PeriodId periodId) {
        return periodId;
    }
}

/** The playlist's list of sources, which forwards its children's events like a composite. */
class SourceList extends CompositeSource {
}

/** A playlist entry: its active periods, its uid and the index of its first window. */
class SourceHolder {
    final List<PeriodId> activePeriodIds = new ArrayList<>();
    Object uid;
    int firstWindowIndex;
}

/** A group of tracks. */
class IndexedGroup {
    final int length;

    IndexedGroup(int length) {
        this.length = length;
    }
}
