/*
 * Generic base for the app's background jobs, built on Android's AsyncTask. onPreExecute clears
 * the last error, optionally starts location tracking and a progress dialog, then calls the
 * PreExecute hook. doInBackground runs the subclass's BackgroundJob and stores any exception in
 * ErrorResult rather than letting it escape. On the UI thread, onPostExecute stops tracking and
 * closes the dialog. It then calls PostExecute with the result, or passes ErrorResult to
 * ExceptionHandler along with FatalErrorRedirectActivity. Subclasses set the protected flags in
 * their constructors, because the hooks read them once the task runs.
 */
package mobile.easypark.argentina.activity.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.activity.ParkMainActivity;
import mobile.easypark.argentina.activity.exception.ExceptionHandler;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.helpers.CheckObjectsStateService;
import mobile.easypark.logging.Logger;

public abstract class AsyncTaskBase<A, B, C, Activity extends android.app.Activity> extends AsyncTask<A, B, C> 
{
	/**
	 * A non-null value at onPostExecute selects the error branch, even when a result was produced.
	 */
	protected Exception ErrorResult;
	/**
	 * Activity handed to ExceptionHandler.handleError on failure; login-related subclasses replace
	 * it with LoginActivity.
	 */
	protected Class<?> FatalErrorRedirectActivity = ParkMainActivity.class;
	
	protected Activity ContextInstance;
	private ProgressDialog progressDialog;

	protected TaskType Type;
	
	/**
	 * Defaults: the progress dialog is shown, the result is sent to the activity and location
	 * tracking is off. These flags are read in onPreExecute and onPostExecute, so change them
	 * before execute.
	 */
	protected boolean ShowProgress = true, SendResultToContext = true, UseGPS = false;
	
	protected CheckObjectsStateService CheckObjectService;
	
	
	public AsyncTaskBase(Activity contextInstance, TaskType type)
	{
		ContextInstance = contextInstance;
		
		Type = type;
		
		// The activity's Application must be a ClientApplication, or this cast throws
		// ClassCastException while the task is being built.
		CheckObjectService = new CheckObjectsStateService(((ClientApplication) ContextInstance.getApplication()));
	}
	
	public AsyncTaskBase(Activity contextInstance)
	{	
		this(contextInstance, TaskType.NONE);
	}
	
	protected abstract C BackgroundJob(A... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException;
	
	
	public void PreExecute()
	{
		
	}

	/**
	 * Default completion hook. Subclasses that override it take over the result themselves, and
	 * TaskCompleted is then not called.
	 */
	public void PostExecute(C result)
	{
		if(SendResultToContext 
			&& ContextInstance instanceof BaseActivity)
			((BaseActivity)ContextInstance).TaskCompleted(Type, result);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		// The success branch of onPostExecute depends on this starting as null.
		ErrorResult = null;
		
		if(UseGPS && ContextInstance instanceof  BaseActivity)
			((BaseActivity)ContextInstance).StartLocationTracker();
		
		if(ShowProgress)
		{
			progressDialog = TaskHelper.createProgressDialog(ContextInstance);
		}
		
		PreExecute();
	}

	@Override
	protected C doInBackground(A... params)
	{
		C result = null;
		
		try 
		{	
			result = BackgroundJob(params);
		} 
		catch (Exception ex) 
		{
			// Every exception, checked or not, ends here: it is reported to the server and the
			// result stays null. The UI-thread handling comes later, in onPostExecute.
			ErrorResult = ex;

			ExceptionHandler.SendErrorToServer(ErrorResult);
		}
		
		return result;
	}
	
	private void closeProgressDialog()
	{
		if(ShowProgress)
		{
			try
			{
				if(!HelperUtil.isNull(progressDialog))
				{
					progressDialog.dismiss();
					
					progressDialog = null;
				}
			}
			catch(Exception e)
			{
				// A failure while dismissing is recorded as the task error. Because this runs
				// before the ErrorResult check, a successful BackgroundJob then takes the error
				// branch.
				ErrorResult = e;
			}
		}	
	}
	
	private void disableLocationTracker()
	{
		if(UseGPS && ContextInstance instanceof  BaseActivity)
		{
			((BaseActivity)ContextInstance).StopLocationTracker();
		}	
	}
	
	@Override
	protected void onPostExecute(C result) 
	{
		super.onPostExecute(result);
		
		try
		{			
			// Tracker and dialog are released before either branch, so they are closed on success
			// and on failure alike.
			disableLocationTracker();
			
			closeProgressDialog();
			
			if(HelperUtil.isNull(ErrorResult))
			{
				PostExecute(result);
			}
			else
			{
				ExceptionHandler.handleError(ContextInstance, ErrorResult, FatalErrorRedirectActivity);
			}
		} 
		catch (Exception e)
		{
			// Exceptions thrown by PostExecute or by handleError itself land here. They are
			// reported, logged and handled once more with the same redirect activity.
			ExceptionHandler.SendErrorToServer(e);
			
			Logger.error(getClass(), getClass().getSimpleName(), e);

			ExceptionHandler.handleError(ContextInstance, e, FatalErrorRedirectActivity);
		}
	}
	
	public void showErrorMessage(String message)
	{
		DialogHelpers.showAlertDialog(ContextInstance, message);
	}
	
	public String getAuthToken()
	{
		Client logginClient = ((ClientApplication)ContextInstance.getApplication()).getLoggedClient();
		// Null when no client is logged in.
		return HelperUtil.isNull(logginClient) ? null : logginClient.AuthToken;
	}
}
