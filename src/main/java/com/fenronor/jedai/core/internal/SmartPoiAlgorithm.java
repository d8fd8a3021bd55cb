/*
 * Abstract base that keeps an algorithm type in a public, mutable field; subclasses report through
 * isSupported whether they can be used.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;

public abstract class SmartPoiAlgorithm {
    public SmartPoiAlgorithmType algorithmType;

    public abstract boolean isSupported();

    public SmartPoiAlgorithm(SmartPoiAlgorithmType smartPoiAlgorithmType) {
        this.algorithmType = smartPoiAlgorithmType;
    }
}
