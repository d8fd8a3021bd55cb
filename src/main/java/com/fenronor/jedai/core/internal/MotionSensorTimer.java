/*
 * Empty subclass of TimestampedSensor that SensorDispatcher2 stores under SensorType.MOTION.
 */
package com.fenronor.jedai.core.internal;

public final class MotionSensorTimer extends TimestampedSensor {
}
