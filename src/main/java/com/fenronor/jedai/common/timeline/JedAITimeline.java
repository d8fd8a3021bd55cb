package com.fenronor.jedai.common.timeline;

/**
 * The user's visits and activities over a time range.
 */
public interface JedAITimeline {

    Timeline getTimeline(long startTimestamp, long stopTimestamp);
}
