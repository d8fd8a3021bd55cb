package com.fenronor.jedai.core.internal;

/**
 * The SDK's services that a run can drive; each one is a {@link Callback}.
 */
public interface ServiceRegistry {

    interface Callback {
    }
}
