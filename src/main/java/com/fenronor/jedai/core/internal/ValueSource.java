/*
 * Single-method source that hands out a LocationEvent through getRecord.
 */
package com.fenronor.jedai.core.internal;

public interface ValueSource {
    LocationEvent getRecord();
}
