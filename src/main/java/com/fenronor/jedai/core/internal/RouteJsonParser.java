/*
 * Turns JSON text into a PlaceBundle: a name plus a list of PlaceEntry items, each parsed by
 * parseStep from one array element. parseStep fills optional details and geometry, converting
 * coordinates stored as [lon, lat] into Point(lat, lon). Every JSON key is produced at call time
 * by decodeString, from the table and key set in the static initializer. A JSONException at either
 * level is logged with the input and turns into null, so a bad step is dropped and a bad bundle
 * yields null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteJsonParser {
  /**
   * stepCounter and stateCounter are kept in 0..127 by modulo 128. Each update adds an odd
   * constant to the other counter, so stepCounter stays odd and stateCounter stays even.
   */
  private static int stepCounter = 1;
  private static final JedAILogger logger;
  private static long decodeKey;
  private static char[] decodeTable;
  private static int stateCounter;

  public RouteJsonParser() {
    super();
  }

  /**
   * Returns null for malformed JSON. When the steps key is absent, places stays null rather than
   * becoming an empty list.
   */
  public static PlaceBundle parseRoute(String strJson) {
    PlaceBundle bundle=null;
    try {
      bundle = new PlaceBundle();
      JSONObject bundleJSON = new JSONObject(strJson);
      bundle.name = bundleJSON.optString((decodeString('\u9f80', 0, 4)).intern(),null);
      List<PlaceBundle.PlaceEntry> stepsList=null;
        if (bundleJSON.has((decodeString((char)0, 4, 8)).intern())){
          stepsList = new ArrayList<>();
          // The array is looked up by key again on each pass. Each element is fetched with
          // getString and parsed again as its own JSON object.
          for (int i = 0; i < bundleJSON.optJSONArray((decodeString((char)0, 4, 8)).intern()).length(); i++) {
            stepCounter = (stateCounter + 33) % 128;
            PlaceBundle.PlaceEntry step = parseStep(bundleJSON.optJSONArray((decodeString((char)0, 4, 8)).intern()).getString(i));
            // A step that fails to parse comes back null and is skipped, so one bad step does not
            // discard the whole bundle.
            if (step != null) {
              stepCounter = (stateCounter + 75) % 128;
              stepsList.add(step);
              // stepCounter always stays odd, so this branch is never taken
              if (stepCounter % 2 == 0) {
                throw null;
              }
            }
          }
        }
        bundle.places = stepsList;
        stepCounter = (stateCounter + 13) % 128;
    }catch (JSONException ex){
      // The full input text is passed to the logger along with the exception.
      logger.error(ex, (decodeString('\u0dcf', 12, 28)).intern(), strJson);
      return null;
    }
    return bundle;
  }

  private static PlaceBundle.PlaceEntry parseStep(String stepJSON) {
    PlaceBundle.PlaceEntry entry=null;
    try {
      entry= new PlaceBundle.PlaceEntry();
      JSONObject stepJSONObj = new JSONObject(stepJSON);
      entry.type = stepJSONObj.optString((decodeString('\u9f80', 0, 4)).intern(),null);
      // Details are optional; without this key, entry.details stays null.
      if (stepJSONObj.has((decodeString('\u84f4', 40, 10)).intern())) {
        entry.details = new PlaceBundle.PlaceEntry.JsonPlaceProperties();
        JSONObject details = stepJSONObj.getJSONObject((decodeString('\u84f4', 40, 10)).intern());
        entry.details.city = details.optString((decodeString((char)0, 50, 4)).intern(),null);
        // Integer fields are set only when their key is present, because getInt on a missing key
        // would throw and fail the whole step.
        if (details.has((decodeString((char)258, 54, 6)).intern())) {
          stateCounter = (stepCounter + 27) % 128;
          entry.details.zipCode = details.getInt((decodeString((char)258, 54, 6)).intern());
        }
        entry.details.street = details.optString((decodeString((char)0, 60, 7)).intern(),null);
        entry.details.title = details.optString((decodeString('\ucf9d', 67, 6)).intern(),null);
        if (details.has((decodeString((char)0, 73, 12)).intern())) {
          entry.details.total = details.getInt((decodeString((char)0, 73, 12)).intern());
        }
        if (details.has((decodeString((char)18028, 85, 14)).intern())) {
          entry.details.votes = details.getInt((decodeString((char)18028, 85, 14)).intern());
        }
        entry.details.category = details.optString((decodeString((char)0, 99, 4)).intern(),null);
        if (details.has((decodeString((char)0, 103, 12)).intern())) {
          stateCounter = (stepCounter + 27) % 128;
          // stepCounter is odd whenever this runs, so stateCounter becomes even and the else
          // branch reads the key that was tested just above.
          if (stateCounter % 2 == 1) {
            entry.details.score = details.getDouble((decodeString((char)0, 24, 110)).intern());
          } else {
            entry.details.score = Double.valueOf(details.getDouble((decodeString((char)0, 103, 12)).intern()));
          }
        }
        entry.details.summary = details.optString((decodeString('\ue5aa', 115, 12)).intern(),null);
        entry.details.url = details.optString((decodeString((char)0, 127, 11)).intern(),null);
        entry.details.phone = details.optString((decodeString((char)0, 138, 13)).intern(),null);
      }

      // Geometry is optional; without this key, entry.geometry stays null.
      if (stepJSONObj.has((decodeString((char)18692, 151, 8)).intern())) {
        entry.geometry = new PlaceBundle.PlaceEntry.Geometry();
        JSONObject geometry = stepJSONObj.getJSONObject((decodeString((char)18692, 151, 8)).intern());
        entry.geometry.geoType = geometry.optString((decodeString('\u9f80', 0, 4)).intern(), null);
        // points is created only when coordinates exist; otherwise it stays null.
        if (geometry.has((decodeString('\u5fbe', 159, 11)).intern())) {
          entry.geometry.points = new ArrayList<>();
          String type = entry.geometry.geoType;
          JSONArray coordinates = geometry.optJSONArray((decodeString('\u5fbe', 159, 11)).intern());
          double lat, lon;
          // Type names are compared without regard to case. Longitude comes first in the data, so
          // [13.4, 52.5] becomes Point(52.5, 13.4).
          if (decodeString('\u62f9', 170, 5).intern().equalsIgnoreCase(type)) {
            lon = coordinates.getDouble(0);
            lat = coordinates.getDouble(1);
            entry.geometry.points.add(new Point(lat, lon));
          } else if (decodeString((char)0, 175, 7).intern().equalsIgnoreCase(type)) {
            stateCounter = (stepCounter + 5) % 128;
            // Only a coordinates array holding exactly one inner array is accepted. Its [lon, lat]
            // pairs are appended in order, and any other count raises JSONException.
            if (stateCounter % 2 == 0 ? coordinates.length() == 1 : coordinates.length() == 1) {
              JSONArray points = coordinates.getJSONArray(0);
              for (int i = 0; i < points.length(); i++) {
                JSONArray point = points.getJSONArray(i);
                lon = point.getDouble(0);
                lat = point.getDouble(1);
                entry.geometry.points.add(new Point(lat, lon));
              }
            } else {
              throw new JSONException(decodeString((char)0, 182, 23).intern() + type);
            }
          } else {
            // An unrecognized type raises JSONException with the type appended, and the catch
            // below turns it into a null step. A missing type reaches this line too, because
            // equalsIgnoreCase(null) is false.
            throw new JSONException(decodeString((char)0, 182, 23).intern() + type);
          }
        }
      }
      stepCounter = (stateCounter + 81) % 128;
      // stepCounter always stays odd, so this branch is never taken
      if (stepCounter % 2 == 0) {
        int quotient = 29 / 0;
      }
    }catch (JSONException ex){
      logger.error(ex, (decodeString((char)0, 205, 28)).intern(), stepJSON);
      return null;
    }
    return entry;
  }

  // Decodes len characters of the shared table starting at offset, using the given key
  private static String decodeString(char key, int offset, int len) {
    stepCounter = (stateCounter + 65) % 128;
    char[] chars=new char[len];
    stateCounter = (stepCounter + 33) % 128;
    for (int i = 0; (i < len ? 0 : 1) != 1; i += 1) {
      stepCounter = (stateCounter + 13) % 128;
      stepCounter = (stateCounter + 79) % 128;
      // Character i is table[offset + i] XORed with (i * decodeKey) XOR key, cut to 16 bits by the
      // char cast. The same arguments therefore always give the same text, and a len of 0 gives an
      // empty string.
      chars[i] = (char)(decodeTable[offset + i] ^ (i * decodeKey ^ key));
    }
    return new String(chars);
  }

  /**
   * Must run before any decodeString call; the static block calls it first.
   */
  static void initDecodeTables() {
    decodeKey = -9176931815941432557L;
    decodeTable = new char[] {};
  }

  static {
    initDecodeTables();
    logger = JedAILogger.getLogger(RouteJsonParser.class);
    // stateCounter is still 0 here, so stepCounter becomes 45, which is odd, and the class loads
    // without throwing.
    stepCounter = (stateCounter + 45) % 128;
    if (stepCounter % 2 == 0) {
      throw null;
    }
  }
}
