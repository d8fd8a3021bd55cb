/*
 * Holds a currency's id, full name, short name and symbol, each set one by one; of these, only the
 * symbol can be read back through this class.
 */
package mobile.easypark.bean;

import java.io.Serializable;

/**
 * A country's currency; the symbol is what amounts are shown with.
 */
public class Currency implements Serializable {

	private static final long serialVersionUID = 1L;
	private int idCurrency;
	private String name;
	private String shortName;
	private String symbol;

	public void setIdCurrency(int idCurrency) {
		this.idCurrency = idCurrency;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}
