package com.fenronor.jedai.common;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.trip.ClusteredTrip;

import java.util.List;
import java.util.Map;

/**
 * Units differ between methods. Timestamps are in milliseconds, but getClusteredTrips takes its
 * duration threshold in seconds, and setInVehicleLocationRate takes updates per hour.
 * getNumOfFlights takes the day count first and the flight type second, so keep that order when
 * calling it. The three setUserDefinedStats overloads take String, Long and Double. A bare null as
 * the value matches all three, so the call does not compile unless the null is cast to one type.
 * getAllClusteredTripsFilePath comes with and without a start time in milliseconds. Stats can be
 * read by a String type, by a Stats.Type, or by a Stats.Type and name. Only the type-and-name form
 * returns a map, keyed by String.
 */
public interface JedAIApi {

    /**
     * Sets the external user id.
     *
     * @param userId Used for server side to identify user.
     */
    public void setExternalUserId( String userId );

    /**
     * Dynamically change the default InVehicle state update rate and input method.
     *
     * @param rate    Updates per hour.
     * @param onStart Update occurs when the activity is started.
     */
    public void setInVehicleLocationRate(final int rate, final boolean onStart);

    /**
     * Sets the license key for activating JedAI SDK.
     *
     * @param licenseKey License key for activating JedAI SDK.
     */
    public void registerLicense( String licenseKey );

    /**
     * Start state machine
     */
    public void start();

    /**
     * Stop state machine.
     */
    public void stop();

    /**
     * @return The current JedAI SDK version name.
     */
    public String getVersion();

    /**
     * @return The API object for {@link JedAITimeline} manipulation.
     */
    public JedAITimeline getJedAITimeline();

    /**
     * @return The current state.
     */
    public State getCurrentState();

    /**
     * Retrieves clustered trips between the given timestamps.
     *
     * @param from                          Timestamp to search records from, InMillis
     * @param to                            Timestamp to search records to, InMillis
     * @param minDurationThresholdInSeconds Duration threshold in seconds
     *
     * @return List of clustered trips.
     */
    public List<ClusteredTrip> getClusteredTrips(final long from, final long to, int minDurationThresholdInSeconds);

    /**
     * Callback invoked when the POI database has been updated.
     */
    interface Callback {
        /**
         * Called by refreshPoiDB once the in-memory POI database has been updated. refreshPoiDB
         * also returns a boolean, which is separate from this notification.
         */
        void onPoiDatabaseUpdated();
    }

    /**
     * Register to JedAI events.
     *
     * @param callback  listener that receives the events
     * @param eventType event filter configuration
     */
    public void registerEvents(JedAIEventListener callback, EventConfig eventType);

    /**
     * UnRegister to JedAI events.
     *
     * @param callback listener previously registered
     */
    public void unregisterEvents(JedAIEventListener callback);

    /**
     * Refresh in-memory POI DB.
     *
     * @param callback notified when the POI database has been updated
     */
   public boolean refreshPoiDB(Callback callback);

    /**
     * @return The JedAI database.
     */
    SQLiteDatabase getJedAIDb();

    /**
     * @return The API object for {@link DevTools} manipulation.
     */
    DevTools getDevTools();

    /**
     * Sets internal configuration values.
     * @param config key value
     */
    public void setInternal(Map<String, Object> config);

    /**
     * Get geofence places between the given points.
     *
     * @param from First point.
     * @param to   Second point.
     */
    List<GeofencePlace> getGeofencePlaces(final Point from, final Point to);


    /**
     * initializing Geofence config
     */
    void configureGeofence(List<BasePlaceDetectorConfig> configList);


    /**
     * @param flightType Flight type {@link FlightType}/
     * @param durationInDays Duration of days
     *
     * @return Current number of flights.
     */
    int getNumOfFlights(final int durationInDays, final FlightType flightType);

    /**
     * Update visited POI details.
     *
     * @param poi the visited POI
     *
     * @return true if the visited POI was updated, otherwise false
     */
    public boolean updateVisitedPoi(Poi poi);

    /**
     * Update POI details for the specified timestamp
     *
     * @param events  event timestamp
     * @param poi     the associated POI
     * @param preview preview flag
     */
    public void updateAssociatedPoi(long events, Poi poi, boolean preview);

    /**
     * @return list of {@link Poi} instances.
     */
    public List<Poi> getPoiList();

    /**
     * @param startTime collect trips after startTime (in millis)
     *
     */
    String getAllClusteredTripsFilePath(long startTime);


    /**
     * @return file path of the clustered trips.
     */
    String getAllClusteredTripsFilePath();


    /**
     * @param includedCountryIds list of included country id
     */
    void includeOperationalCountries(List<String> includedCountryIds);


    /**
     * Updates an activity with the given type information.
     */
    void updateActivityWithType(final long itemId, int activityType, int activityCorrection, int vehicleType);

    /**
     * @param excludeCountryIds list of excluded country id
     */
    void excludeOperationalCountries(List<String> excludeCountryIds);

    /**
     * @return country id which the user is located in
     */
    String getCountry();

    /**
     * @param statsType return stats object as given by the input type
     *
     * @return stats object
     */
    Stats getStats(String statsType);

    /**
     * @param name  key for stats
     * @param value string value
     */
    public void setUserDefinedStats(String name, String value);

    /**
     * @param name  key for stats
     * @param value long value
     */
    public void setUserDefinedStats(String name, Long value);

    /**
     * @param name  key for stats
     * @param value double value
     */
    public void setUserDefinedStats(String name, Double value);

    /**
     * @param mapping for user defined keys
     */
    void setupUserDefinedStats(final Map<String, Stats.Type> mapping);

    /**
     * @return mapping of user defined stats names to their types
     */
    Map<String, Stats.Type> getUserDefinedStats();

    /**
     * @param type The type of stats
     * @param name The name of the stats
     *
     * @return stats objects
     */
    Map<String, Stats> getStats(Stats.Type type, String name);

    /**
     * @param type The type of stats
     *
     * @return stats object
     */
    Stats getStats(Stats.Type type);



}
