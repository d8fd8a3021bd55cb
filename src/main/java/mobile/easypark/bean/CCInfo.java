package mobile.easypark.bean;

import java.io.Serializable;

/**
 * A stored credit card of the client, mapped by Gson from one entry of the cards response, so the
 * field names are the JSON keys. Spinners show the card number.
 */
public class CCInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String ccNumber;
	private String ccHolderName;
	private String expireMonth;
	private String expireYear;
	private String cvv;
	private Boolean isDefault = false;
	private PaymentMethod paymentMethod;

	public Long getId() {
		return id;
	}

	public String getCcNumber() {
		return ccNumber;
	}

	public String getCcHolderName() {
		return ccHolderName;
	}

	/**
	 * Two digits, "01" to "12".
	 */
	public String getExpireMonth() {
		return expireMonth;
	}

	/**
	 * Two digits, as in "yy".
	 */
	public String getExpireYear() {
		return expireYear;
	}

	public String getCvv() {
		return cvv;
	}

	public Boolean getDefault() {
		return isDefault;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}

	public String toString() {
		return ccNumber;
	}

	/**
	 * The card type; realName is the credit card type's name, e.g. "Visa".
	 */
	public static class PaymentMethod implements Serializable {

		private static final long serialVersionUID = 1L;
		private String realName;

		public String getRealName() {
			return realName;
		}
	}
}
