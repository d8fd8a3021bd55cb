/*
 * Wraps either an exception or a plain error message for reporting, with a fixed application id,
 * and turns the exception into text when asked.
 */
package mobile.easypark.bean;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class CrashReport extends OutputData<CrashReport> {

	public String ApplicationID = "1";
	
	public Exception GenericException;
	public String ErrorMessage;
	
	public CrashReport(Exception ex){
		this.GenericException = ex;
	} 

	public CrashReport(String errorMsg){
		this.ErrorMessage = errorMsg;
	} 
	
	/**
	 * When no message was given, fills ErrorMessage from the exception's stack trace and keeps it,
	 * so later calls return the same text; the return runs in both cases.
	 */
	public String getCrushReportMessage(){		
		if(HelperUtil.isNull(ErrorMessage))
			ErrorMessage = Log.getStackTraceString(GenericException);		
			return ErrorMessage;
	}
	

	@Override
	public CrashReport deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Returns this instance as it is; no JSON is read.
		return this;
	}
	
}
