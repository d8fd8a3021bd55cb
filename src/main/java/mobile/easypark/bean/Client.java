/*
 * Represents the logged-in client: identity, credentials, contact data, licence plates, mobile
 * numbers, settings, activity restrictions and payment gateways. toJsonString serializes the whole
 * object through Gson, which reads fields directly, so every non-transient field, public or
 * private, goes into the output. isClientSubscribed derives subscription state from the parking
 * operator, so that operator must be set first. getDummyClient builds a DUMMY_USER client with the
 * dummy operator and a single activity restriction.
 */
package mobile.easypark.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.bean.service.OutputData;

public class Client extends OutputData<Client> {

	private static final long serialVersionUID = 1L;

	private int idClient;
	private String firstName;
	private String lastName;
	public String AuthToken;
	public String Password;
	public String Username;
	private ClientType clientType;
	private ParkingOperator parkingOperator;
	public String Email;
	private Boolean mobileRemainder;
	public Integer mobileRemainderTime;
	public UserType UserType;
	public boolean isChanged = false;
	public String City;
	public String personalID = null;
	public String taxNumber = null;
	// Minimum Amount to topUp
	public Double minimumTopUpAmount = 0D;
	public String DateFormat;
	public Integer minimumTopUpFee;
	public Boolean hasRegistraionFeePaid = false;
	public boolean hasInvalidEmaill = false;

	/**
	 * Mobile numbers, LPNs, restrictions, settings and payment gateways start as empty objects
	 * rather than null, although their setters or direct assignment can still put null in.
	 */
	public List<String> MobileNumbers = new ArrayList<String>();

	public ClientSettings ClientSettings = new ClientSettings();

	public List<String> LPNs = new ArrayList<String>();

	public ArrayList<Restriction> ActivityRestrictions = new ArrayList<Restriction>();
	/**
	 * Defaults to 1 when the client carries no other preset.
	 */
	public Integer PresetDuration = 1;

	public PaymentGatewayCollection paymentGatewayCollection = new PaymentGatewayCollection();

	public int getIdClient() {
		return idClient;
	}

	public void setIdClient(int idClient) {
		this.idClient = idClient;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setUsername(String username) {
		this.Username = username;
	}

	public void setEmail(String email) {
		this.Email = email;
	}

	public String getEmail() {
		return Email;
	}

	public String getUsername() {
		return Username;
	}

	public ParkingOperator getParkingOperator() {
		return parkingOperator;
	}

	public void setParkingOperator(ParkingOperator parkingOperator) {
		this.parkingOperator = parkingOperator;
	}

	public ClientType getClientType() {
		return clientType;
	};

	public void setClientType(ClientType clientType) {
		this.clientType = clientType;
	}

	public List<String> getMobileNumbers() {
		return MobileNumbers;
	}

	public void setMobileNumbers(List<String> mobileNumbers) {
		this.MobileNumbers = mobileNumbers;
	}

	public List<String> getLPNs() {
		return LPNs;
	}

	public void setLPNs(List<String> lpNs) {
		LPNs = lpNs;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		this.Password = password;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public Integer getMobileRemainderTime() {
		return mobileRemainderTime;
	}

	public void setMobileRemainderTime(Integer mobileRemainderTime) {
		this.mobileRemainderTime = mobileRemainderTime;
	}

	public Boolean getMobileRemainder() {
		return mobileRemainder;
	}

	public void setMobileRemainder(Boolean mobileRemainder) {
		this.mobileRemainder = mobileRemainder;
	}

	@Override
	public Client deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		return null;
	}

	@Override
	public String toString() {
		// String.valueOf lets a client without a type print "null" instead of throwing.
		return String.valueOf(clientType);
	}

	public String toJsonString() {
		// A new Gson instance is built on each call. With default settings, fields holding null
		// are left out of the JSON.
		final Gson gson = new GsonBuilder().create();
		return gson.toJson(this);
	}

	public boolean isClientSubscribed() {
		// Subscribed means HelperUtil.isNull does not flag the operator's subscription package and
		// its ApprovalStatus is not REJECTED, so WAITING_FOR_APPORVAL counts as subscribed. A null
		// parking operator throws NullPointerException.
		return !HelperUtil.isNull(getParkingOperator().getSubscriptionPackage()) &&
				getParkingOperator().getSubscriptionPackage().ApprovalStatus != ApprovalStatus.REJECTED;
	}

	public static Client getDummyClient() {
		Client client = new Client();
		// The package-qualified name selects the UserType type, because inside this class the
		// simple name UserType denotes the field of that name.
		client.UserType = mobile.easypark.bean.UserType.DUMMY_USER;
		client.ActivityRestrictions.add(new Restriction("History1Activity"));
		client.setParkingOperator(ParkingOperator.getDummyOperator());
		return client;
	}

	public String getPersonalID() {
		return personalID;
	}

	public void setPersonalID(String personalID) {
		this.personalID = personalID;
	}

	public String getTaxNumber() {
		return taxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public Boolean getHasRegistraionFeePaid() {
		return hasRegistraionFeePaid;
	}

	public void setHasRegistraionFeePaid(Boolean hasRegistraionFeePaid) {
		this.hasRegistraionFeePaid = hasRegistraionFeePaid;
	}

	public boolean isHasInvalidEmaill() {
		return hasInvalidEmaill;
	}

	public void setHasInvalidEmaill(boolean hasInvalidEmaill) {
		this.hasInvalidEmaill = hasInvalidEmaill;
	}

}
