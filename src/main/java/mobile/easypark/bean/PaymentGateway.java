package mobile.easypark.bean;

import java.io.Serializable;

/**
 * A payment method of the operator. Methods that go through the same gateway type are one gateway
 * for the choice list, so equals and hashCode use only paymentGatewayType.
 */
public class PaymentGateway implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private int code;
	private String name;
	private int paymentType;
	private int paymentGatewayType;
	private int icon;

	public void setId(int id) {
		this.id = id;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public int getPaymentGatewayType() {
		return paymentGatewayType;
	}

	public void setPaymentGatewayType(int paymentGatewayType) {
		this.paymentGatewayType = paymentGatewayType;
	}

	/**
	 * A drawable resource id.
	 */
	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PaymentGateway && ((PaymentGateway) o).paymentGatewayType == paymentGatewayType;
	}

	@Override
	public int hashCode() {
		return paymentGatewayType;
	}
}
