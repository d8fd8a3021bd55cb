package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.SmartPoiVisitEvent;

class TimelineProvider$2 implements JedAIEventListener {
    private static char[] encoded = {};
    private static int branchState;
    private TimelineProvider provider;
    private static int branchSeed = 1;
    private static long key = 5508883700260100682L;

    TimelineProvider$2(TimelineProvider timelineprovider) {
        provider = timelineprovider;
    }

    private static String decode(char mask, int start, int length) {
        char[] chars = new char[length];
        int next = branchSeed + 23;
        branchState = next % 128;
        int parityBit = next % 2;

        for (int index = 0; index < length; index++) {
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
        jRef.fine(decode('\0', 0, 30).intern(), Long.valueOf(jedaievent.getType()));
        if (jedaievent.getType() == 64L) {
            int entry = branchState + 121;
            branchSeed = entry % 128;
            int parity = entry % 2;
            SmartPoiVisitEvent smartpoivisitevent = (SmartPoiVisitEvent) jedaievent;
            SharedPreferences.Editor editor = provider.preferences.edit();
            editor.putLong(decode('\u31e8', 30, 29).intern(), smartpoivisitevent.getTimestamp());
            editor.putLong(decode('\0', 59, 24).intern(), smartpoivisitevent.getType());
            String typeKey = decode('\u5c30', 83, 30).intern();
            Poi poi = smartpoivisitevent.getPoi();
            String extra = "";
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
            editor.putBoolean(decode('\0', 320, 25).intern(), true);
            String algorithmKey = decode('\ufe6c', 345, 34).intern();
            if (smartpoivisitevent.getPoi() != null) {
                order = smartpoivisitevent.getPoi().getAlgorithmType();
            } else {
                int flow = branchState + 119;
                branchSeed = flow % 128;
                int flowParity = flow % 2;
            }
            editor.putInt(algorithmKey, order);
            editor.apply();
            return;
        }
        if (jedaievent.getType() == 128L) {
            SharedPreferences.Editor editor1 = provider.preferences.edit();
            editor1.putBoolean(decode('\0', 320, 25).intern(), false);
            editor1.apply();
            int flow = branchSeed + 63;
            branchState = flow % 128;
            int flowParity = flow % 2;
        }
    }
}
