package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;

import java.util.Map;
import java.util.Set;

public interface ScheduledTasks {
    /**
     * Get stats
     *
     * @param metricNames name of the metrics to retrieve
     * @return map with metric names as key and stats as values
     */
    Map<String, Stats> getStats(Set<String> metricNames);

    void flush();

    void reset();
}
