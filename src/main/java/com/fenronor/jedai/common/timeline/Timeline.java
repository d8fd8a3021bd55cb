package com.fenronor.jedai.common.timeline;

import java.util.Collections;
import java.util.List;

/**
 * The lines of a time range, ordered by their local start time. A range without data has none.
 */
public class Timeline {

    private final long mStartTimestamp;
    private final long mStopTimestamp;
    private final List<Line> mLines;

    public Timeline(long startTimestamp, long stopTimestamp, List<Line> lines) {
        mStartTimestamp = startTimestamp;
        mStopTimestamp = stopTimestamp;
        mLines = lines != null ? lines : Collections.<Line>emptyList();
    }
}
