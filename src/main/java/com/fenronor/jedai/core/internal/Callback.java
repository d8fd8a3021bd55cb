/*
 * Generic callback with one argument-free completion hook, onComplete.
 */
package com.fenronor.jedai.core.internal;

public interface Callback<T> {

    void onComplete();

}
