/*
 * Contract for storing and reading back one identifier string through an Android Context.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public interface IdStore {
    String readValue(Context context);

    public void writeValue(String id, Context context);
}
