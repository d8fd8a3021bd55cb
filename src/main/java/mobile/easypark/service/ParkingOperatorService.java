/*
 * Fetches parking operators from the remote service and turns the JSON reply into ParkingOperator
 * beans. getOperators returns the raw body, which a caller then hands to parse for a list, or to
 * parseFromJsonString for a single operator under data. Both paths funnel into getParkingOperator
 * for the core fields, payment gateways and cities. They then attach subscription packages, client
 * types and password rules read from the same entry. Most failures inside an entry are absorbed: a
 * missing optional section leaves a default or null, while a missing required field makes that
 * operator come back null.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.bean.City;
import mobile.easypark.bean.ClientTypes;
import mobile.easypark.bean.Fee;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.PasswordValidation;
import mobile.easypark.bean.PaymentGateway;
import mobile.easypark.bean.PaymentGatewayCollection;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.SubscriptionPackage;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;
import mobile.easypark.serviceslibrary.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkingOperatorService {

	public ParkingOperatorService() {
		super();
	}

	/**
	 * Metoda pentru preluarea operatorilor de parcare
	 * @return JSon cu datele operatorilor de parcare
	 * @throws UnsupportedEncodingException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public String getOperators() throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception
	{
		// Passing null means the request carries no operator id.
		return getOperators(null);
	}
	
	/**
	 * Metoda pentru preluarea operatorilor de parcare
	 * @param operatorId ID-ul operatorului de parcare 
	 * @return JSon cu datele operatorilor de parcare
	 * @throws UnsupportedEncodingException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public String getOperators(String operatorId) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception
	{
		Logger.info(getClass(), getClass().getSimpleName() + ".getOperators(...) START");
		HttpClient http = new HttpClient("https://www.mobile-service.example/Service/event/operators");
		if (!HelperUtil.isNull(operatorId))
			http.addParam(InputData.Arguments.OPERATOR_ID, operatorId);
		// The response is read only after execute. A null or empty body raises
		// NullOrEmptyResponseException, and no JSON check is made here, so that is left to the
		// parse methods.
		http.execute(HttpRequestMethod.GET);
		Logger.info(getClass(), getClass().getSimpleName() + ".getOperators(...) END");
		
		String json = http.getResponse();
		if(json == null || json.equals(""))
			throw new NullOrEmptyResponseException();
		
		return json;
	}
	
	/**
	 * Metoda pentru parsarea JSON-ului returnat catre aplicatie.
	 * @param response
	 * @return Lista cu operatori de parcare
	 * @throws JSONException
	 * @throws CoreException
	 */
	public List<ParkingOperator> parse(String response) throws JSONException, CoreException
	{
		JSONObject object = new JSONObject(response);
		HelperUtil.CheckJsonForError(object);
		
		JSONArray array = object.getJSONArray("data");
		
		int size = array.length();
		
		List<ParkingOperator> parkingOperators = new ArrayList<ParkingOperator>();
		
		for (int i = 0; i < size; i++)
		{
			// Each array entry is passed as both arguments, so the operator sub-object and the
			// package, client-type and city lists are all read from the same entry. Entries whose
			// required fields fail come back null and are dropped, so the list can be shorter than
			// the array, or empty.
			ParkingOperator operator = parseAll(array.getJSONObject(i), array.getJSONObject(i));
			if (operator != null)
				parkingOperators.add(operator);
		}
		
		return parkingOperators;
	}
	
	/**
	 * Metoda pentru parsarea JSON-ului returnat catre aplicatie.
	 * @param response
	 * @return Obiectul cu datele operatorului
	 * @throws JSONException
	 */
	public static ParkingOperator parseFromJsonString(String response) throws JSONException
	{
		JSONObject object = new JSONObject(response);
		
		// Unlike parse, the top-level data here is a single object rather than an array, and no
		// error check runs first. A missing data key throws JSONException.
		return parseOne(object.getJSONObject("data"), object.getJSONObject("data"));
	}
	
	/**
	 * Metoda pentru parsarea obiectului cu datele operatorului de parcare
	 * @param operator
	 * @param jsonOperator
	 * @return Obiectul cu datele operatorilor de parcare
	 * @throws JSONException
	 */
	public static ParkingOperator parseOne(JSONObject operator, JSONObject jsonOperator) throws JSONException
	{
		ParkingOperator p = null;
		
		try
		{
			// A JSONException from the core fields, or from a malformed passwordValidation further
			// down, lands in the outer catch and yields null instead of propagating.
			p = getParkingOperator(operator.getJSONObject("operator"), jsonOperator);
			try
			{
				// A missing or malformed subscriptionPackage is tolerated and leaves no package,
				// which also skips the fee step below.
				p.setSubscriptionPackage(SubscriptionPackageService.getSubscriptionPackage(jsonOperator.getJSONObject("subscriptionPackage")));
			}
			catch (JSONException e)
			{
				p.setSubscriptionPackage(null);
			}
			
			if (p.getSubscriptionPackage() != null)
			{
				try
				{
					// Fees are read only when a package exists. If the fees key is missing or
					// malformed, an empty Fee is set, so a present package always carries one.
					JSONObject object = jsonOperator.getJSONObject("fees");
					p.getSubscriptionPackage().setFee(SubscriptionPackageService.getFee(object));
				}
				catch (JSONException e)
				{
					p.getSubscriptionPackage().setFee(new Fee());
				}
			}
			try
			{
				// A JSONException leaves an empty client-type list. A CoreException only prints
				// its stack trace and leaves the list as getParkingOperator left it.
				p.setClientTypesList(SubscriptionPackageService.getAllClientTypes(jsonOperator));
			}
			catch (JSONException e)
			{
				p.setClientTypesList(new ArrayList<ClientTypes>());
			}
			catch (CoreException e)
			{
				e.printStackTrace();
			}
			JSONObject subscriptionPackage;
			if (jsonOperator.has("passwordValidation")) {
				subscriptionPackage = jsonOperator.getJSONObject("passwordValidation");
				p.setPasswordValidation(new PasswordValidation(subscriptionPackage));
			}
			
		}
		catch (JSONException e)
		{
			p = null;
		}
		
		return p;
	}
	
	/**
	 * Metoda pentru parsarea obiectului cu datele operatorului de parcare
	 * @param operator
	 * @param jsonOperator
	 * @return Obiectul cu datele operatorilor de parcare
	 * @throws JSONException
	 */
	public static ParkingOperator parseAll(JSONObject operator, JSONObject jsonOperator) throws JSONException
	{
		ParkingOperator p = null;
		
		try
		{
			// The package and client-type lists are read in a try that catches only CoreException.
			// A JSONException from either call escapes to the outer catch and makes the whole
			// operator null.
			p = getParkingOperator(operator.getJSONObject("operator"), jsonOperator);
			
			try
			{
				List<SubscriptionPackage> subscriptionPackages = SubscriptionPackageService.getAllSubscriptionPackages(jsonOperator);
				List<ClientTypes> clientTypes = SubscriptionPackageService.getAllClientTypes(jsonOperator);
			
				p.setClientTypesList(null);		
				if (clientTypes != null)
					p.setClientTypesList(clientTypes);
				

				if (subscriptionPackages != null)
					p.setSubscriptionPackageList(subscriptionPackages);
				else
					p.setSubscriptionPackageList(null);
			}
			catch (CoreException e)
			{
				// On CoreException the package list becomes null, and the client-type list keeps
				// whatever it held before the failing call.
				p.setSubscriptionPackageList(null);
			}	
		}
		catch (JSONException e)
		{
			p = null;
		}
		JSONObject subscriptionPackage;
		// This read sits outside the try, so a malformed passwordValidation throws JSONException
		// to the caller. In parseOne the same case yields null instead.
		if (p != null && jsonOperator.has("passwordValidation")) {
			subscriptionPackage = jsonOperator.getJSONObject("passwordValidation");
			p.setPasswordValidation(new PasswordValidation(subscriptionPackage));
		}
		
		return p;
	}
	
	/**
	 * Metoda care construieste obiectul de tip ParkingOperator
	 * @param operator
	 * @param jsonOperator
	 * @return Obiectul construit
	 * @throws JSONException
	 */
	public static ParkingOperator getParkingOperator(JSONObject operator, JSONObject jsonOperator) throws JSONException
	{
		ParkingOperator p = new ParkingOperator();
		
		// The id, name and numberLetter keys are read with throwing getters, so an operator object
		// lacking any of them raises JSONException; the other keys are optional.
		p.setIdOperator(operator.getInt("id"));
		p.setName((operator.getString("name")));
		if (operator.has("paypallUname"))
		{
			String payPalUname = operator.getString("paypallUname");
			p.setPayPalUsername(payPalUname);
		}
		
		// Payment methods come from jsonOperator, not from the operator sub-object, so the caller
		// decides which JSON level holds them.
		if(jsonOperator.has("paymentMethods"))
		{
			JSONArray paymentMethods = jsonOperator.getJSONArray("paymentMethods");
			PaymentGatewayCollection paymentGatewayCollection = new PaymentGatewayCollection();
			for (int i = 0; i < paymentMethods.length(); i++) {
				JSONObject paymentGatewayJson = paymentMethods.getJSONObject(i);
				PaymentGateway paymentGateway = new PaymentGateway();
				paymentGateway.setCode(paymentGatewayJson.getInt("code"));
				paymentGateway.setName(paymentGatewayJson.getString("name"));
				paymentGateway.setPaymentType(paymentGatewayJson.getInt("paymentType"));
				paymentGateway.setPaymentGatewayType(paymentGatewayJson.getInt("paymentGatewayType"));
				paymentGateway.setId(paymentGatewayJson.getInt("id"));
				
				// The icon depends only on paymentType. Types 9, 2, 7 and 8 each select their own
				// drawable, and any other value falls back to credit_card; for example, type 5
				// shows credit_card.
				switch (paymentGatewayJson.getInt("paymentType")) 
				{
					case 9:
						paymentGateway.setIcon(R.drawable.personal);
						break;
					case 2:
						paymentGateway.setIcon(R.drawable.credit_card);
						break;
					case 7:
						paymentGateway.setIcon(R.drawable.pago);
						break;
					case 8:
						paymentGateway.setIcon(R.drawable.tigo);
						break;
					default:
						paymentGateway.setIcon(R.drawable.credit_card);
						break;
				}
				
				
				paymentGatewayCollection.add(paymentGateway);
				
			}
			
			// After all adds, paymentGateways is replaced by a new list built from the
			// collection's uniqueGateways field, so the list's contents and order follow that
			// field.
			paymentGatewayCollection.paymentGateways = new ArrayList<PaymentGateway>(paymentGatewayCollection.uniqueGateways);
			
			p.paymentGatewayCollection = paymentGatewayCollection;
			// A default gateway type is set only when exactly one gateway remains; with zero or
			// several gateways it is left unset.
			if (p.paymentGatewayCollection.getSize() == 1) {
				p.PaymentGateway = PaymentGatewayType.getType(p.paymentGatewayCollection.get(0).getPaymentGatewayType());
			}

			
		}
		
		if(operator.has("minimumTopUpAmount"))
			p.minimumTopUpAmount = operator.getDouble("minimumTopUpAmount");

		try
		{
			// A CoreException while reading cities leaves null, which the fallback below treats
			// like an empty list.
			p.setCity(CityService.getAllCities(jsonOperator));
		}
		catch (CoreException e)
		{
			p.setCity(null);
		}
		
		/*
		 * Daca nu exista lista de orase, se foloseste orasul operatorului
		 */
		if ((p.getCity() == null || p.getCity().size() < 1) && operator.has("city"))
		{
			// For example, an empty city list together with a city key on the operator ends as a
			// one-element list holding that city. Without the key, the empty or null list stays as
			// it is.
			City city = CityService.getCity(operator.getJSONObject("city"));
			List<City> temp = new ArrayList<City>();
			temp.add(city);
			p.setCity(temp);
		}
		
		// This key is read last and with a throwing getter, so a missing numberLetter discards all
		// the work above through a JSONException.
		boolean numberLetterFormat = operator.getBoolean("numberLetter");
		p.setNumberLetter(numberLetterFormat);
		
		return p;
	}



}
