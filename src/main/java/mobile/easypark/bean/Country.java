package mobile.easypark.bean;

import java.io.Serializable;

/**
 * A city's country with its currency. IsSymbolLeft puts the currency symbol before the amount.
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;
	private int idCountry;
	private String name;
	private Currency currency;
	public boolean IsSymbolLeft;

	public int getIdCountry() {
		return idCountry;
	}

	public void setIdCountry(int idCountry) {
		this.idCountry = idCountry;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}
}
