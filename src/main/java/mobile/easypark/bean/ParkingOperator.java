/*
 * A serializable operator record that carries an id, name, PayPal username, a numberLetter display
 * flag and several lists and settings. The JSON constructor reads only the id, name, the optional
 * "paypallUname" and numberLetter; the lists, fee, password rule and month data are filled by
 * callers through the setters. ParkingZone builds an operator from its nested "operator" object
 * and reads numberLetter to decide whether a zone is shown by number or by name. getDummyOperator
 * gives an instance that carries only the configured operator id.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import mobile.easypark.argentina.general.Static;
import mobile.easypark.bean.service.OutputData;

import org.json.JSONArray;

public class ParkingOperator extends OutputData<ParkingOperator> implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;
    private long idOperator;
    private String name;
    private String payPalUsername;
    private SubscriptionPackage subscriptionPackage;
    public List<SubscriptionPackage> clientSubscriptionPackagesList;
    private List<SubscriptionPackage> subscriptionPackageList;
    private List<ClientTypes> clientTypesList;
    private List<MonthsList> monthsLists;
    private List<City> city;
    /**
     * When true, ParkingZone's toString methods return the zone number instead of its name.
     */
    private boolean numberLetter;
    private PasswordValidation passwordValidation;
    private MonthsList monthsList;
    private Fee fee;
    public Double minimumTopUpAmount;
    public PaymentGatewayCollection paymentGatewayCollection;

    /**
     * Leaves every field at its default: null references, 0 for the id and false for numberLetter.
     */
    public ParkingOperator() {

    }

    public ParkingOperator(JsonObject obj) {
        // The id is read as an int and widened to long. "id", "name" and "numberLetter" are
        // required; a missing key makes get return null, and the chained call throws.
        this.idOperator = obj.get("id").getAsInt();
        this.name = obj.get("name").getAsString();
        // The key is spelled "paypallUname" exactly as the response sends it, and when absent
        // payPalUsername stays null.
        if (obj.has("paypallUname"))
            this.payPalUsername = obj.get("paypallUname").getAsString();
        this.numberLetter = obj.get("numberLetter").getAsBoolean();
    }

     public PaymentGatewayType PaymentGateway;

    private static boolean gatewayTypeExist(JSONArray jsonArray, int gatewayType) {
        // searches the serialized array text for the gateway type
        return jsonArray.toString().contains("\"paymentGatewayType\":" + gatewayType);
    }
    
    public long getIdOperator() {
        return idOperator;
    }

    public void setIdOperator(long idOperator) {
        this.idOperator = idOperator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name, which is null for an instance from the no-arg constructor until setName is
     * called.
     */
    public String toString() {
        return name;
    }

    public String getPayPalUsername() {
        return payPalUsername;
    }

    public void setPayPalUsername(String payPalUsername) {
        this.payPalUsername = payPalUsername;
    }

    public SubscriptionPackage getSubscriptionPackage() {
        return subscriptionPackage;
    }

    public void setSubscriptionPackage(SubscriptionPackage subscriptionPackage) {
        this.subscriptionPackage = subscriptionPackage;
    }

    public List<SubscriptionPackage> getSubscriptionPackageList() {
        return subscriptionPackageList;
    }

    public void setSubscriptionPackageList(List<SubscriptionPackage> subscriptionPackageList) {
        this.subscriptionPackageList = subscriptionPackageList;
    }

    public List<ClientTypes> getClientTypesList() {
        return clientTypesList;
    }

    public void setClientTypesList(List<ClientTypes> clientTypesList) {
        this.clientTypesList = clientTypesList;
    }

    public List<MonthsList> getMonthsLists() {
        return monthsLists;
    }

    public void setMonthsLists(List<MonthsList> monthsLists) {
        this.monthsLists = monthsLists;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public boolean isNumberLetter() {
        return this.numberLetter;
    }

    public void setNumberLetter(boolean numberLetter) {
        this.numberLetter = numberLetter;
    }

    public void setPasswordValidation(PasswordValidation passwordValidation) {
        this.passwordValidation = passwordValidation;
    }

    public PasswordValidation getPasswordValidation() {
        return this.passwordValidation;
    }

    public MonthsList getMonthsList() {
        return monthsList;
    }

    public void setMonthsList(MonthsList monthsList) {
        this.monthsList = monthsList;
    }
    
    public Fee getFee() {
        return fee;
    }

    public void setFee(Fee fee) {
        this.fee = fee;
    }

    public List<SubscriptionPackage> getClientSubscriptionPackagesList() {
        return clientSubscriptionPackagesList;
    }

    public void setClientSubscriptionPackagesList(List<SubscriptionPackage> clientSubscriptionPackagesList) {
    	this.clientSubscriptionPackagesList = clientSubscriptionPackagesList;
	}

    /**
     * Only the id is set, from Static.OPERATOR_ID; the name stays null, numberLetter stays false
     * and all the lists stay null.
     */
    public static ParkingOperator getDummyOperator()
    {
    	ParkingOperator op = new ParkingOperator();
    	op.setIdOperator(Static.OPERATOR_ID);
    	return op;
    }
	@Override
	public ParkingOperator deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		return null;
	}
}
