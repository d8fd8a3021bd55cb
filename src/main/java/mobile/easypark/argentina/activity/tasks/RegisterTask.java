/*
 * Registers a new client, then logs in and loads the data the post-registration screens need.
 * BackgroundJob sends the registration (unless fromRegisterdUser is set) and logs in with the
 * submitted credentials. It then attaches the chosen operator, loads mobile numbers and
 * credit-card types, and stores everything on the shared ClientApplication. PostExecute hands the
 * logged-in client back to the activity. The activity is then expected to call startNextActivity,
 * which reads the isSubscribed flag and the stored state to open a payment screen, show an
 * approval dialog or run a login task.
 */
package mobile.easypark.argentina.activity.tasks;

import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.Utilities;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.AlertType;
import mobile.easypark.bean.BillingType;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.CreditCardType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MobileNumber;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.LoginService;
import mobile.easypark.service.MobileNumberService;
import mobile.easypark.service.ParkingOperatorService;
import mobile.easypark.service.PayFlowService;
import mobile.easypark.service.PinService;
import mobile.easypark.service.RegisterService;
import mobile.easypark.service.SubscriptionPackageService;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask extends AsyncTaskBase<Client, Integer, Client, DefaultBaseActivity>
{
	/**
	 * Not read by any code in this class.
	 */
	private CreditCardType _ccTypes;
	/**
	 * Set from the registration response; stays false when registration is skipped, so
	 * startNextActivity then takes the payment path.
	 */
	private boolean isSubscribed = false;
	/**
	 * When true, BackgroundJob skips the register request and only logs in and loads data; it must
	 * be set before the task executes.
	 */
	public boolean fromRegisterdUser = false;
	private LoginActivityTask loginActivityTask;

	public RegisterTask(DefaultBaseActivity context)
	{
		super(context);

		// On a fatal error the base class is given LoginActivity as the screen to redirect to.
		this.FatalErrorRedirectActivity = LoginActivity.class;
	}

	@Override
	protected Client BackgroundJob(Client... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException
	{
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");
		LoginService loginService = new LoginService();

		RegisterService registerService = new RegisterService();
		MobileNumberService mobileService = new MobileNumberService();
		PayFlowService pfService = new PayFlowService();

		ClientApplication odm = ContextInstance.getClientApplication();
		String loginResult;

		// Only the first client passed to execute is used.
		Client newClient = params[0];

		if (fromRegisterdUser == false)
		{	
			String registerResult = registerService.registerUser(newClient);			
			// The parsed registration response decides whether the client is already subscribed.
			isSubscribed = registerService.parse(registerResult);
		}

		Client basicClient;

		// The submitted client must carry a parking operator, because operator.minimumTopUpAmount
		// is read without a null check below.
		ParkingOperator operator = newClient.getParkingOperator();

		// Login uses the same credentials that were just registered; its parsed client replaces
		// the submitted one from here on.
		loginResult = loginService.loginClient(newClient.Username, newClient.Password);
		basicClient = loginService.parse(loginResult);

		if (basicClient == null)
		{
			throw new CoreException(ContextInstance.getString(R.string.Registar_Client_Error));
		}

		// The operator chosen on the submitted client is carried over to the client returned by
		// login before the mobile-number request and before the client is stored.
		basicClient.setParkingOperator(operator);

		String moblieNumbersJson = mobileService.getMobileNumbers(basicClient);

		basicClient.minimumTopUpAmount = operator.minimumTopUpAmount;

		odm.setLoggedClient(basicClient);
		odm.setClientMobileNumbers(mobileService.parse(moblieNumbersJson));

		List<MobileNumber> mobileNamberList = odm.getClientMobileNumbers();

		// check if it has only 1 mobile make it selected
		if (mobileNamberList != null && mobileNamberList.size() == 1)
		{
			// With exactly one number it is preselected; a null list or two or more numbers leave
			// the selection unchanged.
			odm.setSelectedMobileNumber(mobileNamberList.get(0));
		}

		// The card types are kept on the application so that startNextActivity can later pass them
		// to setCCTypes for card-based gateways.
		odm.ccTypesFromRegistration = pfService.getCreditCardTypes();

		// get subscription fees for selected operator
		odm.setSubscriptionPacketFees(operator);

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");

		return basicClient;
	}

	@Override
	public void PostExecute(Client abstractClient)
	{
		if (!isSubscribed)
		{
			ContextInstance.TaskCompleted(TaskType.CLIENT_REGISTRATION, abstractClient);
		}
		else
		{
			ContextInstance.TaskCompleted(TaskType.CLIENT_REGISTRATION, abstractClient);
		}
	}

	/**
	 * Requires a selected mobile number, since its number is read directly. Pins are stored with
	 * the response's pinsHashCode only when the "data" object has a "pins" key; a missing "data"
	 * object throws JSONException.
	 */
	private void getLPNs(ClientApplication odm) throws UnsupportedEncodingException, IllegalStateException, NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception
	{
		PinService ps = new PinService();
		String pinsJson = ps.getPins(odm, odm.getSelectedMobileNumber().getNumber());

		JSONObject json = new JSONObject(pinsJson).getJSONObject("data");

		if (json.has("pins"))
		{
			odm.setPins(ps.parse(pinsJson), json.getInt("pinsHashCode"));
		}
	}

	/**
	 * Fetches the fee data and parses its "data" object, passing it as both arguments to
	 * ParkingOperatorService.parseOne, and stores the result as the subscription fees. It throws
	 * CoreException when the stored fees carry no subscription package.
	 */
	private void getSubscriptinPackageInfo(ParkingOperator operator) throws UnsupportedEncodingException, IllegalStateException, IOException,
			JSONException, CoreException
	{
		SubscriptionPackageService sps = new SubscriptionPackageService();
		ClientApplication odm = ContextInstance.getClientApplication();

		// get subscription fees for selected operator
		String data = sps.getSubscriptionPackageFees(operator);
		sps.parse(data);

		JSONObject dataJsonObject = new JSONObject(data);

		odm.setSubscriptionPacketFees(ParkingOperatorService.parseOne(dataJsonObject.getJSONObject("data"),
				dataJsonObject.getJSONObject("data")));

		if (HelperUtil.isNull(odm.getSubscriptionPacketFees().getSubscriptionPackage()))
		{
			throw new CoreException(ContextInstance.getString(R.string.Mobile_package_not_defined));
		}
	}

	/**
	 * Must run after BackgroundJob, because it reads the logged client and the subscription fees
	 * that BackgroundJob stored. An unsubscribed client on a non-prepaid package gets no action
	 * here.
	 */
	public void startNextActivity()
	{
		ClientApplication odm = ContextInstance.getClientApplication();
		if(!isSubscribed)
		{
			if(odm.getSubscriptionPacketFees().getSubscriptionPackage().getBillingType() == BillingType.PREPAID)
			{
				// A package that needs approval only gets the waiting dialog; otherwise a
				// registration-form transaction is built and sent to the gateway screen.
				if(!odm.getLoggedClient().getParkingOperator().getSubscriptionPackage().RequiresApprovement)
				{
					PaymentTransaction pt = new PaymentTransaction();
					pt.IsRegistarForm = true;

					// Without a cached operator, PaymentGatewayType keeps the PaymentTransaction
					// default and no card types are set.
					if (odm.getParkingOperatorFromCache() != null)
					{
						pt.PaymentGatewayType = odm.getParkingOperatorFromCache().PaymentGateway;

						if (pt.PaymentGatewayType == PaymentGatewayType.PAYFLOW
								|| pt.PaymentGatewayType == PaymentGatewayType.PAYBOX
								|| pt.PaymentGatewayType == PaymentGatewayType.PAGUELO_FACIL
								|| pt.PaymentGatewayType == PaymentGatewayType.AUTHORIZE_NET)
						{
							ContextInstance.getClientApplication().setCCTypes(odm.ccTypesFromRegistration);
						}
					}

					// The transaction is stored before the gateway screen opens, so that screen
					// can read it from the application.
					odm.setTransaction(pt);

					Class<?> destination = Utilities.detectGatewayDestination(ContextInstance, pt.PaymentGatewayType);

					if(destination != null)
					{
						Intent i = new Intent(ContextInstance, destination);
						ContextInstance.startActivity(i);
						// The registration screen is finished so that Back does not return to it.
						ContextInstance.finish();
					}
					else
						DialogHelpers.showAlertDialog(ContextInstance, R.string.noPaymentGateway);
				}
				else
				{
					DialogHelpers.showAlertDialogWithResult(ContextInstance, R.string.WAITING_FOR_APPROVAL, AlertType.SUBSCRIPTION_APPROVAL);
				}
			}
		}
		else
		{
			// An already-subscribed client goes straight to the login flow.
			loginActivityTask = new LoginActivityTask(ContextInstance, true);
			loginActivityTask.execute();
		}
	}
}
