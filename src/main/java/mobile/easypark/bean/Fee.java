/*
 * Holds gross and net prices, each split into reg and sub parts, along with a currency, and adds
 * the two gross parts to give a total.
 */
package mobile.easypark.bean;

import java.io.Serializable;

public class Fee implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Double priceGrossSub;
	private Double priceGrossReg;
	private Double priceNetReg;
	private Double priceNetSub;
	private String currency;

	/**
	 * Every price starts at 0.0 and the currency at "EUR", so getTotal works on a new instance.
	 */
	public Fee() {
		priceGrossSub = 0.0;
		priceGrossReg = 0.0;
		priceNetReg = 0.0;
		priceNetSub = 0.0;
		currency = "EUR";
	}
	
	public Double getPriceGrossSub() {
		return priceGrossSub;
	}
	public void setPriceGrossSub(Double priceGrossSub) {
		this.priceGrossSub = priceGrossSub;
	}
	public Double getPriceGrossReg() {
		return priceGrossReg;
	}
	public void setPriceGrossReg(Double priceGrossReg) {
		this.priceGrossReg = priceGrossReg;
	}
	public Double getPriceNetReg() {
		return priceNetReg;
	}
	public void setPriceNetReg(Double priceNetReg) {
		this.priceNetReg = priceNetReg;
	}
	public Double getPriceNetSub() {
		return priceNetSub;
	}
	public void setPriceNetSub(Double priceNetSub) {
		this.priceNetSub = priceNetSub;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public double getTotal() {
		// Only the gross parts count: reg 2.0 plus sub 0.5 gives 2.5, and net values are ignored.
		// Because the fields are boxed, a null set through a setter makes this throw when it is
		// unboxed.
		return priceGrossReg + priceGrossSub;
	}
}
