package com.fenronor.jedai.core.internal;

public interface Callback2<T> {
    void onStart();

    void onData(T dat);

    void onStop();

    String getLabel();
}
