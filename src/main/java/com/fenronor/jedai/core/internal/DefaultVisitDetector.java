/*
 * Declares no members of its own, so all its behaviour comes from TimestampedSensor.
 */
package com.fenronor.jedai.core.internal;

public final class DefaultVisitDetector extends TimestampedSensor {
}
