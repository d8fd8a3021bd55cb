package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;
import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote POI algorithm (type 12). For a visit, JedAISmartPoi sends the POI service a report
 * built from it: the visits recorded before in the visit's grid cell, the latest visit, and the
 * activities and location fixes since the visit began; the service answers with the POIs of the
 * place, in the form that PoiJsonParser reads. The service's address comes hidden from
 * PoiAlgorithmFactory, and the settings' keys are hidden strings: decodeString's table is empty,
 * like those of the other decode helpers, so a run that reaches one fails there.
 */
public final class Algorithm12Poi extends JsonPoiAlgorithmBase {
    private static final char[] stringTable = {};
    public static final JedAILogger logger = JedAILogger.getLogger(Algorithm12Poi.class);

    public final Context context;
    public final RequestSettings settings = new RequestSettings();
    public final JedAIApiInternal dbHolder;
    public final JedAIApiWrapperThreadSafe idProvider;
    public final String tripLabel;
    public final String origin;
    public final String appVersion;
    private final String url;
    private final RecordMapper requests;
    private final boolean enabled;

    public Algorithm12Poi(Context context, SmartPoiAlgorithmType algorithmType, ConfigSnapshot configSnapshot,
                          JedAIApiInternal api, String url, ThreadPoolTaskExecutor taskExecutor,
                          DeviceInfoProvider deviceInfo, JedAIApiWrapperThreadSafe wrapper) {
        super(algorithmType);
        this.context = context;
        this.dbHolder = api;
        this.idProvider = wrapper;
        this.url = url;
        this.requests = taskExecutor;
        this.enabled = configSnapshot.enabled;
        this.tripLabel = deviceInfo.getDeviceId();
        this.appVersion = deviceInfo.getAppVersion(context);
        this.origin = appVersion;
    }

    @Override
    public boolean isSupported() {
        return enabled;
    }

    /**
     * The cell of a grid of a thousandth of a degree (about 100 m) that holds the position,
     * counted from 1; 0 for a position off the globe.
     */
    public long toGridKey(double latitude, double longitude) {
        if (!(latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0 && longitude <= 180.0)) {
            return 0L;
        }
        long row = (long) Math.floor((latitude + 90.0) * 1000.0);
        long column = (long) Math.floor((longitude + 180.0) * 1000.0);
        return 1L + row * 360001L + column;
    }

    /**
     * The visits recorded in the grid cell, oldest first; the first and the last are marked.
     */
    public List<PointData> fetchPlaces(long gridKey) {
        List<Visit> visits = new ArrayList<>();
        try (Cursor cursor = dbHolder.getJedAIDb().query(VisitContract.TABLE_NAME, VisitContract.PROJECTION_ALL,
                null, null, null, null, VisitContract.COLUMN_ENTER_TIMESTAMP)) {
            while (cursor.moveToNext()) {
                VisitRecord visit = new VisitRecord();
                visit.restore(cursor, null);
                if (toGridKey(visit.getLatitude(), visit.getLongitude()) == gridKey) {
                    visits.add(visit);
                }
            }
        }
        List<PointData> places = new ArrayList<>();
        for (int i = 0; i < visits.size(); i++) {
            places.add(new VisitData(visits.get(i), i == 0, i == visits.size() - 1));
        }
        return places;
    }

    /**
     * The latest visit, marked as entered or left; null while none is recorded.
     */
    public PointData buildPlace(boolean entered) {
        SQLiteDatabase db = dbHolder.getJedAIDb();
        if (db == null) {
            return null;
        }
        try (Cursor cursor = db.query(VisitContract.TABLE_NAME, VisitContract.PROJECTION_ALL,
                null, null, null, null, VisitContract.COLUMN_ENTER_TIMESTAMP + " DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            VisitRecord visit = new VisitRecord();
            visit.restore(cursor, null);
            return new VisitData(visit, entered, !entered);
        }
    }

    /**
     * The activities that began at or after the time, in order.
     */
    public List<Activity> buildActivities(long since) {
        List<Activity> activities = new ArrayList<>();
        SQLiteDatabase db = dbHolder.getJedAIDb();
        if (db == null) {
            return activities;
        }
        try (Cursor cursor = db.query(ActivityHistoryContract.TABLE_NAME, ActivityHistoryContract.PROJECTION_ALL,
                ActivityHistoryContract.COLUMN_START_TIMESTAMP + " >= ?", new String[]{String.valueOf(since)},
                null, null, ActivityHistoryContract.COLUMN_START_TIMESTAMP)) {
            while (cursor.moveToNext()) {
                ActivityRecord activity = new ActivityRecord();
                activity.restore(cursor);
                activities.add(activity);
            }
        }
        return activities;
    }

    /**
     * The location fixes recorded at or after the time, in order.
     */
    public List<LocationFix> buildFixes(long since) {
        List<LocationFix> fixes = new ArrayList<>();
        SQLiteDatabase db = dbHolder.getJedAIDb();
        if (db == null) {
            return fixes;
        }
        try (Cursor cursor = db.query(LocationHistoryContract.TABLE_NAME, LocationHistoryContract.PROJECTION_ALL,
                LocationHistoryContract.COLUMN_TIMESTAMP + " >= ?", new String[]{String.valueOf(since)},
                null, null, LocationHistoryContract.COLUMN_TIMESTAMP)) {
            while (cursor.moveToNext()) {
                LocationSnapshot3 fix = new LocationSnapshot3();
                fix.location = LocationRecorder.readLocation(cursor);
                fix.time = fix.location.getTime();
                fix.elapsedTime = fix.location.getElapsedRealtimeNanos() / 1000000L;
                fix.summary = fix.location.getProvider();
                fixes.add(fix);
            }
        }
        return fixes;
    }

    /**
     * Posts the report to the POI service; the answer's body, or null when the service can't be
     * reached.
     */
    public String sendRequest(String report) {
        TextEntry request = new TextEntry(url);
        request.value = report;
        try {
            HttpResponseReader response = requests.map(request).fetch(null);
            return response == null ? null : response.body;
        } catch (IOException e) {
            logger.error(e, e.getMessage());
            return null;
        }
    }

    /**
     * The service's answer as one object; none for an empty or unreadable answer.
     */
    @Override
    public List<JSONObject> parseResponse(String rawResponse) {
        if (rawResponse == null || rawResponse.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            return Collections.singletonList(new JSONObject(rawResponse));
        } catch (JSONException e) {
            logger.error(e, e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * The POIs of the answers.
     */
    public List<Poi> toPois(List<JSONObject> answers) {
        List<Poi> pois = new ArrayList<>();
        for (JSONObject answer : answers) {
            List<Poi> parsed = PoiJsonParser.parsePois(answer.toString());
            if (parsed != null) {
                pois.addAll(parsed);
            }
        }
        return pois;
    }

    @Override
    protected Poi parsePoi(JSONObject poiParsed) throws JSONException {
        List<Poi> pois = toPois(Collections.singletonList(poiParsed));
        if (pois.isEmpty()) {
            throw new JSONException(poiParsed.toString());
        }
        return pois.get(0);
    }

    // The table is emptied: nothing is decoded.
    public static String decodeString(char key, int offset, int length) {
        return new String(stringTable, offset, length);
    }

    /**
     * The settings that the host app gives in its manifest's meta-data: whether the service is
     * tried in test mode, and the user name and password that it is called with.
     */
    public static final class RequestSettings {

        public boolean isTesting(Context context) {
            Bundle metaData = metaData(context);
            return metaData != null && metaData.getBoolean(decodeString('\0', 283, 7));
        }

        public String getBasicUserName(Context context) {
            Bundle metaData = metaData(context);
            return metaData == null ? null : metaData.getString(decodeString('\0', 290, 13));
        }

        public String getBasicPassword(Context context) {
            Bundle metaData = metaData(context);
            return metaData == null ? null : metaData.getString(decodeString('\0', 303, 13));
        }

        private static Bundle metaData(Context context) {
            try {
                return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
