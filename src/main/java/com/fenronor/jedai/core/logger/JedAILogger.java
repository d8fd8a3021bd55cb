/*
 * Thin wrapper over java.util.logging that maps named helpers to levels: info, fine, finer,
 * finest, warning, and error as SEVERE. getLogger(Class) uses the class name and goes through
 * getLogger(String), which keeps one wrapper per name in the shared LoggerCache.
 */
package com.fenronor.jedai.core.logger;

import com.fenronor.jedai.core.internal.LoggerCache;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class JedAILogger {
    private Logger logger;

    public static JedAILogger getLogger(Class c) {
        return getLogger(c.getName());
    }

    public void info(String message) {
        logger.log(Level.INFO, message);
    }

    public void info(String message, Object... args) {
        // The varargs arrive as an Object[] and become the record parameters, which the handler's
        // formatter can substitute into {0}-style placeholders.
        logger.log(Level.INFO, message, args);
    }

    public void fine(String message) {
        logger.log(Level.FINE, message);
    }

    public void fine(String message, Object... args) {
        logger.log(Level.FINE, message, args);
    }

    public void finer(String message) {
        logger.log(Level.FINER, message);
    }

    public void finer(String message, Object... args) {
        logger.log(Level.FINER, message, args);
    }

    public void finest(String message) {
        logger.log(Level.FINEST, message);
    }

    public void finest(String message, Object... args) {
        logger.log(Level.FINEST, message, args);
    }

    public void warning(String message) {
        logger.log(Level.WARNING, message);
    }

    public void warning(String message, Object... args) {
        logger.log(Level.WARNING, message, args);
    }

    public void error(String message, Object... args) {
        logger.log(Level.SEVERE, message, args);
    }

    public void error(Throwable t, String message, Object... args) {
        // Skips building a LogRecord when SEVERE is disabled; a manual record is needed because
        // log(Level, String, Object[]) cannot carry a Throwable.
        if (!logger.isLoggable(Level.SEVERE)) {
            return;
        }

        LogRecord r = new LogRecord(Level.SEVERE, message);
        r.setThrown(t);
        r.setParameters(args);
        // Sets the logger name so the record reports this logger's name.
        r.setLoggerName(logger.getName());
        logger.log(r);
    }

    public static JedAILogger getLogger(String name) {
        if (LoggerCache.instance == null) {
            // Creates the shared cache on first use; later calls reuse it.
            LoggerCache.instance = new LoggerCache();
        }

        LoggerCache loggerCache = LoggerCache.instance;

        // check if the logger is already in the cache
        JedAILogger existing = loggerCache.loggers.get(name);
        if (existing != null) {
            return existing;
        }

        // otherwise create a new one
        JedAILogger newLogger = new JedAILogger(name);

        // putIfAbsent keeps whichever logger was cached first
        JedAILogger current = loggerCache.loggers.putIfAbsent(name, newLogger);

        // A null result means newLogger was the one stored; otherwise the already cached wrapper
        // wins.
        if (current == null) {
            return newLogger;
        }

        return current;
    }

    private JedAILogger(String name) {
        // Logger.getLogger returns the existing JUL logger for a name if one exists, so wrappers
        // with the same name share it.
        logger = Logger.getLogger(name);
    }
}
