/*
 * Rebuilds stored activities and trips from location segments. Once start has registered
 * eventListener for event type 2, each visit event whose visit has lasted at least two hours
 * triggers generation from the previous visit's enter time, or from 20 hours back, up to the event
 * time, unless the previous visit is not far from the event's location. onInterval runs the same
 * pipeline after deleting trips in the interval. stop removes the same listener instance that
 * start added.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This listener listens for {@link com.fenronor.jedai.common.visit.VisitEvent}s
 * and generates the activities and trips that led to long visits
 */
@Singleton
public class VisitEventProcessor implements IntervalListener {

    private static long decodeKey = 8805190077476088592L;
    private static char[] charTable = new char[]{};

    private final LocationEventSink eventManager;
    private final LocationQuery activityRepository;
    private final TripStore tripDetector;
    private final VisitDao visitRepository;
    private final DistanceChecker visitChecker;
    private JedAIEventListener eventListener = new JedAIEventListener() {
        @Override
        public void onEvent(JedAIEvent event) {
            // The type check repeats the filter from start and protects the cast to VisitEvent
            // just below.
            if (event == null || event.getType() != 2L) {
                return;
            }

            Visit visit = visitRepository.loadVisit(((VisitEvent) event).getVisitId());
            // 2 × 60 × 60 × 1000 = 7,200,000 ms.
            long twoHours = 2 * 60 * 60 * 1000L;


            // only visits lasting at least two hours are processed
            if (visit == null || event.getTimestamp() - visit.getEnterDateTime()
                    < twoHours) {
                // For example, an enter time of 0 and an event time of 5,400,000 ms gives a gap
                // below 7,200,000, so nothing is generated.
                return;
            }

            // The lookup uses the event's timestamp; a null result skips the distance check below.
            Visit previous = visitRepository.findVisit(event.getTimestamp());


            // no trip since the visit is nearby
            if (previous != null && !visitChecker
                    .isFarFrom(previous, event.getLocation())) {
                return;
            }

            // twoHours × 10 is 72,000,000 ms, so an event at 100,000,000 with no previous visit
            // starts the window at 28,000,000.
            long startDate = previous != null ? previous.getEnterDateTime() :
                    // without a previous visit, look 20 hours back
                    event.getTimestamp() - (twoHours * 10);


                // Unlike onInterval, nothing is deleted first, so existing activities and trips in
                // the window stay in place.
                generateActivitiesAndTrips(startDate, event.getTimestamp());



        }
    };

    private static final JedAILogger logger = JedAILogger.getLogger(VisitEventProcessor.class);

    @Inject
    public VisitEventProcessor(final LocationEventSink eventManager,
                               final VisitDao visitRepository, final LocationQuery activityRepository,
                               final TripStore tripDetector,
                               final DistanceChecker visitChecker) {

        this.eventManager = eventManager;
        this.visitRepository = visitRepository;
        this.activityRepository = activityRepository;
        this.tripDetector = tripDetector;
        this.visitChecker = visitChecker;
    }

    @Override
    public void start() {
        // The config restricts delivery to type 2; the listener still checks the type itself.
        EventConfig config = new EventConfig.Builder().onEventTypes(2L)
                .build();

        // stop must remove this same field instance for the listener to be detached.
        eventManager.addListenerWithConfig(eventListener, config);
        // start logs the 26 charTable entries beginning at offset 0, and stop logs the 26
        // beginning at offset 26.
        logger.info(decode(0, '\u4ba9', 26).intern());
    }

    @Override
    public void stop() {
        eventManager.removeListener(eventListener);
        logger.info(decode(26, '\0', 26).intern());
    }



    /**
     * Deletes and regenerates the activities and trips for the input interval
     */
    @Override
    public void onInterval(long startTime, long endTime) {


            // The deletion runs before any extraction, so the saves below write into the interval
            // after it has been cleared.
            tripDetector.deleteInRange(startTime, endTime);

            List<TripSegment> segments = activityRepository.getLocations(startTime, endTime);


            // Extract the activities from the segments
            Set<com.fenronor.jedai.common.activity.Activity> activities = tripDetector.extractActivities(segments);

            // save the extracted activities
            tripDetector.saveActivities(activities);

            tripDetector.saveSegments(segments);

            // extract trips using the activities and segments
            Set<TripModel> trips = tripDetector.extractTrips(segments);

            // save the extracted trips
            tripDetector.saveTrips(trips);

            tripDetector.processBatch(segments);

    }

    /**
     * Generates the activities and trips for the input interval without deleting existing data
     */
    private void generateActivitiesAndTrips(long startTime, long endTime) {
        List<TripSegment> segments = activityRepository.getLocations(startTime, endTime);
        Set<Activity> activities = tripDetector.extractActivities(segments);
        tripDetector.saveActivities(activities);
        tripDetector.saveSegments(segments);
        Set<TripModel> trips = tripDetector.extractTrips(segments);
        tripDetector.saveTrips(trips);
        tripDetector.processBatch(segments);
    }

    private static String decode(int offset, char key, int length) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is charTable[offset + i] XORed with i times decodeKey and with key, then
            // truncated to 16 bits.
            result[i] = (char) (int) (charTable[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(result);
    }
}
