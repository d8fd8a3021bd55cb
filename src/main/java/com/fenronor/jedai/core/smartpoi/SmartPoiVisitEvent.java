/*
 * Represents the start or end of a visit to a Poi as an event, adding a visit ID and the Poi to
 * the timestamp and location kept by JedAIEvent. The constructor picks the event type bitmask from
 * isStartVisit. toString joins label strings produced by decodeString with the timestamp, location
 * and Poi.
 */
package com.fenronor.jedai.core.smartpoi;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

import java.io.UnsupportedEncodingException;

public class SmartPoiVisitEvent extends JedAIEvent {

    /**
     * The event type bitmask of visit start events.
     */
    public static final long SMART_POI_VISIT_START_EVENT = 0x000000000000040L;

    /**
     * The event type bitmask of visit end events.
     */
    public static final long SMART_POI_VISIT_END_EVENT =   0x0000000000000080L;

    // Lookup table and settings of the string decoder
    private static int sDecodeBase = 205;
    private static boolean sDecodeFromChars = true;
    private static char[] sDecodeTable = {};
    private static boolean sDecodeFromBytes = true;

    private long mVisitId;
    private Poi mPoi;

    public SmartPoiVisitEvent(long visitId, long timestamp, Point location, Poi poi,
                              boolean isStartVisit) {
        // isStartVisit true gives SMART_POI_VISIT_START_EVENT (0x40) and false gives
        // SMART_POI_VISIT_END_EVENT (0x80), which are separate bits.
        super(timestamp, location, (isStartVisit)?SMART_POI_VISIT_START_EVENT:SMART_POI_VISIT_END_EVENT);
        mVisitId = visitId;
        mPoi = poi;
    }

    /**
     * The visit ID.
     *
     * @return the visit ID.
     */
    public long getVisitId() {
        return mVisitId;
    }

    /**
     * The {@link Poi} associated with this visit.
     *
     * @return the POI associated with the visit event.
     */
    public Poi getPoi() {
        return mPoi;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(decodeString(null, 127, null, "").intern()).append(getTimestamp())
                .append(decodeString(null, 127, null, "").intern()).append(getLocation())
                .append(decodeString(null, 127, null, "").intern()).append(mPoi)
                .append('}').toString();
    }

    /**
     * Maps each input code through sDecodeTable and subtracts sDecodeBase, reading the input from
     * last to first so the output comes out in reverse order. The source is chosen by the flags in
     * a fixed order: the bytes of encoded when sDecodeFromBytes is set (offset added), else the
     * characters of key when sDecodeFromChars is set (offset subtracted), else codes (offset
     * subtracted).
     */
    private static String decodeString(String key, int offset, int[] codes, String encoded) {
        byte[] bytes = null;
        if (encoded != null) {
            try {
                bytes = encoded.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
        }
        char[] keyChars = (key != null) ? key.toCharArray() : null;
        char[] table = sDecodeTable;
        int base = sDecodeBase;
        // Characters are read in reverse order and mapped through the table
        if (sDecodeFromBytes) {
            // Both flags are true as declared, so this byte branch is taken; with offset 127 the
            // last byte b of the input becomes the first output character, table[b + 127] - 205.
            int length = bytes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[bytes[length - 1 - i] + offset] - base);
            }
            return new String(result);
        }
        if (sDecodeFromChars) {
            int length = keyChars.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[keyChars[length - 1 - i] - offset] - base);
            }
            return new String(result);
        }
        int length = codes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (table[codes[length - 1 - i] - offset] - base);
        }
        return new String(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
