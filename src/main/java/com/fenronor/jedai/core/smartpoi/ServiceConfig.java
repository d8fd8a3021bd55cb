/*
 * Holds per-algorithm settings, each an enabled flag with a parameter map, collected through a
 * Builder and exposed as a map keyed by SmartPoiAlgorithmType.
 */
package com.fenronor.jedai.core.smartpoi;

import com.fenronor.jedai.core.internal.ConfigSnapshot;

import java.util.HashMap;
import java.util.Map;

public class ServiceConfig {

    /**
     * Returns the builder's live map, so later setServiceInfo calls on the same builder still
     * change a config that was already built.
     */
    public Map<SmartPoiAlgorithmType,ConfigSnapshot> getInfo() {
        return mBuilder.mConfigInfo;
    }

    public static class Builder {

        private Map<SmartPoiAlgorithmType,ConfigSnapshot> mConfigInfo;

        public Builder() {
            mConfigInfo = new HashMap<>();
        }

        public Builder setServiceInfo(SmartPoiAlgorithmType type, boolean enabled,
                                      Map<String,String> param) {
            // A second call for the same type replaces the earlier snapshot.
            mConfigInfo.put(type,new ConfigSnapshot(enabled,param));
            return this;
        }

        public ServiceConfig build() {
            return new ServiceConfig(this);
        }

    }

    private final Builder mBuilder;

    private ServiceConfig(Builder builder) {
        mBuilder = builder;
    }

}
