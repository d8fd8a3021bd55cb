/*
 * Holds one duration option: a from-to amount range in a DurationUnit, the Rate that applies to
 * it, a numeric id, and a public flag for dummy entries.
 */
package mobile.easypark.bean;

import java.io.Serializable;

public class Duration implements Serializable{

	/**
	 * A fixed version id keeps serialized instances readable for as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public boxed flag that is false unless a caller sets it.
	 */
	public Boolean IsDummyItem = false;
	
	private int durationAmountFrom;
	private int durationAmountTo;	
	private Rate rate;
	private DurationUnit durationUnit;
	private int idDuration;

	public int getDurationAmountFrom() {
		return durationAmountFrom;
	}

	public void setDurationAmountFrom(int durationAmountFrom) {
		this.durationAmountFrom = durationAmountFrom;
	}

	public int getDurationAmountTo() {
		return durationAmountTo;
	}

	public void setDurationAmountTo(int durationAmountTo) {
		this.durationAmountTo = durationAmountTo;
	}

	public Rate getRate() {
		return rate;
	}

	public void setRate(Rate rate) {
		this.rate = rate;
	}

	public DurationUnit getDurationUnit() {
		return durationUnit;
	}

	public void setDurationUnit(DurationUnit durationUnit) {
		this.durationUnit = durationUnit;
	}

	public int getIdDuration() {
		return idDuration;
	}

	public void setIdDuration(int idDuration) {
		this.idDuration = idDuration;
	}

}
