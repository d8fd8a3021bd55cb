package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A simple class that helps with appying DI for {@link PreferencesProvider} and {@link Context} classes.
 */
@Singleton
public class ProviderNameResolver {

    private static int charOffset;
    private static int stateCursor = 1;
    private static final JedAILogger logger;
    private static int stateSlot;

    final PreferencesProvider settings;

    final Context context;

    static {
        initKey();
        logger = JedAILogger.getLogger(ProviderNameResolver.class);
        int next = stateCursor + 7;
        stateSlot = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Constructor for ProviderNameResolver.
     * @param context Context
     * @param settings PreferencesProvider
     */
    @Inject
    public ProviderNameResolver(final Context context, final PreferencesProvider settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Returns the name mapped to the given provider, or an empty string if the provider is unknown.
     * @param currentProvider - provider to resolve name for
     * @return provider name
     */
    static String resolveName(final String currentProvider) {
        int hashCode = currentProvider.hashCode();
        int match = -1;
        if (hashCode == 797393035) {
            if (currentProvider.equals(decryptString(21, "", 26, 165, true).intern())) {
                int next = stateSlot + 113;
                stateCursor = next % 128;
                match = next % 2 == 0 ? 0 : 1;
            }
        } else if (hashCode == 927311848) {
            if (currentProvider.equals(decryptString(21, "", 25, 165, false).intern())) {
                match = 0;
            }
        } else if (hashCode == 2060801510) {
            if (currentProvider.equals(decryptString(20, "", 22, 166, false).intern())) {
                match = 2;
            }
        }
        String name;
        switch (match) {
            case 0:
                name = decryptString(20,"",35,164,false).intern();
                break;
            case 1:
                name = decryptString(7,"",36,164,false).intern();
                int next = stateCursor + 49;
                stateSlot = next % 128;
                break;
            case 2:
                name = decryptString(18,"",32,164,false).intern();
                break;
            default:
                logger.error(decryptString(17,"",23,159,false).intern(), currentProvider);
                name = "";
        }
        return name;
    }

    static void initKey(){
        charOffset = 61;
    }

    static String decryptString(int cipherShift, String encoded, int len, int delta, boolean reverse){
        int next = stateCursor + 125;
        stateSlot = next % 128;
        if (next % 2 == 0) {
            char[] source = encoded != null ? encoded.toCharArray() : null;
            char[] out = new char[len];
            for (int i = 0; i < len; ++i) {
                out[i] = (char) ((char) (source[i] + delta) - charOffset);
                int step = stateCursor + 7;
                stateSlot = step % 128;
            }
            if (cipherShift > 0) {
                char[] tail = new char[len];
                System.arraycopy(out, 0, tail, 0, len);
                int split = len - cipherShift;
                System.arraycopy(tail, 0, out, split, cipherShift);
                System.arraycopy(tail, cipherShift, out, 0, split);
            }
            if (reverse) {
                int step = stateSlot + 79;
                stateCursor = step % 128;
                char[] reversed = new char[len];
                int i = step % 2 == 0 ? 1 : 0;
                while (i < len) {
                    int inner = stateSlot + 83;
                    stateCursor = inner % 128;
                    if (inner % 2 == 0) {
                        reversed[i] = out[(len + i) / 0];
                        i += 76;
                        continue;
                    }
                    reversed[i] = out[len - i - 1];
                    i++;
                }
                int last = stateCursor + 37;
                stateSlot = last % 128;
                out = reversed;
            }
            return new String(out);
        }
        ((ProviderNameResolver) null).superHashCode();
        throw null;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
