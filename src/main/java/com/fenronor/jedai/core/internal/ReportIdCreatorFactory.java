/*
 * A Dagger factory that builds a ReportIDCreator through ReportModule.provideReportIdCreator. It
 * fetches the Context, PreferencesProvider and IdStore from their providers on each get(). Nothing
 * is cached, so every get() calls the module again. A null result makes Preconditions.checkNotNull
 * throw a NullPointerException whose message comes from decodeString(), which deciphers int pairs
 * with an XTEA-style block routine.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportIdCreatorFactory implements Factory<ReportIDCreator> {
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private final ReportModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PreferencesProvider> sourceProvider;

    private final Provider<IdStore> timerProvider;

    private static int[] keyBytes = {};

    /**
     * Private, so instances come only from create().
     */
    private ReportIdCreatorFactory(ReportModule module, Provider<Context> contextProvider, Provider<PreferencesProvider> sourceProvider, Provider<IdStore> timerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
        this.timerProvider = timerProvider;
    }


    public static ReportIdCreatorFactory create(ReportModule module, Provider<Context> contextProvider, Provider<PreferencesProvider> sourceProvider, Provider<IdStore> timerProvider) {
        ReportIdCreatorFactory factory = new ReportIdCreatorFactory(module, contextProvider, sourceProvider, timerProvider);
        int step = primaryCounter + 99;
        secondaryCounter = step % 128;
        if (step % 2 == 0) {
            return factory;
        }
        throw null;
    }

    @Override
    public ReportIDCreator get() {
        int step = secondaryCounter + 19;
        primaryCounter = step % 128;
        // The providers are resolved on every call, in the order context, preferences, ID store.
        ReportIDCreator creator = Preconditions.checkNotNull(module.provideReportIdCreator(contextProvider.get(), sourceProvider.get(), timerProvider.get()), decodeString(new int[]{}, 56).intern());
        step = secondaryCounter + 117;
        primaryCounter = step % 128;
        return creator;
    }

    // Decodes an embedded string by deciphering it in blocks of four chars.
    private static String decodeString(int[] con, int len) {
        char[] v64 = new char[4];
        char[] res = new char[con.length << 1];


        // Cloning gives processBlock its own key array, so nothing it does to that array reaches
        // keyBytes.
        int[] subKey = keyBytes.clone();
        int step = primaryCounter + 27;
        secondaryCounter = step % 128;

        for (int i = 0; i < con.length; i += 2) {
            step = secondaryCounter + 9;
            primaryCounter = step % 128;
            // Each int carries two chars, high 16 bits first: 0x00410042 splits into 0x0041 and
            // 0x0042.
            v64[0] = (char) (con[i] >> 16);
            v64[1] = (char) (con[i]);
            v64[2] = (char) (con[i + 1] >> 16);
            v64[3] = (char) (con[i + 1]);

            // The result is read back from v64, so processBlock writes it in place.
            XteaCipher.processBlock(v64, subKey, false);

            // Int index i maps to char index 2i, so i = 2 fills res[4] through res[7]. Only the
            // first len chars are returned.
            res[i << 1] = v64[0];
            res[(i << 1) + 1] = v64[1];
            res[(i << 1) + 2] = v64[2];
            res[(i << 1) + 3] = v64[3];

        }
        return (new String(res, 0, len));
    }
}
