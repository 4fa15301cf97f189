/*
 * Adapts a MeasurementBackend to the EventSink interface by forwarding each call to it. Reads and
 * logEvent go to the backend directly and return its result on the calling thread. Clearing or
 * setting a conditional property, postEvent and register instead wrap their arguments in a task
 * and hand it to the backend's executor. Those calls return before the work runs and report
 * nothing back.
 */
package app.session;

import android.os.Bundle;

import androidx.annotation.Nullable;

import measurement.ConditionalPropertyTask;
import measurement.DynamiteRegisterTask;
import measurement.EventTask;
import measurement.MeasurementBackend;

import analytics.EventSink;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SessionBridge implements EventSink {
    /**
     * The backend that every call forwards to; it is set once, in the constructor.
     */
    public final MeasurementBackend session;

    public SessionBridge(MeasurementBackend backend) {
        this.session = backend;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        this.session.logEvent(origin, name, params);
    }

    @Override
    @Nullable
    public final String getScreenName() {
        return this.session.getScreenName();
    }

    @Override
    public final void clearConditionalProperty(String name) {
        MeasurementBackend backend = this.session;
        // Throws NullPointerException at once if the bridge was built with a null backend, before
        // any task is created.
        Objects.requireNonNull(backend);
        ConditionalPropertyTask task = new ConditionalPropertyTask(backend, name);
        // The task runs whenever the executor schedules it, and the caller gets no result or error
        // from it.
        backend.executor.execute(task);
    }

    @Override
    @Nullable
    public final String getScreenClass() {
        return this.session.getScreenClass();
    }

    @Override
    public final List<Bundle> getConditionalProperties(@Nullable String name, @Nullable String prefix) {
        return this.session.getConditionalProperties(name, prefix);
    }

    @Override
    public final void setConditionalProperty(Bundle bundle) {
        MeasurementBackend backend = this.session;
        Objects.requireNonNull(backend);
        // Same pattern as clearConditionalProperty, with the bundle going to the task instead of a
        // name.
        ConditionalPropertyTask task = new ConditionalPropertyTask(backend, bundle);
        backend.executor.execute(task);
    }

    @Override
    @Nullable
    public final String getInstanceId() {
        return this.session.getInstanceId();
    }

    @Override
    public final long nextEventId() {
        return this.session.nextEventId();
    }

    /**
     * Unlike logEvent, which is passed on synchronously, this queues the event as a task; origin
     * and params may be null.
     */
    @Override
    public final void postEvent(String name, @Nullable String origin, @Nullable Bundle params) {
        MeasurementBackend backend = this.session;
        Objects.requireNonNull(backend);
        EventTask task = new EventTask(backend, name, origin, params);
        backend.executor.execute(task);
    }

    @Override
    @Nullable
    public final String getAppId() {
        return this.session.getAppId();
    }

    @Override
    public final int getPropertyLimit(String origin) {
        return this.session.getPropertyLimit(origin);
    }

    @Override
    public final Map<String, Object> getUserProperties(@Nullable String origin, @Nullable String prefix, boolean includeInternal) {
        return this.session.getUserProperties(origin, prefix, includeInternal);
    }

    @Override
    public final void register(String name) {
        MeasurementBackend backend = this.session;
        Objects.requireNonNull(backend);
        // Registration is queued on the executor like the other writes, so this method returns
        // before it happens.
        DynamiteRegisterTask task = new DynamiteRegisterTask(backend, name);
        backend.executor.execute(task);
    }
}
