/*
 * A TimestampedSensor subtype that adds no fields or behavior of its own.
 */
package com.fenronor.jedai.core.internal;

public final class GpsFixEmpty extends TimestampedSensor {
}
