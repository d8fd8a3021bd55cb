package mobile.easypark.bean.service;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import mobile.easypark.bean.HelperUtil;

/**
 * The Class OutputData.
 * 
 * @param <T>
 *            the generic type
 */
public abstract class OutputData<T> implements JsonDeserializer<T> {

	/** The Return type. */
	public ReturnType returnType;
	
	/** The Error message. */
	public String ErrorMessage;

	
	/** The Json response string or real json string recived from backend. */
	public String JsonResponseString;//this is to keep original jsonstring

	/**
	 * Gets the return type.
	 * 
	 * @return the return type
	 */
	public ReturnType getReturnType()
	{
		return returnType;
	}

	/**
	 * Sets the return type.
	 * 
	 * @param returnType
	 *            the return type
	 * @return the t
	 */
	@SuppressWarnings( "unchecked" )
	public T setReturnType( ReturnType returnType )
	{
		this.returnType = returnType;
		// Unchecked: assumes the subclass is declared as OutputData of its own type, so chaining
		// returns the subclass.
		return (T) this;
	}

	/**
	 * Check response.
	 * 
	 * @param jsonObject
	 *            the json object
	 * @return the boolean
	 */
	public Boolean checkResponse( JsonObject jsonObject )
	{
		Boolean res = false;
		// A response without "success" counts as FAIL and returns false.
		if( jsonObject.has( "success" ) ){
			res = jsonObject.get( "success" ).getAsBoolean( );
			returnType = ReturnType.getReturnType( res );
			if( !res && jsonObject.has( "error" ) )//this is important.. we have to set the error message
				ErrorMessage = jsonObject.get( "error" ).getAsString( );				
		} else
			returnType = ReturnType.FAIL;
		return res;
	}

	/**
	 * Check for error.
	 * 
	 * @param jsonObject
	 *            the json object
	 * @return true, if the response reports success
	 */
	public Boolean checkForError( JsonObject jsonObject )
	{
		Boolean res = false;
		// FAIL is set first, so a null object leaves FAIL and returns false.
		returnType = ReturnType.FAIL;
		if( !HelperUtil.isNull( jsonObject ) ){
			if( jsonObject.has( "success" ) ){
				res = jsonObject.get( "success" ).getAsBoolean( );
				returnType = ReturnType.getReturnType( res );
				if( !res && jsonObject.has( "error" ) )//this is important.. we have to set the error message
					ErrorMessage = jsonObject.get( "error" ).getAsString( );
			}
		}
		return res;
	}
	
	
	/**
	 * Check for errors on json response.
	 */
	public boolean CheckJsonForError(JsonObject jsonObject) throws JsonParseException {
		Boolean success = jsonObject.get("success").getAsBoolean();
	
		// Throws only when success is false and "error" is present; a false success without
		// "error" is returned as false.
		if ((success == null || !success) && jsonObject.has( "error" )) {
			String error = "";
			try{
				error = jsonObject.get( "error" ).getAsString( );
			}catch(Exception ex){
				// "error" is not a plain string: collect the messages of the "errors" array
				JsonArray jsonArr = jsonObject.getAsJsonArray( "errors" );
				// Each message is followed by a space, so messages "A" and "B" give "A B ".
				for (JsonElement je: jsonArr){
					JsonObject jo = je.getAsJsonObject();
					error += jo.get("msg").getAsString() + " ";
				}
			}
			throw new JsonParseException(error);
		}
		return success;
	}
	
	/**
	 * Gets the json string.
	 * 
	 * @return the json string
	 */
	public String getJsonString()
	{
		// Falls back to serializing this object with Gson when no original response string was
		// kept.
		return HelperUtil.isNull( JsonResponseString ) ? new GsonBuilder( ).create( ).toJson( this ) : JsonResponseString;
	}
}
