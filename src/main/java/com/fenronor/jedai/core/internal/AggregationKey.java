/*
 * Holds a fixed set of nine values (metric, four IDs, a range ID, label, value and timestamp) and
 * defines equality and hashing over all of them, so instances can serve as map or set keys. The
 * fields are final and set only in the constructor, so a key's hash cannot change once it is
 * stored.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

public final class AggregationKey {
    final AggregationMetric metric;
    final int groupId;
    final int statusId;
    final int periodId;
    final int bucketId;
    private final int rangeId;
    final String label;
    final Double value;
    final Long timestamp;

    public AggregationKey(AggregationMetric metric, int groupId, int statusId, int periodId, int bucketId,
                          int rangeId, String label, Double value, Long timestamp) {
        this.metric = metric;
        this.groupId = groupId;
        this.statusId = statusId;
        this.periodId = periodId;
        this.bucketId = bucketId;
        this.rangeId = rangeId;
        this.label = label;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Returns false for null or for any object whose runtime class is not exactly
        // AggregationKey.
        if ((o != null ? '4' : (char)9) != '4' || getClass() != o.getClass()) {
            return false;
        }

        AggregationKey that = (AggregationKey) o;

        if ((groupId != that.groupId)) {
            return false;
        }
        if ((statusId != that.statusId)) {
            return false;
        }
        if ((periodId != that.periodId)) {
            return false;
        }
        if ((bucketId != that.bucketId)) {
            return false;
        }
        if (rangeId != that.rangeId) {
            return false;
        }
        // The metric is compared by reference, so two keys match only when they hold the same
        // metric instance.
        if ((metric != that.metric)) {
            return false;
        }
        // Null fields equal only null, which keeps equals in step with hashCode, where a null
        // field contributes 0.
        if (!(label == null ? that.label == null : label.equals(that.label))) {
            return false;
        }

        if (!(value == null ? that.value == null : value.equals(that.value))) {
            return false;
        }

        return timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in the same order equals checks them, multiplying by 31 at each step.
        // For example, a key with a null metric, all IDs 0, a null label and value, and timestamp
        // 5L hashes to 5.
        int result = (metric != null ? metric.hashCode() : 0);
        result = 31 * result + groupId;
        result = 31 * result + statusId;
        result = 31 * result + periodId;
        result = 31 * result + bucketId;
        result = 31 * result + rangeId;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        return result;
    }
}
