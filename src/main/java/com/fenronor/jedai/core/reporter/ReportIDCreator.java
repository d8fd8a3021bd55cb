package com.fenronor.jedai.core.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenronor.jedai.core.internal.PreferencesProvider;
import com.fenronor.jedai.core.internal.IdStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * A configurator for report id generation.
 */
public class ReportIDCreator {
    private static final String PREFS_NAME = "";
    private static final String UNIQUE_USER_ID_SP_KEY = "";
    private static final String SALT_FOR_UNIQUE_REPORT_POI_ID_SP_KEY = "";

    private final SharedPreferences mPreferences;
    private final IdStore mExternalUserIdHolder;
    private final Context mContext;

    /**
     * Constructs the configurator.
     * @param context the context
     * @param preferencesProvider the preferences provider
     * @param externalUserIdStore the user id holder
     */
    public ReportIDCreator(Context context, PreferencesProvider preferencesProvider, IdStore externalUserIdStore){
        mContext = context;
        mPreferences = preferencesProvider.getPreferences(mContext, decryptString("").intern());
        mExternalUserIdHolder = externalUserIdStore;
    }

    /**
     * Gets a user id.
     * @return the value of the id that the app has provided
     */
    public String getUserAID() {
        return mExternalUserIdHolder.readValue(mContext);
    }

    /**
     * Creates an id per report type.
     * @param reportKey a report specific key
     * @return an id for the specific report key
     */
    public String createReportId(String reportKey) {
        String result = mPreferences.getString(reportKey, null);
        if (result == null) {
            result = UUID.randomUUID().toString();
            mPreferences.edit().putString(reportKey, result).apply();
        }
        return result;
    }

    public String getReportUserId(String uniqueIdentification) {
        return generateUniqueId(uniqueIdentification);
    }

    /**
     * Gets a unique id per user, created on first use.
     * @return the id
     */
    public String getUniqueUserId() {
        return createReportId(decryptString("").intern());
    }

    /**
     * Creates a unique id per report type, user and poi id.
     * @return the id
     */
    public String generateUniqueReportIdPerUserAndPoi(String poiIdentification) {
        return generateUniqueId(poiIdentification);
    }

    private String generateUniqueId(String poiIdentification) {
        StringBuilder sb = new StringBuilder();
        sb.append(getUniqueUserId()).append(getSalt()).append(poiIdentification);
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(decryptString("").intern());
            digest.update(sb.toString().getBytes());
            result = new String(Base64.encode(digest.digest(), Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getSalt() {
        String salt = mPreferences.getString(decryptString("").intern(), null);
        if(salt == null){
            salt = new String(generateRandomSecureArray());
            mPreferences.edit().putString(decryptString("").intern(), salt).apply();
        }
        return salt;
    }

    private byte[] generateRandomSecureArray(){
        byte[] value = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(value);
        return value;
    }

    private static long decryptKey = 8692462235580951867L;

    private static String decryptString(String encrypted) {
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        char seed = chars[0];
        char[] decrypted = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decrypted[i - 1] = (char) ((chars[i] ^ (i * seed)) ^ decryptKey);
        }
        return new String(decrypted);
    }
}
