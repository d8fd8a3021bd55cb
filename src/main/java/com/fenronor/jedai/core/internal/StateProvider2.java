/*
 * Builds a snapshot of the current State from four sources: the last recorded location, the best
 * activity entry turned into an Activity, a visit rebuilt from values stored in preferences, and a
 * nearest POI. The preference keys are decoded by PreferenceStore2.decodeString each time getState
 * runs.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.JedAILocation;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.common.SystemTime;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class StateProvider2 implements StateProvider {

  private final LocationRecorder locationProvider;
  private final ActivityLocationTracker activityResolver;
  private final PreferenceStore2 preferences;
  private final PoiRepository poiResolver;
  private final SystemTime time;

  @Inject
  public StateProvider2(LocationRecorder locationProvider, ActivityLocationTracker activityResolver,
                        PreferenceStore2 preferences, PoiRepository poiResolver, SystemTime time) {
    this.locationProvider = locationProvider;
    this.activityResolver = activityResolver;
    this.preferences = preferences;
    this.poiResolver = poiResolver;
    this.time = time;
  }

  @Override
  public final State getState() {
    Pair<?, ?> pair = locationProvider.queryLastLocation(null, null);
    // The location is the second element of the pair; a null pair yields a null location.
    Location location = pair == null ? null : (Location) pair.second;
    PreferenceStore activityEntry = this.activityResolver.getBestEntry();
    Activity currentActivity = ActivityLocationTracker.buildActivity(activityEntry);
    Visit recordModel = null;
    JedAILocation jedaiLocation = (JedAILocation) SerializationUtils.deserialize(
      preferences.prefs.getString(PreferenceStore2.decodeString(22, "", (byte) 58).intern(), null));
    long recordId = preferences.prefs.getLong(PreferenceStore2.decodeString(20, "", (byte) 48).intern(), 0L);
    // A visit is rebuilt only when preferences are enabled and the stored location has a point; in
    // every other case the visit stays null.
    if (preferences.isEnabled() && jedaiLocation != null && jedaiLocation.getPoint() != null) {
      // The stored long is used as the first argument and, combined with the current timezone
      // offset through HashingUtils.addLongs, as the third. The other two long arguments are zero.
      recordModel = new VisitRecord(
        recordId,
        0L,
        HashingUtils.addLongs(recordId, time.getCurrentTimezoneOffset()),
        0L,
        jedaiLocation.getPoint().getLatitude(),
        jedaiLocation.getPoint().getLongitude(),
        jedaiLocation.getAltitude(),
        jedaiLocation.getAccuracy(),
        (Poi) SerializationUtils.deserialize(preferences.prefs.getString(PreferenceStore2.decodeString(13, "", (byte) 73).intern(), null)),
        preferences.prefs.getString(PreferenceStore2.decodeString(15, "", (byte) 73).intern(), null),
        preferences.prefs.getString(PreferenceStore2.decodeString(15, "", (byte) 29).intern(), null));
    }
    Poi nearestPoi;
    // A POI stored with the visit takes priority. Otherwise the nearest POI is searched for around
    // the last location, and with no location it is null.
    if (recordModel == null || recordModel.getPoiModel() == null) {
      if (location != null) {
        nearestPoi = poiResolver.findNearestPoi(location);
      } else {
        nearestPoi = null;
      }
    } else {
      nearestPoi = recordModel.getPoiModel();
    }
    // Any of the location, the visit and the POI may be null here.
    return new DefaultState(location, currentActivity, recordModel, nearestPoi);
  }
}
