/*
 * Declares a store of long values under string keys, with calls to write, read with a fallback,
 * save, clear and remove entries.
 */
package com.fenronor.jedai.core.internal;

/**
 * A key-value store for long values.
 */
public interface KeyValueStore {


    void putLong(String key, long value);

    long getLong(String key, long defaultValue);

    void save();

    void clear();

    void remove(String key);
    void reset();
    void removeKey(String key);
}
