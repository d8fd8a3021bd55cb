package com.fenronor.jedai.core.internal;

public final class PeriodicSyncState extends BaseLocationTracker {

    private static int flowCounter = 1;
    private static int flowIndex = 0;
    private static long xorKey = -1494939961700375546L;

    public PeriodicSyncState(HandlerRegistry deviceContext, StatsHolder statsHolder) {
        this.locationSource = deviceContext;
        this.trackingState = statsHolder;
    }

    @Override
    public final BaseLocationTracker copyTracker() {
        flowCounter = (flowIndex + 67) % 128;
        long currentTime = trackingState.clock.currentTimeMillis();
        String logPrefix = decodeString("").intern();
        int batteryLevel = calculateStep(true);
        logger.fine(decodeString("").intern(), batteryLevel, 30, isReady());
        if ((batteryLevel >= 30 ? (char) 29 : (char) 21) == 29) {
            flagUpdate();
            setLastTimestamp(currentTime);
        }
        if (!shouldUpdate(currentTime)) {
            StringBuilder skipLog = new StringBuilder();
            String msg = skipLog.append(logPrefix).append(decodeString("").intern()).append(getLastUpdateTime())
                    .append(decodeString("").intern()).append(currentTime).append(decodeString("").intern())
                    .append(1500000L).append(decodeString("").intern()).append(1500000L).toString();
            logger.fine(msg);
            return createTracker(0, false);
        }
        if (!isReady()) {
            int fc = flowCounter;
            flowIndex = (fc + 59) % 128;
            if (((fc + 59) % 2 != 0 ? '\'' : '\r') == '\'') {
                isTrackingEnabled();
                // Always fails with a NullPointerException
                try {
                    ((PeriodicSyncState) null).superHashCode();
                } catch (Throwable thr) {
                    throw thr;
                }
                throw null;
            }
            if (isTrackingEnabled()) {
                StringBuilder bufStr5 = new StringBuilder();
                String msg = bufStr5.append(logPrefix).append(decodeString("").intern()).toString();
                recordLastFix();
                logger.fine(msg);
                return createTracker(0, true);
            }
        }
        if (isMoving()) {
            return switchTo(logPrefix);
        }
        StringBuilder bufStr6 = new StringBuilder();
        String msg = bufStr6.append(logPrefix).append(decodeString("").intern()).toString();
        logger.fine(msg);
        flowIndex = (flowCounter + 75) % 128;
        return this;
    }

    @Override
    public final int getMode() {
        flowIndex = (flowCounter + 101) % 128;
        return ((flowCounter + 101) % 2 != 0 ? '2' : '0') != '0' ? '\u0003' : '\u0002';
    }

    @Override
    protected final BaseLocationTracker createTracker(int trackerId, boolean isTrackingEnabled) {
        int fc = flowCounter;
        flowIndex = (fc + 119) % 128;
        if (trackerId != 0) {
            if (trackerId == 2) {
                flowIndex = (fc + 51) % 128;
                if (hasPendingUpdate()) {
                    flowCounter = (flowIndex + 43) % 128;
                    if (isActive()) {
                        trackingState.notifyResult(2, trackerId);
                    }
                }
            }
        } else {
            resetState(isTrackingEnabled);
            trackingState.notifyResult(2, trackerId);
            flowCounter = (flowIndex + 121) % 128;
        }
        BaseLocationTracker handler = locationSource.getHandler(trackerId);
        int next = flowIndex + 31;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            int check = 51 / 0;
            return handler;
        }
        return handler;
    }

    /**
     * Decodes an encoded string: the first char is the key, every following
     * char is XORed with its index times the key and with {@link #xorKey}.
     */
    private static String decodeString(String str) {
        Object data = str;
        if (str != null) {
            flowIndex = (flowCounter + 51) % 128;
            data = str.toCharArray();
            flowCounter = (flowIndex + 85) % 128;
        }
        char[] arr = (char[]) data;
        char k = arr[0];
        char[] result = new char[arr.length - 1];
        for (int i = 1; !(i >= arr.length); i++) {
            flowCounter = (flowIndex + 123) % 128;
            result[i - 1] = (char) ((arr[i] ^ k * i) ^ xorKey);
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
