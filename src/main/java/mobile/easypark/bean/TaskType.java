/*
 * Lists the kinds of data request a screen can make, each tagged with an int code. The codes run
 * from 1 to 47 in declaration order, so a new constant would take 48.
 */
package mobile.easypark.bean;

/**
 *this enum Purpose is to wrap up the different Task that is associated with each screen
 * for different data request.
 */
public enum TaskType {
	START_PARK(1), STOP_PARK(2), ABOUT(3), CITY_INFO(4), 
	FIND_PARK(5), ACTIVE_EVENT(6), LOG_OUT(7), ROUTE_TO_CAR(8),
	ADD_CREDIT(9), PARKING_RATES(10), LOG_IN(11), TOP_UP_FEE(12), BALANCE(13),
	CITY_INFO_ALL_CITIES(14), NONE(15), PARK_INFO(16), FORGOTTEN_PASSWORD(17),
	REMINDER(18), REMINDER_TIME(19), PAY_PAL_URL(20), HELP_SCREEN(21), GET_PASSWORD(22),
	CHANGE_PASSWORD(23), LAST_PARKS(24), MAX_TIME_EVENT(25), PAY_LINK_URL(26),
	PAY_LINK_TRANSACTION_DETAILS(27),PARK_LOT_INFO(28),PAY_LOT(29),OPEN_GATE(30),
	PAGO_EXPRESS_GET_REFERNCE_NUMBER(31),
	PAGO_EXPRESS_GET_REFERNCE_NUMBERS_COLLECTIONS(32),
	PAYMENT_GATWEYS_TASK(33),PAN_CARD_URL(34),TIGO_URL(35),
	PERSONAL_URL(36), START_QR_TASK(37), STOP_QR_TASK(38),
	CC_INFO(39), SET_DEFAULT_CC(40),REMOVE_CREDIT_CARD(41),
	BANK_INSTRUCTIONS(42), CLIENT_REGISTRATION(43),INIT_PARKING_EVENT(44),
	OPERATOR_DATA_FROM_SUBSCRIPTION(45),ADD_CREDIT_BY_SCRATCH_CARD(46),TRANZWARE_URL(47);

	/**
	 * Set once by the constructor and read by nothing in this enum.
	 */
	private int taskType;
	
	TaskType(int taskType) {
		this.taskType = taskType;
	}
}
