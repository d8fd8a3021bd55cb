/*
 * Keeps registered PairCallback listeners in a HashSet, so duplicate registrations collapse into
 * one.
 */
package com.fenronor.jedai.core.internal;

import java.util.HashSet;
import java.util.Set;

public class ObserverHolder {
    Set<PairCallback> listeners = new HashSet<>();
}
