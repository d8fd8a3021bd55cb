package com.fenronor.jedai.common;

/**
 * Receives the events registered for with an {@link EventConfig}.
 */
public interface JedAIEventListener {

    void onEvent(JedAIEvent event);
}
