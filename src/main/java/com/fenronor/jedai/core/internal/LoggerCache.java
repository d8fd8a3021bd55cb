/*
 * Holds a ConcurrentHashMap of JedAILogger keyed by name and a static instance slot that this
 * class never assigns.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class LoggerCache {
    public static LoggerCache instance;
    public ConcurrentMap<String, JedAILogger> loggers = new ConcurrentHashMap();
}
