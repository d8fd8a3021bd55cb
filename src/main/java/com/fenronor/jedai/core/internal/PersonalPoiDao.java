package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.common.contracts.PersonalPoiContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;

public class PersonalPoiDao {

    private static int counter;
    private static final JedAILogger logger;
    private static int sequence;
    private static long keyLong = -2507895359453899880L;
    private static char[] charTable;

    public static long insertPoi(SQLiteDatabase db, Poi poi) {
        counter = (sequence+81)%128;
        long result = -1L;
        if (db != null) {
            sequence = (counter + 47) % 128;
            if (poi != null) {
                result = db.insert(readString('\u0000', 44, 11).intern(), null, poi.toContentValues());
                if (result >= 1) {
                    poi.setId(result);
                    logger.fine(readString('\u91b1', 114, 51).intern(),
                            poi,
                            Long.valueOf(result));
                    sequence = (counter + 99) % 128;
                } else {
                    logger.warning(readString('\udbfe', 55, 59).intern(),
                            poi.getPoiId());
                }
            } else {
                logger.warning(readString('\u9e8e', 0, 44).intern());
            }
        } else {
            logger.warning(readString('\u9e8e', 0, 44).intern());
        }
        return result;
    }

    public static Poi findPoi(SQLiteDatabase db, String id, int algorithmType) {
        sequence = (counter + 23) % 128;
        Poi result = null;
        if (db != null && !TextUtils.isEmpty(id)) {
            Cursor cursor = db.query(readString('\u0000', 44, 11).intern(), PersonalPoiContract.PROJECTION_ALL, readString('\u0000', 210, 27).intern(), new String[]{String.valueOf(id), String.valueOf(algorithmType)}, null, null, null);
            try {
                if (cursor == null || !cursor.moveToFirst()) {
                    logger.error(readString('\u185e', 237, 51).intern(), id, Integer.valueOf(algorithmType));
                } else {
                    Poi poi = new Poi();
                    poi.restore(cursor);
                    result = poi;
                }
            } catch (Throwable th) {
                // Close the cursor without hiding the original failure
                if (cursor != null) {
                    counter = (sequence + 61) % 128;
                    try {
                        cursor.close();
                        counter = (sequence + 83) % 128;
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
            if (cursor != null) {
                sequence = (counter + (result != null ? 89 : 85)) % 128;
                cursor.close();
            }
        } else {
            logger.warning(readString('\u3d81', 165, 45).intern());
        }
        return result;
    }

    public static Poi updatePoi(SQLiteDatabase db, String id, int algorithmType, Poi poi) {
        counter = (sequence+121)%128;
        Poi updatedPoi = null;
        if (db != null && !TextUtils.isEmpty(id) && poi != null) {
            Poi existingPoi = findPoi(db, id, algorithmType);
            if (existingPoi != null) {
                ContentValues values = poi.toContentValues();
                int updateRows = db.update(readString('\u0000', 44, 11).intern(), values, readString('\u0000', 210, 27).intern(), new String[]{String.valueOf(id), String.valueOf(algorithmType)});
                if (updateRows == 0) {
                    counter = (sequence+105)%128;
                    logger.error(readString('\u6029', 349, 74).intern(), id, Integer.valueOf(algorithmType));
                } else {
                    updatedPoi = new Poi(poi.getPoiId(), poi.getName(), poi.getRawType(), poi.getSubtype(), poi.getType(), poi.getCategory(), poi.getExtra(), poi.getLatitude(), poi.getLongitude(), poi.getPolygon(), poi.getAlgorithmType(), poi.getBrandId(), poi.getBrandName());
                    updatedPoi.setId(existingPoi.getId());
                    logger.fine(readString('\u0000', 423, 58).intern(), id, updatedPoi);
                    sequence = (counter + 43) % 128;
                }
            } else {
                counter = (sequence+91)%128;
            }
        } else {
            logger.warning(readString('\u1c6a', 288, 61).intern());
            sequence = (counter + 37) % 128;
        }
        return updatedPoi;
    }

    public static boolean deletePoi(SQLiteDatabase db, String id, int algorithmType) {
        boolean result = false;
        if (db != null && !TextUtils.isEmpty(id)) {
            int deleted = db.delete(readString('\u0000', 44, 11).intern(), readString('\u0000', 210, 27).intern(), new String[]{id, String.valueOf(algorithmType)});
            if (deleted == 0) {
                logger.warning(readString('\u21ff', 527, 77).intern(), id, Integer.valueOf(algorithmType));
                counter = (sequence+77)%128;
            }
            logger.fine(readString('\u0000', 604, 39).intern(), id);
            if (deleted != 0) {
                counter = (sequence+67)%128;
                result = true;
            }
        } else {
            logger.warning(readString('\u0000', 481, 46).intern());
        }
        return result;
    }

    static {
        counter = 1;
        initChars();
        logger = JedAILogger.getLogger(PersonalPoiDao.class);
        counter = (sequence+97)%128;
    }

    // Decodes a slice of the character table with the given salt.
    private static String readString(char c, int offset, int len) {
        char[] buf = new char[len];
        int i = 0;
        while (i < len) {
            int step = counter + 95;
            sequence = step % 128;
            if (step % 2 == 0) {
                buf[i] = (char) ((long) charTable[offset+i] ^ i*keyLong ^ c);
                i++;
            }
            else {
                buf[i] = (char) ((long) charTable[offset+i] & i/keyLong ^ c);
                i += 46;
            }
            counter = (sequence+3)%128;
        }
        String result = new String(buf);
        counter = (sequence+25)%128;
        return result;
    }

    static void initChars() {
        keyLong = -2507895359453899880l;
        String encString = "";
        try {
            char[] chars = new char[643];
            ByteBuffer.wrap(encString.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 643);
            charTable = chars;
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
