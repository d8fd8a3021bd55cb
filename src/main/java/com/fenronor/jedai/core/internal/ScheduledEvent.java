package com.fenronor.jedai.core.internal;

public final class ScheduledEvent extends TimestampedSensor  {
    /**
     * event time stamp
     */
    private long timestamp;
    /**
     * event type
     */
    private int type;
    /**
     * enabled
     */
    private boolean enabled;

    /**
     * initialize scheduled event
     *
     * @param type      scheduled event type
     * @param enabled   enabled flag
     * @param timestamp event timestamp
     */
    public final void configure(final int type,
                          final boolean enabled, final long timestamp) {
        super.markUpdated();
        this.type = type;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
