/*
 * Holds a record's creation time, flags, name and size as a value whose equals and hashCode cover
 * all four fields, plus a static decode helper that runs its input through CharPermuter and then
 * an XOR pass. The two-argument constructor fixes createdAt at 0 and flags at 4013001, while the
 * no-argument one leaves every field at its default (0, 0, null, 0).
 */
package com.fenronor.jedai.core.internal;

public final class RecordKey {
    private static int toDecode = 1;
    private static long mask = -6219332152781022974L;
    private static int counter;
    long createdAt;
    int flags;
    String name;
    /**
     * Public and mutable, like the package-visible fields: changing any of them while the key sits
     * in a hash-based collection breaks lookups.
     */
    public long size;

    public RecordKey(String name, long size) {
        this.createdAt = 0L;
        this.flags = 4013001;
        this.name = name;
        this.size = size;
    }

    public RecordKey() {
    }

    @Override
    public final boolean equals(Object o) {
        int in = toDecode;
        int inc = (in + 19);
        counter = inc % 128;
        int x = inc % 2;
        // Identity short-cut: the same instance is always equal to itself.
        if ((this == o ? 49 : 24) != 24) {
            int in2 = counter;
            int inc2 = (in2 + 125);
            toDecode = inc2 % 128;
            int x2 = inc2 % 2;
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            RecordKey other = (RecordKey) o;
            if ((this.createdAt != other.createdAt ? 21 : 45) != 21) {
                if (this.flags != other.flags) {
                    return false;
                } else if ((this.size != other.size ? 1 : 0) != 0) {
                    return false;
                } else if (this.name != null) {
                    int in3 = counter;
                    int inc3 = (in3 + 29);
                    toDecode = inc3 % 128;
                    int x3 = inc3 % 2;
                    return this.name.equals(other.name);
                } else {
                    return other.name == null;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int in = counter;
        int inc = (in + 41);
        toDecode = inc % 128;
        int x = inc % 2;
        // Combines createdAt, flags, name and size with multiplier 31, folding each long by XOR of
        // its halves; for new RecordKey(null, 5) this is ((0*31+4013001)*31+0)*31+5, which wraps
        // in int arithmetic to -438473330.
        int result = ((int) (this.createdAt ^ this.createdAt >>> 32) * 31 + this.flags) * 31;
        int nameHash;
        if (this.name != null) {
            int inc2 = (in + 75);
            toDecode = inc2 % 128;
            int x2 = inc2 % 2;
            nameHash = this.name.hashCode();
        } else {
            nameHash = 0;
        }
        result = (result + nameHash) * 31;
        return result + (int) (this.size >>> 32 ^ this.size);
    }

    static String decode(String encoded) {
        char[] chars = null;
        int inc = (toDecode + 109);
        int in2 = inc % 128;
        counter = in2;
        if (inc % 2 == 0) {
            if (encoded != null) {
                in2 += 93;
                toDecode = in2 % 128;
                int x = in2 % 2;
                chars = encoded.toCharArray();
            }
            char[] permuted = CharPermuter.permute(mask, chars);

            // The first four permuted chars act as a repeating key: char i is XORed with char i%4
            // and with the low 16 bits of (i-4)*mask, and those four are dropped, so a 6-char
            // input yields 2 chars.
            for (int i = 4; i < permuted.length; i++) {
                permuted[i] = (char) (permuted[i] ^ permuted[i % 4] ^ (i - 4) * mask);
            }

            return new String(permuted, 4, permuted.length - 4);
        }
        try {
            ((RecordKey) null).objectHashCode();
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private int objectHashCode() {
        return super.hashCode();
    }
}
