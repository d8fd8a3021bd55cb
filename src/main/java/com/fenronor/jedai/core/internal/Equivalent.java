/*
 * Declares one comparison between two objects of this type, which Sample implements.
 */
package com.fenronor.jedai.core.internal;

public interface Equivalent {
    boolean isEquivalentTo(Equivalent equivalent);
}
