/*
 * Serializes one visit as a JSON object. loadVisit copies times, coordinates and the attached Poi
 * from a Visit into fields. writeTo later emits those fields together with values taken from a
 * ServiceConfig. Field names are rebuilt by decodeString from slices of the static charTable, each
 * call giving its own key, offset and length. writeTo reports whatever the fields hold, so a
 * writer built with the no-argument constructor and never loaded emits zeros and no poi object.
 */
package com.fenronor.jedai.core.internal;

import android.util.JsonWriter;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.common.PrecDouble;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public final class VisitJsonWriter extends JsonSerializable {

    /**
     * These hold times and position from the last Visit given to loadVisit and stay 0 until then.
     */
    private long enterDateTime = 0;
    private long exitDateTime = 0;
    private long enterDateTimeLocal = 0;
    private long exitDateTimeLocal = 0;
    private double latitude = 0;
    private double longitude = 0;
    private double altitude = 0;
    private double accuracy = 0;
    private Poi poi = null;
    private List<Poi> pois = null;

    public VisitJsonWriter() {
    }

    public VisitJsonWriter(Visit visit) {
        loadVisit(visit);
    }

    /**
     * Overwrites every field except pois, so loading a second visit fully replaces the first. poi
     * takes whatever getPoiModel returns, including null. A null visit fails at the first getter.
     */
    public void loadVisit(Visit visit) {
        stateIndexB = (stateIndexA + 97) % 128;

        enterDateTime = visit.getEnterDateTime();
        enterDateTimeLocal = visit.getEnterDateTimeLocal();
        exitDateTime = visit.getExitDateTime();
        exitDateTimeLocal = visit.getExitDateTimeLocal();
        latitude = visit.getLatitude();
        longitude = visit.getLongitude();
        altitude = visit.getAltitude();
        accuracy = visit.getAccuracy();
        poi = visit.getPoiModel();

        int step = stateIndexA + 115;
        stateIndexB = step % 128;
        if (step % 2 != 0) {
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void writeTo(Writer writer, ServiceConfig config)
            throws IOException {
        // The JsonWriter wraps the caller's writer and is neither flushed nor closed here, so
        // flushing and closing stay with whoever owns writer.
        final JsonWriter visitWriter = new JsonWriter(writer);

        visitWriter.beginObject();
        visitWriter.name(decodeString('\u4bfd', 0, 11).intern()).value(8);
        visitWriter.name(decodeString('\0', 11, 12).intern()).value(config.tag);
        // config.source writes into the object that is still open, so it must add only name/value
        // pairs and leave the object open for the entries that follow.
        config.source.writeReport(visitWriter);

        final String label = config.label;
        // A null label drops the entry entirely, unlike the nullable poi strings below, which are
        // written as explicit JSON nulls.
        if (label != null) {
            visitWriter.name(decodeString('\u9758', 23, 7).intern()).value(label);
        }
        visitWriter.name(decodeString('\u8ab4', 30, 4).intern()).value(config.path);
        visitWriter.name(decodeString('\0', 34, 13).intern()).value(enterDateTime);
        visitWriter.name(decodeString('\0', 47, 18).intern()).value(enterDateTimeLocal);
        visitWriter.name(decodeString('\0', 65, 12).intern()).value(exitDateTime);
        visitWriter.name(decodeString('\0', 77, 17).intern()).value(exitDateTimeLocal);
        // Each PrecDouble gets its own digit count: 6 for latitude, longitude and accuracy, and 2
        // for altitude.
        visitWriter.name(decodeString('\u909c', 94, 8).intern()).value(new PrecDouble(latitude, 6));
        visitWriter.name(decodeString('\u1721', 102, 9).intern()).value(new PrecDouble(longitude, 6));
        visitWriter.name(decodeString('\u1740', 111, 8).intern()).value(new PrecDouble(altitude, 2));
        visitWriter.name(decodeString('\u33eb', 119, 8).intern()).value(new PrecDouble(accuracy, 6));
        // The nested poi object and its key are written only when a Poi is attached.
        if (poi != null) {
            stateIndexA = (stateIndexB + 47) % 128;
            visitWriter.name(decodeString('\ua04f', 127, 11).intern());
            Poi p = this.poi;
            String poiId = p.getPoiId();
            String poiName = p.getName();
            String poiRawType = p.getRawType();
            String poiType = p.getType();
            String poiCategory = p.getCategory();
            String brandId = p.getBrandId();
            String brandName = p.getBrandName();

            // Name, raw type, type and category are always present, as JSON null when absent, so
            // readers see a fixed set of keys. poiId goes straight to value.
            visitWriter.beginObject();
            visitWriter.name(decodeString('\ue096', 151, 5).intern()).value(poiId);
            visitWriter.name(decodeString('\u3207', 156, 7).intern());
            if (poiName != null) {
                visitWriter.value(poiName);
            } else {
                visitWriter.nullValue();
            }
            visitWriter.name(decodeString('\u3478', 163, 10).intern());
            if (poiRawType == null) {
                visitWriter.nullValue();
            } else {
                visitWriter.value(poiRawType);
            }
            visitWriter.name(decodeString('\0', 173, 16).intern()).value(p.getAlgorithmType());
            visitWriter.name(decodeString('\uc7f6', 189, 7).intern());
            if (poiType != null) {
                stateIndexB = (stateIndexA + 57) % 128;
                visitWriter.value(poiType);
            } else { visitWriter.nullValue(); }
            visitWriter.name(decodeString('\u5957', 196, 11).intern());
            if (poiCategory != null) {
                visitWriter.value(poiCategory);
            } else {
                visitWriter.nullValue();
            }
            // Both brand entries appear only when brandId is non-null. brandName is then written
            // as returned, without its own null check.
            if (brandId != null) {
                stateIndexB = (stateIndexA + 125) % 128;
                visitWriter.name(decodeString('\u0cb8', 207, 7).intern());
                visitWriter.value(brandId);
                visitWriter.name(decodeString('\0', 214, 9).intern());
                visitWriter.value(brandName);
            }
            visitWriter.endObject();
        }
        visitWriter.endObject();
    }

    /**
     * On the path that starts at index 0, output char i is charTable[offset + i] XORed with i *
     * xorKey and with key, truncated to 16 bits by the casts. For i = 0 the product is 0, so the
     * first char is the table char XORed with key alone. loopStep keeps one parity for the whole
     * call because stateIndexA is not changed in the loop.
     */
    private static String decodeString(char key, int offset, int length) {
        int step = stateIndexA + 61;
        stateIndexB = step % 128;
        char[] decoded = new char[length];
        int index = (step % 2 == 0) ? 1 : 0;
        while (index < length) {
            int loopStep = stateIndexA + 1;
            stateIndexB = loopStep % 128;
            if (loopStep % 2 != 0) {
                decoded[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
                index++;
                continue;
            }
            decoded[index] = (char) (int) (charTable[offset >> index] / (index / xorKey) - key);
            index += 26;
        }
        return new String(decoded);
    }

    private static char[] charTable = "".toCharArray();
    private static long xorKey = 7719671819175249028L;
    // Obfuscation state; its parity selects branches in this class
    private static int stateIndexA = 0, stateIndexB = 1;
}
