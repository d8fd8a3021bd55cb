/*
 * Three history periods, today, week and month, numbered one to three.
 */
package mobile.easypark.argentina.general;

public enum HistoryEnum {
	TODAY(1), WEEK(2), MONTH(3);

	private int id;

	HistoryEnum(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}
}
