package messaging;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase Messaging's topic subscriber: topic operations wait in pending until a
 * sync, scheduled after a delay, takes them. The messaging server is not rebuilt, so a taken
 * operation goes nowhere.
 */
public class SyncScheduler {
    public final Queue<String> pending = new ConcurrentLinkedQueue<>();
    public boolean syncRunning;
    private final ScheduledExecutorService executor;

    public SyncScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public synchronized void scheduleSync(long delaySeconds) {
        syncRunning = true;
        executor.schedule(this::sync, delaySeconds, TimeUnit.SECONDS);
    }

    private void sync() {
        while (pending.poll() != null) {
            // Each operation would go to the messaging server here.
        }
        synchronized (this) {
            syncRunning = false;
        }
    }
}
