package mobile.easypark.bean;

import java.io.Serializable;

/**
 * One discount step of a park cost: its length in minutes (the description), the amount taken
 * off and the percentage ("100" means free).
 */
public class DiscountInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String description;
	private double discountAmount;
	private String percentage;

	public DiscountInfo(String description, double discountAmount, String percentage) {
		this.description = description;
		this.discountAmount = discountAmount;
		this.percentage = percentage;
	}

	public String getDescription() {
		return description;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public String getPercentage() {
		return percentage;
	}
}
