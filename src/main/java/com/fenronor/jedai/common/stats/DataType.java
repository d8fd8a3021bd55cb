package com.fenronor.jedai.common.stats;

/**
 * The kind of a stat's value. The value names the kind as the Stats table's value columns do
 * (StringValue, DecimalValue, IntegerValue).
 */
public enum DataType {
    STRING("String"),
    DECIMAL("Decimal"),
    INTEGER("Integer");

    private final String mValue;

    DataType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
