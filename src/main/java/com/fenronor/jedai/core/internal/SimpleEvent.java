/*
 * A timestamped event that adds no fields or methods of its own.
 */
package com.fenronor.jedai.core.internal;

public final class SimpleEvent extends TimestampedSensor {
}
