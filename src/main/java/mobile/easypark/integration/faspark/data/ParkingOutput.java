/*
 * Plain result holder for a parking search: waypoints, a request id, an expected search time, an
 * empty flag, and error details. The code here only stores and returns values; nothing is
 * computed.
 */
package mobile.easypark.integration.faspark.data;

import java.util.List;

public class ParkingOutput extends OutputData {

	/**
	 * setWayPoints stores the caller's list reference, and getWayPoints returns that same list.
	 */
	private List<WayPoint> wayPoints;
	private String requestId;
	private int expectedSearchTime;
	private boolean empty;
	/**
	 * The inError flag is stored separately from error and errorNumber; no setter here keeps these
	 * fields consistent with each other.
	 */
	private boolean inError;
	private String error;
	private int errorNumber;
	

	public ParkingOutput() {
		super();
	}


	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
	

	public int getErrorNumber() {
		return errorNumber;
	}

	public void setErrorNumber(int errorNumber) {
		this.errorNumber = errorNumber;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public int getExpectedSearchTime() {
		return expectedSearchTime;
	}

	public void setExpectedSearchTime(int expectedSearchTime) {
		this.expectedSearchTime = expectedSearchTime;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}

	public boolean isInError() {
		return inError;
	}

	public void setInError(boolean inError) {
		this.inError = inError;
	}

	public List<WayPoint> getWayPoints() {
		return wayPoints;
	}

	public void setWayPoints(List<WayPoint> wayPoints) {
		this.wayPoints = wayPoints;
	}
}
