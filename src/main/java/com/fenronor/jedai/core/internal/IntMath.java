/*
 * Small integer helpers for division, remainder and index arithmetic.
 */
package com.fenronor.jedai.core.internal;

public final class IntMath {

    public static int divide(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }

    /**
     * Gives the index before a in a cycle of length b: (0, 5) gives 4, and (3, 5) gives 2.
     */
    public static int previousIndex(int a, int b) {
        return (a + b - 1) % b;
    }

    public static int linearIndex(int a, int b, int c) {
        return a * c + b;
    }
}
