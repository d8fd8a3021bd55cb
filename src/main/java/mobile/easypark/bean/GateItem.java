/*
 * Pairs a gate's id with its name.
 */
package mobile.easypark.bean;

public class GateItem {
	
	public long gateId;
	public String gateName;
	
	public GateItem(long id, String name) {
		gateId = id;
		gateName = name;
	}

	public long getGateId() {
		return gateId;
	}

	/**
	 * Takes an int that is widened to the long field, so ids above the int range can't be set
	 * here.
	 */
	public void setGateId(int gateId) {
		this.gateId = gateId;
	}

	public String getGateName() {
		return gateName;
	}

	public void setGateName(String gateName) {
		this.gateName = gateName;
	}
	
}
