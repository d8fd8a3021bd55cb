/*
 * Keeps one TaggedLogger per tag. All of them share rootLogger's LogLevelHolder, so changing that
 * holder's level affects every logger already handed out.
 */
package com.fenronor.jedai.core.internal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Registry of tagged loggers, one per tag
 */
public final class StringResolver {
    public static StringResolver instance;
    private ConcurrentMap<String, TaggedLogger> loggers2 = new ConcurrentHashMap();
    public final LogLevelHolder rootLogger = new LogLevelHolder();

    public final TaggedLogger getLogger(final String tag) {
        // A null tag makes ConcurrentHashMap.get throw NullPointerException.
        TaggedLogger result = loggers2.get(tag);
        if (result != null) {
            return result;
        }

        result = new TaggedLogger(rootLogger, tag);
        // If two threads race on a new tag, putIfAbsent keeps the first one stored and both
        // callers get it; the losing logger is discarded.
        TaggedLogger temp = loggers2.putIfAbsent(tag, result);
        if (temp != null) {
            result = temp;
        }
        return result;
    }
}
