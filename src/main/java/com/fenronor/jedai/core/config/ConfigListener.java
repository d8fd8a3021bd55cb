package com.fenronor.jedai.core.config;

/**
 * Told of each new SDK configuration.
 */
public interface ConfigListener {

    void onConfigUpdated(JedAISDKConfig config);
}
