/*
 * Outcomes of a version check, each tagged with codes 1 to 4.
 */
package mobile.easypark.bean;

public enum VersionCheckStatus {
	INVALID_VERSION (1),VALID_VERSION(2),NO_INTERNET(3),PILOT_VERSION(4);
	private VersionCheckStatus(int status)
	{
		this.status = status;
	}
	private int status;

}
