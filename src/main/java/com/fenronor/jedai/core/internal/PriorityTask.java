/*
 * Configures a ProviderBase with the SdkContext, the value 100 and a string decoded at
 * construction. decodeString follows the same pair-wise scheme as the other decoders, but it
 * passes this class's four keys to CharSwapper.decrypt in its own order, so every result depends
 * on that argument order.
 */
package com.fenronor.jedai.core.internal;

public final class PriorityTask extends ProviderBase {

    private static int counter = 0;
    private static char keyOne = '\u164e';
    private static char keyTwo = '\u7e57';
    private static char keyThree = '\u2f4e';
    private static char keyFour = '\uf44c';
    private static int cursor = 1;

    protected PriorityTask(SdkContext sdkContext) {
        // The string is decoded again on each construction, and both it and 100 are passed
        // unchanged to ProviderBase.
        super(sdkContext, 100, decodeString("").intern());
    }

    // Decodes an obfuscated string literal two characters at a time; the first decoded char holds the length.
    private static String decodeString(String s) {
        char[] cStr = null;
        if (s != null) {
            int state = counter + 49;
            cursor = state % 128;
            if (state % 2 == 0) {
                s.toCharArray();
                ((PriorityTask) null).superHashCode();
                throw null;
            }
            cStr = s.toCharArray();
        }
        char[] c1String = new char[cStr.length];
        char[] oString = new char[2];
        for (int i = 0; i < cStr.length; i += 2) {
            int step = counter + 57;
            cursor = step % 128;
            oString[0] = cStr[i];
            oString[1] = cStr[i + 1];
            // The key order here is keyTwo, keyFour, keyThree, keyOne, and changing it changes
            // every decoded value.
            CharSwapper.decrypt(oString, keyTwo, keyFour, keyThree, keyOne);
            c1String[i] = oString[0];
            c1String[i + 1] = oString[1];
        }
        // Pairs are decoded together, so an encoded literal of length 6 yields six chars, and the
        // first of them decides how many of the other five form the result.
        String result = new String(c1String, 1, (int) c1String[0]);
        int state = cursor + 125;
        counter = state % 128;
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
