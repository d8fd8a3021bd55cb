/*
 * Turns exceptions caught in activities into user-facing reactions and reports unexpected ones to
 * the server. handleError sorts an exception by type, and server errors by code, into a dialog, a
 * logout, or an alert followed by a redirect. logout wipes the local database, application state
 * and reminders. SendErrorToServer logs every exception and sends a CrashReport for those outside
 * the expected kinds. redirect serves these paths and restarts the target activity with error
 * extras.
 */
package mobile.easypark.argentina.activity.exception;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.security.auth.login.LoginException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.ParkMainActivity;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.CrashReport;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.db.DbAdapter;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.ExceptionCodes;
import mobile.easypark.exception.LogOutException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NotAthorizedException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.CrashReportService;

public class ExceptionHandler {

	/**
	 * The default redirect target for handleError; being public and static, it is shared
	 * process-wide and can be reassigned.
	 */
	public static Class<?> redicrectActivity = ParkMainActivity.class;

	public static void handleError(Activity caller, Exception e) {
		handleError(caller, e, redicrectActivity);
	}

	public static void handleError(Activity caller, Exception e, Class<?> toActivity) {
		String errMsg = null;

		if ((e instanceof CoreException) || (e instanceof NoResultsException)
				|| (e instanceof NullOrFalseSuccess)
				|| (e instanceof NullOrEmptyResponseException)) {
			// Only a CoreException carries an error code; the other server errors show their message.
			CoreException ce = e instanceof CoreException ? (CoreException) e : new CoreException(e.getMessage());
			// A null or empty message is replaced by a generic server-error string for the dialogs
			// below; the not-subscribed branch uses the raw message instead.
			errMsg = (HelperUtil.isNullOrEmptyString(e.getMessage())) ? caller.getString(R.string.Unexpected_Error_From_Server) : e.getMessage();

			// Session Expired
			if (ce.ErrorCode == ExceptionCodes.AUTH_TOKEN_EXPIRED) {
				// Only a re-login dialog is shown; the caller is not redirected.
				DialogHelpers.showReLoginDialog((Activity) caller);
			} //	Removing the client from the subscription.
			else if (ce.ErrorCode == ExceptionCodes.CLIENT_NOT_SUBSCRIBED) {
				// Local data is cleared first, then the alert is shown and the caller is replaced
				// by LoginActivity.
				String exceptionMsg = e.getMessage();
				logout(caller);
				showErrorMessage(caller , exceptionMsg);
				redirect(caller, LoginActivity.class, exceptionMsg);
			}
			else if (ce.ErrorCode == ExceptionCodes.BUY_CREDIT) {
				DialogHelpers.buyCreditConfirmDialog((Activity) caller, errMsg);
			}
			else if (ce.ErrorCode == ExceptionCodes.PACKAGE_WITH_ONE_LPN) {
				DialogHelpers.packageWithOneLPNConfirmDialog((Activity) caller, errMsg);
			}
			else {
				showErrorMessage(caller , errMsg);
			}

		} // No connection to the server
		else if ((e instanceof UnknownHostException) || (e instanceof UnknownServiceException) || (e instanceof ConnectException)) {
			// Network failures get a fixed message, whatever the exception says, and send the user
			// to toActivity.
			errMsg = caller.getString(R.string.No_connection_to_server_Please_check_your_internet_connection);
			showErrorMessage(caller , errMsg);
			redirect(caller, toActivity, errMsg);
		} else if (e instanceof LogOutException) {
			errMsg = e.getMessage();
			logout(caller);
			showErrorMessage(caller , errMsg);
			redirect(caller, LoginActivity.class, errMsg);
		} else if (e instanceof NotAthorizedException) {
			DialogHelpers.showPermissionDialog((Activity) caller);
		}
		else if (e instanceof SocketTimeoutException) {
                // The caller must be a DefaultBaseActivity here, or the cast throws
                // ClassCastException.
                DialogHelpers.showNoInternetDialog((DefaultBaseActivity) caller);
        }

		else{
			// Any other exception type gets the generic message and a redirect to toActivity.
			errMsg = caller.getString(R.string.Generic_Error);
			showErrorMessage(caller , errMsg);
			redirect(caller, toActivity, errMsg);
		}
	}

	private static void logout(Activity caller){
		// Deletes every stored row through DbAdapter, then clears the ClientApplication's cached
		// resources and cancels reminders.
		DbAdapter db = new DbAdapter(caller);
		db.open();
		db.deleteAllItems();
		db.close();

		((ClientApplication) caller.getApplication()).cleanAllResources();
		RemainderHelpers.stopReminders(caller);
	}

	/**
	 * Handle unexpected exception.
	 * This method sends information about the exception to the server.
	 * 
	 * @param e
	 */
	public static void SendErrorToServer(Exception e) {
		Logger.error("Generic Exception", "ExceptionHandler:", e);

		// Server errors, connection failures, login and logout exceptions are only logged; every
		// other exception becomes a CrashReport.
		if (!(e instanceof CoreException) && !(e instanceof ConnectException) && !(e instanceof LoginException) && !(e instanceof LogOutException)) {
			CrashReport report = new CrashReport(e);

			sendSyncCrashReport(report);
		}
	}

	private static void sendSyncCrashReport(CrashReport report) {
		// Runs on the calling thread, and any send failure is logged and swallowed, so reporting
		// never throws back to the caller.
		try {
			CrashReportService crs = new CrashReportService();
			crs.sendCrashReport(report);
		} catch (Exception e) {
			Logger.error("Generic Exception", "ExceptionHandler:  Error sending crush report!", e);
		}
	}

	private static void showErrorMessage(Context context, String message) {
		showErrorMessage(context, message, Toast.LENGTH_LONG);
	}

	private static void showErrorMessage(final Context context, final String message, final int option) {
		DialogHelpers.showAlertDialog(context, message);
	}

	public static void redirect(Activity caller, Class<?> toActivity) {
		redirect(caller, toActivity, null);
	}

	public static void redirect(Activity caller, Class<?> toActivity, String errMsg) {
		// Nothing happens when the caller's exact class is toActivity, so an activity never
		// restarts itself; a subclass of toActivity still redirects.
		if (caller.getClass() != toActivity) {
			Intent intent = new Intent(caller, toActivity);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The extras CrushReport (always true) and Exception (errMsg, which is null from the
			// two-argument overload) travel to the target activity.
			intent.putExtra("CrushReport", true);
			intent.putExtra("Exception", errMsg);
			caller.finish();
			caller.startActivity(intent);
		}
	}

	public static void closeAllBelowActivities(Activity startActivity){
		boolean success = true;
		Activity parent;
		parent = startActivity.getParent();
		// An activity without a parent has nothing below it, so the method returns at once.
		if (parent == null) {
			return;
		}else{
			System.out.println("Below Parent: " + parent.getClass());
		}

		// Walks up the parent chain until getParent() or finish() fails
		while (success) {
			try {
				Activity gradParent = parent.getParent();
				parent.finish();
				parent = gradParent;
			} catch (Exception e) {
				success = false;
			}

		}

	}
}
