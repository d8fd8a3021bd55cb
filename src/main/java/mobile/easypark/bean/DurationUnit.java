/*
 * Names a unit used by Duration by pairing its description text with a numeric id.
 */
package mobile.easypark.bean;

import java.io.Serializable;

public class DurationUnit implements Serializable{
	private static final long serialVersionUID = 1L;

	private String description;
	
	private int idDurationUnit;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIdDurationUnit() {
		return idDurationUnit;
	}

	public void setIdDurationUnit(int idDurationUnit) {
		this.idDurationUnit = idDurationUnit;
	}
}
