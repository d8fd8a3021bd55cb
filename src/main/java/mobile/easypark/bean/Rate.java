/*
 * Serializable bean for a named rate with an id and a from/to time-of-day pair. It does no parsing
 * or validation, so every value set is kept as given.
 */
package mobile.easypark.bean;

import java.io.Serializable;

public class Rate implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized Rate instances readable for as long as the class's
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private int timeOfDayFrom;
	private int timeOfDayTo;
	private int idRate;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getTimeOfDayFrom() {
		return timeOfDayFrom;
	}
	public void setTimeOfDayFrom(int timeOfDayFrom) {
		this.timeOfDayFrom = timeOfDayFrom;
	}
	public int getTimeOfDayTo() {
		return timeOfDayTo;
	}
	public void setTimeOfDayTo(int timeOfDayTo) {
		this.timeOfDayTo = timeOfDayTo;
	}
	public int getIdRate() {
		return idRate;
	}
	public void setIdRate(int idRate) {
		this.idRate = idRate;
	}
}
