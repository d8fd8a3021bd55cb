package com.fenronor.jedai.common;

/**
 * Log levels, from the most to the least verbose: a logger set to a level logs that level and
 * the ones after it, so NONE logs nothing.
 */
public enum JedAILogLevel {
    INFO,
    NONE
}
