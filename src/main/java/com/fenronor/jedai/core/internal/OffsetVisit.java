/*
 * Stores two float readings, both replaced by update after the inherited markUpdated call.
 */
package com.fenronor.jedai.core.internal;

public final class OffsetVisit extends TimestampedSensor {
    private float firstValue;
    private float secondValue;

    public final void update(float f, float f2) {
        super.markUpdated();
        this.secondValue = f2;
        this.firstValue = f;
    }
}
