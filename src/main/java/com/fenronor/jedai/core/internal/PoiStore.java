/*
 * Keeps the latest POI with its accuracy, timestamp and location in memory and mirrors them to
 * private SharedPreferences. The constructor opens the preferences and calls restore, which
 * reloads all four values and wipes the store if a POI was saved without a location. update
 * ignores repeats, applies the new values, logs them and calls persist, which serializes the
 * objects and writes every key in one editor. Keys and log text come from decodeString, configured
 * by the static initializer.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.common.poi.JedAILocation;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PoiStore
{
    private static final JedAILogger logger = JedAILogger.getLogger(PoiStore.class);

    private JedAILocation location;

    Poi poi = null;

    float accuracy = 0.0F;

    /**
     * -1 marks no timestamp; restore uses the same default when the key is absent.
     */
    private long timestamp = -1L;

    SharedPreferences preferences;

    @Inject
    public PoiStore(Context context)
    {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(
                decodeString(null, 127, null, "").intern(), Context.MODE_PRIVATE
        );
        // Loading in the constructor means the fields reflect stored state before the first
        // update.
        restore();
    }

    final void restore()
    {
        // apply updates the in-memory preferences at once, so the read after a clear finds no POI
        // and the loop ends by its second pass.
        while(true)
        {
            poi = (Poi) SerializationUtils.deserialize(preferences.getString(decodeString(null, 127, null, "").intern(), null));
            accuracy = preferences.getFloat(decodeString(null, 127, null, "").intern(), 0.0F);
            timestamp = preferences.getLong(decodeString(null, 127, null, "").intern(), -1L);
            location = (JedAILocation) SerializationUtils.deserialize(preferences.getString(decodeString(null, 127, null, "").intern(), null));
            // a stored poi without its location is dropped and the store is read again
            boolean stateIsNotConsistent = poi != null && location == null;
            if(!stateIsNotConsistent)
            {
                return;
            }
            // clear removes every key in this file, so accuracy and timestamp also return to their
            // defaults on the next pass.
            preferences.edit().clear().apply();
        }
    }

    private void persist()
    {
        SharedPreferences.Editor editor = preferences.edit();
        // The field is read once so the null check and serialize use the same value.
        Poi localCopy = poi;
        if(localCopy != null)
        {
            String asString = SerializationUtils.serialize(localCopy);
            editor.putString(decodeString(null, 127, null, "").intern(), asString);
        }
        else
        {
            // Under the SharedPreferences contract, putString with null removes the key.
            editor.putString(decodeString(null, 127, null, "").intern(), null);
        }
        editor.putFloat(decodeString(null, 127, null, "").intern(), accuracy);
        editor.putLong(decodeString(null, 127, null, "").intern(), timestamp);
        JedAILocation localLocation = location;
        if(localLocation == null)
        {
            editor.putString(decodeString(null, 127, null, "").intern(), null);
        }
        else
        {
            String asString = SerializationUtils.serialize(localLocation);
            editor.putString(decodeString(null, 127, null, "").intern(), asString);
        }
        // apply writes to disk asynchronously and reports no failure.
        editor.apply();
    }

    public final void update(Poi aPoi, float aAccuracy, long aTimestamp, JedAILocation aLocation)
    {
        // Same id and same accuracy count as no change, even if location or timestamp differ; the
        // id test needs both POIs non-null.
        boolean samePoi = poi != null && aPoi != null && aPoi.getId() == poi.getId();
        if(samePoi && accuracy == aAccuracy)
        {
            return;
        }
        // With nothing stored and nothing new there is nothing to write.
        if(poi == null && aPoi == null)
        {
            return;
        }
        // The timestamp records when the current POI was first seen. With POI 7 stored at
        // timestamp 100, an equal POI 7 with new accuracy and timestamp 200 keeps 100. A different
        // or null POI takes 200.
        if(!(poi != null && poi.equals(aPoi)))
        {
            timestamp = aTimestamp;
        }
        location = aLocation;
        poi = aPoi;
        accuracy = aAccuracy;
        // Logged after assignment, so it shows the values just stored.
        logger.fine(decodeString(null, 127, null, "").intern(), poi, accuracy, timestamp);
        persist();
    }

    // region Decoder
    private static boolean plainFlag;
    private static boolean reverseFlag;
    private static char[] decodeTable;
    private static int decodeShift;

    static {
        initDefaults();
    }

    // Looks up each encoded value, read from the end, in the decode table and shifts it back
    private static String decodeString(String encodedChars, int offset, int[] encodedCodes, String encodedBytes) {
        // reverseFlag is tested first, so with initDefaults setting both flags true, the plainFlag
        // and encodedCodes paths are not reached.
        try {
            byte[] bytes = encodedBytes != null ? encodedBytes.getBytes("") : null;
            char[] chars = encodedChars != null ? encodedChars.toCharArray() : null;
            char[] table = decodeTable;
            int shift = decodeShift;
            // The byte path adds the offset to form the table index, while the two char-based
            // paths subtract it. Every path reads its input from the end and then subtracts shift.
            if (reverseFlag) {
                final int length = bytes.length;
                char[] arr = new char[length];
                for (int i = 0; i < length; i++)
                    arr[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                return new String(arr);
            }
            if (plainFlag) {
                final int length = chars.length;
                char[] arr = new char[length];
                for (int i = 0; i < length; i++)
                    arr[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
                return new String(arr);
            }
            final int length = encodedCodes.length;
            char[] arr = new char[length];
            for (int i = 0; i < length; i++)
                arr[i] = (char) (table[encodedCodes[length - 1 - i] - offset] - shift);
            return new String(arr);
        } catch (Throwable thrown) {
            // Any Throwable, including a checked one from getBytes, propagates unchanged and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Package-visible, so calling it again restores these decoder settings.
     */
    static void initDefaults() {
        decodeShift = 247;
        plainFlag = true;
        decodeTable = new char[]{};
        reverseFlag = true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
