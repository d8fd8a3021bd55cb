package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class LocationTaskRunner extends ListenerRegistry<IntentHandler> {
    @Inject
    protected LocationTaskRunner(ReceiverRegistrar receiverRegistrar, BluetoothEventSource receiverConfig, SetUnionMerger setUnionMerger, @Named("main") Handler handler) {
        super(receiverRegistrar, receiverConfig, setUnionMerger, handler);
    }
}
