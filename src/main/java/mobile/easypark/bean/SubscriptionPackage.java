package mobile.easypark.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A subscription package of the operator with its billing type, fee and the periods it can be
 * bought for. Spinners show its name.
 */
public class SubscriptionPackage implements Serializable {

	private static final long serialVersionUID = 1L;
	private int idSubscriptionPackage;
	private String name;
	private BillingType billingType;
	private Fee fee;
	private List<MonthsList> monthsLists = new ArrayList<MonthsList>();
	public boolean RequiresApprovement;
	/**
	 * Null until the server sends "approvalStatus".
	 */
	public ApprovalStatus ApprovalStatus;

	public int getIdSubscriptionPackage() {
		return idSubscriptionPackage;
	}

	public void setIdSubscriptionPackage(int idSubscriptionPackage) {
		this.idSubscriptionPackage = idSubscriptionPackage;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BillingType getBillingType() {
		return billingType;
	}

	public void setBillingType(BillingType billingType) {
		this.billingType = billingType;
	}

	public Fee getFee() {
		return fee;
	}

	public void setFee(Fee fee) {
		this.fee = fee;
	}

	public List<MonthsList> getMonthsLists() {
		return monthsLists;
	}

	public String toString() {
		return name;
	}
}
