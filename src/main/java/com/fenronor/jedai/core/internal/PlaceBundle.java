/*
 * Converts a named list of places into org.json objects: PlaceBundle asks each PlaceEntry for its
 * JSON, and each entry in turn asks its JsonPlaceProperties and Geometry for theirs. Geometry
 * writes coordinates longitude first, as one pair or as an array of pairs depending on geoType.
 * Every JSON key and toString label is built at call time by a private per-class decoder and then
 * interned. Each class also keeps a pair of static int counters that every method advances by a
 * constant modulo 128, and their parity picks which branch runs. These counters are static and are
 * written without locking, so all instances and threads share them.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Point;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a bundle name plus an ordered list of entries. toJson writes the name under one key and
 * the entries' JSON, as an array, under another.
 */
public final class PlaceBundle extends JsonConvertible {
    /**
     * seedA and seedB take turns: each step reads one, adds a constant and stores the result
     * modulo 128 in the other, so both stay within 0..127.
     */
    private static int seedA;
    private static int seedB;
    private static char mask;
    /**
     * saltA and saltB are XORed, together with mask, into every character that decodeLabel
     * produces.
     */
    private static int saltA;
    private static long saltB;
    public List<PlaceEntry> places;
    String name;

    static {
        seedB = 0x1;
        mask = (char) 0x74C8;
    }

    @Override
    public final Object toJson() throws JSONException {
        // With seedA at 0, step is 77, so seedB becomes 77 and the parity is odd; seedA itself is
        // only written by toString and decodeLabel.
        int counter = seedA;
        int step = counter + 77;
        seedB = step % 128;
        int parity = step % 2;
        List<PlaceEntry> list = places;
        JSONArray array = null;
        // array stays null when places is null or empty; org.json's put removes a key whose value
        // is null, so that key is then absent from the result.
        if (list != null) {
            counter += 101;
            seedB = counter % 128;
            int listParity = counter % 2;
            if (list.size() > 0) {
                array = new JSONArray();
                Iterator<PlaceEntry> iterator = places.iterator();
                while (iterator.hasNext()) {
                    int loopStep = seedA + 123;
                    seedB = loopStep % 128;
                    // Only an odd loopStep takes the path that serializes the entry and moves on
                    // to the next one.
                    if (loopStep % 2 != 0) {
                        // Entries are appended in list order, and each one contributes whatever
                        // its own toJson returns.
                        array.put(iterator.next().toJson());
                        int afterStep = seedA + 37;
                        seedB = afterStep % 128;
                        int afterParity = afterStep % 2;
                        continue;
                    }
                    array.put(iterator.next().toJson());
                    throw null;
                }
            }
        }
        JSONObject object = new JSONObject();
        // Keys are decoded again on every call; intern makes equal results share one String
        // instance.
        object.put(decodeLabel(0, "", '\u2c31', "", "").intern(), name);
        object.put(decodeLabel(0, "", '\0', "", "").intern(), array);
        return object;
    }

    @Override
    public final String toString() {
        // The entries are printed through List.toString, which calls each PlaceEntry.toString, so
        // the nested labels are decoded as part of this call as well.
        String s = new StringBuilder()
                .append(decodeLabel(1214178850, "", '\uc1a3', "", "").intern()).append(name).append('\'')
                .append(decodeLabel(0, "", '\0', "", "").intern()).append(places).append('}').toString();
        // The counter is advanced only after the string is built, so a failure while building
        // leaves seedA unchanged.
        int step = seedB + 105;
        seedA = step % 128;
        int parity = step % 2;
        return s;
    }

    // Decodes an obfuscated string constant with a stateful per-character cipher.
    private static String decodeLabel(int delta, String data, char key, String state, String keys) {
        // The decoding body runs only when seedA + 7 is odd.
        int step = seedA + 7;
        seedB = step % 128;
        if (step % 2 != 0) {
            char[] keySource = keys != null ? keys.toCharArray() : null;
            char[] stateSource = state != null ? state.toCharArray() : null;
            char[] dataChars = data != null ? data.toCharArray() : null;
            // The state and key arrays are cloned, so the changes below never reach the caller's
            // strings. state needs at least one character and keys at least three.
            char[] stateChars = stateSource.clone();
            char[] keyChars = keySource.clone();
            stateChars[0] = (char) (key ^ stateChars[0]);
            // delta is added to the third key character, and the cast keeps the sum within 16
            // bits.
            keyChars[2] += (char) delta;
            int length = dataChars.length;
            char[] result = new char[length];
            int index = 0;
            while (index < length) {
                // CipherRound.advance is called once per position, with the index, before the
                // state is read for that character.
                CipherRound.advance(stateChars, keyChars, index);
                // The state slot rotates with the index: position 0 reads stateChars[3], position
                // 1 reads stateChars[0], and so on. state therefore needs at least four
                // characters. The long XOR result is cut to 16 bits by the char cast.
                result[index] = (char) (int) (dataChars[index] ^ stateChars[(index + 3) % 4] ^ saltB ^ saltA ^ mask);
                index++;
                int loopStep = seedB + 27;
                seedA = loopStep % 128;
                int loopParity = loopStep % 2;
            }
            return new String(result);
        }
        throw null;
    }

    /**
     * One place made of a type string, a properties object and a geometry, each written under its
     * own key.
     */
    public static final class PlaceEntry extends JsonConvertible {
        private static int charShift;
        private static int seedC;
        private static int seedD;
        public Geometry geometry;
        String type;
        public JsonPlaceProperties details;

        static {
            // charShift is subtracted from every character that decodeText produces, after the
            // per-call offset has been added.
            charShift = 0xB4;
            seedD = 0x1;
        }

        @Override
        protected final Object toJson() throws JSONException {
            JSONObject object = new JSONObject();
            object.put(decodeText(3, "", 4, 292, true).intern(), type);
            String detailsKey = decodeText(1, "", 10, 290, true).intern();
            JsonPlaceProperties properties = details;
            Object detailsJson;
            // When details is null, the value put is null, so org.json leaves the details key out
            // of the object.
            if (properties != null) {
                detailsJson = properties.toJson();
            } else {
                int step = seedC + 19;
                seedD = step % 128;
                if (step % 2 == 0) {
                    ((PlaceEntry) null).baseHashCode();
                    throw null;
                }
                detailsJson = null;
            }
            object.put(detailsKey, detailsJson);
            String geometryKey = decodeText(6, "", 8, 289, false).intern();
            Geometry shape = geometry;
            // A null geometry is likewise written as null, and its key is then omitted.
            object.put(geometryKey, shape != null ? shape.toJson() : null);
            int step = seedC + 33;
            seedD = step % 128;
            if (step % 2 != 0) {
                return object;
            }
            ((PlaceEntry) null).baseHashCode();
            throw null;
        }

        @Override
        public final String toString() {
            // Details and geometry are appended through their own toString, which decodes their
            // labels in turn.
            String s = new StringBuilder()
                    .append(decodeText(10, "", 15, 277, true).intern()).append(type).append('\'')
                    .append(decodeText(10, "", 14, 273, false).intern()).append(details)
                    .append(decodeText(6, "", 12, 270, false).intern()).append(geometry).append('}').toString();
            int step = seedD + 61;
            seedC = step % 128;
            if (step % 2 == 0) {
                return s;
            }
            throw null;
        }

        // Decodes an obfuscated string: shifts each char, then optionally rotates and reverses.
        private static String decodeText(int rotation, String source, int length, int offset, boolean reverse) {
            char[] sourceChars = null;
            if (source != null) {
                int step = seedD + 49;
                seedC = step % 128;
                if (step % 2 != 0) {
                    source.toCharArray();
                    throw null;
                }
                // When source is non-null, it is copied to sourceChars only on an even step.
                sourceChars = source.toCharArray();
            }
            char[] chars = new char[length];
            int step = seedC + 119;
            seedD = step % 128;
            int parity = step % 2;
            int index = 0;
            for (int i = 0; i < length; i++) {
                // Each output character is the source character plus offset minus charShift. With
                // offset 292 and charShift 180, 'A' (65) becomes 177.
                chars[i] = (char) ((chars[i] = (char) (sourceChars[i] + offset)) - charShift);
            }
            // Rotates left by rotation, which must not exceed length. For "abcd" with rotation 3,
            // tail is 1: copy[0..2] lands at positions 1..3 and copy[3] at position 0, giving
            // "dabc".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, chars, tail, rotation);
                System.arraycopy(copy, rotation, chars, 0, tail);
            }
            // Reversal runs after rotation, so "dabc" would become "cbad".
            if (reverse) {
                char[] reversed = new char[length];
                for (; index < length; index++) {
                    int loopStep = seedD + 125;
                    seedC = loopStep % 128;
                    int loopParity = loopStep % 2;
                    reversed[index] = chars[length - index - 1];
                }
                chars = reversed;
            }
            return new String(chars);
        }

        /**
         * Descriptive attributes of a place. toJson writes each of the eleven fields under its own
         * key, and null fields are omitted by org.json.
         */
        public static final class JsonPlaceProperties extends JsonConvertible {
            private static int seedG;
            private static long mixKey;
            private static int seedH;
            private static char[] table;
            String summary;
            public String city;
            String street;
            String category;
            Integer votes;
            String title;
            Double score;
            public Integer zipCode;
            Integer total;
            String url;
            String phone;

            static {
                seedG = 0x1;
                // mixKey is multiplied by the character index in decodeField, so the same table
                // value decodes differently at each position.
                mixKey = -6340118461886519143L;
                table = new char[0];
            }

            @Override
            protected final Object toJson() throws JSONException {
                JSONObject object = new JSONObject();
                // Each key takes the slice that starts where the previous one ended: 0+6 gives 6,
                // and 6+12 gives 18. Changing one length shifts every later offset.
                object.put(decodeField('\0', 0, 6).intern(), title);
                object.put(decodeField('\0', 6, 12).intern(), total);
                object.put(decodeField('\0', 18, 14).intern(), votes);
                object.put(decodeField('\u9be5', 32, 4).intern(), category);
                object.put(decodeField('\u2f81', 36, 12).intern(), score);
                object.put(decodeField('\0', 48, 12).intern(), summary);
                object.put(decodeField('\u715d', 60, 11).intern(), url);
                object.put(decodeField('\0', 71, 13).intern(), phone);
                object.put(decodeField('\udf20', 84, 4).intern(), city);
                object.put(decodeField('\0', 88, 7).intern(), street);
                object.put(decodeField('\u68ba', 95, 6).intern(), zipCode);
                int step = seedG + 55;
                seedH = step % 128;
                if (step % 2 == 0) {
                    return object;
                }
                throw null;
            }

            @Override
            public final String toString() {
                // The labels continue the same table layout from offset 101 up to 256, in the same
                // field order as toJson.
                String s = new StringBuilder().append(decodeField('\u30a1', 101, 20).intern()).append(title).append('\'')
                        .append(decodeField('\0', 121, 15).intern()).append(total).append(decodeField('\0', 136, 17).intern()).append(votes)
                        .append(decodeField('\0', 153, 9).intern()).append(category).append('\'')
                        .append(decodeField('\u8097', 162, 15).intern()).append(score).append(decodeField('\u7aaa', 177, 16).intern())
                        .append(summary).append('\'').append(decodeField('\u9c56', 193, 15).intern()).append(url).append('\'')
                        .append(decodeField('\u423f', 208, 17).intern()).append(phone).append('\'')
                        .append(decodeField('\0', 225, 9).intern()).append(city).append('\'').append(decodeField('\0', 234, 12).intern())
                        .append(street).append('\'').append(decodeField('\u2a01', 246, 10).intern()).append(zipCode).append('}')
                        .toString();
                int step = seedH + 63;
                seedG = step % 128;
                if (step % 2 != 0) {
                    return s;
                }
                ((JsonPlaceProperties) null).baseHashCode();
                throw null;
            }

            // Decodes a slice of the obfuscated table by XOR with a position-dependent key.
            private static String decodeField(char key, int offset, int length) {
                int step = seedG + 89;
                seedH = step % 128;
                int parity = step % 2;
                char[] chars = new char[length];
                for (int i = 0; i < length; i++) {
                    int loopStep = seedG + 75;
                    seedH = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // The long product i * mixKey is XORed with the table value and the key, then
                    // cut to 16 bits. At i = 0 the product is zero, so the character is just
                    // table[offset] ^ key.
                    chars[i] = (char) (int) (table[offset + i] ^ i * mixKey ^ key);
                }
                return new String(chars);
            }

            /**
             * Exposes the superclass hashCode.
             */
            private int baseHashCode() {
                return super.hashCode();
            }
        }

        /**
         * Shape of a place: a type name plus its points. The type decides whether one coordinate
         * pair or a list of pairs is written.
         */
        public static final class Geometry extends JsonConvertible {
            private static int seedF;
            private static int seedE;
            private static char[] table;
            public List<Point> points;
            public String geoType;

            static {
                seedF = 0x1;
                table = new char[0];
            }

            @Override
            protected final Object toJson() throws JSONException {
                int step = seedE + 63;
                int wrapped = step % 128;
                seedF = wrapped;
                JSONArray array = null;
                // The serialization body runs only when seedE + 63 is odd.
                if (step % 2 != 0) {
                    List<Point> list = points;
                    if (list != null) {
                        wrapped += 11;
                        seedE = wrapped % 128;
                        if (wrapped % 2 != 0) {
                            list.size();
                            ((Geometry) null).baseHashCode();
                            throw null;
                        }
                        // A non-empty list is required before any coordinates are written;
                        // otherwise array stays null and the coordinates key is omitted.
                        if (list.size() > 0) {
                            array = new JSONArray();
                            // geoType is matched case-insensitively against two decoded names in
                            // turn. The first match writes a single pair, the second writes a list
                            // of pairs, and any other value throws JSONException with geoType
                            // appended to the message.
                            if (!decodeString("", new int[]{}, false).intern().equalsIgnoreCase(geoType)) {
                                if (!decodeString("", new int[]{}, false).intern().equalsIgnoreCase(geoType)) {
                                    throw new JSONException(new StringBuilder()
                                            .append(decodeString("", new int[]{}, false).intern()).append(geoType).toString());
                                }
                                JSONArray coordinates = new JSONArray();
                                // Each point becomes its own [longitude, latitude] array. The list
                                // of pairs is then wrapped once more in the outer array.
                                for (Point point : points) {
                                    JSONArray pair = new JSONArray();
                                    pair.put(point.getLongitude());
                                    pair.put(point.getLatitude());
                                    coordinates.put(pair);
                                }
                                array.put(coordinates);
                            } else {
                                // Only the first point is written; any further points are ignored
                                // for this type.
                                Point point = points.get(0);
                                array.put(point.getLongitude());
                                array.put(point.getLatitude());
                            }
                        }
                    }
                    JSONObject object = new JSONObject();
                    // The type is written even when array is null, so an empty geometry still
                    // carries its type key.
                    object.put(decodeString("", new int[]{}, false).intern(), geoType);
                    object.put(decodeString("", new int[]{}, true).intern(), array);
                    return object;
                }
                throw null;
            }

            @Override
            public final String toString() {
                String s = new StringBuilder()
                        .append(decodeString("", new int[]{}, false).intern()).append(geoType).append('\'')
                        .append(decodeString("", new int[]{}, true).intern()).append(points).append('}').toString();
                int step = seedE + 31;
                seedF = step % 128;
                int parity = step % 2;
                return s;
            }

            // Decodes a slice of the obfuscated table using bit flags, rotation, reversal and shift.
            private static String decodeString(String flags, int[] params, boolean reverse) {
                try {
                    int step = seedE + 53;
                    seedF = step % 128;
                    if (step % 2 != 0) {
                        byte[] bits = flags != null ? flags.getBytes("") : null;
                        int index = 0;
                        // params holds the start in table, the slice length, the per-character
                        // shift and the left rotation, in that order.
                        int start = params[0];
                        int length = params[1];
                        int shift = params[2];
                        int rotation = params[3];
                        char[] source = table;
                        char[] chars = new char[length];
                        System.arraycopy(source, start, chars, 0, length);
                        if (bits != null) {
                            char[] decoded = new char[length];
                            char previous = '\0';
                            for (int i = 0; i < length; i++) {
                                // Each character becomes twice the raw value, plus its flag bit,
                                // minus the previous decoded character. Raw [3, 5] with bits [1,
                                // 0] gives 6+1-0 = 7 and then 10-7 = 3.
                                if (bits[i] == 1) {
                                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                                } else {
                                    decoded[i] = (char) ((chars[i] << 1) - previous);
                                }
                                previous = decoded[i];
                            }
                            chars = decoded;
                        }
                        // The rotation works as in decodeText: for length 4 and rotation 3, "abcd"
                        // becomes "dabc".
                        if (rotation > 0) {
                            int rotateStep = seedF + 123;
                            seedE = rotateStep % 128;
                            int rotateParity = rotateStep % 2;
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            int tail = length - rotation;
                            System.arraycopy(copy, 0, chars, tail, rotation);
                            System.arraycopy(copy, rotation, chars, 0, tail);
                            int afterStep = seedE + 45;
                            seedF = afterStep % 128;
                            int afterParity = afterStep % 2;
                        }
                        if (reverse) {
                            char[] reversed = new char[length];
                            for (int i = 0; i < length; i++) {
                                reversed[i] = chars[length - i - 1];
                            }
                            chars = reversed;
                        }
                        // The shift is subtracted last, after the bit decoding, rotation and
                        // reversal.
                        if (shift > 0) {
                            for (; index < length; index++) {
                                int loopStep = seedF + 87;
                                seedE = loopStep % 128;
                                int loopParity = loopStep % 2;
                                chars[index] -= params[2];
                            }
                        }
                        return new String(chars);
                    }
                    ((Geometry) null).baseHashCode();
                    throw null;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Rethrows any throwable without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // Because of erasure the cast to T is never checked, so the original throwable
                // propagates as it is. The RuntimeException return type only lets callers write
                // throw sneakyThrow(...).
                throw (T) thrown;
            }

            private int baseHashCode() {
                return super.hashCode();
            }
        }

        /**
         * Gives the entry access to the superclass hashCode.
         */
        private int baseHashCode() {
            return super.hashCode();
        }
    }
}
