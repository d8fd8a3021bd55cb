/*
 * Kinds of alert, each paired with a fixed integer from 1 to 5.
 */
package mobile.easypark.bean;

public enum AlertType
{
	NO_INTERNET(1), NEW_VERSION(2), SUBSCRIPTION_APPROVAL(3), PERMISSIONS(4), REGISTRATION_TO_SUBSCRIPTION(5);

	private int _alertType;

	private AlertType(int alertType)
	{
		_alertType = alertType;
	}
}
