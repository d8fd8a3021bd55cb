/*
 * Client groups with numeric codes; fromInt scans values() for the code. For example, 2 gives
 * BUSINESS_CODE and 3 gives null.
 */
package mobile.easypark.bean;

public enum ClientGroup
{
    PRIVATE_CODE(1),
    BUSINESS_CODE(2);

    private int code;

    ClientGroup(int code)
    {
        this.code = code;
    }

    public int getValue()
    {
        return this.code;
    }

    public static ClientGroup fromInt(int code)
    {
        for (ClientGroup clientPaymentType : ClientGroup.values()) {
            if (clientPaymentType.getValue() == code) {
                return clientPaymentType;
            }
        }
        return null;
    }
}
