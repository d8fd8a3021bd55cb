package com.fenronor.jedai.core.internal;

/**
 * A check that decides whether something can run.
 */
public interface AvailabilityCheck {

    long[] FLAGS = {1L, 2L};

    /**
     * @return {@code true} if check passes
     */
    boolean isAvailable();
}
