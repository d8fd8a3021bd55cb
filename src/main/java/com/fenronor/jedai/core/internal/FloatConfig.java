/*
 * Holds one float value; setValue first calls the parent's markUpdated, then stores the int
 * argument widened to float.
 */
package com.fenronor.jedai.core.internal;

public final class FloatConfig extends TimestampedSensor {
    private float value;

    public final void setValue(int newValue) {
        super.markUpdated();
        this.value = newValue;
    }
}
