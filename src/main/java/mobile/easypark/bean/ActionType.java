/*
 * Wraps an integer action code meant to hold PAUSE, PLAY or STOP, though the setter accepts any
 * int.
 */
package mobile.easypark.bean;

public class ActionType {

	private int action;
	public static final int PAUSE = 1;
	public static final int PLAY = 2;
	public static final int STOP = 3;

	public ActionType(int action) {
		this.setAction(action);
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

}
