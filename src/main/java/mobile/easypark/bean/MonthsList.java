package mobile.easypark.bean;

import java.io.Serializable;

/**
 * A period a subscription package can be bought for. Spinners show its name; the number of
 * months goes into the payment item number.
 */
public class MonthsList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private Integer numberOfMonths;

	public void setName(String name) {
		this.name = name;
	}

	public Integer getNumberOfMonths() {
		return numberOfMonths;
	}

	public void setNumberOfMonths(Integer numberOfMonths) {
		this.numberOfMonths = numberOfMonths;
	}

	public String toString() {
		return name;
	}
}
