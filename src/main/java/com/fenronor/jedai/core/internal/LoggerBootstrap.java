/*
 * Injecting this singleton loads the class, whose static block asks JedAILogger for a logger once.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Setting the logger;
 */
@Singleton
public class LoggerBootstrap {

    static {
        JedAILogger.getLogger(LoggerBootstrap.class);
    }

    @Inject
    public LoggerBootstrap() {
    }
}
