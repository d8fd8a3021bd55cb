package com.fenronor.jedai.core.internal;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ActivityRecognitionManager$1 implements OnSuccessListener {
    // Opaque counters used only to obscure the control flow.
    private static int counter = 1;
    private static int state;
    private static long xorKey = 5242438409647489172L;
    private ActivityRecognitionManager manager;

    public ActivityRecognitionManager$1(ActivityRecognitionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object result) {
        int next = counter + 97;
        state = next % 128;
        int parity = next % 2;
        ActivityRecognitionManager.logger.fine(decode("").intern());
        int after = counter + 119;
        state = after % 128;
        int afterParity = after % 2;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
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
        for (; (index < chars.length ? 42 : 64) != 64; index++) {
            int next = state + 111;
            counter = next % 128;
            int parity = next % 2;
            decoded[index - 1] = (char) (int) (chars[index] ^ index * seed ^ xorKey);
        }
        return new String(decoded);
    }
}
