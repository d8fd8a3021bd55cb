/*
 * Builds a Timeline for a time window by merging stored activity and visit rows from SQLite with
 * the visit still in progress, kept in SharedPreferences, and the current activity from State.
 * getTimeline queries both tables and drops activities lying inside a visit. It cuts activities
 * that span visits into pieces around them, joins neighbouring activities of the same kind, and
 * appends the live visit and live activity. It then sorts everything by local start time and trims
 * overlaps in mergeCloseLines. The nested VisitRecorder writes the live-visit fields and flag into
 * the same preferences when it receives visit events, so what getTimeline shows as live depends on
 * the events recorded before it. Every key, query and label is produced by decode from a static
 * table that the static initializer fills before anything else runs.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.timeline.ActivityLine;
import com.fenronor.jedai.common.timeline.Line;
import com.fenronor.jedai.common.timeline.Timeline;
import com.fenronor.jedai.common.timeline.VisitLine;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;
import com.fenronor.jedai.core.smartpoi.SmartPoiVisitEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimelineProvider implements LifecycleHelper {

    /**
     * Shared by every call to decode; both are set once by initTable from the static initializer,
     * before any instance exists.
     */
    private static char[] cipherTable;
    private static long cipherKey;

    static {
        // Static initializers run in textual order, so this runs before logger below is assigned;
        // initTable must not log.
        initTable();
    }

    private final DatabaseHelper dbHelper;
    private final State state;
    /**
     * Package-private so VisitRecorder can reach it through its provider reference when an event
     * arrives.
     */
    final SharedPreferences preferences;
    private final LocationRecorder locationRepository;

    private final JedAISmartPoi smartPoi;
    /**
     * Field initializers run before the constructor body, so preferences is still null here; this
     * is fine only because VisitRecorder just stores the reference and reads provider.preferences
     * later, at event time.
     */
    private JedAIEventListener eventListener = new VisitRecorder(this);
    private final SystemTime systemTime;

    @Inject
    public TimelineProvider(Context context,
                            DatabaseHelper jedAIDatabaseHelper2,
                            StateProvider stateProvider, LocationRecorder locationRecorder,
                            JedAISmartPoi smartPoi,
                            SystemTime systemTime) {
        dbHelper = jedAIDatabaseHelper2;
        // The State object is fetched once, so every getTimeline call reads the live activity from
        // this same instance.
        state = stateProvider.getState();
        locationRepository = locationRecorder;
        String preferencesName = decode('\u12c4', 0, 8).intern();
        SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), preferencesName);
        // Mode 0 is Context.MODE_PRIVATE; VisitRecorder writes through this same preferences
        // object.
        preferences = context.getSharedPreferences(preferencesName, 0);
        this.smartPoi = smartPoi;
        this.systemTime = systemTime;
    }

    @Override
    public Timeline getTimeline(long startTimestamp, long stopTimestamp) {
        SQLiteDatabase database = dbHelper.openWritable();
        // Without a database the caller gets a Timeline spanning the window with a null line list
        // rather than an empty one.
        if (database == null) {
            logger.warning(decode('\0', 342, 32).intern());
            return new Timeline(startTimestamp, stopTimestamp, null);
        }
        List<Line> lineList = new ArrayList<>();
        // Both queries bind the window bounds as string arguments in start, stop order.
        List<ActivityLine> activityLineList = queryActivityLines(database, startTimestamp, stopTimestamp);
        List<VisitLine> visitLineList = queryVisitLines(database, startTimestamp, stopTimestamp);

        // Cleanup
        if (Math.max(activityLineList.size(), visitLineList.size()) > 0) {
            // Both filters scan the unmodified activity list, so they must run before either
            // removeAll below.
            List<ActivityLine> activitiesInsideVisits = filterActivitiesInsideVisits(activityLineList, visitLineList);
            List<ActivityLine> activitiesToSplit = filterActivitiesOverlappingVisits(activityLineList, visitLineList);
            activityLineList.removeAll(activitiesInsideVisits);
            activityLineList.removeAll(activitiesToSplit);
            // Split pieces are appended after the surviving originals, and mergeAdjacentActivities
            // compares only list neighbours, so a piece can only be joined with another piece or
            // with the last original line.
            activityLineList.addAll(splitActivitiesByVisits(activitiesToSplit, visitLineList));
            // Visits go in before activities; the sort at the end is stable, so lines with equal
            // local starts keep this order, with the live lines last.
            lineList.addAll(visitLineList);
            lineList.addAll(mergeAdjacentActivities(activityLineList));
        }

        VisitRecord activeVisit = null;
        boolean hasStoredVisit = preferences.getBoolean(decode('\0', 8, 25).intern(), false);
        if (hasStoredVisit) {
            Map<String, ?> stringMap = preferences.getAll();
            // If the name key was stored as a Long, it is rewritten as a String so that getString
            // further down does not throw ClassCastException. apply updates the in-memory map at
            // once, so that read already sees the String.
            if (stringMap.containsKey(decode('\u0016', 215, 26).intern())
                    && stringMap.get(decode('\u0016', 215, 26).intern()) instanceof Long) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(decode('\u0016', 215, 26).intern(),
                        String.valueOf(stringMap.get(decode('\u0016', 215, 26).intern())));
                editor.apply();
            }
            // Entry time defaults to 0 when missing.
            long enterDateTime = preferences.getLong(decode('\0', 33, 29).intern(), 0);
            // The offset is taken for the current instant, not for the entry time, so across a
            // daylight-saving change the local entry time is off by the change. Example: with
            // offset 3600000, an entry at 1000 gives a local time of 3601000.
            long timezone = TimeZone.getDefault().getOffset(systemTime.currentTimeMillis());
            long enterDateTimeLocal = enterDateTime + timezone;

            String poiLocality = preferences.getString(decode('\0', 62, 28).intern(), EMPTY_STRING);
            // An empty value, or one equal to the decoded sentinel, is replaced by the decoded
            // fallback; region does the same below.
            poiLocality = (TextUtils.isEmpty(poiLocality) ||
                    poiLocality.equalsIgnoreCase(decode('\0', 90, 4).intern()))
                    ? decode('\0', 94, 5).intern() : poiLocality;

            String poiRegion = preferences.getString(decode('\0', 99, 30).intern(), EMPTY_STRING);
            poiRegion = (TextUtils.isEmpty(poiRegion) || poiRegion.equalsIgnoreCase(decode('\0', 90, 4).intern()))
                    ? decode('\0', 94, 5).intern() : poiRegion;

            String poiCountry = preferences.getString(decode('\0', 129, 29).intern(), EMPTY_STRING);
            poiCountry = (TextUtils.isEmpty(poiCountry) || poiCountry.equalsIgnoreCase(decode('\0', 90, 4).intern()))
                    ? decode('\0', 90, 4).intern() : poiCountry;

            // Coordinates are stored as floats and only widened here, so they keep float
            // precision, around 1e-5 degree at typical values.
            double latitude = preferences.getFloat(decode('\uf134', 158, 28).intern(), 0);
            double longitude = preferences.getFloat(decode('\0', 186, 29).intern(), 0);

            String poiName = preferences.getString(decode('\u0016', 215, 26).intern(), "");
            String poiType = preferences.getString(decode('\0', 241, 28).intern(), EMPTY_STRING);
            String poiExtra = preferences.getString(decode('\0', 269, 39).intern(), EMPTY_STRING);
            int poiAlgorithmType = preferences.getInt(decode('\0', 308, 34).intern(), 0);

            // The rebuilt Poi carries zero coordinates; the visit's position is kept on the
            // VisitRecord instead.
            Poi poi = new Poi(poiName, poiLocality, poiType, EMPTY_STRING, poiRegion, poiExtra, poiCountry, 0.0,
                    0.0, null, poiAlgorithmType, EMPTY_STRING, EMPTY_STRING);
            // Exit fields are zero because the visit is still open; mergeCloseLines therefore
            // never trims this line when it is the later line of a pair.
            activeVisit = new VisitRecord(enterDateTime, 0, enterDateTimeLocal, 0,
                    latitude, longitude, 0, 0, poi, EMPTY_STRING, EMPTY_STRING);
        }

        Activity activity = state.getActivity();
        // Only the window's end is checked, so a visit entered before startTimestamp still appears
        // as long as the window ends after the entry.
        if (activeVisit != null && stopTimestamp > activeVisit.getEnterDateTime()) {
            lineList.add(new VisitLine(
                    activeVisit.getId(),
                    activeVisit.getEnterDateTime(),
                    activeVisit.getEnterDateTimeLocal(),
                    activeVisit.getExitDateTime(),
                    activeVisit.getExitDateTimeLocal(),
                    systemTime.currentTimeMillis() - activeVisit.getEnterDateTime(),
                    true,
                    activeVisit.getPoiModel().getName(),
                    activeVisit.getLatitude(),
                    activeVisit.getLongitude(),
                    activeVisit.getPoiModel().getId(),
                    activeVisit.getPoiAlgorithmType(),
                    activeVisit.getPoiModel().getType(),
                    activeVisit.getPoiModel().getExtra()));
        }
        // Activity type 2 is never added as a live line; the same code is also excluded from
        // splitting.
        if (activity != null && activity.getActivityType() != 2 &&
                stopTimestamp > activity.getStartTimestamp()) {
            // Each location is loaded by id through the LocationRecorder's own database helper; a
            // missing location gives 0.0 coordinates.
            Location startLocation = LocationRecorder.loadLocation(
                    locationRepository.databaseHelper.openWritable(), activity.getStartLocationId());
            Location stopLocation = LocationRecorder.loadLocation(
                    locationRepository.databaseHelper.openWritable(), activity.getStopLocationId());
            lineList.add(new ActivityLine(
                    activity.getId(),
                    activity.getStartTimestamp(),
                    activity.getStartTimestampLocal(),
                    activity.getStopTimestamp(),
                    activity.getStopTimestampLocal(),
                    systemTime.currentTimeMillis() - activity.getStartTimestamp(),
                    true,
                    activity.getActivityType(),
                    activity.getVehicleType(),
                    startLocation != null ? startLocation.getLatitude() : 0.0,
                    startLocation != null ? startLocation.getLongitude() : 0.0,
                    stopLocation != null ? stopLocation.getLatitude() : 0.0,
                    stopLocation != null ? stopLocation.getLongitude() : 0.0,
                    describeActivity(activity.getActivityType(), activity.getVehicleType()),
                    activity.getRole())
            );
        }
        Collections.sort(lineList, new Comparator<Line>() {
            @Override
            public int compare(Line line1, Line line2) {
                // Sorting uses local start times, while the overlap checks in mergeCloseLines
                // compare the non-local timestamps.
                return Long.compare(line1.getStartTimestampLocal(), line2.getStartTimestampLocal());
            }
        });
        // mergeCloseLines edits and returns this same list.
        return new Timeline(startTimestamp, stopTimestamp, mergeCloseLines(lineList));
    }

    /**
     * Filter out activities which are during poi visits
     *
     * @param activityLineList - all activities
     * @param visitLineList    - all poi visits
     * @return list of activities inside visits
     */
    private static List<ActivityLine> filterActivitiesInsideVisits(List<ActivityLine> activityLineList, List<VisitLine> visitLineList) {
        // The comparisons are strict: for a visit from 10:00 to 11:00, an activity from 10:05 to
        // 10:20 is inside, but one from 10:00 to 10:20 is not. There is no break, so a line inside
        // two visits is added twice; removeAll still drops it.
        List<ActivityLine> activitiesInsideVisits = new ArrayList<>();
        for (ActivityLine line : activityLineList) {
            for (VisitLine visit : visitLineList) {
                if (line.getStartTimestamp() > visit.getStartTimestamp() &&
                        line.getStopTimestamp() < visit.getStopTimestamp()) {
                    activitiesInsideVisits.add(line);
                }
            }
        }
        return activitiesInsideVisits;
    }

    /**
     * Filter out activities which start before a visit and end after it
     *
     * @param activityLineList - all activities
     * @param visitLineList    - all poi visits
     * @return list of activities overlapping visits
     */
    private static List<ActivityLine> filterActivitiesOverlappingVisits(List<ActivityLine> activityLineList, List<VisitLine> visitLineList) {
        List<ActivityLine> activitiesToSplit = new ArrayList<>();
        for (ActivityLine line : activityLineList) {
            for (VisitLine visit : visitLineList) {
                // The type checks depend only on the line, so excluded lines (activity type 2,
                // vehicle type 32 or 8) are never split and stay in the list whole.
                if (line.getActivityType() == 2) {
                    continue;
                }
                if (line.getVehicleType() == 32 ||
                        line.getVehicleType() == 8) {
                    continue;
                }
                if (line.getStartTimestamp() < visit.getStartTimestamp() &&
                        line.getStopTimestamp() > visit.getStopTimestamp()) {
                    activitiesToSplit.add(line);
                    // Stops at the first spanned visit, so each activity is added at most once.
                    break;
                }
            }
        }
        return activitiesToSplit;
    }

    /**
     * For each activity, collects the visits lying strictly within it, in visitLineList order. A
     * visit sharing either boundary with the activity is not collected.
     */
    private static Map<ActivityLine, List<VisitLine>> mapActivitiesToVisits(List<ActivityLine> activityLineList, List<VisitLine> visitLineList) {
        Map<ActivityLine, List<VisitLine>> map = new HashMap<>();
        for (ActivityLine line : activityLineList) {
            List<VisitLine> visitsToSplitTransport = new ArrayList<>();
            for (VisitLine visit : visitLineList) {
                if (line.getStartTimestamp() >= visit.getStartTimestamp()) {
                    continue;
                }
                if (line.getStopTimestamp() <= visit.getStopTimestamp()) {
                    continue;
                }
                visitsToSplitTransport.add(visit);
            }
            map.put(line, visitsToSplitTransport);
        }
        return map;
    }

    /**
     * Each activity becomes one piece ending at the start of each visit it spans, plus a tail from
     * the last visit's stop to its own stop. Example: an activity from 9:00 to 12:00 with visits
     * 9:30–10:00 and 11:00–11:30 gives 9:00–9:30, 10:00–11:00 and 11:30–12:00. Pieces join up like
     * this only when the visits arrive in ascending start order.
     */
    private static List<ActivityLine> splitActivitiesByVisits(List<ActivityLine> activitiesOverlappingVisits, List<VisitLine> visitLineList) {
        if (activitiesOverlappingVisits.isEmpty()) {
            return new ArrayList<>();
        }
        Map<ActivityLine, List<VisitLine>> activityVisitsMap = mapActivitiesToVisits(activitiesOverlappingVisits, visitLineList);
        List<ActivityLine> splitActivityLines = new ArrayList<>();
        // HashMap iteration order decides the order of pieces from different activities; within
        // one activity they follow the visit order.
        for (Map.Entry<ActivityLine, List<VisitLine>> entry : activityVisitsMap.entrySet()) {
            ActivityLine transportLine = entry.getKey();
            long startTimestamp = transportLine.getStartTimestamp();
            long startTimestampLocal = transportLine.getStartTimestampLocal();
            for (VisitLine visit : entry.getValue()) {
                // Every piece keeps the original id, name, role and full-trip start and stop
                // coordinates; only its times and duration change.
                ActivityLine activityLine = new ActivityLine(
                        transportLine.getId(),
                        startTimestamp,
                        startTimestampLocal,
                        visit.getStartTimestamp(),
                        visit.getStartTimestampLocal(),
                        visit.getStartTimestamp() - startTimestamp,
                        false,
                        transportLine.getActivityType(),
                        transportLine.getVehicleType(),
                        transportLine.getStartLocationLatitude(),
                        transportLine.getStartLocationLongitude(),
                        transportLine.getStopLocationLatitude(),
                        transportLine.getStopLocationLongitude(),
                        transportLine.getName(),
                        transportLine.getRole()
                );
                // The next piece begins where this visit ends.
                startTimestamp = visit.getStopTimestamp();
                startTimestampLocal = visit.getStopTimestampLocal();
                splitActivityLines.add(activityLine);
            }
            ActivityLine activityLine = new ActivityLine(
                    transportLine.getId(),
                    startTimestamp,
                    startTimestampLocal,
                    transportLine.getStopTimestamp(),
                    transportLine.getStopTimestampLocal(),
                    transportLine.getStopTimestamp() - startTimestamp,
                    false,
                    transportLine.getActivityType(),
                    transportLine.getVehicleType(),
                    transportLine.getStartLocationLatitude(),
                    transportLine.getStartLocationLongitude(),
                    transportLine.getStopLocationLatitude(),
                    transportLine.getStopLocationLongitude(),
                    transportLine.getName(),
                    transportLine.getRole()
            );
            // Only the tail is dropped when it lasts 5 minutes or less; inner pieces are kept at
            // any length.
            if (activityLine.getDuration() > TimeUnit.MINUTES.toMillis(5)) {
                splitActivityLines.add(activityLine);
            }
        }
        return splitActivityLines;
    }

    /**
     * Joins a line with the line right after it when activity type, vehicle type and role match
     * and the next line starts less than 3 minutes after the current stop. Any next line starting
     * earlier also qualifies. Example: 10:00–10:10 followed by 10:12–10:30 becomes 10:00–10:30
     * with a 30-minute duration.
     */
    private static List<ActivityLine> mergeAdjacentActivities(List<ActivityLine> activities) {
        if (activities.size() <= 1) {
            // Empty and single-element lists are returned as the same list object.
            return activities;
        }
        List<ActivityLine> mergedActivities = new ArrayList<>();
        for (int i = 0; i < activities.size(); i++) {
            ActivityLine currentLine = activities.get(i);

            if (i < activities.size() - 1) {
                ActivityLine nextActivity = activities.get(i + 1);
                if (nextActivity.getActivityType() == currentLine.getActivityType() &&
                        nextActivity.getVehicleType() == currentLine.getVehicleType() &&
                        nextActivity.getRole() == currentLine.getRole() &&
                        nextActivity.getStartTimestamp() < currentLine.getStopTimestamp() + TimeUnit.MINUTES.toMillis(3)) {

                    // The current line is changed in place, so the ActivityLine objects passed in
                    // are edited too.
                    currentLine.setStopTimestamp(nextActivity.getStopTimestamp());
                    currentLine.setStopTimestampLocal(nextActivity.getStopTimestampLocal());
                    currentLine.setDuration(currentLine.getStopTimestamp() - currentLine.getStartTimestamp());
                    currentLine.setStopLocationLatitude(nextActivity.getStopLocationLatitude());
                    currentLine.setStopLocationLongitude(nextActivity.getStopLocationLongitude());

                    // Skips the absorbed line, so merging works in pairs: for three matching lines
                    // A, B, C, A absorbs B and C is then compared only with the line after it.
                    i++;
                    mergedActivities.add(currentLine);
                    continue;
                }
            }
            mergedActivities.add(currentLine);
        }
        return mergedActivities;
    }

    /**
     * Walks the sorted list comparing each line with the one before it, acting only when they
     * overlap and the later line has a nonzero stop. An overlap under 5 minutes trims the earlier
     * line back to the later start. A longer overlap moves the later start up to the earlier stop,
     * when the earlier line ends first. A later line left at 1 minute or less is then removed.
     */
    private static List<Line> mergeCloseLines(List<Line> lineList) {
        int index = 1;
        while ((lineList.size() > 1) && index < lineList.size()) {
            Line currentLine = lineList.get(index);
            Line previousLine = lineList.get(index - 1);

            if (previousLine.getStopTimestamp() > currentLine.getStartTimestamp()) {
                // A zero stop marks an open line, such as the live visit, which is never adjusted
                // here.
                if (currentLine.getStopTimestamp() != 0) {
                    // stop is filled
                    if (previousLine.getStopTimestamp() < currentLine.getStartTimestamp() + TimeUnit.MINUTES.toMillis(5)) {
                        previousLine.setStopTimestamp(currentLine.getStartTimestamp());
                        previousLine.setStopTimestampLocal(currentLine.getStartTimestampLocal());
                        previousLine.setDuration(previousLine.getStopTimestamp() - previousLine.getStartTimestamp());
                    } else if (previousLine.getStopTimestamp() < currentLine.getStopTimestamp()) {
                        currentLine.setStartTimestamp(previousLine.getStopTimestamp());
                        currentLine.setStartTimestampLocal(previousLine.getStopTimestampLocal());
                        currentLine.setDuration(currentLine.getStopTimestamp() - currentLine.getStartTimestamp());
                    }

                    lineList.set(index - 1, previousLine);
                    // The duration check uses the current line's stored duration, which the first
                    // branch does not recompute.
                    if (currentLine.getDuration() > TimeUnit.MINUTES.toMillis(1)) {
                        lineList.set(index, currentLine);
                    } else {
                        lineList.remove(currentLine);
                    }
                }
            }
            index++;
        }
        return lineList;
    }

    private static List<ActivityLine> queryActivityLines(SQLiteDatabase database, long startTimestamp, long stopTimestamp) {
        String activitiesSql = decode('\uee9f', 374, 671).intern();
        String[] args = new String[]{String.valueOf(startTimestamp),
                String.valueOf(stopTimestamp)};
        // try-with-resources closes the cursor and skips closing when rawQuery returns null; the
        // database itself stays open.
        try (Cursor cursor = database.rawQuery(activitiesSql, args)) {
            List<ActivityLine> result = new ArrayList<>();
            // A null cursor is logged and yields an empty list instead of failing the whole
            // timeline.
            if (cursor != null) {
                readActivityLines(cursor, result);
            } else {
                logger.error(decode('\u9ca2', 1045, 43).intern());
            }
            return result;
        }
    }

    /**
     * Activity type 4 is named by its vehicle type; every other activity type is named by its own
     * code. Unknown codes in either switch fall through to a default label.
     */
    private static String describeActivity(int activityType, int vehicleType) {
        if (activityType != 4) {
            switch (activityType) {
                case 2:
                    return decode('\u7933', 1145, 10).intern();
                case 8:
                    return decode('\ub21a', 1155, 7).intern();
                case 16:
                    return decode('\u29ff', 1162, 7).intern();
                case 32:
                    return decode('\0', 1169, 7).intern();
                case 64:
                    return decode('\u1f79', 1176, 8).intern();
                default:
                    return decode('\0', 1184, 9).intern();
            }
        }
        switch (vehicleType) {
            case 2:
                return decode('\uaef1', 1088, 8).intern();
            case 4:
                return decode('\u32f9', 1096, 8).intern();
            case 8:
                return decode('\uddd7', 1104, 10).intern();
            case 16:
                return decode('\u8196', 1114, 9).intern();
            case 32:
                return decode('\0', 1123, 10).intern();
            default:
                return decode('\0', 1133, 12).intern();
        }
    }

    private static void readActivityLines(Cursor cursor, List<ActivityLine> result) {
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so their order in the query does not matter; the line
            // name is derived from the types, not read from the row.
            long activityId = cursor.getLong(cursor.getColumnIndex(decode('\0', 1193, 2).intern()));
            long startTimestamp = cursor.getLong(cursor.getColumnIndex(decode('\0', 1195, 14).intern()));
            long startTimestampLocal = cursor.getLong(cursor.getColumnIndex(decode('\0', 1209, 19).intern()));
            long stopTimestamp = cursor.getLong(cursor.getColumnIndex(decode('\0', 1228, 13).intern()));
            long stopTimestampLocal = cursor.getLong(cursor.getColumnIndex(decode('\0', 1241, 18).intern()));
            int activityType = cursor.getInt(cursor.getColumnIndex(decode('\ud76a', 1259, 12).intern()));
            int vehicleType = cursor.getInt(cursor.getColumnIndex(decode('\0', 1271, 11).intern()));
            double startLocationLatitude = cursor.getDouble(cursor.getColumnIndex(decode('\0', 1282, 13).intern()));
            double startLocationLongitude = cursor.getDouble(cursor.getColumnIndex(decode('\u1145', 1295, 14).intern()));
            double stopLocationLatitude = cursor.getDouble(cursor.getColumnIndex(decode('\u4173', 1309, 12).intern()));
            double stopLocationLongitude = cursor.getDouble(cursor.getColumnIndex(decode('\0', 1321, 13).intern()));
            // Duration is taken as stored in the row, not computed from the timestamps.
            long duration = cursor.getLong(cursor.getColumnIndex(decode('\ua560', 1334, 8).intern()));
            int role = cursor.getInt(cursor.getColumnIndex(decode('\u15aa', 1342, 4).intern()));
            ActivityLine activityLine = new ActivityLine(
                    activityId,
                    startTimestamp,
                    startTimestampLocal,
                    stopTimestamp,
                    stopTimestampLocal,
                    duration,
                    false,
                    activityType,
                    vehicleType,
                    startLocationLatitude,
                    startLocationLongitude,
                    stopLocationLatitude,
                    stopLocationLongitude,
                    describeActivity(activityType, vehicleType),
                    role);
            result.add(activityLine);
        }
    }

    private static List<VisitLine> queryVisitLines(SQLiteDatabase database, long startTimestamp, long stopTimestamp) {
        // Same shape as queryActivityLines: both bounds are bound as arguments, and a null cursor
        // is logged and gives an empty list.
        try (Cursor cursor = database.rawQuery(decode('\0', 1346, 532).intern(),
                new String[]{String.valueOf(startTimestamp), String.valueOf(stopTimestamp)})) {
            List<VisitLine> result = new ArrayList<>();
            if (cursor == null) {
                logger.error(decode('\u9ca2', 1045, 43).intern());
            } else {
                readVisitLines(cursor, result);
            }
            return result;
        }
    }

    private static void readVisitLines(Cursor cursor, List<VisitLine> result) {
        while (cursor.moveToNext()) {
            // The id and duration lookups use the same decode arguments as the activity reader, so
            // they read columns with the same names.
            long id = cursor.getLong(cursor.getColumnIndex(decode('\0', 1193, 2).intern()));
            long enterDateTime = cursor.getLong(cursor.getColumnIndex(decode('\0', 1878, 14).intern()));
            long enterDateTimeLocal = cursor.getLong(cursor.getColumnIndex(decode('\0', 1892, 19).intern()));
            long exitDateTime = cursor.getLong(cursor.getColumnIndex(decode('\u2ba2', 1911, 13).intern()));
            long exitDateTimeLocal = cursor.getLong(cursor.getColumnIndex(decode('\0', 1924, 18).intern()));
            double latitude = cursor.getDouble(cursor.getColumnIndex(decode('\0', 1942, 8).intern()));
            double longitude = cursor.getDouble(cursor.getColumnIndex(decode('\uc711', 1950, 9).intern()));
            long duration = cursor.getLong(cursor.getColumnIndex(decode('\ua560', 1334, 8).intern()));
            long poiId = cursor.getLong(cursor.getColumnIndex(decode('\ua84b', 1959, 5).intern()));
            int poiAlgorithmType = cursor.getInt(cursor.getColumnIndex(decode('\0', 1964, 13).intern()));
            String poiType = cursor.getString(cursor.getColumnIndex(decode('\uec09', 1977, 4).intern()));
            String poiExtra = cursor.getString(cursor.getColumnIndex(decode('\0', 1981, 5).intern()));
            String poiName = cursor.getString(cursor.getColumnIndex(decode('\0', 1986, 4).intern()));
            // An empty name, or one equal to the decoded sentinel, becomes the decoded fallback;
            // the type below is treated the same way.
            poiName = (poiName != null && !TextUtils.isEmpty(poiName))
                    ? (poiName.equalsIgnoreCase(decode('\0', 90, 4).intern()) ? decode('\0', 94, 5).intern() : poiName)
                    : decode('\0', 94, 5).intern();
            poiType = (poiType != null && !TextUtils.isEmpty(poiType) &&
                    !poiType.equalsIgnoreCase(decode('\0', 90, 4).intern())) ? poiType : decode('\0', 94, 5).intern();
            // Extra is normalised the other way round: empty or sentinel values become the
            // sentinel itself, not the fallback.
            poiExtra = (poiExtra == null || TextUtils.isEmpty(poiExtra) ||
                    poiExtra.equalsIgnoreCase(decode('\0', 90, 4).intern())) ? decode('\0', 90, 4).intern() : poiExtra;
            VisitLine line = new VisitLine(id,
                    enterDateTime,
                    enterDateTimeLocal,
                    exitDateTime,
                    exitDateTimeLocal,
                    duration,
                    false,
                    poiName,
                    latitude,
                    longitude,
                    poiId,
                    poiAlgorithmType,
                    poiType,
                    poiExtra);
            result.add(line);
        }
    }

    @Override
    public final void stop() {
        smartPoi.registerEvents(eventListener);
    }

    @Override
    public final void start() {
        smartPoi.unregisterEvents(eventListener);
    }

    /**
     * Decodes a string from the shared character table.
     */
    private static String decode(char key, int offset, int length) {
        // Each output character is the table character XOR (position times cipherKey) XOR key, cut
        // to 16 bits. The same text therefore encodes differently at different offsets, and offset
        // plus length must stay within the table size.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (cipherTable[offset + i] ^ i * cipherKey ^ key);
        }
        return new String(chars);
    }

    static void initTable() {
        try {
            // The table is filled as big-endian UTF-16 code units, ByteBuffer's default order, and
            // get fails if fewer than 1990 characters are available.
            cipherKey = -6739834669626062647L;
            char[] table = new char[1990];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(table, 0, 1990);
            cipherTable = table;
        } catch (Throwable thrown) {
            // Any failure is rethrown unchecked, which aborts class initialization, so no decode
            // call can run against an unfilled table.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Assigned after the static block, which is why initTable stays free of logging.
     */
    static final JedAILogger logger = JedAILogger.getLogger(TimelineProvider.class);

    private static final String EMPTY_STRING = "";

    /** Orders timeline lines by their start time. */
    static final class ByStartTime implements Comparator {
        /**
         * Stored by the constructor but not read by compare.
         */
        private TimelineProvider provider;

        ByStartTime(final TimelineProvider timelineProvider) {
            this.provider = timelineProvider;
        }

        @Override
        public final int compare(final Object firstObj, final Object secondObj) {
            final Line line1 = (Line) firstObj;
            final Line line2 = (Line) secondObj;
            final long line1StartTimestamp = line1.getStartTimestamp();
            final long line2StartTimestamp = line2.getStartTimestamp();
            return Long.compare(line1StartTimestamp, line2StartTimestamp);
        }
    }

    /** Keeps the last smart-poi visit in the preferences, and marks when it ends. */
    static class VisitRecorder implements JedAIEventListener {
        private static char[] encoded = {};
        private static int branchState;
        private TimelineProvider provider;
        private static int branchSeed = 1;
        private static long key = 5508883700260100682L;

        /**
         * Keeps the provider so that preferences are read at event time, after the provider's
         * constructor has finished.
         */
        VisitRecorder(TimelineProvider timelineprovider) {
            provider = timelineprovider;
        }

        private static String decode(char mask, int start, int length) {
            char[] chars = new char[length];
            int next = branchSeed + 23;
            branchState = next % 128;
            int parityBit = next % 2;

            for (int index = 0; index < length; index++) {
                // Uses the same XOR scheme as the outer decode, but over this class's own table
                // and key.
                chars[index] = (char) (encoded[start + index] ^ index * key ^ mask);
            }

            String decoded = new String(chars);

            int after = branchState + 109;
            branchSeed = after % 128;
            int afterParity = after % 2;
            return decoded;
        }

        @Override
        public void onEvent(JedAIEvent jedaievent) {
            JedAILogger jRef = TimelineProvider.logger;
            int order = 0;
            // The event type is logged boxed as a Long at fine level before any branching.
            jRef.fine(decode('\0', 0, 30).intern(), Long.valueOf(jedaievent.getType()));
            if (jedaievent.getType() == 64L) {
                int entry = branchState + 121;
                branchSeed = entry % 128;
                int parity = entry % 2;
                SmartPoiVisitEvent smartpoivisitevent = (SmartPoiVisitEvent) jedaievent;
                SharedPreferences.Editor editor = provider.preferences.edit();
                // The event timestamp is stored as a long, the type getTimeline uses when it reads
                // the entry time back with getLong.
                editor.putLong(decode('\u31e8', 30, 29).intern(), smartpoivisitevent.getTimestamp());
                editor.putLong(decode('\0', 59, 24).intern(), smartpoivisitevent.getType());
                String typeKey = decode('\u5c30', 83, 30).intern();
                Poi poi = smartpoivisitevent.getPoi();
                String extra = "";
                // A null Poi stores empty strings for type, category, raw type and name instead of
                // skipping the keys.
                editor.putString(typeKey, poi != null ? smartpoivisitevent.getPoi().getType() : "");
                editor.putString(decode('\u8aef', 113, 39).intern(),
                        smartpoivisitevent.getPoi() != null ? smartpoivisitevent.getPoi().getCategory() : "");
                editor.putString(decode('\u93bf', 152, 28).intern(),
                        smartpoivisitevent.getPoi() != null ? smartpoivisitevent.getPoi().getRawType() : "");
                editor.putString(decode('\uc8fb', 180, 28).intern(),
                        smartpoivisitevent.getPoi() != null ? smartpoivisitevent.getPoi().getName() : "");
                String poiIdKey = decode('\u2b97', 208, 26).intern();
                String poiId;
                if (smartpoivisitevent.getPoi() != null) {
                    int flow = branchState + 97;
                    branchSeed = flow % 128;
                    int flowParity = flow % 2;
                    poiId = smartpoivisitevent.getPoi().getPoiId();
                } else {
                    poiId = "";
                }
                // The POI id goes in as a String, so readers must use getString for this key.
                editor.putString(poiIdKey, poiId);
                String extraKey = decode('\ud6b2', 234, 29).intern();
                if (smartpoivisitevent.getPoi() != null) {
                    int flow = branchSeed + 31;
                    branchState = flow % 128;
                    if (flow % 2 != 0) {
                        smartpoivisitevent.getPoi().getExtra();
                        throw new NullPointerException();
                    }
                    extra = smartpoivisitevent.getPoi().getExtra();
                }
                editor.putString(extraKey, extra);
                String latitudeKey = decode('\ud3c6', 263, 28).intern();
                // A null location stores 0.0 for both coordinates.
                Point location = smartpoivisitevent.getLocation();
                float longitude = 0.0f;
                float latitude;
                if (location != null) {
                    int flow = branchState + 31;
                    branchSeed = flow % 128;
                    if (flow % 2 == 0) {
                        smartpoivisitevent.getLocation().getLatitude();
                        throw new NullPointerException();
                    }
                    latitude = (float) smartpoivisitevent.getLocation().getLatitude();
                } else {
                    latitude = 0.0f;
                }
                // Coordinates are narrowed to float here; this is the precision getTimeline later
                // reads back.
                editor.putFloat(latitudeKey, latitude);
                String longitudeKey = decode('\0', 291, 29).intern();
                if (smartpoivisitevent.getLocation() != null) {
                    int flow = branchSeed + 37;
                    branchState = flow % 128;
                    if (flow % 2 != 0) {
                        smartpoivisitevent.getLocation().getLongitude();
                        throw new NullPointerException();
                    }
                    longitude = (float) smartpoivisitevent.getLocation().getLongitude();
                }
                editor.putFloat(longitudeKey, longitude);
                // The flag shares one editor with the fields, so a single apply publishes them
                // together and a reader never sees the flag without this batch's values.
                editor.putBoolean(decode('\0', 320, 25).intern(), true);
                String algorithmKey = decode('\ufe6c', 345, 34).intern();
                if (smartpoivisitevent.getPoi() != null) {
                    order = smartpoivisitevent.getPoi().getAlgorithmType();
                } else {
                    int flow = branchState + 119;
                    branchSeed = flow % 128;
                    int flowParity = flow % 2;
                }
                // The algorithm type stays 0 when the event carries no Poi.
                editor.putInt(algorithmKey, order);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a getTimeline call right after sees the new visit.
                editor.apply();
                return;
            }
            if (jedaievent.getType() == 128L) {
                SharedPreferences.Editor editor1 = provider.preferences.edit();
                // Only the flag is cleared; the old visit fields remain stored but are ignored,
                // because getTimeline reads them only while the flag is true.
                editor1.putBoolean(decode('\0', 320, 25).intern(), false);
                editor1.apply();
                int flow = branchSeed + 63;
                branchState = flow % 128;
                int flowParity = flow % 2;
            }
        }
    }
}
