package com.fenronor.jedai.core.reporter;

import android.content.Context;

import com.fenronor.jedai.core.internal.AbstractGzipReport;
import com.fenronor.jedai.core.internal.CachedFileRecord;
import com.fenronor.jedai.core.internal.CipherHelper;
import com.fenronor.jedai.core.internal.StoredRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A report that uploads the contents of a file.
 */
public class StreamReport extends AbstractGzipReport{

    private final String mFilePath;

    /**
     * Constructs the report
     * @param url the report url
     * @param filePath the file path
     * @param compress true to compress uploaded file
     */
    public StreamReport(String url, String filePath, boolean compress) {
        super(url, compress);
        mFilePath = filePath;
    }

    /**
     * Constructs the report
     * @param url the report url
     * @param filePath the file path
     */
    public StreamReport(String url, String filePath) {
        this(url, filePath, false);
    }

    @Override
    public StoredRequest createRequest() {
        CachedFileRecord result = new CachedFileRecord(mUrl, mFilePath, mUseGzip);
        updateHeaders(result);
        return result;
    }

    /** Gets the file path. */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Creates a report file.
     * @param context the context
     * @param id report id used in the file path
     * @return the file
     */
    public static File createReportFile(Context context, String id) {
        return new File(String.format(Locale.ENGLISH, decryptStringWithKey(-1383743942, "", (char)0, "", "").intern(), context.getFilesDir(), id, getDateString()));
    }

    private static String getDateString() {
        Date date = new Date();
        return new SimpleDateFormat(decryptStringWithKey(-347621715, "", '\u2bf3', "", "").intern(), Locale.ENGLISH).format(date);
    }

    private static int mixKey = 0;
    private static char xorKey;

    private static long decryptKey = -2667863283984223605L;

    private static String decryptStringWithKey(int offset, String ciphertext, char xorKeyParam, String key, String sbox) {
        char[] s = sbox != null ? sbox.toCharArray() : null;
        char[] k = key != null ? key.toCharArray() : null;
        char[] c = ciphertext != null ? ciphertext.toCharArray() : null;

        k = k.clone();
        s = s.clone();
        // Perturb the key and the state with the parameters
        k[0] = (char)(k[0] ^ xorKeyParam);
        s[2] = (char)(s[2] + offset);

        char[] plain = new char[c.length];
        for (int i = 0; i < plain.length; i+=1) {
            CipherHelper.mixBlock(k, s, i);
            long mixChar = k[(i + 3) % 4] ^ decryptKey ^ mixKey ^ xorKey;
            plain[i] = (char)(c[i] ^ mixChar);
        }
        return new String(plain);
    }
}
