/*
 * Contract for a component that is handed an Android Intent to act on.
 */
package com.fenronor.jedai.core.internal;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
