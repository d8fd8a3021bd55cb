package com.fenronor.jedai.core.poi;

/**
 * The modes in which POI lookups run; DEFAULT is the mode used unless another is asked for.
 */
public enum WorkMode {
    SCHEMA_V2,
    PRIORITY_TASK;

    public static final WorkMode DEFAULT = SCHEMA_V2;
}
