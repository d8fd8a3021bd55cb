/*
 * Holds the most recent location fix in plain fields. update first marks the sensor as updated
 * through the base class, then overwrites latitude, longitude, accuracy, timestamp and elapsed
 * time together.
 */
package com.fenronor.jedai.core.internal;

public final class GpsFix extends TimestampedSensor {
    private float latitude;
    private float longitude;
    private float accuracy;
    private long timestamp;
    private long elapsed;

    public final void update(float lat, float lon, float acc, long ts, long elapsedTime) {
        super.markUpdated();
        this.latitude = lat;
        this.longitude = lon;
        this.accuracy = acc;
        this.timestamp = ts;
        this.elapsed = elapsedTime;
    }
}
