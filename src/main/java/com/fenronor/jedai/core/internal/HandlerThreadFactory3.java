/*
 * Dagger factory that supplies the HandlerThread returned by ThreadModule.readerThread. If that
 * method returns null, Preconditions.checkNotNull fails with a message built by a private routine.
 * The routine rebuilds the message two chars at a time, using CharCipher to split each char into a
 * row and an index. It then looks the result up in the static map table, in the manner of a grid
 * digraph substitution.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory3 implements Factory<HandlerThread> {
    private final ThreadModule provider;
    /**
     * The constructor is private, so instances come only from create.
     */
    private HandlerThreadFactory3(ThreadModule provider) {
        this.provider = provider;
    }
    public static HandlerThreadFactory3 create(ThreadModule provider) {
        return new HandlerThreadFactory3(provider);
    }
    @Override
    public final HandlerThread get() {
        // The message is rebuilt and interned on every call to get, even when the thread is
        // non-null.
        return Preconditions.checkNotNull(provider.readerThread(), decodeString(56, "", (byte) 107).intern());
    }
    private static String decodeString(int offset, String encoded, byte terminator) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] key = map;
        char delimiter = null_symbol;
        // The output has offset chars. For an odd count, the last char is the encoded char minus
        // terminator, and offset is lowered so that the loop sees only whole pairs.
        char[] buffer = new char[offset];
        if (offset % 2 != 0) {
            offset--;
            buffer[offset] = (char) (chars[offset] - terminator);
        }
        if (offset > 1) {
            int start = 0;
            char prev, next;
            while (start < offset) {
                prev = chars[start];
                next = chars[start + 1];
                // An identical pair is not looked up: each char just has terminator subtracted.
                if (prev == next) {
                    buffer[start] = (char) (prev - terminator);
                    buffer[start + 1] = (char) (next - terminator);
                } else {
                    // null_symbol is the second argument to every CharCipher call, and CharCipher
                    // derives a row and an index from each char.
                    int startRow = CharCipher.divide(prev, delimiter);
                    int startIndex = CharCipher.remainder(prev, delimiter);
                    int endRow = CharCipher.divide(next, delimiter);
                    int endIndex = CharCipher.remainder(next, delimiter);
                    // When both chars share an index, each row steps back one place and the chars
                    // are taken from map at the new positions.
                    if (startIndex == endIndex) {
                        startRow = CharCipher.previousIndex(startRow, delimiter);
                        endRow = CharCipher.previousIndex(endRow, delimiter);
                        int cache = CharCipher.linearIndex(startRow, startIndex, delimiter);
                        int cache2 = CharCipher.linearIndex(endRow, endIndex, delimiter);
                        buffer[start] = key[cache];
                        buffer[start + 1] = key[cache2];
                    } else {
                        // When both chars share a row, each index steps back one place instead.
                        if (startRow == endRow) {
                            startIndex = CharCipher.previousIndex(startIndex, delimiter);
                            endIndex = CharCipher.previousIndex(endIndex, delimiter);
                            startRow = CharCipher.linearIndex(startRow, startIndex, delimiter);
                            endRow = CharCipher.linearIndex(endRow, endIndex, delimiter);
                            buffer[start] = key[startRow];
                            buffer[start + 1] = key[endRow];
                        } else {
                            // Otherwise the two chars swap indices and keep their rows, taking the
                            // opposite corners of their rectangle.
                            int cache = CharCipher.linearIndex(startRow, endIndex, delimiter);
                            int cache2 = CharCipher.linearIndex(endRow, startIndex, delimiter);
                            buffer[start] = key[cache];
                            buffer[start + 1] = key[cache2];
                        }
                    }
                }
                start += 2;
            }
        }
        return new String(buffer);
    }
    private static char[] map = {};
    private static char null_symbol = '\005';
}
