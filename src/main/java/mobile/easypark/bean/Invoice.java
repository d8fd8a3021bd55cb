/*
 * Holds one invoice record: id, invoice and reference numbers, invoice and due dates, net and
 * gross amounts with tax, a grace period and a paid flag. Everything goes through plain getters
 * and setters, with no checks and no derived values.
 */
package mobile.easypark.bean;

import java.io.Serializable;
import java.util.Date;

public class Invoice implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable for as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int idInvoice;
	private Date invoiceDate;
	private String invoiceNumber;
	private String refNumber;
	private Date dueDate;
	/**
	 * Net, gross and tax are stored separately; nothing here keeps gross equal to net plus tax.
	 */
	private double amountNet;
	private double amountGross;
	private double taxValue;
	private int gracePeriod;
	/**
	 * Until the setters run, primitive fields default to 0 and false, and dates and strings to
	 * null.
	 */
	private boolean payed;
	
	public int getIdInvoice() {
		return idInvoice;
	}
	public void setIdInvoice(int idInvoice) {
		this.idInvoice = idInvoice;
	}
	public Date getInvoiceDate() {
		return invoiceDate;
	}
	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public String getRefNumber() {
		return refNumber;
	}
	public void setRefNumber(String refNumber) {
		this.refNumber = refNumber;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public double getAmountNet() {
		return amountNet;
	}
	public void setAmountNet(double amountNet) {
		this.amountNet = amountNet;
	}
	public double getAmountGross() {
		return amountGross;
	}
	public void setAmountGross(double amountGross) {
		this.amountGross = amountGross;
	}
	public double getTaxValue() {
		return taxValue;
	}
	public void setTaxValue(double taxValue) {
		this.taxValue = taxValue;
	}
	public int getGracePeriod() {
		return gracePeriod;
	}
	public void setGracePeriod(int gracePeriod) {
		this.gracePeriod = gracePeriod;
	}
	public boolean isPayed() {
		return payed;
	}
	public void setPayed(boolean payed) {
		this.payed = payed;
	}

}
