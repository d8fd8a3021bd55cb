/*
 * Numbered payment gateway kinds, each constant carrying a code, with a lookup from a code back to
 * its constant.
 */
package mobile.easypark.bean;

public enum PaymentGatewayType {
	PAYPAL(1), PAYFLOW(2), PAYBOX(3), PAYLINK(4), PAGO_EXPESS(5), BANCARD(6), TIGO(
			7), PERSONAL(8), PAGUELO_FACIL(9), AUTHORIZE_NET(10), BANK_TRANSACTION(
			11), SCRATCH_CARD(12), TRANZWARE(13);

	private int value;

	private PaymentGatewayType(int value) {
		this.value = value;
	}

	/**
	 * Returns the code given in the constant's declaration, for example 6 for BANCARD.
	 */
	public int getEvent() {
		return this.value;
	}

	/**
	 * Maps codes 1 to 13 to their constants; any other value, such as 0 or 14, yields null, so
	 * callers must check for null.
	 */
	public static PaymentGatewayType getType(int i) {

		if (i == 1) {
			return PAYPAL;
		} else if (i == 2) {
			return PAYFLOW;
		} else if (i == 3) {
			return PAYBOX;
		} else if (i == 4) {
			return PAYLINK;
		} else if (i == 5) {
			return PAGO_EXPESS;
		} else if (i == 6) {
			return BANCARD;
		} else if (i == 7) {
			return TIGO;
		} else if (i == 8) {
			return PERSONAL;
		} else if (i == 9) {
			return PAGUELO_FACIL;
		} else if (i == 10) {
			return AUTHORIZE_NET;
		} else if (i == 11) {
			return BANK_TRANSACTION;
		} else if (i == 12) {
			return SCRATCH_CARD;
		} else if (i == 13) {
			return TRANZWARE;
		} else
			return null;
	}
}
