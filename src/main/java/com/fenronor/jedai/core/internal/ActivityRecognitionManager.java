/*
 * Holds the shared Android Context, an activity recognition client, a list of transition listeners
 * and a PendingIntent, and defines four callbacks for the success and failure of Play services
 * tasks that request or remove activity updates. Each callback is built with a reference to its
 * manager. The remove-success callback cancels the manager's pendingIntent when it is set and then
 * logs. The other three callbacks only write a log line. Each callback gets its message text from
 * its own class's private static decode helper, and its methods also rewrite static int fields
 * shared by all instances of that class.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provided as one instance per injection component, so every holder sees the same listener list
 * and pendingIntent; the constructor leaves activityRecognitionClient and pendingIntent null and
 * the list empty.
 */
@Singleton
public class ActivityRecognitionManager {
    /**
     * Static and package-visible so the nested callback classes can log through
     * ActivityRecognitionManager.logger without holding a manager.
     */
    static final JedAILogger logger = JedAILogger.getLogger(ActivityRecognitionManager.class.getName());
    public final Context context;
    public ActivityRecognitionClient activityRecognitionClient;
    public List<ActivityTransitionListener> activityListeners = new ArrayList<>();
    /**
     * Read by RemoveSuccessListener, which checks it for null and cancels it once removal of
     * updates succeeds.
     */
    public PendingIntent pendingIntent;

    @Inject
    public ActivityRecognitionManager(Context context) {
        this.context = context;
    }

    /**
     * Callback for a successful request task: it writes one fine-level log line and does not look
     * at the task result.
     */
    public static final class RequestSuccessListener implements OnSuccessListener {
        // Opaque counters used only to obscure the control flow.
        private static int counter = 1;
        private static int state;
        /**
         * Mixed into every decoded character by decode; only the low 16 bits survive the cast to
         * char.
         */
        private static long xorKey = 5242438409647489172L;
        private ActivityRecognitionManager manager;

        public RequestSuccessListener(ActivityRecognitionManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onSuccess(Object result) {
            // The modulus keeps state in 0..127; with counter at its initial 1 this gives 98, so
            // state becomes 98.
            int next = counter + 97;
            state = next % 128;
            int parity = next % 2;
            // intern returns the pooled String instance equal to the decoded text.
            ActivityRecognitionManager.logger.fine(decode("").intern());
            int after = counter + 119;
            state = after % 128;
            int afterParity = after % 2;
        }

        // Decodes an obfuscated string literal.
        private static String decode(String encoded) {
            // Treats the first input character as a seed and produces one output character for
            // each remaining input character, so the result is one shorter than the input; the
            // input needs at least one character, because chars[0] is read before the loop.
            Object source = encoded;
            int index = 1;
            if ((encoded != null ? 1 : 0) != 0) {
                int next = state + 15;
                counter = next % 128;
                int parity = next % 2;
                source = encoded.toCharArray();
            }
            char[] chars = (char[]) source;
            char seed = chars[0];
            char[] decoded = new char[chars.length - 1];
            // The ternary only encodes index < chars.length, so the loop visits indices 1 through
            // length-1 in order.
            for (; (index < chars.length ? 42 : 64) != 64; index++) {
                int next = state + 111;
                counter = next % 128;
                int parity = next % 2;
                // Output slot index-1 takes input index, so a three-character input fills slots 0
                // and 1 from indices 1 and 2, each XORed with index times the seed and with
                // xorKey.
                decoded[index - 1] = (char) (int) (chars[index] ^ index * seed ^ xorKey);
            }
            return new String(decoded);
        }
    }

    /**
     * Callback for a successful removal task: it cancels the manager's pendingIntent if one is set
     * and then logs at fine level.
     */
    public static final class RemoveSuccessListener implements OnSuccessListener {
        // Opaque counters used only to obscure the control flow.
        private static int counter = 1;
        private static int state = 0;
        /**
         * Lookup table for decode, indexed by the cell number that CipherGrid.cellIndex computes
         * from a row and column.
         */
        private static char[] alphabet = new char[0];
        /**
         * Side length of the grid that rows and columns are taken modulo in the CipherGrid
         * helpers.
         */
        private static char gridSize = 4;
        private ActivityRecognitionManager manager;

        public RemoveSuccessListener(ActivityRecognitionManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onSuccess(Object result) {
            // The null check lets removal succeed when no intent was ever assigned to the manager.
            if ((manager.pendingIntent != null ? 1 : 0) == 1) {
                int next = state + 67;
                counter = next % 128;
                if ((next % 2 == 0 ? 1 : 0) != 0) {
                    manager.pendingIntent.cancel();
                    try {
                        ((RemoveSuccessListener) null).superHashCode();
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // Cancelling the PendingIntent means the system can no longer send it, so the
                // intent used for updates goes dead once removal succeeds.
                manager.pendingIntent.cancel();
            }
            // Logs at fine level, so the message appears only when the logger is set to that
            // verbosity.
            ActivityRecognitionManager.logger.fine(decode(25, "", (byte) 85).intern());
            int after = counter + 25;
            state = after % 128;
            if ((after % 2 != 0 ? 0 : 1) != 1) {
                try {
                    int trap = 43 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        // Decodes an obfuscated string literal, two characters at a time through a character grid.
        private static String decode(int length, String encoded, byte shift) {
            // Works on the input as a char array and writes exactly length output characters,
            // decoding them two at a time.
            char[] chars = (char[]) ((encoded != null ? 6 : 28) != 28 ? encoded.toCharArray() : encoded);
            char[] table = alphabet;
            char size = gridSize;
            char[] decoded = new char[length];
            // For an odd length, the branch taken depends on counter+25: when that value is odd,
            // the last character is decoded alone by subtracting shift and length drops to an even
            // count for the pair loop.
            if ((length % 2 != 0 ? 99 : 5) != 5) {
                int next = counter + 25;
                state = next % 128;
                if ((next % 2 != 0 ? 90 : 84) != 90) {
                    length--;
                    decoded[length] = (char) (chars[length] - shift);
                } else {
                    length += 102;
                    decoded[length] = (char) (chars[length] >> shift);
                }
            }
            // Pairs are decoded only when at least two characters remain; length 0 or 1 skips
            // straight to building the string.
            if ((length > 1 ? 58 : 50) == 58) {
                for (int pos = 0; pos < length; pos += 2) {
                    int step = state + 33;
                    counter = step % 128;
                    char first;
                    char second;
                    pair: {
                        // The parity of state+33 chooses where the second character of the pair is
                        // read from: chars[pos<<1] when it is even, chars[pos+1] when it is odd.
                        if (step % 2 == 0) {
                            first = chars[pos];
                            second = chars[pos << 1];
                            if (first == second) {
                                break pair;
                            }
                        } else {
                            first = chars[pos];
                            second = chars[pos + 1];
                            if ((first == second ? 96 : 73) == 96) {
                                break pair;
                            }
                        }
                        int firstRow = CipherGrid.rowOf(first, size);
                        int firstColumn = CipherGrid.columnOf(first, size);
                        int secondRow = CipherGrid.rowOf(second, size);
                        int secondColumn = CipherGrid.columnOf(second, size);
                        // Same column: each character moves to the next row through
                        // CipherGrid.shift, and its column stays the same.
                        if (firstColumn == secondColumn) {
                            int shiftedFirstRow = CipherGrid.shift(firstRow, size);
                            int shiftedSecondRow = CipherGrid.shift(secondRow, size);
                            int firstIndex = CipherGrid.cellIndex(shiftedFirstRow, firstColumn, size);
                            int secondIndex = CipherGrid.cellIndex(shiftedSecondRow, secondColumn, size);
                            decoded[pos] = table[firstIndex];
                            decoded[pos + 1] = table[secondIndex];
                            continue;
                        }
                        int mixed;
                        // Same row: each character moves to the next column, and its row stays the
                        // same.
                        if (firstRow == secondRow) {
                            int inner = counter + 103;
                            state = inner % 128;
                            int innerParity = inner % 2;
                            int shiftedFirstColumn = CipherGrid.shift(firstColumn, size);
                            int shiftedSecondColumn = CipherGrid.shift(secondColumn, size);
                            int firstIndex = CipherGrid.cellIndex(firstRow, shiftedFirstColumn, size);
                            int secondIndex = CipherGrid.cellIndex(secondRow, shiftedSecondColumn, size);
                            decoded[pos] = table[firstIndex];
                            decoded[pos + 1] = table[secondIndex];
                            mixed = counter + 69;
                        } else {
                            // Different row and column: each character keeps its own row and takes
                            // the other's column, so (0,1) and (2,3) become cells (0,3) and (2,1).
                            int firstIndex = CipherGrid.cellIndex(firstRow, secondColumn, size);
                            int secondIndex = CipherGrid.cellIndex(secondRow, firstColumn, size);
                            decoded[pos] = table[firstIndex];
                            decoded[pos + 1] = table[secondIndex];
                            mixed = counter + 105;
                        }
                        state = mixed % 128;
                        int mixedParity = mixed % 2;
                        continue;
                    }
                    // Two equal characters skip the grid and are only lowered by shift each.
                    decoded[pos] = (char) (first - shift);
                    decoded[pos + 1] = (char) (second - shift);
                }
            }
            return new String(decoded);
        }

        /**
         * Returns Object's identity-based hash for this instance, bypassing any override.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Callback for a failed request task: it logs one error line and does not read the exception.
     */
    public static final class RequestFailureListener implements OnFailureListener {
        // Opaque counters used only to obscure the control flow.
        private static int state = 0;
        private static int counter = 1;
        private static char[] alphabet = new char[0];
        private static char gridSize = 4;
        private ActivityRecognitionManager manager;

        public RequestFailureListener(ActivityRecognitionManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onFailure(Exception exception) {
            // Chooses between two messages by the parity of state+67; with state at its initial 0
            // the sum is 67, which is odd, so the second call with length 33 and shift 6 runs.
            int next = state + 67;
            counter = next % 128;
            if ((next % 2 == 0 ? 32 : 21) != 21) {
                // Passes a one-element argument array holding null along with the message.
                ActivityRecognitionManager.logger.error(decode(82, "", (byte) 14).intern(), new Object[1]);
            } else {
                ActivityRecognitionManager.logger.error(decode(33, "", (byte) 6).intern());
            }
        }

        // Decodes an obfuscated string literal, two characters at a time through a character grid.
        private static String decode(int length, String encoded, byte shift) {
            // Converts the input to chars and decodes length output characters in pairs through
            // the grid; the conversion is skipped when the input is null.
            Object source = encoded;
            int pos = 0;
            if (encoded != null) {
                int next = counter + 59;
                state = next % 128;
                if ((next % 2 != 0 ? 25 : 55) != 55) {
                    source = encoded.toCharArray();
                    try {
                        int trap = 43 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    source = encoded.toCharArray();
                }
            }
            char[] chars = (char[]) source;
            char[] table = alphabet;
            char size = gridSize;
            char[] decoded = new char[length];
            // The ternary makes this true only for an odd length; the branch taken then depends on
            // the parity of state+83.
            if ((length % 2 != 0 ? 0 : 1) == 0) {
                int next = state + 83;
                counter = next % 128;
                if ((next % 2 == 0 ? 1 : 0) != 1) {
                    length--;
                    decoded[length] = (char) (chars[length] - shift);
                } else {
                    length += 121;
                    decoded[length] = (char) (chars[length] >>> shift);
                }
            }
            // Pairs are processed only when more than one character remains after the odd-length
            // step.
            if ((length > 1 ? 46 : 23) != 23) {
                for (; (pos < length ? 43 : 67) == 43; pos += 2) {
                    char first = chars[pos];
                    int nextPos = pos + 1;
                    char second = chars[nextPos];
                    // Unequal pairs go through the grid rules, while equal pairs fall to the plain
                    // shift below.
                    if ((first == second ? 69 : 10) != 69) {
                        int firstRow = CipherGrid.rowOf(first, size);
                        int firstColumn = CipherGrid.columnOf(first, size);
                        int secondRow = CipherGrid.rowOf(second, size);
                        int secondColumn = CipherGrid.columnOf(second, size);
                        // Same column: both rows advance by CipherGrid.shift and both columns stay
                        // the same.
                        if (firstColumn == secondColumn) {
                            int step = counter + 113;
                            state = step % 128;
                            int parity = step % 2;
                            int shiftedFirstRow = CipherGrid.shift(firstRow, size);
                            int shiftedSecondRow = CipherGrid.shift(secondRow, size);
                            int firstIndex = CipherGrid.cellIndex(shiftedFirstRow, firstColumn, size);
                            int secondIndex = CipherGrid.cellIndex(shiftedSecondRow, secondColumn, size);
                            decoded[pos] = table[firstIndex];
                            decoded[nextPos] = table[secondIndex];
                        } else if (firstRow == secondRow) {
                            int shiftedFirstColumn = CipherGrid.shift(firstColumn, size);
                            int shiftedSecondColumn = CipherGrid.shift(secondColumn, size);
                            int firstIndex = CipherGrid.cellIndex(firstRow, shiftedFirstColumn, size);
                            int secondIndex = CipherGrid.cellIndex(secondRow, shiftedSecondColumn, size);
                            decoded[pos] = table[firstIndex];
                            decoded[nextPos] = table[secondIndex];
                        } else {
                            // Rectangle case: each character keeps its row and takes the partner's
                            // column.
                            int firstIndex = CipherGrid.cellIndex(firstRow, secondColumn, size);
                            int secondIndex = CipherGrid.cellIndex(secondRow, firstColumn, size);
                            decoded[pos] = table[firstIndex];
                            decoded[nextPos] = table[secondIndex];
                        }
                    } else {
                        // Equal characters are decoded by subtracting shift from each.
                        decoded[pos] = (char) (first - shift);
                        decoded[nextPos] = (char) (second - shift);
                    }
                }
            }
            return new String(decoded);
        }
    }

    /**
     * Callback for a failed removal task: it logs one of two error messages and does not read the
     * exception.
     */
    public static final class RemoveFailureListener implements OnFailureListener {
        // Opaque counters used only to obscure the control flow.
        private static int counter = 1;
        private static int state = 0;
        private static char[] alphabet = new char[0];
        private static char gridSize = 4;
        private ActivityRecognitionManager manager;

        public RemoveFailureListener(ActivityRecognitionManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onFailure(Exception exception) {
            // With counter at its initial 1 this is 112, which is even, so the ternary gives 89
            // and the first call (length 32, shift 55) runs.
            int next = counter + 111;
            state = next % 128;
            if ((next % 2 != 0 ? 51 : 89) != 51) {
                ActivityRecognitionManager.logger.error(decode(32, "", (byte) 55).intern());
            } else {
                ActivityRecognitionManager.logger.error(decode(113, "", (byte) 122).intern(), new Object[1]);
            }
            // The method returns normally here only when counter+23 is even.
            int after = counter + 23;
            state = after % 128;
            if ((after % 2 != 0 ? 33 : 50) != 33) {
                return;
            }
            try {
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        // Decodes an obfuscated string literal, two characters at a time through a character grid.
        private static String decode(int length, String encoded, byte shift) {
            Object source = encoded;
            // When the input is non-null, the parity of state+101 chooses the path; the odd path
            // keeps the char array for decoding and updates the counters.
            if (encoded != null) {
                int next = state + 101;
                counter = next % 128;
                if (next % 2 == 0) {
                    encoded.toCharArray();
                    try {
                        ((RemoveFailureListener) null).superHashCode();
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                source = encoded.toCharArray();
                int after = counter + 43;
                state = after % 128;
                int afterParity = after % 2;
            }
            char[] chars = (char[]) source;
            char[] table = alphabet;
            char size = gridSize;
            char[] decoded = new char[length];
            // The ternary is true only for odd lengths; the last character is then decoded alone
            // by subtracting shift, leaving an even count for the pairs.
            if ((length % 2 != 0 ? 0 : 1) == 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            if ((length > 1 ? 96 : 88) == 96) {
                for (int pos = 0; (pos < length ? 1 : 0) == 1; pos += 2) {
                    char first = chars[pos];
                    int nextPos = pos + 1;
                    char second = chars[nextPos];
                    // Equal pairs are only lowered by shift, and unequal pairs go through the grid
                    // rules in the else branch.
                    if ((first == second ? 67 : 49) != 49) {
                        decoded[pos] = (char) (first - shift);
                        decoded[nextPos] = (char) (second - shift);
                    } else {
                        int firstRow = CipherGrid.rowOf(first, size);
                        int firstColumn = CipherGrid.columnOf(first, size);
                        int secondRow = CipherGrid.rowOf(second, size);
                        int secondColumn = CipherGrid.columnOf(second, size);
                        // Same column: rows advance by one grid step and columns stay the same.
                        if (firstColumn == secondColumn) {
                            int shiftedFirstRow = CipherGrid.shift(firstRow, size);
                            int shiftedSecondRow = CipherGrid.shift(secondRow, size);
                            int firstIndex = CipherGrid.cellIndex(shiftedFirstRow, firstColumn, size);
                            int secondIndex = CipherGrid.cellIndex(shiftedSecondRow, secondColumn, size);
                            decoded[pos] = table[firstIndex];
                            decoded[nextPos] = table[secondIndex];
                        } else if ((firstRow == secondRow ? 0 : 1) != 0) {
                            int firstIndex = CipherGrid.cellIndex(firstRow, secondColumn, size);
                            int secondIndex = CipherGrid.cellIndex(secondRow, firstColumn, size);
                            decoded[pos] = table[firstIndex];
                            decoded[nextPos] = table[secondIndex];
                        } else {
                            // Remaining case, the same row: both columns advance and the rows stay
                            // the same.
                            int step = state + 45;
                            counter = step % 128;
                            int parity = step % 2;
                            int shiftedFirstColumn = CipherGrid.shift(firstColumn, size);
                            int shiftedSecondColumn = CipherGrid.shift(secondColumn, size);
                            int firstIndex = CipherGrid.cellIndex(firstRow, shiftedFirstColumn, size);
                            int secondIndex = CipherGrid.cellIndex(secondRow, shiftedSecondColumn, size);
                            decoded[pos] = table[firstIndex];
                            decoded[nextPos] = table[secondIndex];
                        }
                    }
                }
            }
            return new String(decoded);
        }

        /**
         * Returns Object's identity-based hash for this instance.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }
}
