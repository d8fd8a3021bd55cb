/*
 * Holds a public, modifiable set of two integer sensor ids, filled by the instance initializer of
 * an anonymous HashSet subclass.
 */
package com.fenronor.jedai.core.internal;

import java.util.HashSet;
import java.util.Set;

public final class ExcludedSensorIds {

    public static final Set<Integer> ids = new HashSet<Integer>() {{
        add(1032);
        add(1056);
    }};

}
