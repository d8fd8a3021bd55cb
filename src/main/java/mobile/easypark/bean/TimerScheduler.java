/*
 * Holds a timed action read from a server reply: an ActionType, how long it lasts, and progress
 * flags that callers update later. It can be built empty, from a raw JSON string through org.json,
 * or from a parsed Gson object.
 */
package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NullOrFalseSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerScheduler implements Serializable {
	private ActionType action;
	private long actionLength;
	private boolean isUpdatedBeforeExecute;
	private long elapsedTime;
	
	/**
	 * Starts with a zero length; action stays null until set.
	 */
	public TimerScheduler()
	{
		actionLength = 0;
	}
	/**
	 * Runs the error check on the reply before reading any field. actionLength is optional and
	 * stays 0 when absent, but a missing action key makes getInt throw JSONException.
	 */
	public TimerScheduler(String jsonString) throws JSONException, NullOrFalseSuccess, CoreException
	{
		JSONObject obj = new JSONObject(jsonString);
		HelperUtil.CheckJsonForError(obj);
		if(obj.has("actionLength"))
		{
			
			actionLength = obj.getInt("actionLength");
		}
		isUpdatedBeforeExecute = false;
		int temp = obj.getInt("action");
		action = new ActionType(temp);
		
	}
	/**
	 * Unlike the string constructor, this one has no error check and no default: both actionLength
	 * and action must be present, or get returns null and the call fails.
	 */
	public TimerScheduler(JsonObject jsonObj)
	{
		actionLength = jsonObj.get("actionLength").getAsInt();
		isUpdatedBeforeExecute = false;
		int temp = jsonObj.get("action").getAsInt();
		action = new ActionType(temp);
	}
	public ActionType getAction() {
		return action;
	}
	public void setAction(ActionType action) {
		this.action = action;
	}
	public long getActionLength() {
		return actionLength;
	}
	public void setActionLength(long actionLength) {
		this.actionLength = actionLength;
	}
	public boolean getIsUpdatedBeforeExecute() {
		return isUpdatedBeforeExecute;
	}
	public void setIsUpdatedBeforeExecute(boolean isUpdatedBeforeExecute) {
		this.isUpdatedBeforeExecute = isUpdatedBeforeExecute;
	}
	public long getElapsedTime() {
		return elapsedTime;
	}
	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
}
