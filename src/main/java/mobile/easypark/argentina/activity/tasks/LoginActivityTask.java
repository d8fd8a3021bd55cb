/*
 * Logs the current client in again for the selected mobile number, refreshes session data, then
 * starts InitParkingEvent. BackgroundJob logs in with the stored client and number and stores the
 * client it gets back. When that client's operator has no subscription package, it tries the other
 * client types listed for the same number until one has a package. It then reads the pins from the
 * first login response. PostExecute replaces the base hook, so no TaskCompleted is sent. Failures,
 * including LogOutException, go to ExceptionHandler with LoginActivity as the redirect.
 */
package mobile.easypark.argentina.activity.tasks;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.tasks.event.InitParkingEvent;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.LogOutException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.LoginService;
import mobile.easypark.service.PinService;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityTask  extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

	public LoginActivityTask(DefaultBaseActivity contextInstance, Boolean execSilent) 
	{
		super(contextInstance);
		// The progress dialog is shown when execSilent is true and skipped when it is false. A
		// null Boolean throws NullPointerException when it is unboxed here.
		ShowProgress = execSilent;
		
		FatalErrorRedirectActivity = LoginActivity.class;
	}

	@Override
	protected Void BackgroundJob(Void... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException, LogOutException {

		long StartTime = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

		LoginService loginService = new LoginService();

		ClientApplication clientApplication = ContextInstance.getClientApplication();
				 
		// Needs a logged client and a selected number. A null selection throws
		// NullPointerException here, which becomes the task error.
		String respLogin = loginService.loginClient(clientApplication.getLoggedClient(), clientApplication.getSelectedMobileNumber().getNumber());
		
		Client client = loginService.parse(respLogin);

		// A null parse result skips every update, and the task still ends on the success path.
		if(client != null)
		{
			clientApplication.setLoggedClient(client);

			// A client whose getParkingOperator returns null throws NullPointerException here.
			if(HelperUtil.isNull(client.getParkingOperator().getSubscriptionPackage()))
			{
				LoginWinthActiveSubscription(clientApplication, client);
			}
			
			// Pins come from the first login response even when LoginWinthActiveSubscription has
			// switched the logged client.
			parseLPNs(respLogin,clientApplication);
			
		}
		
		long StopTime = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END - " + (StopTime - StartTime));

		return null;
	}


	/**
	 * The response must hold a data object, or JSONException is thrown. When pins are present,
	 * pinsHashCode must be present too, and the two are stored together.
	 */
	private void parseLPNs(String respLogin, ClientApplication clientApplication) throws JSONException, CoreException {
		PinService pinService = new PinService();		
		JSONObject responseObject= new JSONObject(respLogin);
		JSONObject dataObject=responseObject.getJSONObject("data");
		
		if(dataObject.has("pins"))
		  clientApplication.setPins(pinService.parse(respLogin),dataObject.getInt("pinsHashCode") );

	}


	/**
	 * Works like parseLPNs, but fetches the pins with a separate request for the selected number.
	 */
	private void getLPNs(ClientApplication clientApplication) throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception {
		PinService pinService = new PinService();
		
		String respPins=pinService.getPins(clientApplication,clientApplication.getSelectedMobileNumber().getNumber());
		JSONObject responseObject= new JSONObject(respPins);
		JSONObject dataObject=responseObject.getJSONObject("data");
		
		if(dataObject.has("pins"))
		  clientApplication.setPins(pinService.parse(respPins),dataObject.getInt("pinsHashCode") );
	}

	/**
	 * Walks the clients registered for the selected number and skips any with the current client's
	 * type id. It logs into each remaining one without a number and stops at the first client
	 * whose operator has a subscription package; that client becomes the logged client.
	 */
	private void LoginWinthActiveSubscription(ClientApplication clientApplication, Client client) throws IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IOException, JSONException, LogOutException, CoreException
	{
		LoginService loginService = new LoginService();
		
		String responeClients = loginService.getClients(clientApplication.getSelectedMobileNumber().getNumber());
		
		// Stays false when every listed client has the current type. The method then returns
		// quietly and leaves the unsubscribed client logged in.
		boolean triedOther = false;
		
		for(Client c : loginService.parseList(responeClients))
		{
			if(c.getClientType().getIdClientType() == client.getClientType().getIdClientType())
				continue;
			
			triedOther = true;
				
			String respLogin = loginService.loginClient(c, null);
			
			Client subscribedClient = loginService.parse(respLogin);

			if(!HelperUtil.isNull(subscribedClient) && !HelperUtil.isNull(subscribedClient.getParkingOperator().getSubscriptionPackage()))
			{
				clientApplication.setLoggedClient(subscribedClient);
				return;
			}
		}
		
		// Reached when no account that was tried has a subscription. It ends the
		// task with LogOutException.
		if(triedOther)
			throw new LogOutException(ContextInstance.getString(R.string.Client_account_is_not_subscribed));
	}

	
	@Override
	public void PostExecute(Void result)
	{
		// Runs after every run that ends without an error, including one where the login parse
		// returned null.
		new InitParkingEvent(ContextInstance, true).execute();
	}
}
