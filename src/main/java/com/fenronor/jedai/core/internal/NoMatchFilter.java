package com.fenronor.jedai.core.internal;

/**
 * A request that carries no parameters, for listeners that take no rate or filter: it never
 * differs from the request in force, so registering another such listener changes nothing.
 */
public final class NoMatchFilter implements Equivalent {

    @Override
    public boolean isEquivalentTo(Equivalent equivalent) {
        return false;
    }
}
