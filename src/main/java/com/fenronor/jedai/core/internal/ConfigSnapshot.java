/*
 * Pairs an enabled flag with a string-to-string map, storing the given map reference without
 * copying.
 */
package com.fenronor.jedai.core.internal;

import java.util.Map;

public final class ConfigSnapshot {
    public final boolean enabled;
    public final Map<String, String> values;

    public ConfigSnapshot(boolean enabled, Map<String, String> values) {
        this.enabled = enabled;
        this.values = values;
    }


}
