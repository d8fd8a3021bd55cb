/*
 * Lazily created single LogWriter that passes each string record to one shared JedAILogger at info
 * level.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.List;

public class LogWriter {
    private static final JedAILogger logger = JedAILogger.getLogger(LogWriter.class);

    private static LogWriter instance;

    private LogWriter() {
    }

    public static LogWriter getInstance() {
        if (instance == null) {
            instance = new LogWriter();
        }

        return instance;
    }

    /**
     * Synchronized on the instance, so one call's records are all written before another call's
     * start; a null list throws.
     */
    public final synchronized void logAll(List<String> records) {
        for (String record: records) {
            logger.info(record);
        }
    }
}
