/*
 * Abstract base that keeps an owning SdkContext, a package-visible index and a label for
 * subclasses.
 */
package com.fenronor.jedai.core.internal;

public abstract class ProviderBase {

    final int index;
    private final String label;
    private final SdkContext owner;

    protected ProviderBase(SdkContext owner, int index, String label) {
        this.owner = owner;
        this.index = index;
        this.label = label;
    }

}
