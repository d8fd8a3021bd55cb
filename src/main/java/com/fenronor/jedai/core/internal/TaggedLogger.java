package com.fenronor.jedai.core.internal;

import android.util.Log;

import com.fenronor.jedai.common.JedAILogLevel;

import java.util.Locale;

/**
 * JedAI Logger for internal debugging
 */
public final class TaggedLogger {
    public final String tag;
    private final LogLevelHolder config;

    /* package */ TaggedLogger(LogLevelHolder config1, String tag1) {
        config = config1;
        tag = tag1;
    }

    /**
     * Is logging enabled for the specified level. Can be used to gate an expensive calculation used for logging
     *
     * @param level level the check
     * @return true if logging at the given level
     */
    public boolean isLoggable(JedAILogLevel level) {
        return level.ordinal() >= config.logLevel.ordinal();
    }

    /**
     * Level INFO log
     *
     * @param format  format string to log
     * @param objects args used to build the final message string
     */
    public void info(String format, Object... objects) {
        if (!isLoggable(JedAILogLevel.INFO)) {
            return;
        }

        CharSequence fmt = format;

        Log.println(Log.INFO, tag, String.format(Locale.ENGLISH, fmt.toString(), objects));
    }
}
