/*
 * Fetches the About content on the AsyncTaskBase worker thread. BackgroundJob gets the raw
 * response from AboutService.getTerms using the logged client's token, parses it into an About and
 * returns it. The base class then hands the About to the activity's TaskCompleted under
 * TaskType.ABOUT when the activity is a BaseActivity. Any exception goes to ExceptionHandler
 * instead.
 */
package mobile.easypark.argentina.activity.tasks;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.bean.About;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.AboutService;

public class AboutTask extends AsyncTaskBase<Void, Integer, About, DefaultBaseActivity>{

	public AboutTask(DefaultBaseActivity contextInstance) {
		super(contextInstance, TaskType.ABOUT);
	}

	
	@Override
	protected About BackgroundJob(Void... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception {
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		
		AboutService aboutService = new AboutService(); 
		
		// getAuthToken gives null when no client is logged in, and that null is passed on to
		// getTerms unchanged.
		String responseString = aboutService.getTerms(getAuthToken());
		
		About termsAndCondition = aboutService.parse(responseString);
		
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
		return termsAndCondition;
	}

}
