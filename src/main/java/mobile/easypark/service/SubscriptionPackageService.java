/*
 * Fetches operator fee data over HTTP and turns JSON payloads into SubscriptionPackage, Fee,
 * MonthsList and ClientTypes beans. The instance methods handle the network call and the success
 * check: getSubscriptionPackageFees returns the raw body, and parse throws CoreException when a
 * body does not report success. The static builders work on JSON that is already parsed, and most
 * of them share one per-package shape: a wrapper holding a package object plus sibling monthsList
 * and fees, whose prices getFee reads. getAllClientTypes reuses
 * getAllSubscriptionPackagesFormArray for each client type's nested package array, so the two must
 * agree on that shape.
 */
package mobile.easypark.service;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.bean.ApprovalStatus;
import mobile.easypark.bean.BillingType;
import mobile.easypark.bean.ClientGroup;
import mobile.easypark.bean.ClientTypes;
import mobile.easypark.bean.Fee;
import mobile.easypark.bean.MonthsList;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.SubscriptionPackage;
import mobile.easypark.exception.CoreException;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SubscriptionPackageService class provides API services for retrieving Subscription Package related information
 **/
public class SubscriptionPackageService {
	
	public SubscriptionPackageService() {}
		
	/**
	 * Sends a GET to the operator fees endpoint and returns the response body as it comes, with no
	 * null or empty check.
	 */
	public String getSubscriptionPackageFees(ParkingOperator operator) 
			throws IOException, UnsupportedEncodingException, IllegalStateException, 
			JSONException, CoreException {
		
		Logger.info(getClass(), getClass().getSimpleName() + ".getSubscriptionPackageFees(...) START");
		
		HttpClient client = new HttpClient("https://api.mobileservice.example/app/event/operatorFees");
		
		// With a null operator, the request goes out without any parameters.
		if(operator != null) 
		{
			client.addParam("operator.id", String.valueOf(operator.getIdOperator()));
		}
				
		// The request has to run before getResponse can return the body that this call produced.
		client.execute(HttpRequestMethod.GET);
		
		Logger.info(getClass(), getClass().getSimpleName() + ".getSubscriptionPackageFees(...) END");
		return client.getResponse();
	}
	
	/**
	 * Throws a CoreException with the server's error text unless the response reports success
	 */
	public void parse(String data) throws JSONException, CoreException {
		// The body must be a JSON object; malformed text throws JSONException before success is
		// looked at.
		JSONObject json    = new JSONObject(data);
		String errorText    = "";
		
		// getBoolean throws JSONException when success is missing or not boolean-like, so such a
		// body never reaches the CoreException path.
		Boolean success = json.getBoolean("success");
		
		// Any success value other than true leads to the throw below; the method returns normally
		// only for success true.
		if(success == null || success == false) {
			try {
				// A single error string is tried first; if it is absent, the catch falls back to
				// the errors array.
				errorText = json.getString("error");
			} 
			catch(Exception e) {
				JSONArray errors = json.getJSONArray("errors");
				for(int i = 0; i < errors.length(); i++) {
					// Each message gets a trailing space, so errors [{msg:"A"},{msg:"B"}] yield "A
					// B ". If neither error nor errors is present, the JSONException from
					// getJSONArray escapes instead of a CoreException.
					errorText += errors.getJSONObject(i).getString("msg") + " ";
				}
			}
			
			throw new CoreException(errorText);
		}
	}
		
	public static SubscriptionPackage getSubscriptionPackage(JSONObject object) throws JSONException {
		
		// Builds a package from a flat object: id and the billingType code are required and throw
		// JSONException when missing, while the two approval fields are optional.
		SubscriptionPackage subscriptionPackage = new SubscriptionPackage();
		subscriptionPackage.setIdSubscriptionPackage(object.getInt("id"));
		// BillingType.getById receives the nested code, so {"billingType":{"code":2}} passes 2.
		subscriptionPackage.setBillingType(BillingType.getById(object.getJSONObject("billingType")
				.getInt("code")));
		// An absent requiresApprovement is stored explicitly as false.
		if(object.has("requiresApprovement")){
			subscriptionPackage.RequiresApprovement = object.getBoolean("requiresApprovement");
		} else {
			subscriptionPackage.RequiresApprovement = false;
		}

		if(object.has("approvalStatus")) {
			int status = object.getInt("approvalStatus");
			// approvalStatus is used as an index into the enum's declaration order, so 0 picks the
			// first constant and a number outside that range throws
			// ArrayIndexOutOfBoundsException. When the key is absent, the field is left untouched.
			subscriptionPackage.ApprovalStatus = ApprovalStatus.values()[status];
		}
		return subscriptionPackage;
		
	}
	
	public static Fee getFee(JSONObject object) {
		// Each field is read on its own, so a missing or non-numeric price falls back to 0.0
		// without affecting the others, and a missing currency falls back to EUR. For
		// {"priceNetSub":10,"currency":"PLN"} the result has priceNetSub 10.0, the other three
		// prices 0.0 and currency PLN; no exception escapes.
		Fee fee = new Fee();
		
		try {
			fee.setPriceNetSub(object.getDouble("priceNetSub"));
		} 
		catch(JSONException ex) {
			fee.setPriceNetSub(0.0);
		}
		
		try {
			fee.setPriceNetReg(object.getDouble("priceNetReg"));
		} 
		catch(JSONException ex) {
			fee.setPriceNetReg(0.0);
		}
		
		try {
			fee.setPriceGrossSub(object.getDouble("priceGrossSub"));
		} 
		catch(JSONException ex) {
			fee.setPriceGrossSub(0.0);
		}
		
		try {
			fee.setPriceGrossReg(object.getDouble("priceGrossReg"));
		} 
		catch(JSONException ex) {
			fee.setPriceGrossReg(0.0);
		}
		
		try {
			fee.setCurrency(object.getString("currency"));
		} 
		catch(JSONException ex) {
			fee.setCurrency("EUR");
		}
		
		return fee;
	}
	
	/**
	 * This method should receive a json with all objects and return the proper List item
	 * @throws JSONException
	 */
	public static List<SubscriptionPackage> getAllSubscriptionPackages(JSONObject object) throws JSONException, CoreException {
			JSONArray jsonPackages;
			// Expects the packages under a subscriptionPackages key. A missing or null key gives
			// an empty list, an empty array throws CoreException, and any element lacking a
			// required field throws JSONException, which discards the whole list.
			List<SubscriptionPackage> allSubscriptionPackages = new ArrayList<SubscriptionPackage>();
			SubscriptionPackage subscriptionPackage = new SubscriptionPackage();
			MonthsList listedMonths	= new MonthsList();
			Fee subscriptionFees = new Fee();

			if(!object.isNull("subscriptionPackages")) {
				jsonPackages = object.getJSONArray("subscriptionPackages");
				int subPackagesLength = jsonPackages.length();
				if(subPackagesLength<=0){
					throw new CoreException("No Subscription Package");
				}
				for(int i=0; i<subPackagesLength; i++) {
					// A fresh bean is needed for each element because the list stores references;
					// reusing one object would make every entry the last package.
					subscriptionPackage = new SubscriptionPackage();
					JSONObject jsonPackageObj = jsonPackages.getJSONObject(i);// get the i package
					// Each element is a wrapper: id, name and billingType come from its nested
					// subscriptionPackage object, while monthsList and fees sit beside it.
					subscriptionPackage.setIdSubscriptionPackage(jsonPackageObj.getJSONObject("subscriptionPackage").getInt("id"));
					subscriptionPackage.setName(jsonPackageObj.getJSONObject("subscriptionPackage").getString("name"));
					subscriptionPackage.setBillingType(BillingType.getById(jsonPackageObj.getJSONObject("subscriptionPackage").getJSONObject("billingType").getInt("code")));
					

					// monthsList is required. An empty array leaves the package with no month
					// options, and every entry needs both name and numberOfMonths.
					JSONArray jsonMonthsArray = jsonPackageObj.getJSONArray("monthsList");
					if(jsonMonthsArray!=null){
						for(int j = 0; j<jsonMonthsArray.length(); j++){							
							// A new MonthsList is created per entry, for the same reason as the
							// per-package bean.
							listedMonths = new MonthsList();							
							JSONObject jsonMonthObj = jsonMonthsArray.getJSONObject(j);
							listedMonths.setName(jsonMonthObj.getString("name"));
							listedMonths.setNumberOfMonths(jsonMonthObj.getInt("numberOfMonths"));
							subscriptionPackage.getMonthsLists().add(listedMonths);
						}
					}
					// fees must be present as an object, but its individual fields may be missing
					// because getFee supplies defaults.
					subscriptionFees = getFee(jsonPackageObj.getJSONObject("fees"));
					subscriptionPackage.setFee(subscriptionFees);
					allSubscriptionPackages.add(subscriptionPackage);
				}
				
			}
		
			
			return allSubscriptionPackages;
	}

	/**
	 * This method should receive a json with all objects and return the proper List item
	 * @throws JSONException
	 */
	public static List<SubscriptionPackage> getAllSubscriptionPackagesFormArray(JSONArray subPackages) throws JSONException, CoreException {
			// Uses the same wrapper shape as getAllSubscriptionPackages but takes the array
			// directly. An empty array skips the loop and returns an empty list.
			List<SubscriptionPackage> allSubscriptionPackages = new ArrayList<SubscriptionPackage>();
			SubscriptionPackage subscriptionPackage = new SubscriptionPackage();
			MonthsList listedMonths	= new MonthsList();
			Fee subscriptionFees = new Fee();
			
			if(subPackages.length() != 0) {
				int subPackagesLength = subPackages.length();
				if(subPackagesLength<=0){
					throw new CoreException("No Subscription Package");
				}
				for(int i=0; i<subPackagesLength; i++) {
					subscriptionPackage = new SubscriptionPackage();
					JSONObject jsonPackageObj = subPackages.getJSONObject(i);// get the i package
					// Unlike getAllSubscriptionPackages, this variant also reads
					// requiresApprovement from the nested object; optBoolean turns an absent value
					// into false.
					subscriptionPackage.setIdSubscriptionPackage(jsonPackageObj.getJSONObject("subscriptionPackage").getInt("id"));
					subscriptionPackage.setName(jsonPackageObj.getJSONObject("subscriptionPackage").getString("name"));
					subscriptionPackage.setBillingType(BillingType.getById(jsonPackageObj.getJSONObject("subscriptionPackage").getJSONObject("billingType").getInt("code")));
					// RegisterTask.startNextActivity reads it from the package chosen here.
					subscriptionPackage.RequiresApprovement = jsonPackageObj.getJSONObject("subscriptionPackage").optBoolean("requiresApprovement");
					

					JSONArray jsonMonthsArray = jsonPackageObj.getJSONArray("monthsList");
					if(jsonMonthsArray!=null){
						for(int j = 0; j<jsonMonthsArray.length(); j++){							
							listedMonths = new MonthsList();							
							JSONObject jsonMonthObj = jsonMonthsArray.getJSONObject(j);
							listedMonths.setName(jsonMonthObj.getString("name"));
							listedMonths.setNumberOfMonths(jsonMonthObj.getInt("numberOfMonths"));
							subscriptionPackage.getMonthsLists().add(listedMonths);
						}
					}
					subscriptionFees = getFee(jsonPackageObj.getJSONObject("fees"));
					subscriptionPackage.setFee(subscriptionFees);
					allSubscriptionPackages.add(subscriptionPackage);
				}
				
			}
		
			
			return allSubscriptionPackages;
	}


    public static List<SubscriptionPackage> getAllSubscriptionPackagesFormArrayForSubscriptionFromLogin(JSONArray subPackages) throws JSONException, CoreException {
        // Reads a flat shape: id, name, billingType, monthsList and fees all sit directly on each
        // array element rather than under a nested subscriptionPackage object, and
        // requiresApprovement is not read. An empty array yields an empty list.
        List<SubscriptionPackage> allSubscriptionPackages = new ArrayList<SubscriptionPackage>();
        SubscriptionPackage subscriptionPackage = new SubscriptionPackage();
        MonthsList listedMonths	= new MonthsList();
        Fee subscriptionFees = new Fee();

        if(subPackages.length() != 0) {
            int subPackagesLength = subPackages.length();
            if(subPackagesLength<=0){
                throw new CoreException("No Subscription Package");
            }
            for(int i=0; i<subPackagesLength; i++) {
                subscriptionPackage = new SubscriptionPackage();
                JSONObject jsonPackageObj = subPackages.getJSONObject(i);// get the i package

                subscriptionPackage.setIdSubscriptionPackage(jsonPackageObj.getInt("id"));
                subscriptionPackage.setName(jsonPackageObj.getString("name"));
                subscriptionPackage.setBillingType(BillingType.getById(jsonPackageObj.getJSONObject("billingType").getInt("code")));


                JSONArray jsonMonthsArray = jsonPackageObj.getJSONArray("monthsList");
                if(jsonMonthsArray!=null){
                    for(int j = 0; j<jsonMonthsArray.length(); j++){
                        listedMonths = new MonthsList();
                        JSONObject jsonMonthObj = jsonMonthsArray.getJSONObject(j);
                        listedMonths.setName(jsonMonthObj.getString("name"));
                        listedMonths.setNumberOfMonths(jsonMonthObj.getInt("numberOfMonths"));
                        subscriptionPackage.getMonthsLists().add(listedMonths);
                    }
                }
                subscriptionFees = getFee(jsonPackageObj.getJSONObject("fees"));
                subscriptionPackage.setFee(subscriptionFees);
                allSubscriptionPackages.add(subscriptionPackage);
            }

        }


        return allSubscriptionPackages;
    }
	/**
	 * This method should receive a json with all objects and return the proper List item
	 * @throws JSONException
	 */
	
	
	public static List<ClientTypes> getAllClientTypes(JSONObject object) throws JSONException, CoreException {
		JSONArray jsonClientType;
		// Expects client types under a clientTypes key. A missing or null key gives an empty list,
		// an empty array throws CoreException, and every element must carry its five scalar keys
		// plus a subscriptionPackages array, or JSONException aborts the whole parse.
		List<ClientTypes> allClientTypes = new ArrayList<ClientTypes>();
		ClientTypes clientTypes = new ClientTypes();
		
		Fee subscriptionFees = new Fee();

		if(!object.isNull("clientTypes")) {
			jsonClientType = object.getJSONArray("clientTypes");
			int subPackagesLength = jsonClientType.length();
			if(subPackagesLength<=0){
				throw new CoreException("No clientTypes Package");
			}
			for(int i=0; i<subPackagesLength; i++) {
				clientTypes = new ClientTypes();
				JSONObject jsonClientTypeObj = jsonClientType.getJSONObject(i);// get the i package
				clientTypes.setClientGroup(jsonClientTypeObj.getString("clientGroup"));
				// The clientGroup string doubles as the name; the numeric group key is a separate
				// field mapped through ClientGroup.fromInt.
				clientTypes.setName(jsonClientTypeObj.getString("clientGroup"));
				clientTypes.setIsForHandicap(jsonClientTypeObj.getBoolean("isForHandicap"));
				clientTypes.setRequiresPermitNumber(jsonClientTypeObj.getBoolean("requiresPermitNumber"));
				clientTypes.setAllClientTypes(jsonClientTypeObj.getBoolean("allClientTypes"));
				clientTypes.setGroup(ClientGroup.fromInt(jsonClientTypeObj.getInt("group")));
				
				
				// Each client type's packages use the wrapper shape, so they go through
				// getAllSubscriptionPackagesFormArray, and an empty array gives that type an empty
				// package list.
				JSONArray jsonSubPackages  = jsonClientTypeObj.getJSONArray("subscriptionPackages");
				// These Log.d calls are debug output only; the result does not depend on them.
				Log.d("TEST_LOG", ""+jsonSubPackages);
				clientTypes.setSubscriptionPackages(getAllSubscriptionPackagesFormArray(jsonSubPackages));
				
				Log.d("TOTAL_NUM", clientTypes.getClientGroup()+" "+clientTypes.isAllClientTypes()+" "+clientTypes.isForHandicap()+" "+clientTypes.getSubscriptionPackages().size());
				allClientTypes.add(clientTypes);
			}
			
		}
	
		
		return allClientTypes;
}
}
