/*
 * Holds a public, mutable set of configuration listeners, where the HashSet drops duplicate
 * entries.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.config.ConfigListener;

import java.util.HashSet;
import java.util.Set;

public class ConfigListeners {

    public Set<ConfigListener> listeners = new HashSet<>();
}
