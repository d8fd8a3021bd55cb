/*
 * Serializable client type pairing a numeric id with a group string. toString returns that group,
 * which is null until setClientGroup is called, so display code may receive null.
 */
package mobile.easypark.bean;

import java.io.Serializable;

public class ClientType implements Serializable {

	private static final long serialVersionUID = 1L;
	private int idClientType;
	private String clientGroup;

	public int getIdClientType() {
		return idClientType;
	}

	public void setIdClientType(int idClientType) {
		this.idClientType = idClientType;
	}

	@Override
	public String toString() {
		return this.clientGroup;
	}

	public String getClientGroup() {
		return clientGroup;
	}

	public void setClientGroup(String clientGroup) {
		this.clientGroup = clientGroup;
	}
}
