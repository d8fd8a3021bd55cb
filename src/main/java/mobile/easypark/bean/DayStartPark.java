package mobile.easypark.bean;

/**
 * Start-park data that also carries the maximum number of days that can be reserved.
 */
public class DayStartPark extends StartParkBase{

	/**
	 * Max. number of reserve days.
	 */
	private int maxDays;

	public int getMaxDays() {
		return maxDays;
	}

	public void setMaxDays(int maxDays) {
		this.maxDays = maxDays;
	}
}
