/*
 * Tracker state with mode 0. On each copyTracker call it decides whether to stay or move on by
 * checking motion, readiness flags and the accuracy, speed and distance readings against
 * thresholds fetched through getPriority. A switch refreshes the location, reports through the
 * StatsHolder and returns the registry's handler for target 1; staying returns this. createTracker
 * does the same hand-off for any target id.
 */
package com.fenronor.jedai.core.internal;

public final class ThresholdState extends BaseLocationTracker {


    public ThresholdState(HandlerRegistry context, StatsHolder tracker) {
        locationSource = context;
        trackingState = tracker;
    }

    @Override
    public BaseLocationTracker copyTracker() {
        String message = decodeString(0, '\0', 48).intern();

        int step = calculateStep(false);


        logger.fine(decodeString(48, '\0', 81).intern(),
                step,
                20);


        // Only a step above 20 is recorded: 21 copies startTime into totalBytes and stores 21 as
        // version, while 20 leaves both unchanged.
        if (step > 20) {
            trackingState.locationState.totalBytes = trackingState.locationState.startTime;
            trackingState.locationState.version = step;
        }

        // Motion short-circuits before any threshold is read, and switchTo gets the message built
        // so far.
        if (isMoving()) {
            return switchTo(message);
        }

        boolean shouldSwitch = false;

        float accuracyThreshold = getPriority(decodeString(129, '\0', 3).intern());
        float speedThreshold = getPriority(decodeString(132, '\0', 7).intern());
        float distanceThreshold = getPriority(decodeString(139, '\0', 5).intern());

        float accuracy = getAccuracy();
        float speed = getSpeed();
        float distance = getDistance();

        // Only the first match applies. isReady switches and isEnabled keeps the state. After
        // that, each reading must exceed its threshold and stay at most 40, so an accuracy of 25
        // with threshold 20 switches while 45 falls through to the speed check.
        if (isReady()) {
            message = new StringBuilder().append(message).append(decodeString(144, '\ud9af', 36).intern()).toString();
            shouldSwitch = true;
        } else if (isEnabled()) {
            // stays in this state
        } else if (accuracy > accuracyThreshold && accuracy <= 40) {
            message = new StringBuilder().append(message).append(decodeString(180, '\uf90e', 28).intern()).append(accuracy).append(decodeString(208, '\ud917', 18).intern()).append(accuracyThreshold).toString();
            shouldSwitch = true;
        } else if (speed > speedThreshold && speed <= 40) {
            message = new StringBuilder().append(message).append(decodeString(226, '\0', 32).intern()).append(speed).append(decodeString(208, '\ud917', 18).intern()).append(speedThreshold).toString();

            shouldSwitch = true;
        } else if (distance > distanceThreshold && distance <= 40) {
            message = new StringBuilder().append(message).append(decodeString(258, '\0', 30).intern()).append(distance).append(decodeString(208, '\ud917', 18).intern()).append(distanceThreshold).toString();

            shouldSwitch = true;
        }

        if (shouldSwitch) {
            logger.fine(message);

            // The location is refreshed before the result is reported and the handler is fetched.
            refreshLocation();
            trackingState.notifyResult(0, 1);
            return locationSource.getHandler(1);
        }


        message = new StringBuilder().append(message).append(decodeString(288, '\u1067', 9).intern()).toString();
        logger.fine(message);
        // Returning this tells the caller to keep this state.
        return this;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    protected BaseLocationTracker createTracker(int targetId, boolean metric) {
        // Only targets 1 and 2 get a fresh location first; any other id is reported and looked up
        // without one.
        if (targetId == 1 || targetId == 2) {
            refreshLocation();
        }
        trackingState.notifyResult(0, targetId);
        return locationSource.getHandler(targetId);
    }

    private static final char[] cipher_grk = new char[]{};
	private static long cipher_xkcd = 1193679566833141774L;

    private static String decodeString(int offset, char shift, int length) {
        char[] decoded = new char[length];

        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (cipher_grk[offset + i] ^ i * cipher_xkcd ^ shift);
        }

        return new String(decoded);
    }
}
