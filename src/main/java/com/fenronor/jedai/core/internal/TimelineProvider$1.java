package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.Line;

import java.util.Comparator;

final class TimelineProvider$1 implements Comparator {
    private TimelineProvider provider;

    TimelineProvider$1(final TimelineProvider timelineProvider) {
        this.provider = timelineProvider;
    }

    @Override
    public final int compare(final Object firstObj, final Object secondObj) {
        final Line line1 = (Line) firstObj;
        final Line line2 = (Line) secondObj;
        final long line1StartTimestamp = line1.getStartTimestamp();
        final long line2StartTimestamp = line2.getStartTimestamp();
        return Long.compare(line1StartTimestamp, line2StartTimestamp);
    }
}
