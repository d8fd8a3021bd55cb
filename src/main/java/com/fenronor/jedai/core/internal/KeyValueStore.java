package com.fenronor.jedai.core.internal;

/**
 * A key-value store for long values.
 */
public interface KeyValueStore {


    void putLong2(String key, long value);

    long getLong(String key, long defaultValue);

    void save();

    void clear2();

    void remove(String key);
    void reset();
    void removeKey(String key);
}
