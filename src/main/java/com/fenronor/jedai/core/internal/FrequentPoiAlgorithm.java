/*
 * Declares a final subtype of TimestampedSensor that adds no members.
 */
package com.fenronor.jedai.core.internal;

public final class FrequentPoiAlgorithm extends TimestampedSensor {
}
