package mobile.easypark.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A value the client gives when buying a permit. Type 1 is numeric, 2 a date, anything else text.
 */
public class PermitAttribute implements Serializable {

	private static final long serialVersionUID = 1L;
	private long idAttribute;
	private String name;
	private int type;
	private boolean required;

	/**
	 * "id", "name" and "type" are required; a missing "required" gives false.
	 */
	public PermitAttribute(JSONObject obj) throws JSONException {
		this.idAttribute = obj.getLong("id");
		this.name = obj.getString("name");
		this.type = obj.getInt("type");
		this.required = obj.optBoolean("required", false);
	}

	public long getIdAttribute() {
		return idAttribute;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public boolean isRequired() {
		return required;
	}
}
