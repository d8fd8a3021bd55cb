/*
 * Singleton hub that creates one holder object per SensorType at construction and routes each
 * sensor callback to its holder. Each callback looks up its entry in sensorsByType and casts it to
 * the class put there in the constructor, so the map contents and these casts must stay in step or
 * a ClassCastException follows. GPS and network locations are kept in two separate LocationEvent
 * instances.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.sensors.SensorType;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the latest data of each sensor type and forwards sensor callbacks to it.
 */
@Singleton
public class SensorDispatcher2 implements Settings, ValueSource {
  /**
   * Filled only in the constructor and never changed afterwards, so every lookup below finds a
   * non-null entry.
   */
  private final HashMap<SensorType, TimestampedSensor> sensorsByType;
  public final SystemTime systemTime;

  @Inject
  public SensorDispatcher2(SystemTime systemTime) {
    sensorsByType = new HashMap<>();
    this.systemTime = systemTime;

    sensorsByType.put(SensorType.ACCELEROMETER, new GpsFix());
    sensorsByType.put(SensorType.GPS_LOCATION, new LocationEvent());
    sensorsByType.put(SensorType.NETWORK_LOCATION, new LocationEvent());
    sensorsByType.put(SensorType.SPEED, new OffsetVisit());
    sensorsByType.put(SensorType.MOTION, new MotionSensorTimer());
    sensorsByType.put(SensorType.FREQUENT_POI, new FrequentPoiAlgorithm());
    sensorsByType.put(SensorType.STATS, new StatsDatabaseHelper());
    sensorsByType.put(SensorType.GPS_FIX, new GpsFixEmpty());
    sensorsByType.put(SensorType.BLUETOOTH, new BluetoothVisit());
    sensorsByType.put(SensorType.IDLE, new IdleSensorTimer());
    sensorsByType.put(SensorType.VISIT, new DefaultVisitDetector());
    sensorsByType.put(SensorType.SIMPLE_EVENT, new SimpleEvent());
    sensorsByType.put(SensorType.NEARBY_POI, new NearbyPoiAlgorithm());
    sensorsByType.put(SensorType.DETECTED_ACTIVITY, new ScheduledEvent());
    sensorsByType.put(SensorType.STEP_COUNT, new FloatConfig());
  }

  @Override public void onSpeed(float currentSpeed, float averageSpeed) {
    ((OffsetVisit) sensorsByType.get(SensorType.SPEED)).update(currentSpeed, averageSpeed);
  }

  @Override
  public void onBluetoothDevice(BluetoothDevice device, int major, int minor) {
    ((BluetoothVisit) sensorsByType.get(SensorType.BLUETOOTH)).update(device, major, minor);
  }

  /**
   * Passes both the sensor's own timestamp and systemTime's currentTimeMillis, so the holder
   * receives both clocks.
   */
  @Override public void onSensor(float x, float y, float z, long sensorTimestamp) {
    ((GpsFix) sensorsByType.get(SensorType.ACCELEROMETER)).update(x, y, z,
        sensorTimestamp, systemTime.currentTimeMillis());
  }

  /**
   * onFix and onLocation feed different LocationEvent instances, and getRecord returns only the
   * GPS one.
   */
  @Override public void onFix(Location location) {
    ((LocationEvent) sensorsByType.get(SensorType.GPS_LOCATION)).setLocation(location);
  }

  @Override public void onLocation(Location location) {
    ((LocationEvent) sensorsByType.get(SensorType.NETWORK_LOCATION)).setLocation(location);
  }

  @Override public void onEvent(int type, boolean allowNoData, long taskId) {
    ((ScheduledEvent) sensorsByType.get(SensorType.DETECTED_ACTIVITY)).configure(type, allowNoData, taskId);
  }

  @Override
  public void onMode(int steps) {
    ((FloatConfig) sensorsByType.get(SensorType.STEP_COUNT)).setValue(steps);
  }

  /**
   * Returns the live GPS_LOCATION holder rather than a copy, so later onFix calls change what
   * callers see.
   */
  @Override
  public final LocationEvent getRecord() {
    return ((LocationEvent) sensorsByType.get(SensorType.GPS_LOCATION));
  }
}
