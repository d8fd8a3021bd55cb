package com.fenronor.jedai.core.internal;

/**
 * Interface for components relaying on system events, in order to control their operation state.
 */
public interface EventSink {

    /**
     * Put the component in active mode.
     */
    void schedule();

    /**
     * Put the component in inactive mode
     */
    void cancel();
}
