/*
 * Four date and time format kinds, each carrying a fixed integer returned by getType.
 */
package mobile.easypark.argentina.general;

public enum DateFormatType {
	DATE_FOMAT_NO_TIME(1),
	DATE_FOMAT_TIME_SEC(2),
	DATE_FOMAT_TIME_NO_SEC(3),
	TIME_NO_SEC(4);
	
	private int id;
	private DateFormatType(int i) {
		this.id = i;
	}
	
	public int getType(){
		return this.id;
	}
}
