/*
 * Holds one point of a guided parking route: a place name, an instruction, a percentage,
 * coordinates, an image and the fields of a turn.
 */
package mobile.easypark.integration.faspark.data;

/**
 * One point of a guided parking route, as FasParkValetService.parseWayPoint reads it.
 */
public class WayPoint {

	/**
	 * Every field is only written here, since the class has a setter for each and no getter;
	 * nothing in this class reads a value back.
	 */
	private String location;
	private String instruction;
	private double percentage;
	private double latitude;
	private double longitude;
	private String image;
	private double turnAngle;
	private String turnFrom;
	private String turnTo;
	private double angleFrom;
	private double angleTo;
	private boolean turn;

	public void setLocation(String location) {
		this.location = location;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTurnAngle(double turnAngle) {
		this.turnAngle = turnAngle;
	}

	public void setTurnFrom(String turnFrom) {
		this.turnFrom = turnFrom;
	}

	public void setTurnTo(String turnTo) {
		this.turnTo = turnTo;
	}

	public void setAngleFrom(double angleFrom) {
		this.angleFrom = angleFrom;
	}

	public void setAngleTo(double angleTo) {
		this.angleTo = angleTo;
	}

	public void setTurn(boolean turn) {
		this.turn = turn;
	}
}
