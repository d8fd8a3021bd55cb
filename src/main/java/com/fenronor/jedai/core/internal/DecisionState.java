/*
 * Acts as tracker state mode 1: each copyTracker call either keeps this instance or hands off
 * through createTracker to the handler that locationSource returns for another mode. The checks
 * run in a fixed order. First an elapsed step may flag an update. Then shouldUpdate and readiness
 * can drop to mode 0, and movement switches away. Finally accuracy, speed and distance readings
 * are compared with their priorities to decide whether to move to mode 2. Each hand-off is
 * reported to trackingState as (1, mode).
 */
package com.fenronor.jedai.core.internal;

import java.nio.ByteBuffer;

public final class DecisionState extends BaseLocationTracker {
    /**
     * Key mixed into every character that decodeString builds, scaled by the character index.
     */
    private static long decodeKey = -8435540607430076228L;
    /**
     * locationSource supplies the next handler by mode; trackingState provides the clock and
     * receives each transition result.
     */
    public DecisionState(HandlerRegistry locationSource, StatsHolder trackingState) {
        this.locationSource = locationSource;
        this.trackingState = trackingState;
    }

    @Override
    public BaseLocationTracker copyTracker() {
        // Read once, so the timestamp set below and the shouldUpdate check see the same instant.
        long currentTime = trackingState.clock.currentTimeMillis();
        
        String logMessage = decodeString(0, '\u495b', 48).intern();
        int duration = calculateStep(true);
        
        logger.fine(decodeString(48, '\0', 115).intern(), Integer.valueOf(duration), Integer.valueOf(30), Boolean.valueOf(isReady()));
        
        // A step of 30 or more flags an update and moves the last timestamp to now before
        // shouldUpdate is checked.
        if (duration >= 30) {
            flagUpdate();
            setLastTimestamp(currentTime);
        }

        // With no update due, hand off to mode 0 and pass false to resetState.
        if (!shouldUpdate(currentTime)) {
            logger.fine(logMessage + decodeString(163, '\u5207', 53).intern() + getLastUpdateTime() + decodeString(216, '\0', 6).intern() + currentTime + decodeString(222, '\0', 39).intern() + 1500000L + decodeString(261, '\0', 38).intern() + 1500000L);
            return createTracker(0, false);
        }

        // When not ready, this exits only if tracking is enabled: it records the last fix and goes
        // to mode 0 with success. Otherwise the quality checks still run.
        if (!isReady()) {
            if (isTrackingEnabled()) {
                logger.fine(logMessage + decodeString(299, '\0', 30).intern());
                recordLastFix();
                return createTracker(0, true);
            }
        }

        // Movement hands off through switchTo and skips the quality checks.
        if (isMoving()) {
            return switchTo(logMessage);
        }

        float currentReading = getAccuracy();
        float currentSpeed = getSpeed();
        float path = getDistance();

        float accPrio = getPriority(decodeString(329, '\0', 3).intern());
        float spdPrio = getPriority(decodeString(332, '\ubdac', 7).intern());
        float disPrio = getPriority(decodeString(339, '\0', 5).intern());
        
        // At most one of these holds, checked in this order
        boolean trustAcc = currentReading > accPrio && currentReading <= 40;
        // Each reading must exceed its priority and be at most 40. For example, speed 12 with
        // priority 10 passes, but speed 45 fails even though it exceeds the priority.
        boolean trustSpeed = !trustAcc && currentSpeed > spdPrio && currentSpeed <= 40;
        boolean trustDist = !trustAcc && !trustSpeed && path > disPrio && path <= 40;
        boolean metThreshold = trustAcc || trustSpeed || trustDist;

        boolean highQuality = false;
        // The bar is lower when ready: a threshold of 0.8 gives mode 2 only when isReady is true,
        // since not ready needs 0.9.
        if (isReady() && metThreshold && getThreshold() >= 0.65f) {
            logMessage += decodeString(344, '\0', 67).intern() + getThreshold() + decodeString(411, '\ub876', 28).intern() + 0.65f;
            highQuality = true;
        } else if (!isReady() && metThreshold && getThreshold() >= 0.9f) {
            logMessage += decodeString(439, '\u0cf6', 36).intern() + getThreshold() + decodeString(411, '\ub876', 28).intern() + 0.9f;
            highQuality = true;
        }

        if (highQuality) {
            logger.fine(logMessage);
            return createTracker(2, true);
        }
        
        // Without high quality, the log names the one signal that passed, if any, and the state
        // stays as it is by returning this.
        String signalSummary = logMessage + decodeString(475, '\u6ce7', 9).intern();
        if (trustAcc) {
            signalSummary += decodeString(484, '\ucdce', 36).intern() + currentReading + decodeString(520, '\ud364', 18).intern() + accPrio;
        } else if (trustSpeed) {
            signalSummary += decodeString(538, '\0', 40).intern() + currentSpeed + decodeString(520, '\ud364', 18).intern() + spdPrio;
        } else if (trustDist) {
            signalSummary += decodeString(578, '\u8f41', 38).intern() + path + decodeString(520, '\ud364', 18).intern() + disPrio;
        }
        
        logger.fine(signalSummary);
        return this;
    }
    
    @Override
    public int getMode() {
        // Also the first argument this state passes to notifyResult.
        return 1;
    }
    
    @Override
    protected BaseLocationTracker createTracker(int mode, boolean success) {
        // Mode 0 resets state using the success flag, mode 2 refreshes tracking, and any other
        // mode does neither.
        if (mode != 0) {
            if (mode == 2) {
                refreshTracking();
            }
        } else {
            resetState(success);
        }
        
        // The result is reported before the handler for the new mode is fetched.
        trackingState.notifyResult(1, mode);
        return locationSource.getHandler(mode);
    }

    private static int sequenceCounter = 0;

    private static int stateCounter = 1;

    private static char[] stringTable;

    static {
        // Reads the bytes two at a time as big-endian chars into a 616-entry table, and rethrows
        // any failure unchecked.
        try {
            String literal = "";

            char[] stringChars = new char[616];
            ByteBuffer.wrap(literal.getBytes("ISO-8859-1"))
                    .asCharBuffer()
                    .get(stringChars, 0, stringChars.length);
            stringTable = stringChars;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds each character by XORing the table entry at offset plus index with the index-scaled
     * key and the mask.
     */
    private static String decodeString(int offset, char mask, int size) {
        char[] out = new char[size];
        int step = DecisionState.stateCounter + 29;
        DecisionState.sequenceCounter = step % 128;
        int parity = step % 2;

        for (int i = 0; i < size; i++) {
            out[i] = (char) (stringTable[offset + i] ^
                    (i * decodeKey) ^
                    mask);
        }
        String result = new String(out);
        int nextStep = DecisionState.stateCounter + 55;
        DecisionState.sequenceCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            return result;
        }
        return result;
    }

    /**
     * Throws t unchanged through an unchecked generic cast, so checked exceptions need no
     * declaration. The return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
