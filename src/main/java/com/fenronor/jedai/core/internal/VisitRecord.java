package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;

public class VisitRecord implements Visit {
    long id = -1;
    long enterDateTime;
    long exitDateTime;
    long enterDateTimeLocal;
    long exitDateTimeLocal;
    double latitude;
    double longitude;
    double altitude;
    int accuracy;
    Poi poi;
    private long poiId;
    private int poiAlgorithmType;
    String netCountry;
    String simCountry;

    public VisitRecord() {
    }

    public VisitRecord(long enterDateTime, long exitDateTime,
                       long enterDateTimeLocal, long exitDateTimeLocal,
                       double latitude, double longitude, double altitude,
                       int accuracy, Poi poi, String netCountry, String simCountry) {
        this.enterDateTime = enterDateTime;
        this.exitDateTime = exitDateTime;
        this.enterDateTimeLocal = enterDateTimeLocal;
        this.exitDateTimeLocal = exitDateTimeLocal;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.poi = poi;
        this.netCountry = netCountry;
        this.simCountry = simCountry;
        this.poiAlgorithmType = (poi == null ? -1 : poi.getAlgorithmType());
        resolvePoiId();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getPoiAlgorithmType() {
        return poiAlgorithmType;
    }

    @Override
    public long getEnterDateTime() {
        return enterDateTime;
    }

    @Override
    public long getExitDateTime() {
        return exitDateTime;
    }

    @Override
    public long getEnterDateTimeLocal() {
        return enterDateTimeLocal;
    }

    @Override
    public long getExitDateTimeLocal() {
        return exitDateTimeLocal;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getAltitude() {
        return altitude;
    }

    @Override
    public int getAccuracy() {
        return accuracy;
    }

    @Override
    public Poi getPoiModel() {
        return poi;
    }

    @Override
    public long getPoiId() {
        return poiId;
    }

    @Override
    public String getNetCountry() {
        return netCountry;
    }

    @Override
    public String getSimCountry() {
        return simCountry;
    }

    @Override
    public void restore(Cursor cursor, Poi poi) {
        id = cursor.getLong(0);
        poiId = cursor.getLong(1);
        poiAlgorithmType = cursor.getInt(2);
        enterDateTime = cursor.getLong(3);
        exitDateTime = cursor.getLong(4);
        enterDateTimeLocal = cursor.getLong(5);
        exitDateTimeLocal = cursor.getLong(6);
        latitude = cursor.getDouble(7);
        longitude = cursor.getDouble(8);
        altitude = cursor.getDouble(9);
        accuracy = cursor.getInt(10);
        netCountry = cursor.getString(11);
        simCountry = cursor.getString(12);
        this.poi = poi;
        resolvePoiId();
    }

    @Override
    public String toString() {
        return decrypt('\u0000', 138, 14).intern() + id +
                decrypt('\u1BA0', 152, 17).intern() + enterDateTime +
                decrypt('\u0000', 169, 16).intern() + exitDateTime +
                decrypt('\u3EA1', 185, 22).intern() + enterDateTimeLocal +
                decrypt('\u0000', 207, 21).intern() + exitDateTimeLocal +
                decrypt('\u8E7D', 228, 12).intern() + latitude +
                decrypt('\u0000', 240, 13).intern() + longitude +
                decrypt('\u5AFF', 253, 12).intern() + altitude +
                decrypt('\u0000', 265, 12).intern() + accuracy +
                decrypt('\u0000', 277, 7).intern() + poi +
                decrypt('\u788A', 284, 9).intern() + poiId +
                decrypt('\uE630', 293, 20).intern() + poiAlgorithmType +
                decrypt('\u0000', 313, 15).intern() + netCountry + '\'' +
                decrypt('\u132F', 328, 15).intern() + simCountry + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Visit that = (VisitRecord) o;

        if (id != that.getId()) return false;
        if (getEnterDateTime() != that.getEnterDateTime()) return false;
        if (getExitDateTime() != that.getExitDateTime()) return false;
        if (getEnterDateTimeLocal() != that.getEnterDateTimeLocal())
            return false;
        if (getExitDateTimeLocal() != that.getExitDateTimeLocal()) return false;
        if (Double.compare(that.getLatitude(), getLatitude()) != 0)
            return false;
        if (Double.compare(that.getLongitude(), getLongitude()) != 0)
            return false;
        if (Double.compare(that.getAltitude(), getAltitude()) != 0)
            return false;
        if (getAccuracy() != that.getAccuracy()) return false;
        if (getPoiId() != that.getPoiId()) return false;
        if (!(getPoiAlgorithmType() == that.getPoiAlgorithmType())) return false;
        if (poi != null ? !poi.equals(that.getPoiModel()) : that.getPoiModel() != null)
            return false;
        if (getNetCountry() != null ? !getNetCountry().equals(that.getNetCountry())
                : that.getNetCountry() != null) return false;
        return getSimCountry() != null ? getSimCountry()
                .equals(that.getSimCountry()) : that.getSimCountry() == null;


    }

    private void resolvePoiId() {
        // A missing POI or one with id 0 yields -1
        poiId = (poi != null && poi.getId() != 0L) ? poi.getId() : -1;
    }
    private static int flowIndex = 1;
    private static int flowCounter = 0;
    private static long decodeKey = 8924051601909656132L;
    private static char[] decodeTable = {};
    // Decodes len chars of the table starting at start, XORed with the position-dependent key and level
    static String decrypt(char level, int start, int len) {
        int actionIndex = flowCounter;
         actionIndex += 87;
        flowIndex = actionIndex % 128;
        int step = actionIndex % 2;
        char[] result = new char[len];
        int i = 0;
        while (!(i >= len)) {
            result[i] = (char) (decodeTable[start + i] ^ (i * decodeKey) ^ level);
            i++;
            actionIndex = flowIndex;
             actionIndex += 23;
            flowCounter = actionIndex % 128;
            step = actionIndex % 2;
        }
        return new String(result);
    }
}
