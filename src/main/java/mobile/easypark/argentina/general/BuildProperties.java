/*
 * Compile-time switches and deployment values for the app, with the operator id and the initial
 * map position chosen by IS_TESTING and BuildPropertiesConstant.BERMUDA.
 */
package mobile.easypark.argentina.general;

public class BuildProperties {
	public static final boolean IS_TESTING = false;
	
	public static final boolean ALLOW_REGISTRATION = true;
	public static final boolean RTL_APPLICATION  = false;
	public static final boolean OFF_STREET = false;
	public static final boolean LOGGING = true;
	
	//Customer related properties
	public static final Long OPERATOR_ID = (IS_TESTING ? 56681L : (BuildPropertiesConstant.BERMUDA ? 56681L : 0));
	
	public static final float MAP_INITIAL_ZOOM = 12f;
	/**
	 * Resolves to 32.30699 in this build, and the longitude below to -64.77292.
	 */
	public static final float MAP_INITIAL_COORDS_LATITUDE = (IS_TESTING ? 32.30699f : (BuildPropertiesConstant.BERMUDA ? 32.30699f : 36.8f));
	public static final float MAP_INITIAL_COORDS_LONGITUDE = (IS_TESTING ? -64.77292f : (BuildPropertiesConstant.BERMUDA ? -64.77292f : 10.2f));
	public static final int CORE_MAJOR = 5;
	public static final int CORE_PATCH = 44;
	public static final int CORE_APP_NUMBER = 0;
	public static final String SERVER = (IS_TESTING ? "parking-service.example" : "www.parking-service.example");
	public static final String BASE_URL_HTTPS =  (IS_TESTING ? "https://www.parking-service.example/api/" : "https://www.parking-service.example/api/");
}
