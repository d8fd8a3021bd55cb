/*
 * Dagger factory that produces a LicenseManager by taking a PrefsStore from its provider and
 * passing it to the module's provideTracker method. The result goes through
 * Preconditions.checkNotNull with a message built by decodeString, so a null from the module
 * becomes a NullPointerException instead of being returned. Every call to create and get also
 * rewrites the shared static slotCounter from stateCounter.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleProvidesFactory3 implements Factory {
    private static int slotCounter = 0;
    private static int stateCounter = 1;
    /**
     * Module whose provideTracker method builds the returned object on every get call.
     */
    private final CoreBindingModule module;



    /**
     * Resolved again on every get call, so each call hands the module whatever this provider
     * currently returns.
     */
    private final Provider<PrefsStore> dependencyProvider;



    private ModuleProvidesFactory3(CoreBindingModule module, Provider<PrefsStore> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * The constructor is private, so this static method is the only way to get an instance.
     */
    public static ModuleProvidesFactory3 create(CoreBindingModule module, Provider<PrefsStore> dependencyProvider) {
        ModuleProvidesFactory3 factory = new ModuleProvidesFactory3(module, dependencyProvider);
        int i = stateCounter + 75;
        slotCounter = i % 128;
        if (i % 2 != 0) {
            int trap = 62 / 0;
            return factory;
        }
        return factory;
    }

    @Override
    public final Object get() {
        // Both branches call provideTracker the same way and differ only in the first argument to
        // decodeString, which is picked by the parity of stateCounter + 111; for example
        // stateCounter 1 gives 112, which is even, so keyIndex 0 is used.
        int i = stateCounter + 111;
        slotCounter = i % 128;
        LicenseManager provided;
        String message;
        if (i % 2 == 0) {
            provided = module.provideTracker(dependencyProvider.get());
            message = decodeString(0, "", '\u45a6', "", "\0\0\0\0");
        } else {
            provided = module.provideTracker(dependencyProvider.get());
            message = decodeString(1, "", '\u45a6', "", "\0\0\0\0");
        }
        // Returns the same instance unchanged when it is non-null; the interned message is used
        // only if the check fails.
        LicenseManager tracker = Preconditions.checkNotNull(provided, message.intern());
        int j = stateCounter + 99;
        slotCounter = j % 128;
        if (j % 2 == 0) {
            return tracker;
        }
        int trap = 78 / 0;
        return tracker;
    }

    private static long keySeed;
    private static char keyChar = 572;
    private static int opCounter;

    /**
     * Builds a string as long as cipherText: it XORs the first char of blockA with keyChar2 and
     * adds keyIndex to the third char of blockB. For each position it then lets
     * CipherHelper.mixBlock update both arrays and XORs the cipher char with one blockA slot and
     * the static keySeed, opCounter and keyChar.
     */
    private static String decodeString(int keyIndex, String cipherText, char keyChar2, String blockA, String blockB) {
        char[] blockBChars = (blockB != null ? blockB.toCharArray() : null);
        char[] blockAChars = null;
        if (blockA != null) {
            slotCounter = (stateCounter + 71) % 128;
            blockAChars = blockA.toCharArray();
        }
        char[] cipher = null;
        if (cipherText != null) {
            cipher = cipherText.toCharArray();
            stateCounter = (slotCounter + 49) % 128;
        }
        // The working arrays are cloned so that mixBlock changes copies rather than the arrays
        // built from the arguments.
        blockAChars = blockAChars.clone();
        blockBChars = blockBChars.clone();
        blockAChars[0] = (char) (blockAChars[0] ^ keyChar2);
        blockBChars[2] = (char) (blockBChars[2] + keyIndex);
        char[] out = new char[cipher.length];
        for (int i = 0; i < cipher.length; i++) {
            CipherHelper.mixBlock(blockAChars, blockBChars, i);
            // (i + 3) % 4 walks the four blockA slots in turn, so i = 0 reads slot 3, i = 1 reads
            // slot 0 and i = 4 reads slot 3 again.
            out[i] = (char) (cipher[i] ^ blockAChars[(i + 3) % 4] ^ keySeed ^ opCounter ^ keyChar);
        }
        return new String(out);
    }
}
