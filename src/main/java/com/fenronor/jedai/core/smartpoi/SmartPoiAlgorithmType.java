package com.fenronor.jedai.core.smartpoi;

/**
 * The POI algorithms; the id is stored with each POI an algorithm finds.
 */
public enum SmartPoiAlgorithmType {
    Algorithm_3(3),
    Algorithm_4(4),
    Algorithm_6(6),
    Algorithm_7(7),
    Algorithm_11(11),
    Algorithm_12(12);

    private final int mAlgorithmTypeId;

    SmartPoiAlgorithmType(int algorithmTypeId) {
        mAlgorithmTypeId = algorithmTypeId;
    }

    public int getAlgorithmTypeId() {
        return mAlgorithmTypeId;
    }
}
