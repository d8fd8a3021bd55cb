package com.fenronor.jedai.core.internal;

import android.util.JsonWriter;

import com.fenronor.jedai.core.common.PrecDouble;

import java.io.IOException;
import java.io.Writer;

/**
 * One row of the location table as a report record, written like the activity and visit records:
 * the record version, the ids that the {@link ServiceConfig} carries, then the row's fields under
 * their column names.
 */
public final class LocationRecord extends JsonSerializable {

    public long timestamp;
    public long elapsedRealtime;
    public double latitude;
    public double longitude;
    public double altitude;
    public float accuracy;
    public float speed;
    public float bearing;
    public String provider;
    public int satellites;
    public double verticalAccuracy;
    public int locationSource;

    @Override
    public final void writeTo(Writer writer, ServiceConfig config) throws IOException {
        JsonWriter jsonWriter = new JsonWriter(writer);
        jsonWriter.beginObject();
        jsonWriter.name(decryptString('\0', 11, 108).intern()).value(1L);
        config.source.writeReport(jsonWriter);
        if (null != config.label) {
            jsonWriter.name(decryptString('\0', 7, 119).intern()).value(config.label);
        }
        jsonWriter.name(decryptString('\0', 4, 126).intern()).value(config.path);
        jsonWriter.name(decryptString('\0', 12, 0).intern()).value(timestamp);
        jsonWriter.name(decryptString('\u348e', 17, 12).intern()).value(elapsedRealtime);
        jsonWriter.name(decryptString('\ua169', 8, 29).intern()).value(new PrecDouble(latitude, 6));
        jsonWriter.name(decryptString('\u3e86', 9, 37).intern()).value(new PrecDouble(longitude, 6));
        jsonWriter.name(decryptString('\0', 8, 46).intern()).value(new PrecDouble(altitude, 2));
        jsonWriter.name(decryptString('\0', 8, 54).intern()).value(accuracy);
        jsonWriter.name(decryptString('\u81b4', 5, 62).intern()).value(speed);
        jsonWriter.name(decryptString('\u9d21', 7, 67).intern()).value(bearing);
        jsonWriter.name(decryptString('\0', 8, 74).intern()).value(provider);
        jsonWriter.name(decryptString('\0', 9, 82).intern()).value(new PrecDouble(verticalAccuracy, 2));
        jsonWriter.name(decryptString('\0', 17, 91).intern()).value(locationSource);
        jsonWriter.endObject();
        jsonWriter.flush();
    }

    /**
     * Stands for the decode helper of this record's names (key, length, offset): the column names
     * that the report exporter reads and the record's own keys after them. Their table is not part
     * of this code, so nothing is decoded.
     */
    static String decryptString(char key, int length, int offset) {
        throw new UnsupportedOperationException("encoded string " + offset + "+" + length + " is not available");
    }
}
