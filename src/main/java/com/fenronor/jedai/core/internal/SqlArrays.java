package com.fenronor.jedai.core.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Joins lists of SQL statements into one array, keeping their order.
 */
public final class SqlArrays {

    private SqlArrays() {
    }

    public static String[] concatVarargArrays(String[]... arrays) {
        return concatArrays(arrays);
    }

    public static String[] concatArrays(String[][] arrays) {
        List<String> statements = new ArrayList<>();
        for (String[] array : arrays) {
            statements.addAll(Arrays.asList(array));
        }
        return statements.toArray(new String[0]);
    }
}
