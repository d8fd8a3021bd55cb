/*
 * Declares how simulated visits are started, stopped and paced. Implementers also serve as a
 * TaskScheduler callback. Registered VisitListener instances are told of each simulated visit with
 * its entry and exit timestamps, POI, location and extra data.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.common.poi.JedAILocation;
import com.fenronor.jedai.common.poi.Poi;

public interface SimulationController extends TaskScheduler.Callback {
  void start(SimulatedVisitConfig.Builder config);

  void stopSimulation();

  void setDelay(long milliseconds);

  interface VisitListener {
    void onVisit(long entry_ts, long exit_ts, int locationKind, Poi poi, JedAILocation location, boolean creditable, String comment, String userData);
  }

  void addListener(VisitListener listener);
  void removeListener(VisitListener listener);
}
