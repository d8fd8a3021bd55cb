/*
 * Billing modes with their server ids; getIdBillingType gives the id and getById maps it back.
 */
package mobile.easypark.bean;

public enum BillingType
{
    PREPAID(1),
    POSTPAID(2);

    private int idBillingType;

    private BillingType(int idBillingType)
    {
        this.idBillingType = idBillingType;
    }

    public int getIdBillingType()
    {
        return idBillingType;
    }

    /**
     * Any id other than 1 or 2, for example 0 or 3, returns null rather than throwing, so callers
     * must check the result.
     */
    public static BillingType getById(int idBillingType)
    {
        switch (idBillingType)
        {
            case 1:
                return PREPAID;
            case 2:
                return POSTPAID;
            default:
                return null;
        }
    }
}
