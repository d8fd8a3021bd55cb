/*
 * Contract for storing and reading Stats by name, by type, or as a map per days index, plus a
 * name-to-type mapping.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;

import java.util.Map;

public interface StatsStorage {

  void putStats(String index1, StatValue statValue);

  Stats getStats(String name);

  Stats getStatsByType(Stats.Type type);

  /**
   * daysIndex narrows the result, which is returned as a map like the one
   * StatsDatabase.getAllStats builds.
   */
  Map<String, Stats> getStatsMap(Stats.Type type, String daysIndex);

  void clear();
  
  void setTypes(Map<String, Stats.Type> types);
  
  Map<String, Stats.Type> getTypes();

}
