/*
 * Describes one price term: an id, net and gross prices, a Duration and a CostItem. Being
 * Serializable, its Duration and CostItem must be serializable for the whole term to serialize.
 */
package mobile.easypark.bean;

import java.io.Serializable;

public class Term implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private int idTerm;
	private double priceNet;
	private double priceGross;
	private Duration duration;
	
	private CostItem costItem;

	public double getPriceNet() {
		return priceNet;
	}

	public void setPriceNet(double priceNet) {
		this.priceNet = priceNet;
	}

	public double getPriceGross() {
		return priceGross;
	}

	/**
	 * Stores the argument as the gross price.
	 */
	public void setPriceGross(double assignedPrice) {
		this.priceGross = assignedPrice;
	}

	public Duration getDuration() {
		return duration;
	}

	public void setDuration(Duration duration) {
		this.duration = duration;
	}

	public int getIdTerm() {
		return idTerm;
	}

	public void setIdTerm(int idTerm) {
		this.idTerm = idTerm;
	}

	public CostItem getCostItem() {
		return costItem;
	}

	public void setCostItem(CostItem costItem) {
		this.costItem = costItem;
	}

}
