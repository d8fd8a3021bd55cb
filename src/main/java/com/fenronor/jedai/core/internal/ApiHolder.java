/*
 * Wraps one JedAIApiInternal in a final field fixed at construction.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;

public class ApiHolder {
    public final JedAIApiInternal api;

    public ApiHolder(JedAIApiInternal api) {
        this.api = api;
    }
}
