package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A licence plate of the client; spinners show the plate text.
 */
public class LPN implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String lpn;

	public LPN() {
	}

	/**
	 * Reads the same keys as PinService.getLPN: "id" or else "idLPN", "lpn" or else "LPN".
	 */
	public LPN(JsonObject obj) {
		this.id = obj.has("id") ? obj.get("id").getAsInt() : obj.get("idLPN").getAsInt();
		this.lpn = obj.has("lpn") ? obj.get("lpn").getAsString() : obj.get("LPN").getAsString();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}

	public String toString() {
		return lpn;
	}
}
