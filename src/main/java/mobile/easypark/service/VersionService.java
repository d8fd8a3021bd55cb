/*
 * Checks whether the installed app version is still accepted. checkVersion sends the current
 * version string to the backend, and parse interprets the reply, storing the server's minimum
 * version in MinVersion when the reply reports failure. checkForNewVersionOnPlay instead reads the
 * store page with Jsoup and compares a version number with the dots stripped out.
 * getFullVersionFromManifest supplies the installed version name.
 */
package mobile.easypark.service;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Service to check for new application version
 */
public class VersionService {
	
	/**
	 * Set only by parse, on a failure reply that carries minVersion; otherwise it keeps whatever
	 * an earlier call stored, or null.
	 */
	public String MinVersion;
	private final String googlePlayUrl = "https://play.google.com/store/apps/details?id=";
	public static String getFullVersionFromManifest(Activity activity) {
		String VersionResult = "";
		try 
		{
			// Any lookup failure is swallowed, so callers get an empty string rather than an
			// exception.
			VersionResult = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA).versionName;
		} 
		catch(Exception e) 
		{}
		return VersionResult;
	}

    public Boolean checkForNewVersionOnPlay( String packageName, int currentVersion ) throws UnsupportedEncodingException, IllegalStateException, IOException
    {
        Boolean result  = false;

        try
        {
            Logger.info(getClass(), getClass().getSimpleName() + ".checkForNewVersionOnPlay(...) START");

            HttpClient client = new HttpClient(googlePlayUrl + packageName);
            client.execute(HttpRequestMethod.GET, true);

            Logger.info(getClass(), getClass().getSimpleName() + ".checkForNewVersionOnPlay(...) END");

            Document document = Jsoup.parse(client.getResponse());
            // Only the first dd element whose itemprop ends in softwareVersion is used; a page
            // without one leaves the result false.
            Elements versionElements = document.select("dd[itemprop$=softwareVersion]");

            if( versionElements.size() > 0 )
            {
                // Dots are removed and the rest is parsed as one integer, so "1.2.3" becomes 123
                // and is compared with currentVersion. Text that is not all digits after removal
                // throws, is swallowed below, and gives false.
                Integer versionValue = Integer.parseInt(versionElements.get( 0 ).html().replace(".", ""));

                if( versionValue > currentVersion )
                {
                    result = true;
                }
            }
        }
        catch( Exception e )
        {
            // silently ignore the exception in this check
        }

        return result;
    }

	public boolean checkVersion(String version) throws NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {
		
		// t0 and t1 bracket the request so that the END log shows its duration in milliseconds.
		long t0 = System.currentTimeMillis();
		
		Logger.info(getClass(), getClass().getSimpleName() + ".checkVersion(...) START");
		HttpClient client = new HttpClient("https://api.mobileservice.example/app/event/version");
		
		client.addParam("version", version);
		client.execute(HttpRequestMethod.GET);
		long t1 = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName() + ".checkVersion(...) END - " + (t1 - t0));
		String response = client.getResponse();
		if(response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		return parse(response, version);
	}

	public boolean parse(String response, String version) throws JSONException,
			NullOrFalseSuccess {
		JSONObject json = new JSONObject(response);
		
		Boolean success = json.getBoolean("success");
		
		if(success == null) {
			throw new NullOrFalseSuccess(json.getString("error"));
		}
		
		if(success) {
			// the server version must have major part 5 or more, and with major part 5 a third part of 44 or more
			String[] versionParts = json.getString("version").split("\\.");
			// Worked cases: "4.9.99" gives false, "5.0.43" false, "5.0.44" true and "6.0.0" true.
			// With major part 5 and fewer than three parts, versionParts[2] throws
			// ArrayIndexOutOfBoundsException.
			if(5 > Integer.valueOf(versionParts[0])) {
				success = false;
			}
			else if(5 == Integer.valueOf(versionParts[0]) && 44 > Integer.valueOf(versionParts[2])) {
				success = false;
			}
			else {
				success = true;
			}
		} 
		else {
			// A false success is returned unchanged, and minVersion is copied into MinVersion only
			// when the reply includes it.
			if(json.has("minVersion")) {
				MinVersion = json.getString("minVersion");
			}
		}
		
		return success;
	}

	public VersionService() {}

}
