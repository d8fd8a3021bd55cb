package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;

import java.util.Map;
import java.util.Set;

/**
 * Collects the user's stats: schedules and cancels their refresh and reads them by group.
 */
public interface StatsStore {

    void reset();

    void flush();

    Map<String, Stats> getStats(Set<String> statsGroups);
}
