/*
 * Turns Serializable objects into Base64 text through Java serialization, and back again. When the
 * stream work fails, the failure is logged with a message from decode, and a recoverable failure
 * returns null. The static initializer sets key first because decode depends on it. The static
 * counters tick and tock are shared and stepped modulo 128.
 */
package com.fenronor.jedai.core.internal;

import android.util.Base64;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtils {
    private static int tick = 1;
    private static long key;
    private static final JedAILogger logger;
    private static int tock;

    static {
        initKey();
        logger = JedAILogger.getLogger(SerializationUtils.class);
        int next = tick + 53;
        tock = next % 128;
    }

    public static String serialize(final Serializable payload) {
        if (payload == null) {
            int next = tick + 65;
            tock = next % 128;
            if (next % 2 != 0) {
                throw new NullPointerException();
            }
            return null;
        }
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        String encoded;
        try {
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output; deserialize
            // decodes with the same flag.
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(payload);
            byte[] data = bos.toByteArray();
            encoded = Base64.encodeToString(data, 0);
        } catch (final Throwable e) {
            try {
                logger.error(e, decode("").intern());
            } catch (final Throwable logFailure) {
                try {
                    if (oos != null) {
                        oos.close();
                    }
                    if (bos != null) {
                        int next = tock + 57;
                        tick = next % 128;
                        bos.close();
                    }
                } catch (IOException closeFailure) {
                    closeFailure.printStackTrace();
                    throw logFailure;
                }
                int next = tock + 33;
                tick = next % 128;
                throw logFailure;
            }
            try {
                if (oos != null) {
                    oos.close();
                }
                if (bos != null) {
                    int next = tick + 101;
                    tock = next % 128;
                    bos.close();
                }
            } catch (IOException closeFailure) {
                closeFailure.printStackTrace();
            }
            return null;
        }
        // On success, a close failure is only printed and the encoded text is still returned.
        try {
            oos.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    public static Serializable deserialize(final String code) {
        int next = tick + 19;
        tock = next % 128;
        if (next % 2 != 0) {
            int trap = 24 / 0;
        } else if (code == null) {
            return null;
        }
        // Base64.decode sits outside the try, so malformed Base64 throws IllegalArgumentException
        // to the caller instead of giving null.
        byte[] data = Base64.decode(code, 0);
        ByteArrayInputStream bais = null;
        Serializable obj = null;
        ObjectInputStream ois = null;
        Exception failure = null;
        try {
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            obj = (Serializable) ois.readObject();
        } catch (final Exception e) {
            failure = e;
        } catch (final Throwable t) {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception ignored) {
            }
            throw t;
        }
        // Success path: both streams are closed quietly and the object is returned.
        if (failure == null) {
            try {
                bais.close();
                ois.close();
            } catch (Exception ignored) {
            }
            return obj;
        }
        // Failure path: the failure is logged and the streams are closed quietly. obj is still
        // null here, so null is returned.
        try {
            logger.error(failure, decode("").intern());
        } catch (final Throwable t) {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception ignored) {
            }
            throw t;
        }
        try {
            if (bais != null) {
                bais.close();
            }
            if (ois == null) {
                return obj;
            }
            ois.close();
        } catch (Exception e) {
            return obj;
        }
        next = tock + 35;
        tick = next % 128;
        return obj;
    }

    /**
     * Mixes the input with key, then XORs each char from index 4 on with one of the first four
     * chars (by j % 4) and with (j - 4) * key. The first four chars are dropped from the result.
     */
    private static String decode(final String name) {
        char[] chars = null;
        int next = tick + 105;
        int reduced = next % 128;
        tock = reduced;
        if (next % 2 == 0) {
            if (name != null) {
                reduced += 5;
                tick = reduced % 128;
                chars = name.toCharArray();
            }
            final char[] mixed = CharMixer.mix(key, chars);
            for (int j = 4; j < mixed.length; j++) {
                mixed[j] = (char) (mixed[j] ^ mixed[j % 4] ^ ((j - 4) * key));
            }
            final String name2 = new String(mixed, 4, mixed.length - 4);
            next = tick + 43;
            tock = next % 128;
            return name2;
        }
        throw new NullPointerException();
    }

    /**
     * Sets the key that decode mixes in; the static initializer calls this.
     */
    static void initKey() {
        key = 777718778735768752L;
    }
}
