/*
 * Base of the timeline entries: an id fixed at construction, a span held twice (as UTC and as
 * local timestamps), and a duration. Every value but the id has a setter. Nothing here keeps the
 * UTC and local timestamps or the duration consistent with one another, so a caller that moves one
 * end of a span must update the matching values itself.
 */
package com.fenronor.jedai.common.timeline;

/**
 * One entry of a {@link Timeline}: a span in UTC and local time. Its duration is kept apart from
 * the span, since an ongoing line's duration runs to now.
 */
public abstract class Line {

    private final long mId;
    private long mStartTimestamp;
    private long mStartTimestampLocal;
    private long mStopTimestamp;
    private long mStopTimestampLocal;
    /**
     * Kept apart from the timestamps: setting a start or stop timestamp leaves it unchanged.
     */
    private long mDuration;

    /**
     * Protected, so lines are only created through subclasses such as ActivityLine and VisitLine.
     */
    protected Line(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp, long stopTimestampLocal,
                   long duration) {
        mId = id;
        mStartTimestamp = startTimestamp;
        mStartTimestampLocal = startTimestampLocal;
        mStopTimestamp = stopTimestamp;
        mStopTimestampLocal = stopTimestampLocal;
        mDuration = duration;
    }

    public long getId() {
        return mId;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    public long getStartTimestampLocal() {
        return mStartTimestampLocal;
    }

    public void setStartTimestampLocal(long startTimestampLocal) {
        mStartTimestampLocal = startTimestampLocal;
    }

    public long getStopTimestamp() {
        return mStopTimestamp;
    }

    public void setStopTimestamp(long stopTimestamp) {
        mStopTimestamp = stopTimestamp;
    }

    public long getStopTimestampLocal() {
        return mStopTimestampLocal;
    }

    public void setStopTimestampLocal(long stopTimestampLocal) {
        mStopTimestampLocal = stopTimestampLocal;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
