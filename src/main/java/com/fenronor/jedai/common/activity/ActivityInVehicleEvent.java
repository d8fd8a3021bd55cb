/*
 * Vehicle-ride event: the superclass receives the timestamp, location, cancel flag, in-car
 * confidence and the fixed activity type 4, and this class adds the vehicle type, vehicle
 * confidence and role, all fixed at construction.
 */
package com.fenronor.jedai.common.activity;

import com.fenronor.jedai.common.poi.Point;

/**
 * InVehicle activity event
 */

public class ActivityInVehicleEvent extends ActivityEvent {

    /**
     * Vehicle types are single-bit values from 0x01 to 0x20, so several can share one int as a
     * mask, e.g. VEHICLE_CAR | VEHICLE_BUS = 0x06.
     */
    public static final int VEHICLE_UNDEFINED = 0x01;
    public static final int VEHICLE_CAR = 0x02;
    public static final int VEHICLE_BUS = 0x04;
    public static final int VEHICLE_TRAIN = 0x08;
    public static final int VEHICLE_BOAT = 0x10;
    public static final int VEHICLE_AIRPLANE = 0x20;

    /**
     * Unlike the vehicle values, roles start at 0x00, so an undefined role carries no bit at all.
     */
    public static final int ROLE_UNDEFINED = 0x00;
    public static final int ROLE_DRIVER = 0x01;
    public static final int ROLE_PASSENGER = 0x02;

    private final int mVehicleType;
    private final int mVehicleConfidence;
    private final int mRole;

    public ActivityInVehicleEvent( final long eventTimestamp, final Point point, boolean canceled, int inCarConfidence, int vehicleType, int vehicleConfidence, int role) {

        // 4 is the in-vehicle activity type
        super(eventTimestamp, point , canceled, inCarConfidence, 4 );

        mVehicleType = vehicleType;
        mVehicleConfidence = vehicleConfidence;
        mRole = role;
    }

    public int getVehicleType() {
        return mVehicleType;
    }

    public int getRole() {
        return mRole;
    }

    public int getVehicleConfidence() {
        return mVehicleConfidence;
    }
}
