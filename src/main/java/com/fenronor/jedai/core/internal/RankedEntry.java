/*
 * Holds a key with the priority and timestamp that getBestEntry sorts by; toReportsInventory
 * returns the given registry unchanged as its inventory interface.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;

public final class RankedEntry {
    String key;
    int priority;
    long timestamp;

    RankedEntry(String key, int priority, long timestamp) {
        this.key = key;
        this.priority = priority;
        this.timestamp = timestamp;
    }

    public RankedEntry() {}

    public final IScheduledReportsInventory toReportsInventory(ReportFactoryRegistry inventory) {
        return inventory;
    }
}
