/*
 * Runs the splash-screen checks in the background and decides where the app goes next. The version
 * check sets versionStatus, which both BackgroundJob and PostExecute read. For a valid version, a
 * stored client with an operator is logged in again by ID only when the stored app version equals
 * the manifest version; otherwise it is logged out and the version is stored. A pilot version logs
 * in as a dummy user. The work is padded to at least SLEEP_TIME. PostExecute then shows a dialog,
 * starts parking initialisation, or opens the chosen activity.
 */
package mobile.easypark.argentina.activity.tasks;

import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.NoInternetActivity;
import mobile.easypark.argentina.activity.OffStreetMainActivity;
import mobile.easypark.argentina.activity.ParkMainActivity;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.event.InitParkingEvent;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.logic.LoginLogic;
import mobile.easypark.argentina.logic.VersionCheckLogic;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.VersionCheckStatus;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.VersionService;

public class SplashActivityTask extends AsyncTaskBase<Void, Integer, Class<?>, DefaultBaseActivity>
{
	/**
	 * Minimum total run time of BackgroundJob, in milliseconds.
	 */
	private final int SLEEP_TIME = 1000;
	private VersionCheckLogic _versionCheckLogic;
	private LoginLogic _loginLogic;
	private VersionCheckStatus versionStatus;

	public SplashActivityTask(DefaultBaseActivity context)
	{
		super(context);
		this.ShowProgress = false;
		// Fatal errors redirect to NoInternetActivity, and no progress dialog is shown over the
		// splash.
		this.FatalErrorRedirectActivity = NoInternetActivity.class;

		_versionCheckLogic = new VersionCheckLogic(context);
		_loginLogic = new LoginLogic(context);
	}

	public SplashActivityTask(DefaultBaseActivity context, Client abstractClient)
	{
		this(context);
	}

	@Override
	protected Class<?> BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			IOException, Exception, CoreException
	{
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");

		//let's measure how much we need to sleep
		long startTime = System.currentTimeMillis();

		ClientApplication odm = ContextInstance.getClientApplication();
		// LoginActivity is the default destination and stays in place for any status other than
		// valid or pilot, and whenever a logout path is taken.
		Class<?> destinationToGo = LoginActivity.class;
		versionStatus = _versionCheckLogic.checkVersion();

		if(versionStatus == VersionCheckStatus.VALID_VERSION)//version is valid
		{
			if (odm.getLoggedClient() != null && odm.getLoggedClient().getParkingOperator() != null)
			{
				// A stored client with no stored version is logged out, and the current version is
				// recorded.
				if(odm.getVersion() == null)
				{
					_loginLogic.logOutAndSetVersion();
				}
				else if (odm.getVersion().equals(VersionService.getFullVersionFromManifest(ContextInstance)))
				{
					// stored version matches the installed one, so log in again
					if (odm.getVersion().equals(VersionService.getFullVersionFromManifest(ContextInstance)))
					{
						// ParkMainActivity and LoginActivity are passed as the two candidate
						// destinations, and loginByID's return becomes the destination.
						destinationToGo = _loginLogic.loginByID(ParkMainActivity.class, LoginActivity.class);
					}
				}
				else
				{
					// A stored version that differs from the installed one forces a logout.
					_loginLogic.logOutAndSetVersion();
				}
			}
			else
			{
				_loginLogic.logOutAndSetVersion();
			}
		}
		else if(versionStatus == VersionCheckStatus.PILOT_VERSION)
		{
			destinationToGo = _loginLogic.loginAsDummyUser(ParkMainActivity.class);
		}

		long deltaTime = System.currentTimeMillis() - startTime;
		// Pads the work up to one second: if the checks took 300 ms, toSleep is 700; if they took
		// 1200 ms, toSleep is -200 and there is no sleep.
		long toSleep = SLEEP_TIME - deltaTime;
		Logger.error("SLEEP_TIME", String.valueOf(toSleep));
		if (toSleep > 0)
		{
			Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) TOKE A NAP - " + toSleep);
			Thread.sleep(toSleep);
		}

		long endTime = System.currentTimeMillis();

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END - " + (endTime - startTime));

		return destinationToGo;
	}

	@Override
	public void PostExecute(Class<?> destinationToGo)
	{
		// The status is checked before the destination because in these cases the destination is
		// still the LoginActivity default.
		if(versionStatus == VersionCheckStatus.NO_INTERNET)
		{
			DialogHelpers.showNoInternetDialog(ContextInstance);
		}
		else if(versionStatus == VersionCheckStatus.INVALID_VERSION)
		{
			DialogHelpers.showNewVersionDialog(ContextInstance);
		}
		else if (destinationToGo == ParkMainActivity.class || (destinationToGo == OffStreetMainActivity.class))
		{
			// Main parking destinations are not opened directly; InitParkingEvent runs instead
			// with false.
			new InitParkingEvent(ContextInstance, false).execute();
		}
		else
		{
			Intent i = new Intent(ContextInstance, destinationToGo);
			// The FIRST_RUN extra is always set to true for destinations opened from the splash.
			i.putExtra(ExtrasDefinition.FIRST_RUN.toString(), true);
			ContextInstance.finish();
			ContextInstance.startActivity(i);
		}
	}
}
