/*
 * Sixteen plain constants with no fields, so name() and ordinal are all that each one carries.
 */
package com.fenronor.jedai.core.sensors;

/**
 * The sources of sensor events.
 */
public enum SensorType {
    GPS_LOCATION,
    NETWORK_LOCATION,
    GPS_FIX,
    ACCELEROMETER,
    SPEED,
    MOTION,
    STEP_COUNT,
    ACTIVITY,
    DETECTED_ACTIVITY,
    BLUETOOTH,
    IDLE,
    VISIT,
    FREQUENT_POI,
    NEARBY_POI,
    SIMPLE_EVENT,
    STATS
}
