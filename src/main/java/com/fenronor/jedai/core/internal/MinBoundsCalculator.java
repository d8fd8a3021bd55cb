/*
 * Combines Sample bounds by taking the minimum timestamp and the minimum value independently, so a
 * result can pair the time of one sample with the value of another. Both methods cast every
 * element to Sample. selectMax also folds in a supplied bound, while selectMin leaves out one
 * element by identity.
 */
package com.fenronor.jedai.core.internal;

import java.util.Collection;

import javax.inject.Inject;

public final class MinBoundsCalculator implements CandidateSelector {

    @Inject public MinBoundsCalculator() {}

    @Override
    public Equivalent selectMax(Collection<Equivalent> requests, Equivalent minBound) {
        // Example: requests (value 3, time 10) and (value 1, time 20) with minBound (value 2, time
        // 5) give Sample(1, 5). With no requests the sentinels lose to the bound, so the bound's
        // own fields come back.
        long minTime = Long.MAX_VALUE;
        float minValue = Float.MAX_VALUE;
        for (Equivalent item : requests) {
            Sample bound = (Sample) item;
            long iteratedTime = bound.timestamp;
            float iteratedValue = bound.value;
            if (minTime > iteratedTime) {
                minTime = iteratedTime;
            }
            if (minValue > iteratedValue) {
                minValue = iteratedValue;
            }
        }
        Sample bound = (Sample) minBound;
        long providedMinTime = bound.timestamp;
        float providedMinValue = bound.value;
        long resultTime = minTime > providedMinTime ? providedMinTime : minTime;
        float resultValue = minValue > providedMinValue ? providedMinValue : minValue;
        return new Sample(resultValue, resultTime);
    }

    @Override
    public Equivalent selectMin(Collection<Equivalent> requests, Equivalent place) {
        // If the collection is empty or holds only the excluded element, the result is
        // Sample(Float.MAX_VALUE, Long.MAX_VALUE).
        long minTime = Long.MAX_VALUE;
        float minValue = Float.MAX_VALUE;
        for (Equivalent item : requests) {
            // Compares by reference, so an equal but distinct Sample is still counted.
            if (item != place) {
                Sample bound = (Sample) item;
                long iteratedTime = bound.timestamp;
                float iteratedValue = bound.value;
                minTime = minTime > iteratedTime ? iteratedTime : minTime;
                minValue = minValue > iteratedValue ? iteratedValue : minValue;
            }
        }
        return new Sample(minValue, minTime);
    }
}
