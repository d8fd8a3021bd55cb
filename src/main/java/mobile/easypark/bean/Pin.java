package mobile.easypark.bean;

import java.io.Serializable;

/**
 * A pin of the client's mobile number and the plate it belongs to. The value goes with park
 * requests.
 */
public class Pin implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String value;
	private LPN lpn;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public LPN getLpn() {
		return lpn;
	}

	public void setLpn(LPN lpn) {
		this.lpn = lpn;
	}
}
