/*
 * Callback whose start and stop calls bracket a session, and whose onInterval receives a sampling
 * period and a batch timeout in microseconds.
 */
package com.fenronor.jedai.core.internal;

public interface IntervalListener {
  void start();
  void stop();
  void onInterval(long samplingMicros, long batchTimeoutMicros);
}
