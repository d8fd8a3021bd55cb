package com.fenronor.jedai.core.scheduler;

/**
 * A unit of scheduled work.
 */
public interface Job {

    enum Result {
        SUCCESS,
        FAILURE
    }

    Result execute();
}
