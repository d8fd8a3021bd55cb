/*
 * Singleton that holds the Android Context, a per-instance JedAISDKConfig and the injected
 * storage, config-parser and network collaborators; config is package-visible and non-final, so
 * other package code can replace it. The static initializer runs initTables first, then creates
 * the shared StringResolver instance if none exists and takes a logger from it.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.config.JedAISDKConfig;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SdkContext {
    private static char[] table;
    private static long seed;
    static final JedAILogger LOG;
    static final TaggedLogger resources;
    private static int cursor;
    private static int cursorState;

    static {
        cursorState = 1;
        initTables();
        LOG = JedAILogger.getLogger(SdkContext.class);
        if (StringResolver.instance == null) {
            StringResolver.instance = new StringResolver();
            int next = cursorState + 23;
            cursor = next % 128;
            int parity = next % 2;
        }
        resources = StringResolver.instance.getLogger("");
        int last = cursor + 119;
        cursorState = last % 128;
        int lastParity = last % 2;
    }

    final Context context;
    JedAISDKConfig config;
    private final StorageFileProvider repository;
    private final SdkConfigParser monitor;
    private final NetworkStatus pool;

    @Inject
    public SdkContext(Context context, StorageFileProvider repository, SdkConfigParser monitor,
                      NetworkStatus pool) {
        this.context = context;
        this.repository = repository;
        this.monitor = monitor;
        this.pool = pool;
        this.config = new JedAISDKConfig();
    }

    // Decodes count characters from the static table, starting at start, with the given key.
    static String decode(char key, int start, int count) {
        cursorState = (cursor + 95) % 128;
        char[] res = new char[count];
        for (int t = 0; (t < count ? (char) 2 : '>') != '>'; t++) {
            cursor = (cursorState + 25) % 128;
            res[t] = (char) (int) (table[start + t] ^ t * seed ^ key);
        }
        return new String(res);
    }

    static void initTables() {
        seed = 8827340876814587990L;
        table = new char[]{};
    }
}
