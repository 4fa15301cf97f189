/*
 * Contract for running a Job and returning its result, marked for use on worker threads.
 */
package app.task;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface WorkerRunner {

    <T> T runOnWorker(Job<T> job);

    interface Job<T> {

        T execute();
    }
}
