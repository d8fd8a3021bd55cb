/*
 * Dagger factory that builds a tracker by passing the current instances from three providers to
 * TrackingModule.provideTracker and rejecting a null result. The module and providers are fixed at
 * construction through create. Each get call asks every provider again, so scoping is left to the
 * providers. A private decode routine rebuilds the message used for the null check from a slice of
 * stringData.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.Charset;

import javax.inject.Provider;

public final class ClusterStoreFactory2 implements Factory {
    // Encoded character data for the obfuscated strings of this class
    private static char[] stringData = {};

    private final Provider<Clusterer> clustererProvider;

    private final Provider<SqliteClusterStore> sqliteClusterStoreProvider;

    private final Provider<ClusterRepository> clusterRepositoryProvider;

    private ClusterStoreFactory2(TrackingModule module, Provider<Clusterer> clustererProvider, Provider<SqliteClusterStore> sqliteClusterStoreProvider, Provider<ClusterRepository> clusterRepositoryProvider) {
        trackingModule = module;
        this.clustererProvider = clustererProvider;
        this.sqliteClusterStoreProvider = sqliteClusterStoreProvider;
        this.clusterRepositoryProvider = clusterRepositoryProvider;
    }

    public static ClusterStoreFactory2 create(TrackingModule module, Provider<Clusterer> clustererProvider, Provider<SqliteClusterStore> sqliteClusterStoreProvider, Provider<ClusterRepository> clusterRepositoryProvider) {
        return new ClusterStoreFactory2(module, clustererProvider, sqliteClusterStoreProvider, clusterRepositoryProvider);
    }

    @Override
    public final Object get() {
        // checkNotNull returns the tracker unchanged when it is non-null and throws
        // NullPointerException with the decoded message otherwise.
        SensorSourceBase tracker = Preconditions.checkNotNull(
                trackingModule.provideTracker(
                        clustererProvider.get(),
                        sqliteClusterStoreProvider.get(),
                        clusterRepositoryProvider.get()),
                decode("", new int[]{}, false).intern());
        return tracker;
    }

    // Decodes an obfuscated string from stringData.
    private static String decode(String bits, int[] layout, boolean reverse) {
        // A null bits skips the pairing step; otherwise each byte is compared with the value 1,
        // not the digit character, so bits needs at least length bytes.
        byte[] flags = bits != null ? bits.getBytes(Charset.forName("ISO-8859-1")) : null;
        // layout needs four entries, and start plus length must stay within stringData.
        int start = layout[0];
        int length = layout[1];
        int shift = layout[2];
        int rotation = layout[3];
        char[] chars = new char[length];
        System.arraycopy(stringData, start, chars, 0, length);
        if (flags != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (flags[i] == 1) {
                    // Each output depends on the one before it: chars {3,5} with flag bytes {1,0}
                    // give 6+1-0 = 7, then 10-7 = 3.
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // This rotates left: length 5 with rotation 2 gives split 3, so abcde becomes cdeab.
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        // Shift runs last, after any reversal; a shift of 3 turns d into a.
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= shift;
            }
        }
        return new String(chars);
    }

    private final TrackingModule trackingModule;
}
