/*
 * Static helpers used by the tasks: one builds the app's custom progress dialog and the other
 * checks whether an AsyncTask is running.
 */
package mobile.easypark.argentina.activity.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.bermuda.prod.R;

public class TaskHelper
{
	public static ProgressDialog createProgressDialog(Context context)
	{
		// The dialog is not cancelable, and its content is replaced by the layout returned by
		// getRTLResourceId.
		ProgressDialog progress = ProgressDialog.show(context, "", "", false, false);
		progress.setContentView(DialogHelpers.getRTLResourceId(context, R.layout.custom_progress_dialog));

		return progress;
	}

	public static Boolean isRunning(AsyncTask<?, ?, ?> task)
	{
		// A null task, and a task in the PENDING or FINISHED state, both count as not running.
		return task != null && task.getStatus().equals(AsyncTask.Status.RUNNING) ? true : false;
	}
}
