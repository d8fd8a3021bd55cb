/*
 * Callback that reports either success or a failure with its Throwable.
 */
package com.fenronor.jedai.core.internal;

public interface ResultCallback {

    void onSuccess();

    void onError(Throwable error);
}
