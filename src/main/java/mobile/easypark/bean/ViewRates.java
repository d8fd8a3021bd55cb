/*
 * Groups rate data for a zone or lot: priced terms and convenience fees, held as two Term lists,
 * plus zone, lot and date text and the raw JSON reply. With no constructor, the lists stay null
 * until set, and getters return the stored lists themselves.
 */
package mobile.easypark.bean;

import java.util.List;

public class ViewRates {
	List<Term> terms ;
	List<Term> convenienceFees ;
	public List<Term> getTerms() {
		return terms;
	}

	public void setTerms(List<Term> terms) {
		this.terms = terms;
	}

	public List<Term> getConvenienceFees() {
		return convenienceFees;
	}

	public void setConvenienceFees(List<Term> convenienceFees) {
		this.convenienceFees = convenienceFees;
	}
	public String zoneInfo;
	public String JsonResponseString;
	public String Date;
	
	
	public String getZoneInfo() {
		return zoneInfo;
	}

	public void setZoneInfo(String zoneInfo) {
		this.zoneInfo = zoneInfo;
	}

	public String getLotInfo() {
		return lotInfo;
	}

	public void setLotInfo(String lotInfo) {
		this.lotInfo = lotInfo;
	}

	public String lotInfo;
}
