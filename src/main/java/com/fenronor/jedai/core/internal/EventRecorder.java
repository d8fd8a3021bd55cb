package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.JedAILocation;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;

/**
 * Records the visits that the visit source reports. A visit that has begun is kept as the ongoing
 * visit in the visit preferences; a visit that has ended is stored, handed to the event listeners
 * and sent as a visit report. The visit source polls while the configuration enables visits
 * (CoreSdk starts and stops it).
 */
public class EventRecorder implements SimulationController.VisitListener {
    public static final JedAILogger LOGGER = JedAILogger.getLogger(EventRecorder.class);

    final SimulationController timer;
    final VisitDao visits;
    final ConfigManager configSource;
    final LocationEventSink visitListener;
    private final ReportUploader reportUploader;
    private final PreferenceStore2 preferences;

    @Inject
    public EventRecorder(ReportUploader reportUploader, LocationEventSink visitListener, VisitDao visits,
                         PreferenceStore2 preferences, SimulationController timer, ConfigManager configSource,
                         Clusterer clusterer) {
        this.reportUploader = reportUploader;
        this.visitListener = visitListener;
        this.visits = visits;
        this.preferences = preferences;
        this.timer = timer;
        this.configSource = configSource;
    }

    @Override
    public final void onVisit(long entryTime, long exitTime, int utcOffset, Poi poi, JedAILocation location,
                              boolean simulated, String netCountry, String simCountry) {
        if (exitTime == 0L) {
            // The visit has begun: keep it as the ongoing one.
            preferences.savePoiRecord(poi, entryTime, location, entryTime, netCountry, simCountry);
            return;
        }
        Visit visit = new VisitRecord(entryTime, exitTime, entryTime + utcOffset, exitTime + utcOffset,
                location.getPoint().getLatitude(), location.getPoint().getLongitude(), location.getAltitude(),
                location.getAccuracy(), poi, netCountry, simCountry);
        long id = visits.insertVisit(visit);
        Visit stored = id < 1L ? null : visits.loadVisit(id);
        if (stored == null) {
            return;
        }
        visitListener.onVisit(stored);
        reportUploader.sendReport(stored);
    }

    /**
     * Stores the changes of a visited POI; false when no stored visit holds it.
     */
    public final boolean isPoiResolvable(Poi poi) {
        return visits.updatePoi(poi);
    }

    /**
     * Stands for the decode helper of this class's encoded messages. Their table is not part of
     * this code, so nothing is decoded.
     */
    static String decode(String encoded) {
        throw new UnsupportedOperationException("encoded string is not available");
    }
}
