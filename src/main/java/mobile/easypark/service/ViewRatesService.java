/*
 * Fetches a zone's parking rates from a remote HTTP service and turns the JSON reply into a
 * ViewRates holding priced terms and convenience fees. A caller first uses getRates to get the raw
 * response text, then parse to build the ViewRates. The static query helpers read a ViewRates back
 * through ClientApplication.getViewRateItems and pick rates, durations or terms from it, keeping
 * the first item seen for each id in order of first appearance. The small get helpers each map one
 * nested JSON object and throw JSONException when a required key is missing.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.CostItem;
import mobile.easypark.bean.Duration;
import mobile.easypark.bean.DurationUnit;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.Rate;
import mobile.easypark.bean.Term;
import mobile.easypark.bean.ViewRates;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewRatesService
{
	/**
	 * Picks HOURLY_EVENT when the zone's HourlyRates is true and DAILY_EVENT otherwise, and passes
	 * 0 as event id so no parking event parameter is sent.
	 */
	public String getRates(ParkingZone oZone, Client oClient) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception
	{
		EventType oEventType;
		if (oZone.HourlyRates)
			oEventType = EventType.HOURLY_EVENT;
		else
			oEventType = EventType.DAILY_EVENT;

		return getRates(oZone, oClient, 0L, oEventType);
	}

	/**
	 * Sends one GET request and returns the body unparsed. Optional parameters are added only when
	 * present: the zone id for a non-null zone, the subscription package id when the client's
	 * operator has one, and the event id when it is above zero. eventId must not be null, since
	 * the comparison unboxes it. The auth token, client id and event type are always sent.
	 */
	public String getRates(ParkingZone oZone, Client oClient, Long eventId, EventType oEventType) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception
	{
		Logger.info(getClass(), getClass().getSimpleName() + ".getRates(...) START");

		HttpClient httpClient = new HttpClient("https://www.parking-service.example/service/event/parkingRates");
		if (oZone != null)
			httpClient.addParam("parkingZone.id", String.valueOf(oZone.getIdParkingZone()));

		if (oClient.getParkingOperator().getSubscriptionPackage() != null)
			httpClient.addParam(InputData.Arguments.SUBSCRIPTIONPACKAGE_ID, String.valueOf(oClient.getParkingOperator().getSubscriptionPackage().getIdSubscriptionPackage()));

		if (eventId > 0)
			httpClient.addParam(InputData.Arguments.PARKINGEVENT_ID, eventId.toString());

		httpClient.addParam(InputData.Arguments.AUTH_TOKEN, oClient.AuthToken);
		httpClient.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(oClient.getIdClient()));
		httpClient.addParam(InputData.Arguments.EVENT_TYPE, oEventType.toString());
		httpClient.execute(HttpRequestMethod.GET);

		// The END entry is logged before the response is checked, so it also appears when the
		// method then throws.
		Logger.info(getClass(), getClass().getSimpleName() + ".getRates(...) END");

		String sResult = httpClient.getResponse();
		// A null or empty body raises NullOrEmptyResponseException, so a returned string is never
		// empty.
		if (sResult == null || sResult.equals(""))
		{
			throw new NullOrEmptyResponseException();
		}

		return sResult;
	}

	/**
	 * Expects a root object with a boolean "success"; getBoolean throws JSONException when that
	 * key is absent or not boolean. On success the ViewRates is built from the "data" object,
	 * otherwise a CoreException carries the server's error text.
	 */
	public ViewRates parse(String strResult) throws JSONException, CoreException
	{
		JSONObject rootJsonObject = new JSONObject(strResult);
		Boolean success = rootJsonObject.getBoolean("success");

		if (success != null && success.booleanValue())
		{
			JSONObject dataJsonObject = rootJsonObject.getJSONObject("data");

			JSONArray oDataJsonArray = dataJsonObject.getJSONArray("terms");
			List<Term> terms = new ArrayList<Term>();
			int arraySize = oDataJsonArray.length();

			// Terms whose gross price is exactly 0 are dropped, here and for convenience fees;
			// each kept term carries its duration when the JSON has one.
			for (int count = 0; count < arraySize; count++)
			{
				JSONObject _jsonObject = oDataJsonArray.getJSONObject(count);
				Term oTerm = getTerm(_jsonObject);
				if (oTerm.getPriceGross() != 0)
					terms.add(oTerm);
			}

			List<Term> convenienceFees = new ArrayList<Term>();

			// The "convenience" array is required even when empty, and its entries get a null
			// duration, so they must not reach code that reads a term's duration.
			JSONArray oConvenienceFeesJsonArray = dataJsonObject.getJSONArray("convenience");
			int arrSize = oConvenienceFeesJsonArray.length();
			if (arrSize > 0)
			{
				for (int count = 0; count < arrSize; count++)
				{
					JSONObject _jsonObject = oConvenienceFeesJsonArray.getJSONObject(count);
					Term oTerm = getTerm(_jsonObject, null);
					if(oTerm.getPriceGross() != 0)
						convenienceFees.add(oTerm);
				}
			}
			ViewRates oViewRateItems = new ViewRates();
			oViewRateItems.setTerms(terms);
			oViewRateItems.setConvenienceFees(convenienceFees);
			
			// date, zoneInfo and lotInfo are optional; when absent the ViewRates keeps its own
			// defaults.
			if (dataJsonObject.has("date"))
				oViewRateItems.Date = dataJsonObject.getString("date");
            if (dataJsonObject.has("zoneInfo"))
                oViewRateItems.setZoneInfo(dataJsonObject.getString("zoneInfo"));
            if (dataJsonObject.has("lotInfo"))
                oViewRateItems.setLotInfo(dataJsonObject.getString("lotInfo"));

			return oViewRateItems;
		}
		else
		{
			String errorString = "";
			// A single "error" string is preferred. When it is missing, getString throws and the
			// "errors" messages are joined, each followed by a space, so "A" and "B" give "A B ".
			// When neither key exists, the JSONException from getJSONArray leaves the method
			// instead of a CoreException.
			try
			{
				errorString = rootJsonObject.getString("error");
			}
			catch(Exception ex)
			{
				JSONArray errors = rootJsonObject.getJSONArray("errors");
				for(int n = 0; n < errors.length(); n++)
					errorString += errors.getJSONObject(n).getString("msg") + " ";
			}
			throw new CoreException(errorString);
		}
	}

	/**
	 * Same mapping as the one-argument getTerm, but the caller supplies the duration instead of it
	 * being read from the JSON.
	 */
	public static Term getTerm(JSONObject _jsonObject, Duration oDuration) throws JSONException
	{
		Term oTerm = new Term();

		oTerm.setIdTerm(_jsonObject.getInt("id"));
		oTerm.setPriceNet(_jsonObject.getDouble("priceNet"));
		oTerm.setPriceGross(_jsonObject.getDouble("priceGross"));
		oTerm.setDuration(oDuration);
		oTerm.setCostItem(getCostItem(_jsonObject.getJSONObject("costItem")));

		return oTerm;
	}

	/**
	 * id, priceNet, priceGross and costItem are required; without subspkgParkrateDurations
	 * setDuration is never called.
	 */
	public static Term getTerm(JSONObject _jsonObject) throws JSONException
	{
		Term oTerm = new Term();

		oTerm.setIdTerm(_jsonObject.getInt("id"));
		oTerm.setPriceNet(_jsonObject.getDouble("priceNet"));
		oTerm.setPriceGross(_jsonObject.getDouble("priceGross"));
		
		if(_jsonObject.has("subspkgParkrateDurations"))
			oTerm.setDuration(getDuration(_jsonObject.getJSONObject("subspkgParkrateDurations")));
		
		
		oTerm.setCostItem(getCostItem(_jsonObject.getJSONObject("costItem")));

		return oTerm;
	}

	public static CostItem getCostItem(JSONObject _jsonObject) throws JSONException
	{
		CostItem oCostItem = new CostItem();

		oCostItem.setDescription(_jsonObject.getString("description"));

		return oCostItem;
	}

	/**
	 * The rate sits two levels down, under subspkgParkrates then parkingRate; all keys read here
	 * are required.
	 */
	public static Duration getDuration(JSONObject _jsonObject) throws JSONException
	{
		Duration oDuration = new Duration();
		
		oDuration.setIdDuration(_jsonObject.getInt("id"));
		oDuration.setDurationAmountFrom(_jsonObject.getInt("durationAmountFrom"));
		oDuration.setDurationAmountTo(_jsonObject.getInt("durationAmountTo"));
		oDuration.setRate(getRate(_jsonObject.getJSONObject("subspkgParkrates").getJSONObject("parkingRate")));
		oDuration.setDurationUnit(getDurationUnit(_jsonObject.getJSONObject("durationUnit")));
		
		return oDuration;
	}

	public static Rate getRate(JSONObject _jsonObject) throws JSONException
	{
		Rate oRate = new Rate();
		
		oRate.setIdRate(_jsonObject.getInt("id"));
		oRate.setName(_jsonObject.getString("name"));
		// The time-of-day bounds are optional and stay unset when absent.
		if(_jsonObject.has("timeOfDayFrom"))
			oRate.setTimeOfDayFrom(_jsonObject.getInt("timeOfDayFrom"));
		if(_jsonObject.has("timeOfDayTo"))
			oRate.setTimeOfDayTo(_jsonObject.getInt("timeOfDayTo"));
		
		return oRate;
	}

	public static DurationUnit getDurationUnit(JSONObject _jsonObject) throws JSONException
	{
		DurationUnit oDurationUnit = new DurationUnit();
		
		oDurationUnit.setIdDurationUnit(_jsonObject.getInt("id"));
		oDurationUnit.setDescription(_jsonObject.getString("description"));
		
		return oDurationUnit;
	}
	
	/**
	 * Collects the distinct rates of the cached terms by rate id with a linear scan, so cost grows
	 * with the square of the term count. Terms whose rates have ids 3, 3, 5 give two rates: the
	 * first object seen for 3, then the one for 5. Every term needs a duration with a rate, or the
	 * chained getters throw NullPointerException.
	 */
	public static List<Rate> getRates(ClientApplication oClientApplication)
	{
		List<Rate> rates = new ArrayList<Rate>();
		ViewRates viewRates = oClientApplication.getViewRateItems();
		for(Term term : viewRates.getTerms())
		{
			boolean exists = false;
			for(Rate rate : rates)
			{
				if(rate.getIdRate() == term.getDuration().getRate().getIdRate())
				{
					exists = true;
					break;
				}
			}
			if(!exists)
				rates.add(term.getDuration().getRate());
		}
		return rates;
	}
	
	/**
	 * Returns the distinct durations, by id, of the cached terms whose rate id equals oRate's, in
	 * order of first appearance.
	 */
	public static List<Duration> getDuratinsByRate(ClientApplication oClientApplication, Rate oRate)
	{
		List<Duration> durations = new ArrayList<Duration>();
		ViewRates viewRates = oClientApplication.getViewRateItems();
		for(Term term : viewRates.getTerms())
		{
			if(term.getDuration().getRate().getIdRate() == oRate.getIdRate())
			{
				boolean exists = false;
				for(Duration duration : durations)
				{
					if(duration.getIdDuration() == term.getDuration().getIdDuration())
					{
						exists = true;
						break;
					}
				}
				if(!exists)
					durations.add(term.getDuration());
			}
		}
		return durations;
	}
	
	/**
	 * Returns the cached terms whose duration id matches oDuration's, skipping later terms that
	 * repeat a kept term id.
	 */
	public static List<Term> getTermsByDuration(ClientApplication oClientApplication, Duration oDuration)
	{
		List<Term> terms = new ArrayList<Term>();
		ViewRates viewRates = oClientApplication.getViewRateItems();
		for(Term term : viewRates.getTerms())
		{
			if(term.getDuration().getIdDuration() == oDuration.getIdDuration())
			{
				boolean exists = false;
				for(Term auxTerm : terms)
				{
					if(auxTerm.getIdTerm() == term.getIdTerm())
					{
						exists = true;
						break;
					}
				}
				if(!exists)
					terms.add(term);
			}
		}
		return terms;
	}
	
	/**
	 * Same filter as the overload above, applied to a caller-supplied list instead of the cached
	 * ViewRates.
	 */
	public static List<Term> getTermsByDuration(List<Term> oTermList, Duration oDuration)
	{
		List<Term> terms = new ArrayList<Term>();
		for(Term term : oTermList)
		{
			if(term.getDuration().getIdDuration() == oDuration.getIdDuration())
			{
				boolean exists = false;
				for(Term auxTerm : terms)
				{
					if(auxTerm.getIdTerm() == term.getIdTerm())
					{
						exists = true;
						break;
					}
				}
				if(!exists)
					terms.add(term);
			}
		}
		return terms;
	}
	
	/**
	 * Returns the distinct durations, by id, across all given terms with no rate filter; an empty
	 * list gives an empty result.
	 */
	public static List<Duration> getAllDuratins(List<Term> oTerms)
	{
		List<Duration> durations = new ArrayList<Duration>();
		for(Term term : oTerms)
		{
			boolean exists = false;
			for(Duration duration : durations)
			{
				if(term.getDuration().getIdDuration() == duration.getIdDuration())
				{
					exists = true;
					break;
				}
			}
			if(!exists)
				durations.add(term.getDuration());
		}
		return durations;
	}
}
