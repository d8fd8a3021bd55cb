/*
 * Registers and unregisters a broadcast receiver for the BaseReceiverTask lifecycle. Once the base
 * class accepts a request, reportResult adds the Bluetooth source's listener to the shared
 * ReceiverState, builds an IntentFilter from the request's tags and registers ReceiverState's
 * receiver on ReceiverState's context. stopListening undoes both steps, but only when the base
 * class agrees. isGpsEnabled asks DeviceInfo about a setting named by decoded text, and
 * getProviderName returns decoded text that the log calls also use as their second argument.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.IntentFilter;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReceiverRegistrar extends BaseReceiverTask {
    private static int routeCounter = 1;
    private static int routeState = 0;
    private static int charShift = 0;
    private static final JedAILogger logger = JedAILogger.getLogger(ReceiverRegistrar.class.getName());
    private final DeviceInfo appInfo;
    private final Context context;
    private final BluetoothEventSource receiverConfig;
    /**
     * Shared holder of the listener collection, the context and the receiver, so that registration
     * and unregistration act on the same objects.
     */
    private final ReceiverState receiverState;

    @Inject
    public ReceiverRegistrar(Context context, DeviceInfo appInfo, BluetoothEventSource receiverConfig, ReceiverState receiverState) {
        this.context = context;
        this.appInfo = appInfo;
        this.receiverConfig = receiverConfig;
        this.receiverState = receiverState;
    }

    @Override // com.fenronor.jedai.core.internal.BaseReceiverTask
    public final boolean reportResult(Equivalent executionRequest) {
        int i = routeState + 19;
        routeCounter = i % 128;
        int i2 = i % 2;
        // When the base class refuses, nothing is added or registered and the method returns
        // false.
        if (super.reportResult(executionRequest)) {
            this.receiverState.listeners.add(this.receiverConfig.listener);
            // The request must be a TagSet or the cast throws; each tag becomes one action, and an
            // empty set yields a filter with no actions.
            Set<String> actions = ((TagSet) executionRequest).tags;
            IntentFilter intentFilter = new IntentFilter();
            Iterator<String> iterator = actions.iterator();
            while (iterator.hasNext()) {
                int i3 = routeCounter + 125;
                routeState = i3 % 128;
                int i4 = i3 % 2;
                intentFilter.addAction(iterator.next());
            }
            // This same receiver object is the one unregistered in stopListening, so both calls
            // must see the same ReceiverState.
            this.receiverState.context.registerReceiver(this.receiverState.receiver, intentFilter);
            logger.fine(decodeText(10, "", 16, 231, true).intern(), decodeText(4, "", 9, 241, false).intern());
            return true;
        }
        int i5 = routeCounter + 23;
        routeState = i5 % 128;
        int i6 = i5 % 2;
        return false;
    }

    @Override // com.fenronor.jedai.core.internal.BaseReceiverTask
    public final boolean stopListening() {
        // unregisterReceiver is reached only after the base class accepts the stop, which keeps
        // this call paired with a prior successful registration.
        if (!super.stopListening()) {
            int i = routeCounter + 87;
            routeState = i % 128;
            int i2 = i % 2;
            return false;
        }
        // The listener is removed first, and then the receiver is unregistered.
        this.receiverState.listeners.remove(this.receiverConfig.listener);
        this.receiverState.context.unregisterReceiver(this.receiverState.receiver);
        logger.fine(decodeText(3, "", 18, 232, false).intern(), decodeText(4, "", 9, 241, false).intern());
        int i3 = routeCounter + 83;
        routeState = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 51 / 0;
        }
        return true;
    }

    @Override // com.fenronor.jedai.core.internal.BaseReceiverTask
    public final boolean isGpsEnabled() {
        int i = routeCounter + 13;
        routeState = i % 128;
        int i2 = i % 2;
        // DeviceInfo decides the answer from the context and the decoded setting name; the result
        // is returned unchanged.
        boolean isSettingEnabled = this.appInfo.isSettingEnabled(this.context, decodeText(10, "", 28, 229, true).intern());
        int i3 = routeCounter + 55;
        routeState = i3 % 128;
        int i4 = i3 % 2;
        return isSettingEnabled;
    }

    @Override // com.fenronor.jedai.core.internal.BaseReceiverTask
    public final String getProviderName() {
        int i = routeCounter + 123;
        routeState = i % 128;
        int i2 = i % 2;
        String interValue = decodeText(4, "", 9, 241, false).intern();
        int i3 = routeState + 45;
        routeCounter = i3 % 128;
        int i4 = i3 % 2;
        return interValue;
    }

    // Shifts each char, rotates the result left by the given amount and optionally reverses it.
    private static String decodeText(int rotation, String encoded, int length, int shift, boolean reverse) {
        char[] charArray = encoded != null ? encoded.toCharArray() : null;
        char[] cArr = new char[length];
        int index = 0;
        for (int i4 = 0; i4 < length; i4++) {
            // The net change per char is shift minus charShift; with shift 231 and charShift 136,
            // each char rises by 95.
            cArr[i4] = (char) (charArray[i4] + shift);
            cArr[i4] = (char) (cArr[i4] - charShift);
        }
        if (rotation > 0) {
            char[] cArr2 = new char[length];
            System.arraycopy(cArr, 0, cArr2, 0, length);
            // These two copies rotate left, so with length 4 and rotation 1, "abcd" becomes
            // "bcda".
            System.arraycopy(cArr2, 0, cArr, length - rotation, rotation);
            System.arraycopy(cArr2, rotation, cArr, 0, length - rotation);
        }
        if (reverse) {
            int i5 = routeState + 69;
            routeCounter = i5 % 128;
            char[] reversed;
            if (i5 % 2 == 0) {
                reversed = new char[length];
                index = 1;
            } else {
                reversed = new char[length];
            }
            while (index < length) {
                int i6 = routeCounter + 63;
                routeState = i6 % 128;
                if (i6 % 2 != 0) {
                    reversed[index] = cArr[(length >> index) >> 1];
                    index += 3;
                    continue;
                }
                // Mirrors the array: with length 4, index 0 takes cArr[3] and index 3 takes
                // cArr[0].
                reversed[index] = cArr[(length - index) - 1];
                index++;
            }
            cArr = reversed;
        }
        return new String(cArr);
    }

    static void initConstants() {
        // Set once from the static block; every decodeText call subtracts this value from each
        // char.
        charShift = 136;
    }

    static {
        initConstants();
        int i = routeCounter + 89;
        routeState = i % 128;
        int i2 = i % 2;
    }
}
