/*
 * Empty subclass of TimestampedSensor that SensorDispatcher2 stores under SensorType.IDLE.
 */
package com.fenronor.jedai.core.internal;

public final class IdleSensorTimer extends TimestampedSensor {
}
