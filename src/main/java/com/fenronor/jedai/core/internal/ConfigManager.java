package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.config.JedAISDKConfig;

/**
 * Manages the configuration of the JedAI SDK.
 */
public interface ConfigManager {
    
    /**
     * Initializes the manager.
     */
    void initialize();
    
    /**
     * Shuts down the manager.
     */
    void shutdown();
    
    /**
     * Reloads the configuration.
     */
    void reload();
    
    /**
     * @return The current configuration.
     */
    JedAISDKConfig getConfig();
    
    /**
     * Attaches a listener for configuration updates.
     */
    void addConfigListener(ConfigListener listener);
    
    /**
     * Detaches a configuration update listener.
     */
    void removeConfigListener(ConfigListener listener);
    
    /**
     * @return True if the configuration is ready.
     */
    boolean isReady();

}
