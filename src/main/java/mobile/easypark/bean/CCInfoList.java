/*
 * Serializable holder for a list of CCInfo entries; the list stays null until setCcInfoList is
 * called.
 */
package mobile.easypark.bean;

import java.io.Serializable;
import java.util.List;

public class CCInfoList implements Serializable {

	private List<CCInfo> ccInfoList;

	public List<CCInfo> getCcInfoList() {
		return ccInfoList;
	}

	public void setCcInfoList(List<CCInfo> ccInfoList) {
		this.ccInfoList = ccInfoList;
	}
}
