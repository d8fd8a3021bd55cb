/*
 * Chooses which add-credit screen to open for the active payment gateway. Each gateway is compared
 * by identity in a fixed order. The first match returns its activity class, and the main parking
 * screen is the fallback.
 */
package mobile.easypark.argentina.activity;

import mobile.easypark.bean.PaymentGatewayType;

public class Utilities {
	/**
	 * The baseActivity argument is not read. A null gateway matches no branch and yields
	 * ParkMainActivity.
	 */
	public static Class<?> detectGatewayDestination(
			BaseActivity baseActivity, PaymentGatewayType activeGateway) {
		
		// PAYFLOW and PAYBOX share one screen.
		if (activeGateway == PaymentGatewayType.PAYFLOW || activeGateway == PaymentGatewayType.PAYBOX)
			return PayFlowAddCreditActivity.class;
		if (activeGateway == PaymentGatewayType.PAYPAL)
			return PayPalAddCreditActivity.class;
		if (activeGateway == PaymentGatewayType.BANCARD)
			return PanCardAddCreditActivity.class;
		if (activeGateway == PaymentGatewayType.PERSONAL)
			return PersonalAddCreditActivity.class;
		if (activeGateway == PaymentGatewayType.TIGO)
			return TigoAddCreditActivity.class;
		// PAYLINK is sent to the same PayPal screen as PAYPAL.
		if (activeGateway == PaymentGatewayType.PAYLINK)
			return PayPalAddCreditActivity.class;
		if (activeGateway == PaymentGatewayType.PAGO_EXPESS)
			return PagoExpressAddCreditActivity.class;
		if (activeGateway == PaymentGatewayType.PAGUELO_FACIL)
			return PaguelFacilAddCreditActivity.class;
		if (activeGateway == PaymentGatewayType.AUTHORIZE_NET)
			return AuthorizeNetAddCreditActivity.class;
		if (activeGateway == PaymentGatewayType.BANK_TRANSACTION)
			return BankInstructionsActivity.class;
		if (activeGateway == PaymentGatewayType.SCRATCH_CARD)
			return ScratchCardsActivity.class;
		if (activeGateway == PaymentGatewayType.TRANZWARE)
			return TranzwareAddCreditActivity.class;
		
		// Any gateway not listed above, including new enum values, falls through to the main
		// parking screen.
		return ParkMainActivity.class;
	}
}
