/*
 * Builds an Android Handler for Dagger by passing the HandlerThread from its provider to
 * ThreadModule.recorderHandler, then rejects a null result with Preconditions.checkNotNull, whose
 * message comes from the private decode routine. The static counters are advanced on each get,
 * create and decode call, and their parity picks which of two arms runs. Both arms in get request
 * the handler the same way and differ only in the length and shift handed to decode. decode reads
 * the shared static alphabet and gridWidth fields.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerThreadHandlerFactory implements Factory<Handler> {
    private final ThreadModule module;
    private final Provider<HandlerThread> handlerThreadProvider;

    /**
     * The constructor is private, so instances come only from create.
     */
    private HandlerThreadHandlerFactory(ThreadModule module, Provider<HandlerThread> handlerThread) {
        this.module = module;
        this.handlerThreadProvider = handlerThread;
    }

    @Override
    public final Handler get() {
        // If branchSeed still holds its initial 1, step is 66, which is even, so the else arm runs
        // with length 56 and shift 30, and branchValue becomes 66.
        int step = branchSeed + 65;
        branchValue = step % 128;
        Handler handler;
        int length;
        int shift;
        if (step % 2 != 0) {
            handler = module.recorderHandler(handlerThreadProvider.get());
            length = 61;
            shift = 80;
        } else {
            handler = module.recorderHandler(handlerThreadProvider.get());
            length = 56;
            shift = 30;
        }
        // checkNotNull returns the handler unchanged when it is non-null and throws
        // NullPointerException with the decoded message otherwise; intern makes equal message
        // strings share one instance.
        return Preconditions.checkNotNull(handler, decode(length, "", (byte) shift).intern());
    }

    public static HandlerThreadHandlerFactory create(ThreadModule module, Provider<HandlerThread> handlerThread) {
        HandlerThreadHandlerFactory factory = new HandlerThreadHandlerFactory(module, handlerThread);
        // Only the static counters change here; the returned factory does not depend on step or
        // parity.
        int step = branchSeed + 79;
        branchValue = step % 128;
        int parity = step % 2;
        return factory;
    }

    // Counters that only steer the opaque branches.
    private static int branchSeed = 1;
    private static int branchValue;
    private static char[] alphabet = {};
    private static char gridWidth = 5;

    // Decodes a pairwise grid-encoded string of the given length.
    private static String decode(int length, String str, byte shift) {
        // Characters are handled in pairs, and each pair goes through one of four cases: identical
        // characters are shifted down, and the other three cases look characters up in table using
        // row and column values from IntMath.divide and IntMath.remainder against width.
        char[] source = str != null ? str.toCharArray() : null;
        char[] table = alphabet;
        char width = gridWidth;
        char[] result = new char[length];
        // For an odd length such as 5, the last slot result[4] is filled first as source[4] minus
        // shift, and length drops to 4 so that only whole pairs remain for the loop.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (source[length] - shift);
        }
        int index = 1;
        if (length > 1) {
            // The start index becomes 0 when branchValue + 67 is odd and otherwise stays 1, which
            // changes which characters are paired together.
            int startStep = branchValue + 67;
            branchSeed = startStep % 128;
            if (startStep % 2 != 0) {
                index = 0;
            }
            for (; index < length; index += 2) {
                // The counter updates inside the loop do not change the characters written in this
                // call; they only affect which arms later calls take.
                int loopStep = branchSeed + 107;
                branchValue = loopStep % 128;
                int loopParity = loopStep % 2;
                char first = source[index];
                int next = index + 1;
                char second = source[next];
                if (first != second) {
                    int firstRow = IntMath.divide(first, width);
                    int firstColumn = IntMath.remainder(first, width);
                    int secondRow = IntMath.divide(second, width);
                    int secondColumn = IntMath.remainder(second, width);
                    // In the shared-column case, both characters take a new row from
                    // IntMath.previousIndex and keep their own column.
                    if (firstColumn == secondColumn) {
                        int firstPrevious = IntMath.previousIndex(firstRow, width);
                        int secondPrevious = IntMath.previousIndex(secondRow, width);
                        int firstIndex = IntMath.linearIndex(firstPrevious, firstColumn, width);
                        int secondIndex = IntMath.linearIndex(secondPrevious, secondColumn, width);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                        int pairStep = branchValue + 87;
                        branchSeed = pairStep % 128;
                        int pairParity = pairStep % 2;
                    } else if (firstRow == secondRow) {
                        int pairStep = branchValue + 33;
                        branchSeed = pairStep % 128;
                        int pairParity = pairStep % 2;
                        int firstPrevious = IntMath.previousIndex(firstColumn, width);
                        int secondPrevious = IntMath.previousIndex(secondColumn, width);
                        int firstIndex = IntMath.linearIndex(firstRow, firstPrevious, width);
                        int secondIndex = IntMath.linearIndex(secondRow, secondPrevious, width);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else {
                        // When rows and columns both differ, each character keeps its own row and
                        // takes the other character's column.
                        int firstIndex = IntMath.linearIndex(firstRow, secondColumn, width);
                        int secondIndex = IntMath.linearIndex(secondRow, firstColumn, width);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    }
                } else {
                    result[index] = (char) (first - shift);
                    result[next] = (char) (second - shift);
                }
            }
        }
        return new String(result);
    }
}
