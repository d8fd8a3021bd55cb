/*
 * Reads POI cache settings from a ConfigSnapshot's string map. The enabled flag defaults to true,
 * and the eviction policy defaults to PoiCacheEvictionPolicy.DEFAULT when its entry is missing or
 * empty. The map keys come from decode, which permutes chars with CharPermuter under a static long
 * key and then unmixes them. Equality and hashing use the flag and the policy; size is fixed at 8
 * and adds a constant to hashCode. The static counters branchSeed and branchState are advanced on
 * most calls.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import com.fenronor.jedai.core.smartpoi.remotepoi.cache.PoiCacheEvictionPolicy;

public final class PoiCacheConfig {
    /**
     * Set by initKey inside the static initializer; decode uses it both for the permutation and
     * for the per-char mix.
     */
    private static long decodeKey;
    private static int branchSeed = 1;
    private final boolean enabled;
    private int size;
    public final PoiCacheEvictionPolicy evictionPolicy;
    private static final PoiCacheEvictionPolicy DEFAULT_POLICY;
    private static int branchState;

    static {
        initKey();
        DEFAULT_POLICY = PoiCacheEvictionPolicy.DEFAULT;
        int i = branchSeed + 29;
        branchState = i % 128;
        if (i % 2 != 0) {
            // Deliberately fails with a NullPointerException on this branch
            ((PoiCacheConfig) null).superHashCode();
            throw null;
        }
    }

    public PoiCacheConfig(ConfigSnapshot snapshot) {
        // Both lookups use decoded key strings; a missing entry gives null, which
        // TextUtils.isEmpty treats the same as empty text.
        String enabledValue = snapshot.values.get(decode("").intern());
        String policyValue = snapshot.values.get(decode("").intern());
        if (!TextUtils.isEmpty(enabledValue)) {
            // Boolean.valueOf returns true only for "true" in any letter case, so any other
            // non-empty text, such as "yes", turns the cache off.
            this.enabled = Boolean.valueOf(enabledValue).booleanValue();
        }
        else {
            this.enabled = true;
        }

        if (!TextUtils.isEmpty(policyValue)) {
            // Parsing the policy text is left entirely to fromValue.
            this.evictionPolicy = PoiCacheEvictionPolicy.fromValue(policyValue);
        }
        else {
            this.evictionPolicy = DEFAULT_POLICY;
        }

        // size is always 8 after construction, and nothing in this class changes it.
        this.size = 8;
    }

    public final boolean isEnabled() {
        int seed = branchSeed;
        int i = seed + 15;
        branchState = i % 128;
        boolean result = this.enabled;
        int i2 = seed + 107;
        branchState = i2 % 128;
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            int i = branchState + 115;
            branchSeed = i % 128;
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            PoiCacheConfig other = (PoiCacheConfig) o;
            // Only enabled and evictionPolicy are compared, and the policies are compared by
            // identity.
            if (this.enabled != other.enabled) {
                int i = branchState + 41;
                branchSeed = i % 128;
                return false;
            }
            if (this.evictionPolicy != other.evictionPolicy) {
                return false;
            }
            int i = branchState + 1;
            branchSeed = i % 128;
            return i % 2 == 0 ? false : true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int enabledHash;
        if (this.enabled) {
            int i = branchSeed + 55;
            branchState = i % 128;
            enabledHash = 1;
        }
        else {
            enabledHash = 0;
        }

        // Folds the flag and the policy the same way equals compares them: (31 * enabledBit +
        // policyHash) * 31 + 8. For example, enabled with a policy hash of 5 gives (31 + 5) * 31 +
        // 8 = 1124.
        int result = enabledHash * 31;
        PoiCacheEvictionPolicy policy = this.evictionPolicy;
        int policyHash = 0;
        // A null policy counts as 0.
        if (policy != null) {
            policyHash = policy.hashCode();
            int i = branchState + 63;
            branchSeed = i % 128;
        }

        int hash = (result + policyHash) * 31 + 8;
        int i = branchState + 5;
        branchSeed = i % 128;
        return hash;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        char[] charArray = null;
        if (encoded != null) {
            int i = branchState + 123;
            branchSeed = i % 128;
            if (i % 2 == 0) {
                encoded.toCharArray();
                throw null;
            }
            charArray = encoded.toCharArray();
            int i2 = branchSeed + 45;
            branchState = i2 % 128;
        }
        // CharPermuter.permute reorders the input under decodeKey; the first four chars of its
        // result then act as a repeating mask.
        char[] permute = CharPermuter.permute(decodeKey, charArray);
        for (int i2 = 4; i2 < permute.length; i2++) {
            int step = branchSeed + 7;
            branchState = step % 128;
            // Each char from index 4 onward is XORed with one of the four mask chars (chosen by i2
            // % 4) and with (i2 - 4) * decodeKey cut to 16 bits; for example, i2 = 6 uses
            // permute[2] and 2 * decodeKey.
            permute[i2] = (char) (int) (permute[i2] ^ permute[i2 % 4] ^ (i2 - 4) * decodeKey);
        }
        // The four mask chars are dropped from the returned text.
        return new String(permute, 4, permute.length - 4);
    }

    static void initKey() {
        PoiCacheConfig.decodeKey = -1268185907798951362L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
