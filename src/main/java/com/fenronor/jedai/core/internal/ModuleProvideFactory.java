/*
 * Supplies a StatsStorage through Dagger's Factory interface by passing a StatsStore2 from its
 * provider to CoreModule5.provideStore on each get call. Instances come only from create, which
 * wraps the private constructor. The null-check message is built by decodeString. It copies a
 * slice of the static charTable, then in a fixed order expands the chars with per-position flags,
 * rotates them, may reverse them and subtracts an offset. The static counters are shared across
 * instances, so calls from any instance affect the branches others take.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.StandardCharsets;

import javax.inject.Provider;

public final class ModuleProvideFactory implements Factory {

    private final CoreModule5 module;
    private final Provider<StatsStore2> dependencyProvider;

    private ModuleProvideFactory(CoreModule5 module, Provider<StatsStore2> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static ModuleProvideFactory create(CoreModule5 module, Provider<StatsStore2> dependencyProvider) {
        ModuleProvideFactory f = new ModuleProvideFactory(module, dependencyProvider);
        stateIndexB = (stateIndexA + 25) % 128;
        return f;
    }

    public Object get() {
        stateIndexA = (stateIndexB + 109) % 128;
        StatsStorage vInt = 
                Preconditions.checkNotNull(module.provideStore(dependencyProvider.get()), 
                        decodeString("",new int[]{},false).intern());
        int step = stateIndexA + 55;
        stateIndexB = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return vInt;
    }

    /**
     * lengthBytes holds, in order: the start index in charTable, the slice length, a value
     * subtracted from each char, the left-rotation count and, read on one branch only, a
     * right-shift amount.
     */
    private static String decodeString(String obfuscated, int[] lengthBytes, boolean useTrove) {
        // ISO-8859-1 maps each char to exactly one byte, so byte i is the flag for output char i.
        // A null first argument skips the expansion step.
        byte[] indexMods = obfuscated != null ? obfuscated.getBytes(StandardCharsets.ISO_8859_1) : null;
        int index = lengthBytes[0];
        int shiftBase = lengthBytes[1];
        int shiftStart = lengthBytes[2];
        int shiftCount = lengthBytes[3];

        char[] temp = new char[shiftBase];
        System.arraycopy(charTable, index, temp, 0, shiftBase);
        if (indexMods != null) {
            stateIndexA = (stateIndexB + 81) % 128;
            char adjust = 0;
            char[] adjusted = new char[shiftBase];
            // Each char becomes twice the source char, plus 1 where the flag byte is 1, minus the
            // previous output char (0 for the first). Example: sources 3 and 5 with flags 1 and 0
            // give 7, then 10 - 7 = 3.
            for (int i = 0; i < shiftBase; i++) {
                if (indexMods[i] == 1) {
                    adjusted[i] = (char) (temp[i] * 2 + 1 - adjust);
                } else {
                    adjusted[i] = (char) (temp[i] * 2 - adjust);
                }
                adjust = adjusted[i];
            }
            temp = adjusted;
        }

        if (shiftCount > 0) {
            stateIndexB = (stateIndexA + 39) % 128;
            char[] tempShift = new char[shiftBase];
            // A snapshot is taken because both arraycopy calls below write into temp and would
            // otherwise overwrite chars not yet moved.
            System.arraycopy(temp, 0, tempShift, 0, shiftBase);

            // The result is a left rotation by shiftCount. Example: slice ABCDE with count 2
            // becomes CDEAB.
            System.arraycopy(tempShift, 0, temp, shiftBase - shiftCount, shiftCount);
            System.arraycopy(tempShift, shiftCount, temp, 0, shiftBase - shiftCount);
        }

        // The reversal runs after the rotation, so swapping these steps would change the result.
        if (useTrove) {
            char[] reversed = new char[shiftBase];
            for (int i = 0; i < shiftBase; i++) {
                reversed[i] = temp[shiftBase - i - 1];
            }
            temp = reversed;
        }

        // stateIndexA does not change inside the loop, so loopStep has the same parity on every
        // pass. A single call therefore either subtracts shiftStart from every char or takes the
        // shift branch on each pass.
        if (shiftStart > 0) {
            stateIndexA = (stateIndexB + 43) % 128;
            int i = 0;
            while (i < shiftBase) {
                int loopStep = stateIndexA + 47;
                stateIndexB = loopStep % 128;
                if (loopStep % 2 == 0) {
                    temp[i] >>= lengthBytes[4];
                    i += 75;
                    continue;
                }
                temp[i] -= shiftStart;
                i++;
            }
        }

        String result = new String(temp);
        int step = stateIndexA + 43;
        stateIndexB = step % 128;
        if (step % 2 != 0) {
            return result;
        }
        throw new NullPointerException();
    }

    /**
     * Shared source chars for decodeString; each call copies the slice starting at lengthBytes[0].
     */
    private static char[] charTable = "".toCharArray();
    // Obfuscation state; its parity selects branches in this class
    private static int stateIndexA = 0, stateIndexB = 1;
}
