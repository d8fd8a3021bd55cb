/*
 * Supplies, through the Dagger Factory interface, the HandlerThread that the module's
 * provideManagerThread returns, and fails with a message from decodeString when that thread is
 * null. create wraps one module in a new factory, and get asks that module again on every call
 * rather than keeping a result. The static counters instanceCount and lastState are shared by all
 * three methods and are rewritten on each call as values below 128. Their parity picks the length
 * and shift that get passes to decodeString, so the outcome depends on the order of earlier calls.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory2 implements Factory {
    private static int instanceCount = 1;
    private static char keyChar = 5;
    private static int lastState = 0;
    private static char[] keyTable = new char[0];
    /**
     * The module asked for the thread each time get runs; it is set once by the constructor.
     */
    private final ServicesModule provider;

    private HandlerThreadFactory2(ServicesModule servicesModule) {
        this.provider = servicesModule;
    }

    public static HandlerThreadFactory2 create(ServicesModule servicesModule) {
        HandlerThreadFactory2 create = new HandlerThreadFactory2(servicesModule);
        int i = lastState + 119;
        instanceCount = i % 128;
        int i2 = i % 2;
        return create;
    }

    @Override
    public final Object get() {
        int i = lastState + 21;
        instanceCount = i % 128;
        HandlerThread thread;
        int length;
        int shift;
        // The parity of lastState + 21 selects only the length/shift pair handed to decodeString;
        // both branches fetch the thread the same way.
        if (i % 2 == 0) {
            thread = this.provider.provideManagerThread();
            length = 31;
            shift = 47;
        } else {
            thread = this.provider.provideManagerThread();
            length = 56;
            shift = 86;
        }
        // checkNotNull returns the thread unchanged when it is non-null and otherwise throws a
        // NullPointerException carrying the decoded message.
        return (HandlerThread) Preconditions.checkNotNull(thread, decodeString(length, "", (byte) shift).intern());
    }

    // Decodes a string from pairs of characters using the key table.
    private static String decodeString(int length, String input, byte shift) {
        char[] cA = (char[]) (input != null ? input.toCharArray() : input);
        char[] k = keyTable;
        char c = keyChar;
        char[] res = new char[length];
        int off = 0;
        // With an odd length, the last slot is filled on its own from the input character minus
        // shift; for example, length 31 sets res[30] and then pairs cover indices 0 to 29.
        if (length % 2 != 0) {
            length--;
            res[length] = (char) (cA[length] - shift);
        }
        if (length > 1) {
            while (off < length) {
                int i = instanceCount;
                int i2 = i + 63;
                lastState = i2 % 128;
                int i3 = i2 % 2;
                char c0 = cA[off];
                char c1 = cA[off + 1];
                // A pair of equal characters is shifted down directly instead of going through the
                // key table.
                if (c0 == c1) {
                    int i4 = i + 63;
                    lastState = i4 % 128;
                    boolean z3 = i4 % 2 == 0;
                    res[off] = (char) (c0 - shift);
                    res[off + 1] = (char) (c1 - shift);
                } else {
                    // Each character is split into a divide and a remainder value against c, and
                    // the branches below compare these between the two characters of the pair.
                    int i1 = CharCipher.divide(c0, c);
                    int i5 = CharCipher.remainder(c0, c);
                    int i6 = CharCipher.divide(c1, c);
                    int i7 = CharCipher.remainder(c1, c);
                    if (i5 != i7) {
                        if (i1 == i6) {
                            int j1 = CharCipher.previousIndex(i5, c);
                            int j2 = CharCipher.previousIndex(i7, c);
                            res[off] = k[CharCipher.linearIndex(i1, j1, c)];
                            res[off + 1] = k[CharCipher.linearIndex(i6, j2, c)];
                        } else {
                            // When both values differ, the pair swaps remainder values to choose
                            // its two key table entries.
                            res[off] = k[CharCipher.linearIndex(i1, i7, c)];
                            res[off + 1] = k[CharCipher.linearIndex(i6, i5, c)];
                        }
                    } else {
                        int i8 = lastState + 17;
                        instanceCount = i8 % 128;
                        int i9 = i8 % 2;
                        // When the remainder values match, only the divide values are moved back
                        // through previousIndex before the lookup.
                        int j0 = CharCipher.previousIndex(i1, c);
                        int j3 = CharCipher.previousIndex(i6, c);
                        res[off] = k[CharCipher.linearIndex(j0, i5, c)];
                        res[off + 1] = k[CharCipher.linearIndex(j3, i7, c)];
                    }
                }
                off += 2;
                int i10 = lastState + 17;
                instanceCount = i10 % 128;
                int i11 = i10 % 2;
            }
        }
        String str = new String(res);
        int i12 = instanceCount + 13;
        lastState = i12 % 128;
        // The string is returned only when instanceCount + 13 is even.
        if (i12 % 2 == 0) {
            return str;
        }
        throw null;
    }
}
