package com.fenronor.jedai.common.timeline;

import java.util.List;

/**
 * The lines of a time range, ordered by their local start time. Nothing reads the range or its
 * lines.
 */
public class Timeline {

    public Timeline(long startTimestamp, long stopTimestamp, List<Line> lines) {
    }
}
