/*
 * Checks that an API key matches a Base64-encoded signature under a built-in public key. The
 * static initializer fills the lookup fields through initTables, then sets the logger and the key
 * bytes. Each instance builds its own Signature in the constructor through createVerifier, which
 * yields null on an algorithm, key-spec or key error. verify feeds the key string's bytes to that
 * Signature and checks the decoded statement; it logs and returns false when the verifier, key or
 * statement is missing. Algorithm names, the charset name and the log messages all come from
 * decodeString, and the static counters stateCounter and stateIndex are updated modulo 128 along
 * the way.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.util.Base64;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.inject.Inject;

public class SignatureVerifier {
    private static int charBase;
    private static short[] shortTable;
    private static int stateCounter = 1;
    private static int lengthOffset;
    private static int indexBase;
    private static byte[] byteTable;
    private static final JedAILogger logger;
    private static final byte[] publicKeyBytes;
    private static int stateIndex;

    /**
     * Each instance has its own Signature because that object keeps the bytes passed to update
     * between calls. A null here makes every verify call return false.
     */
    private final Signature verifier;

    static {
        // initTables has to run first because decodeString, used for the strings below and in
        // every method, reads charBase, byteTable, indexBase and lengthOffset.
        initTables();
        logger = JedAILogger.getLogger(SignatureVerifier.class);
        publicKeyBytes = new byte[] {};
        int state = stateCounter + 37;
        stateIndex = state % 128;
        if (state % 2 != 0) {
            int unused = 64 / 0;
        }
    }

    @Inject
    public SignatureVerifier() {
        verifier = createVerifier();
    }

    public final boolean verify(String apiKey, String apiKeyStatement) {
        // The checks run in a fixed order: verifier, then key, then statement. Each failure logs a
        // message and returns false rather than throwing.
        if (verifier == null) {
            int state = stateIndex + 99;
            stateCounter = state % 128;
            logger.info(decodeString((byte) 0, 566408664, (short) 73, -91, 815559350).intern());
            return false;
        }
        if (TextUtils.isEmpty(apiKey)) {
            logger.info(decodeString((byte) 0, 566408694, (short) 3, -91, 815559350).intern());
            return false;
        }
        if (TextUtils.isEmpty(apiKeyStatement)) {
            int state = stateIndex + 47;
            stateCounter = state % 128;
            if (state % 2 == 0) {
                logger.info(decodeString((byte) 0, 566408723, (short) 13, 40, 815559350).intern());
                return false;
            }
            logger.info(decodeString((byte) 0, 566408723, (short) -124, -91, 815559350).intern());
            return false;
        }
        try {
            // update followed by a completed verify resets the Signature to its initVerify state,
            // so the same instance can check the next key.
            verifier.update(apiKey.getBytes(Charset.forName(
                    decodeString((byte) 0, 566408754, (short) -98, -91, 815559368).intern())));
            // Base64.decode throws IllegalArgumentException on malformed input. That exception is
            // not caught here, so it reaches the caller.
            byte[] signature = Base64.decode(apiKeyStatement, Base64.DEFAULT);
            return verifier.verify(signature);
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Signature createVerifier() {
        Signature signature;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(
                    decodeString((byte) 0, 566408759, (short) -79, -91, 815559365).intern());
            byte[] pubKeyBytes =  publicKeyBytes;
            // publicKeyBytes is read as an X.509 SubjectPublicKeyInfo encoding, and the generated
            // key is cast to RSAPublicKey.
            X509EncodedKeySpec x509publicKey = new X509EncodedKeySpec(pubKeyBytes);
            RSAPublicKey pubKey = (RSAPublicKey)keyFactory.generatePublic(x509publicKey);
            signature = Signature.getInstance(
                    decodeString((byte) 0, 566408762, (short) -10, -91, 815559366).intern());
            signature.initVerify(pubKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            signature = null;
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            signature = null;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            signature = null;
        }
        if (signature == null) {
            int state = stateIndex + 35;
            stateCounter = state % 128;
            return null;
        }
        int state = stateIndex + 7;
        stateCounter = state % 128;
        if (state % 2 != 0) {
            return signature;
        }
        throw null;
    }

    // Rebuilds an obfuscated string from the static tables.
    private static String decodeString(byte xorKey, int offset, short delta, int lengthSeed, int charSeed) {
        StringBuilder builder = new StringBuilder();
        int base = lengthOffset;
        // Most calls pass -91, so with lengthOffset 90 the sum is -1 and the length is read from
        // the table. The call that passes 40 instead gets a fixed length of 130.
        int length = lengthSeed + base;
        boolean fromTable;
        if (length == -1) {
            int state = stateIndex + 125;
            stateCounter = state % 128;
            fromTable = true;
        } else {
            fromTable = false;
        }
        if (fromTable) {
            int state = stateCounter + 41;
            stateIndex = state % 128;
            byte[] bytes = byteTable;
            if (bytes != null) {
                // indexBase -566408664 cancels the offsets. For example, offset 566408664 reads
                // table index 0 and 566408694 reads index 30.
                length = (byte) (bytes[indexBase + offset] + base);
            } else {
                length = (short) (shortTable[indexBase + offset] + base);
            }
        }
        if (length > 0) {
            // The cursor starts at the end of the segment, one place further when the length came
            // from the table, and moves backward. Each character is the previous one plus (entry +
            // delta) XOR xorKey.
            int position = offset + length - 2 + indexBase;
            int adjust;
            if (!fromTable) {
                adjust = 0;
            } else {
                int state = stateIndex + 113;
                stateCounter = state % 128;
                adjust = 1;
            }
            int cursor = position + adjust;
            // The first character comes from charSeed + charBase, so the loop starts at n = 1.
            char c = (char) (charSeed + charBase);
            builder.append(c);
            for (int n = 1; n < length; n++) {
                byte[] bytes = byteTable;
                int next;
                short value;
                if (bytes != null) {
                    next = cursor - 1;
                    value = (byte) (bytes[cursor] + delta);
                } else {
                    next = cursor - 1;
                    value = (short) (shortTable[cursor] + delta);
                }
                c += value ^ xorKey;
                cursor = next;
                builder.append(c);
                int state = stateCounter + 23;
                stateIndex = state % 128;
            }
        }
        return builder.toString();
    }

    /**
     * Sets the base values and table that decodeString depends on. The static initializer calls it
     * before any string is decoded.
     */
    static void initTables() {
        charBase = -815559283;
        byteTable = new byte[] {};
        indexBase = -566408664;
        lengthOffset = 90;
    }
}
