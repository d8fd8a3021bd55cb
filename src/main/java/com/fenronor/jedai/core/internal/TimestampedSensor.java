package com.fenronor.jedai.core.internal;

/**
 * Base class for sensor data holders; keeps the time of the last update.
 */
public abstract class TimestampedSensor {
  private long lastUpdateMillis;

  protected final void markUpdated() {
    this.lastUpdateMillis = System.currentTimeMillis();
  }
}
