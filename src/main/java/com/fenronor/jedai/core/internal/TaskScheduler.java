/*
 * Contract for a scheduler that accepts Callback objects, notifies them through onDone, and
 * exposes controls and queries.
 */
package com.fenronor.jedai.core.internal;

public interface TaskScheduler {

    interface Callback {
        void onDone();
    }

    void submit(Callback callback);

    void cancel();

    void pause();

    void reset();

    long getDeadline();

    boolean register(Callback callback);

    void unregister(Callback callback);

    int getCount();
}
