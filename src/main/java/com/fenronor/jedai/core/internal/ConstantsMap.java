/*
 * Publishes a CharTableMap as a shared read-only String map, and any write through it throws.
 */
package com.fenronor.jedai.core.internal;

import java.util.Collections;
import java.util.Map;

public final class ConstantsMap {

  public static final Map<String, String> constants = Collections.unmodifiableMap(new CharTableMap());

}
