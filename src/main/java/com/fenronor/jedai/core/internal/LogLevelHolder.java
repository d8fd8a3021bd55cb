/*
 * Holds a log level shared across threads, starting at NONE.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.JedAILogLevel;

public final class LogLevelHolder
{
    /**
     * volatile makes a newly set level visible to other threads without locking.
     */
    public volatile JedAILogLevel logLevel;

    {
        logLevel = JedAILogLevel.NONE;
    }
}
