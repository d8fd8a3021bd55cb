/*
 * Creates a TaskScheduler from a handler, a key-value store and a scan interval in milliseconds.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public interface TaskFactory {
    TaskScheduler create(Handler handler, KeyValueStore keyValueStore, long scanIntervalMillis);
}
