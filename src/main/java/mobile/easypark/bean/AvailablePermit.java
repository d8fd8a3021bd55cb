/*
 * Describes a permit the client can obtain, parsed from one JSON object into its id, name,
 * duration, zones, prices and optional attributes. The constructor is the only place that reads
 * JSON, and the list getters return the lists it built. ExistsInArray compares permits by id
 * alone. toString returns the name, so the object can be shown directly wherever a string is
 * expected.
 */
package mobile.easypark.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvailablePermit implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List<PermitZoneItem> permitZones;

	private List<PermitPrices> permitPrices;

	private List<PermitAttribute> attributes;

	private long idPermit;
	private String name;
	private int durationAmount;
	private String durationDescription;

	/**
	 * getLong, getInt, getString and getJSONArray throw JSONException for a missing or mistyped
	 * key, so id, name, durationAmount, durationDescription, zones and permitPrices are all
	 * required.
	 */
	public AvailablePermit(JSONObject jsonObject) throws JSONException, ParseException
	{
		idPermit = jsonObject.getLong("id");
		name = jsonObject.getString("name");
		durationAmount = jsonObject.getInt("durationAmount");
		durationDescription = jsonObject.getString("durationDescription");

		JSONArray zonesJson = jsonObject.getJSONArray("zones");
		// Zones and prices keep the order of their JSON arrays.
		permitZones = new ArrayList<PermitZoneItem>();
		for (int i = 0; i < zonesJson.length(); i++)
		{
			permitZones.add(new PermitZoneItem(zonesJson.getJSONObject(i)));
		}

		JSONArray permitPricesJson = jsonObject.getJSONArray("permitPrices");
		permitPrices = new ArrayList<PermitPrices>();
		for (int i = 0; i < permitPricesJson.length(); i++)
		{
			permitPrices.add(new PermitPrices(permitPricesJson.getJSONObject(i)));
		}

		// The list is created before the presence check, so it is empty rather than null when
		// "attributes" is absent.
		attributes = new ArrayList<PermitAttribute>();
		if (jsonObject.has("attributes"))
		{
			JSONArray attributesJsonArray = jsonObject.getJSONArray("attributes");
			for (int i = 0; i < attributesJsonArray.length(); i++)
			{
				attributes.add(new PermitAttribute(attributesJsonArray.getJSONObject(i)));
			}
		}
	}

	public long getIdPermit()
	{
		return idPermit;
	}

	public void setIdPermit(long idPermit)
	{
		this.idPermit = idPermit;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getDurationAmount()
	{
		return durationAmount;
	}

	public void setDurationAmount(int durationAmount)
	{
		this.durationAmount = durationAmount;
	}

	public String getDurationDescription()
	{
		return durationDescription;
	}

	public void setDurationDescription(String durationDescription)
	{
		this.durationDescription = durationDescription;
	}

	public List<PermitZoneItem> getPermitZones()
	{
		return permitZones;
	}

	public void setPermitZones(List<PermitZoneItem> permitZones)
	{
		this.permitZones = permitZones;
	}

	public List<PermitPrices> getPermitPrices()
	{
		return permitPrices;
	}

	public void setPermitPrices(List<PermitPrices> permitPrices)
	{
		this.permitPrices = permitPrices;
	}

	@Override
	public String toString()
	{
		return name;
	}

	public List<PermitAttribute> getPermitAttributes()
	{
		return attributes;
	}

	public void setPermitAttributes(List<PermitAttribute> attributes)
	{
		this.attributes = attributes;
	}

	/**
	 * Returns true as soon as any permit in the list has the same idPermit. An empty list gives
	 * false, and a null list throws NullPointerException.
	 */
	public boolean ExistsInArray(List<AvailablePermit> availablePermits)
	{
		for (AvailablePermit item : availablePermits)
		{
			if (this.idPermit == item.idPermit)
			{
				return true;
			}
		}
		return false;
	}
}
