package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.common.PrecDouble;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.reporter.StreamReport;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReportExporter {

    private static char[] encodedChars;
    private static long   decodeKey;

    private static final JedAILogger logger;

    static {
        initStringKeys();
        logger = JedAILogger.getLogger(ReportExporter.class);
    }

    public final Context               context;
    public final IdStore           appInfo;
    public final ReportWriter          userInfo;
    private final SystemTime           clock;
    public final ReportIDCreator       reportIdCreator;
    public final LocationRecorder         activityConfig;
    private final DatabaseHelper       databaseHelper;

    private final VisitDao               visitRepository;
    private final ProviderNameResolver lastProcessedDataStore;

    @Inject
    public ReportExporter(
            Context context, IdStore appInfo, ReportWriter userInfo,
            SystemTime clock, ReportIDCreator reportIdCreator,
            LocationRecorder activityConfig,
            DatabaseHelper databaseHelper,
            VisitDao visitRepository,
            ProviderNameResolver lastProcessedDataStore) {
        this.context                = context;
        this.appInfo                 = appInfo;
        this.userInfo         = userInfo;
        this.clock                   = clock;
        this.reportIdCreator         = reportIdCreator;
        this.activityConfig  = activityConfig;
        this.databaseHelper          = databaseHelper;
        this.visitRepository         = visitRepository;
        this.lastProcessedDataStore  = lastProcessedDataStore;
    }

    public final String createReport(String dataUri) throws IOException {
        // Last exported row id for this uri, kept in shared preferences
        String  preferenceKey   = ProviderNameResolver.resolveName(dataUri);
        long    cursorPosition;
        if(preferenceKey.isEmpty()) {
            cursorPosition = 0L;
        }
        else {
            cursorPosition = lastProcessedDataStore.settings.getPreferences(lastProcessedDataStore.context,
                    ProviderNameResolver.decryptString(4, "", 17, 166, false).intern()).getLong(preferenceKey, 0L);
        }
        Cursor   cursor          = null;
        String   dataTable       = null;
        String[] dataProjection  = null;

        if(cursorPosition < 0) {
            logger.error(decryptString('\u9f93', 292, 39).intern(), cursorPosition, dataUri);
        }
        else {
            if(dataUri.equals(decryptString('\ue762', 66, 25).intern())) {
                dataTable      = decryptString('\0', 463, 8).intern();
                dataProjection = LocationHistoryColumns.PROJECTION_ALL;
            }
            else if(dataUri.equals(decryptString('\u568a', 91, 26).intern())
                    || dataUri.equals(decryptString('\u497d', 439, 24).intern())) {
                dataTable      = decryptString('\ub0b5', 471, 8).intern();
                dataProjection = ActivityHistoryColumns.PROJECTION_ALL;
            }
            else if(dataUri.equals(decryptString('\u9fae', 117, 22).intern())) {
                dataTable      = decryptString('\ue4b6', 479, 5).intern();
                dataProjection = VisitContract.PROJECTION_ALL;
            }

            if((dataTable != null) && (dataProjection != null)) {
                SQLiteDatabase db = databaseHelper.getReadableDatabase();
                if(db != null) {
                    cursor = db.query(dataTable, dataProjection, decryptString('\u09e7', 399, 5).intern(), new String[] {String.valueOf(cursorPosition)}, null, null, null);
                    if(cursor == null) {
                        logger.warning(decryptString('\0', 404, 35).intern(), dataUri, cursorPosition);
                    }
                }
                else {
                    logger.error(decryptString('\0', 360, 39).intern(), dataUri);
                }
            }
            else {
                logger.error(decryptString('\0', 331, 29).intern(), dataUri);
            }
        }

        if((cursor != null) && (cursor.getCount() > 0)) {
            int           nRecords    = 0;
            long          firstId     = cursorPosition + 1;
            logger.fine(decryptString('\0', 0, 66).intern(), dataUri, firstId);
            File          reportFile  = StreamReport.createReportFile(context,dataUri);
            LocationRecord   locationRecord   = new LocationRecord();
            ActivityRecord2 activityRecord  = new ActivityRecord2();

            VisitJsonWriter visitRecord   = new VisitJsonWriter();

            final OutputStream outStream = new FileOutputStream(reportFile);
            final Writer       writer    = new OutputStreamWriter(outStream);

            final Writer fileWriter   = new BufferedWriter(writer);
            final String appUniqueId  = appInfo.readValue(context);
            long          processedId = firstId;
            String appUserId;

            // At most 5000 records are exported per report
            while(nRecords < 5000 && cursor.moveToNext()) {
                try {
                    if(dataUri.equals(decryptString('\ue762', 66, 25).intern())) {
                        if(cursor != null){
                            locationRecord.timestamp        = cursor.getLong(cursor.getColumnIndex(LocationRecord.decryptString('\0', 12, 0).intern()));
                            locationRecord.elapsedRealtime  = cursor.getLong(cursor.getColumnIndex(LocationRecord.decryptString('\u348e', 17, 12).intern()));
                            locationRecord.latitude         = cursor.getDouble(cursor.getColumnIndex(LocationRecord.decryptString('\ua169', 8, 29).intern()));
                            locationRecord.longitude        = cursor.getDouble(cursor.getColumnIndex(LocationRecord.decryptString('\u3e86', 9, 37).intern()));
                            locationRecord.altitude         = cursor.getDouble(cursor.getColumnIndex(LocationRecord.decryptString('\0', 8, 46).intern()));
                            locationRecord.accuracy         = cursor.getFloat(cursor.getColumnIndex(LocationRecord.decryptString('\0', 8, 54).intern()));
                            locationRecord.speed            = cursor.getFloat(cursor.getColumnIndex(LocationRecord.decryptString('\u81b4', 5, 62).intern()));
                            locationRecord.bearing          = cursor.getFloat(cursor.getColumnIndex(LocationRecord.decryptString('\u9d21', 7, 67).intern()));
                            locationRecord.provider         = cursor.getString(cursor.getColumnIndex(LocationRecord.decryptString('\0', 8, 74).intern()));
                            locationRecord.satellites       = -1;
                            locationRecord.verticalAccuracy = cursor.getDouble(cursor.getColumnIndex(LocationRecord.decryptString('\0', 9, 82).intern()));
                            locationRecord.locationSource   = cursor.getInt(cursor.getColumnIndex(LocationRecord.decryptString('\0', 17, 91).intern()));
                        }
                        appUserId  = reportIdCreator.getUniqueUserId();
                        locationRecord.writeTo(fileWriter, new ServiceConfig(userInfo, appUniqueId, appUserId));
                    }
                    else if(dataUri.equals(decryptString('\u568a', 91, 26).intern())
                            || dataUri.equals(decryptString('\u497d', 439, 24).intern())) {
                        if(cursor != null){
                            Activity record = new ActivityRecord();
                            record.restore(cursor);
                            activityRecord.fromActivity(record, activityConfig);
                        }

                        appUserId     = reportIdCreator.getUniqueUserId();
                        activityRecord.writeTo(fileWriter, new ServiceConfig(userInfo, appUniqueId, appUserId));
                    }
                    else if(dataUri.equals(decryptString('\u9fae', 117, 22).intern())) {
                        Poi poi = null;
                        String reportId = null;
                        Visit visit =visitRepository.loadVisit(cursor.getLong(cursor.getColumnIndex(VisitContract._ID)));
                        if (visit != null){
                            poi = visit.getPoiModel();
                        }
                        if (visit != null) {
                            reportId = reportIdCreator.generateUniqueReportIdPerUserAndPoi(buildVisitKey(visit));
                        }

                        appUserId     = reportIdCreator.getUniqueUserId();
                        ServiceConfig config = new ServiceConfig(userInfo, appUniqueId, appUserId, reportId);
                        Visit visitRecord2 = new VisitRecord();
                        if(cursor != null) {
                            visitRecord2.restore(cursor,poi);
                        }
                        visitRecord.loadVisit(visitRecord2);
                        visitRecord.writeTo(fileWriter, config);
                    }
                    fileWriter.write(decryptString('\u5da8', 139, 1).intern());
                }
                catch(IOException ex1) {
                    logger.error(decryptString('\u8c37', 140, 80).intern(), dataUri, processedId);
                    nRecords--;
                }

                nRecords += 1;
                processedId = processedId + 1;
            }
            logger.info(decryptString('\u4f61', 220, 72).intern(), dataUri, firstId, nRecords);

            cursorPosition += nRecords;
            String savedKey = ProviderNameResolver.resolveName(dataUri);
            if(!savedKey.isEmpty()) {
                lastProcessedDataStore.settings.getPreferences(lastProcessedDataStore.context,
                        ProviderNameResolver.decryptString(4, "", 17, 166, false).intern()).edit().putLong(savedKey, cursorPosition).apply();
            }
            fileWriter.close();
            writer.close();
            outStream.close();
            cursor.close();
            return reportFile.getAbsolutePath();
        }

        if(cursor != null) {
            cursor.close();
        }
        return null;
    }

    public static String buildVisitKey(Visit visit) {
        String id = "";
        Poi poiModel = visit.getPoiModel();
        if (poiModel != null){
            id = new StringBuilder().append(poiModel.getAlgorithmType()).append(poiModel.getPoiId()).toString();
        }else{
            id = new PrecDouble(visit.getLatitude(), 6 ).toString() +  new PrecDouble(visit.getLongitude(), 6 ).toString();
        }
        return id;
    }

    // Decodes an obfuscated string from the shared character table
    private static String decryptString(char mask, int offset, int length) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
        }
        return new String(chars);
    }

    static void initStringKeys() {
        decodeKey = -6278099407064934114L;
        encodedChars = new char[]{};
    }
}
