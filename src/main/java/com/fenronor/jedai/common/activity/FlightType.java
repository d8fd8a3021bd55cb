package com.fenronor.jedai.common.activity;

/**
 * The flights to count: within the country or abroad.
 */
public enum FlightType {
    FLIGHT_TYPE_DOMESTIC,
    FLIGHT_TYPE_INTERNATIONAL
}
