package com.fenronor.jedai.core.internal;

/**
 * Indexes of one of the tables that DatabaseHelper creates from its encoded statements. Those
 * statements are hidden, so this table's name and columns are unknown here and no index is listed.
 */
public final class EventIndexes {

    public static final String[] CREATE_INDEXES = {};

    private EventIndexes() {
    }
}
