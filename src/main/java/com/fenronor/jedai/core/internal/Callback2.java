/*
 * Generic lifecycle contract: start, stop, attach a listener of type T, and expose a text label.
 */
package com.fenronor.jedai.core.internal;

public interface Callback2<T> {
    void onStart();

    void setListener(T listener);

    void onStop();

    String getLabel();
}
