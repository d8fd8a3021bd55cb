/*
 * Builds a permit record from an org.json object, parsing its two validity dates through
 * Utils.getDate and copying its plate strings and zone objects into fresh lists. Getters and
 * setters then expose the fields directly, and ExistsInArray matches permits by id alone.
 */
package mobile.easypark.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.easypark.argentina.general.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPermit implements Serializable {

	private static final long serialVersionUID = 1L;
	private long idPermit;
	private String name;
	private Date validFrom;
	private Date validTo;
	private List<String> lpns;
	private List<PermitZoneItem> permitZones;
	private double cost;
	private int status;
	
	/**
	 * Every key read here is required: org.json throws JSONException when id, name, status, cost,
	 * validFrom, validTo, lpns or zones is missing, and a ParseException from either date aborts
	 * construction.
	 */
	public MyPermit(JSONObject obj) throws JSONException, ParseException{
		this.idPermit = obj.getLong("id");
		this.name = obj.getString("name");
		this.status = obj.getInt("status");
		this.cost = obj.getDouble("cost");
		this.validFrom = Utils.getDate(obj.getString("validFrom"));
		this.validTo = Utils.getDate(obj.getString("validTo"));
		// arrTemp is reused, first for the "lpns" array of strings and then for "zones", where
		// each zone object becomes a PermitZoneItem in array order.
		JSONArray arrTemp = obj.getJSONArray("lpns");
		
		this.lpns = new ArrayList<String>();
		for(int i=0; i<arrTemp.length(); i++)
			this.lpns.add(arrTemp.getString(i));
		
		arrTemp = obj.getJSONArray("zones");
		this.permitZones = new ArrayList<PermitZoneItem>();
		for(int i=0; i<arrTemp.length(); i++)
			this.permitZones.add(new PermitZoneItem(arrTemp.getJSONObject(i)));
	}
	
	public long getIdPermit() {
		return idPermit;
	}

	public void setIdPermit(long idPermit) {
		this.idPermit = idPermit;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	/**
	 * Returns the stored list itself, so callers that modify it change this permit.
	 */
	public List<String> getLpns() {
		return lpns;
	}

	public List<PermitZoneItem> getPermitZones() {
		return permitZones;
	}

	public void setPermitZones(List<PermitZoneItem> permitZones) {
		this.permitZones = permitZones;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Compares only idPermit, so a permit with the same id but different other fields counts as
	 * present; an empty list gives false and a null list throws NullPointerException.
	 */
	public boolean ExistsInArray(List<MyPermit> array){
		for(MyPermit permit : array){
			if(idPermit == permit.idPermit)
				return true;
		}
		return false;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setLpns(List<String> lpns) {
		this.lpns = lpns;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
