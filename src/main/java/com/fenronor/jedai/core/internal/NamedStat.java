/*
 * Pairs a stat name with its StatValue as an immutable holder; neither field is checked for null.
 */
package com.fenronor.jedai.core.internal;

public final class NamedStat {
    public final String name;
    public final StatValue value;

    public NamedStat(String name, StatValue value){
        this.name = name;
        this.value = value;
    }
}
