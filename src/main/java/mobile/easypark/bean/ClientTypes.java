/*
 * Serializable description of a client type offered for selection. It holds the type's name and
 * its group in two forms, a ClientGroup enum and a string. It also holds flags for handicap use,
 * for requiring a permit number and for applying to all client types, plus the subscription
 * packages on offer. The enum and string forms of the group are set separately, and nothing here
 * keeps them consistent. toString returns the name, so the object can be listed directly.
 */
package mobile.easypark.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientTypes implements Serializable {

	private static final long serialVersionUID = 1L;

	String name;
	ClientGroup group;
	String clientGroup;

	boolean isForHandicap;
	boolean requiresPermitNumber;
	boolean allClientTypes;

	/**
	 * Starts as an empty list; setSubscriptionPackages may replace it with null.
	 */
	public List<SubscriptionPackage> subscriptionPackages = new ArrayList<SubscriptionPackage>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public String getClientGroup() {
		return clientGroup;
	}

	public boolean isForHandicap() {
		return isForHandicap;
	}

	public boolean isRequiresPermitNumber() {
		return requiresPermitNumber;
	}

	public boolean isAllClientTypes() {
		return allClientTypes;
	}

	public List<SubscriptionPackage> getSubscriptionPackages() {
		return subscriptionPackages;
	}

	public void setClientGroup(String clientGroup) {
		this.clientGroup = clientGroup;
	}

	public void setIsForHandicap(boolean isForHandicap) {
		this.isForHandicap = isForHandicap;
	}

	public void setRequiresPermitNumber(boolean requiresPermitNumber) {
		this.requiresPermitNumber = requiresPermitNumber;
	}

	public void setAllClientTypes(boolean allClientTypes) {
		this.allClientTypes = allClientTypes;
	}

	public void setSubscriptionPackages(List<SubscriptionPackage> subscriptionPackages) {
		this.subscriptionPackages = subscriptionPackages;
	}
	

	public ClientGroup getGroup() {
		return group;
	}

	public void setGroup(ClientGroup group) {
		this.group = group;
	}
}
