/*
 * Logs in with the username and password of the Client passed to execute. On success it stores the
 * session in ClientApplication: the password, the mobile numbers parsed from the same response, a
 * cleared number selection and the logged client. A null login result or an empty number list
 * raises a CoreException with a localized message. The base class routes that to ExceptionHandler
 * with LoginActivity as the redirect. On success, the logged Client goes to the activity under
 * TaskType.LOG_IN.
 */
package mobile.easypark.argentina.activity.tasks;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.MobileNumber;
import mobile.easypark.bean.OutputDataCollection;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.LoginService;
import mobile.easypark.service.MobileNumberService;

public class LogInTask extends AsyncTaskBase<Client, Integer, Client, DefaultBaseActivity> {

	public LogInTask(DefaultBaseActivity contextInstance) {
		super(contextInstance, TaskType.LOG_IN);
		
		FatalErrorRedirectActivity = LoginActivity.class;
	}

	@Override
	protected Client BackgroundJob(Client... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException 
	{
		long StartTime = System.currentTimeMillis();
		
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		
		LoginService loginService = new LoginService();
		MobileNumberService mobileNumberService = new MobileNumberService();
		
        ClientApplication clientApplication = ContextInstance.getClientApplication();
		
		// Only the first argument is used. execute() with no Client throws
		// ArrayIndexOutOfBoundsException, which is recorded as the task error.
		Client client = params[0];
		
		String userUpdatedPassword  =client.Password;
		// The password is stored before the request, so it stays set even when login fails.
		clientApplication.userPassword = userUpdatedPassword;
		
		String jsonResponse = loginService.loginClient(client.Username, client.Password);
		Client loggedClient = loginService.parse(jsonResponse);
		
		if(loggedClient != null)
		{
			// The mobile numbers are read from the same login response, so no second request is
			// made.
			OutputDataCollection<MobileNumber> collection = mobileNumberService.parse(jsonResponse);
			if(collection.size() == 0)
				throw new CoreException(ContextInstance.getString(R.string.No_Mobile_Numbers));
			
			clientApplication.setClientMobileNumbers(collection);
			// Clears any number selected in an earlier session.
			clientApplication.setSelectedMobileNumber(null);
			// Set last, so a client is stored only when its account has at least one mobile
			// number.
			clientApplication.setLoggedClient(loggedClient);
	        
	        long StopTime=System.currentTimeMillis();
	    
			Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END - " + (StopTime - StartTime) + "ms");
		}
		else {
			throw new CoreException(ContextInstance.getString(R.string.Invalid_User_Name_And_Or_Password));
		}

		return loggedClient;
	}
	
	
}
