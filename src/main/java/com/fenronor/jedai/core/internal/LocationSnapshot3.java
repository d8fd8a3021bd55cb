/*
 * Represents one location fix. Position, altitude, accuracy, speed, bearing and provider are read
 * on each call from the wrapped android Location. Time, elapsed time, summary, score and satellite
 * count are returned from package-private fields, which have no setters in this class.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

public final class LocationSnapshot3 implements LocationFix {
  String summary;

  double score;

  int satelliteCount;

  long time;

  long elapsedTime;

  /**
   * Must be assigned before any position getter is called, because those getters dereference it
   * directly.
   */
  Location location;

  String name;

  @Override
  public final long getTime() {
    return time;
  }

  @Override
  public final long getElapsedTime() {
    return elapsedTime;
  }

  @Override
  public final double getLatitude() {
    return location.getLatitude();
  }

  @Override
  public final double getLongitude() {
    return location.getLongitude();
  }

  @Override
  public final double getAltitude() {
    return location.getAltitude();
  }

  @Override
  public final double getAccuracy() {
    // Location reports accuracy, speed and bearing as floats, and these getters widen them to
    // double.
    return location.getAccuracy();
  }

  @Override
  public final double getSpeed() {
    return location.getSpeed();
  }

  @Override
  public final double getBearing() {
    return location.getBearing();
  }

  @Override
  public final String getProvider() {
    return location.getProvider();
  }

  @Override
  public final String getSummary() {
    return summary;
  }

  @Override
  public final double getScore() {
    return score;
  }

  @Override
  public final int getSatelliteCount() {
    return satelliteCount;
  }
}
