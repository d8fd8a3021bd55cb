/*
 * Presents a VisitEvent as a MetricsSource. The start and end times are stored already shifted by
 * the timezone offset, and an end of 0 marks a visit that is still open. isConnected reports
 * whether an end exists, and getEndTime returns a duration: end minus start when the visit is
 * closed, or the time elapsed up to now when it is open. The coordinates fall back to 0.0 when the
 * event has no location.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.common.SystemTime;

import java.util.List;

public final class VisitRecord2 implements MetricsSource {
    private final VisitEvent event;
    private final boolean confirmed;
    private final long startTime;
    private final List<String> secondaryValues;
    private final String primaryLabel;
    private final String secondaryLabel;
    private final boolean extraFlag;
    private final SystemTime systemTime;
    private final List<String> primaryValues;
    private final long endTime;

    public VisitRecord2(VisitEvent visitEvent, boolean z, SystemTime systemTime, long j, long j2, String str, String str2) {
        this.event = visitEvent;
        // This constructor always sets both lists to null and extraFlag to false.
        this.primaryValues = null;
        this.secondaryValues = null;
        this.confirmed = z;
        this.extraFlag = false;
        this.primaryLabel = str;
        this.secondaryLabel = str2;
        this.systemTime = systemTime;
        // Times are stored shifted by the current timezone offset
        this.startTime = j + systemTime.getCurrentTimezoneOffset();
        // An end of 0 stays 0 without any offset, so isConnected stays false for an open visit.
        this.endTime = j2 != 0L ? systemTime.getCurrentTimezoneOffset() + j2 : 0L;
    }

    @Override
    public final long getCount() {
        // Returns the visit id of the event, not a count taken from this object.
        return this.event.getVisitId();
    }

    @Override
    public final boolean isConnected() {
        return this.endTime > 0L;
    }

    @Override
    public final double getValue() {
        // Returns the latitude, or 0.0 when the event has no location; getLocation is called
        // twice.
        return this.event.getLocation() != null ? this.event.getLocation().getLatitude() : 0.0d;
    }

    @Override
    public final double getRatio() {
        return this.event.getLocation() != null ? this.event.getLocation().getLongitude() : 0.0d;
    }

    @Override
    public final String getName() {
        return this.primaryLabel;
    }

    @Override
    public final String getLabel() {
        return this.secondaryLabel;
    }

    @Override
    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public final long getEndTime() {
        if (isConnected()) {
            // Both stored values carry the same offset when it has not changed, so it cancels; for
            // example, a start of 1000 and an end of 4000 give 3000.
            return this.endTime - this.startTime;
        }
        // For an open visit the current time is shifted the same way as start; for example, if the
        // shifted now is 2500 and the start is 1000, the method returns 1500.
        return (this.systemTime.currentTimeMillis() + this.systemTime.getCurrentTimezoneOffset()) - this.startTime;
    }

    @Override
    public final boolean isEnabled() {
        return this.confirmed;
    }
}
