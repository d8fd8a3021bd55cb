/*
 * Read-only contract for a metric source: enabled and connected flags, a start and end time, a
 * value, count, ratio, name and label.
 */
package com.fenronor.jedai.core.internal;

public interface MetricsSource {

    boolean isEnabled();

    boolean isConnected();

    long getStartTime();

    long getEndTime();

    double getValue();

    long getCount();

    double getRatio();

    String getName();

    String getLabel();
}
