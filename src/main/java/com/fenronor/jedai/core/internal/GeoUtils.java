/*
 * Static helpers convert Poi records and JSON coordinate data into Android Location, Point and
 * Polygon values, and measure distances and centroids. parsePoints turns a JSON object into a
 * vertex list. toPolygon then builds a Polygon from that list, or a small square from aroundPoint
 * when fewer than three vertices remain. The private decode method derives JSON keys and log
 * messages at run time from the cipher fields, so initCipher must run in the static initializer
 * before any decode call. Most methods also advance the shared static counters phase and cycle
 * modulo 128, and their parity picks branches in several places.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GeoUtils {

  /**
   * XORed into every character that decode produces, together with cipherOffset and cipherChar.
   */
  private static long cipherMask;

  private static char cipherChar;
  private static final JedAILogger logger;
  /**
   * phase and cycle are shared by all methods, and each update stores a sum modulo 128, so both
   * stay within 0..127.
   */
  private static int phase = 1;
  private static int cycle = 0;
  private static int cipherOffset = 0;

  /**
   * Compute distance between two points in meters
   */
  public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
    // Location objects with an empty provider serve only as coordinate holders; distanceTo returns
    // the ellipsoidal distance in meters as a float, which is widened to double.
    Location from = new Location("");
    from.setLatitude(lat1);
    from.setLongitude(lng1);
    Location to = new Location("");
    to.setLatitude(lat2);
    to.setLongitude(lng2);
    double distance = from.distanceTo(to);
    int step = cycle + 61;
    phase = step % 128;
    if ((step % 2 == 0 ? '\n' : '\f') == '\f') {
      return distance;
    }
    Object obj = null;
    obj.hashCode();
    return distance;
  }

  public static double degreesPerMeter() {
    int current = cycle;
    int step = current + 103;
    phase = step % 128;
    int remainder = step % 2;
    int next = current + 117;
    phase = next % 128;
    if (next % 2 != 0) {
      // This constant is exactly 0.15 times the offset that aroundPoint adds to each coordinate
      // (0.0008993203354928917 × 0.15 ≈ 1.3489805e-4).
      return 0.0008993203354928917d;
    }
    Object obj = null;
    obj.hashCode();
    return 0.0008993203354928917d;
  }

  /**
   * Compute the centroid of a list of lat/lng points
   */
  public static Location centroid(final List<Location> points) {
    // Plain arithmetic mean of latitudes and longitudes: for (10, 20) and (12, 24) the sums are 22
    // and 44, giving (11, 22).
    double xAvg = 0;
    double yAvg = 0;
    Iterator<Location> it = points.iterator();
    // The ternary only restates it.hasNext(), so every point is summed once.
    while ((!it.hasNext() ? (char) 26 : 23) == 23) {
      Location point = it.next();
      xAvg += point.getLatitude();
      yAvg += point.getLongitude();
    }
    int count = 0;
    if (points.size() != 0) {
      count = points.size();
      int step = cycle + 61;
      phase = step % 128;
      int remainder = step % 2;
    } else {
      int current = cycle;
      int step = current + 63;
      phase = step % 128;
      if (step % 2 != 0) {
        count = 1;
      }
    }
    xAvg /= count;
    yAvg /= count;
    Location geoPoint = new Location("");
    geoPoint.setLatitude(xAvg);
    geoPoint.setLongitude(yAvg);
    return geoPoint;
  }

  /**
   * Returns a new list with one Location per Poi, in iteration order; an empty input gives an
   * empty list.
   */
  public static List<Location> toLocations(List<Poi> pois) {
    List<Location> start = new ArrayList<>();
    Iterator<Poi> it = pois.iterator();
    int step = cycle + 97;
    phase = step % 128;
    while (true) {
      int remainder = step % 2;
      if (!it.hasNext()) {
        return start;
      }
      Poi poi = it.next();
      Location location = new Location("");
      location.setLatitude(poi.getLatitude());
      location.setLongitude(poi.getLongitude());
      start.add(location);
      step = cycle + 47;
      phase = step % 128;
    }
  }

  public static Location toLocation(Poi poi) {
    Location point = new Location("");
    point.setLatitude(poi.getLatitude());
    point.setLongitude(poi.getLongitude());
    int step = cycle + 79;
    phase = step % 128;
    int remainder = step % 2;
    return point;
  }

  public static List<Point> parsePoints(final JSONObject object) throws JSONException {
    String str = "";
    if (object != null) {
      int step = cycle + 3;
      phase = step % 128;
      // Proceeds only when the object's text differs from a decoded value, a decoded type key maps
      // to a decoded expected value, and a decoded coordinates key is present.
      if (((step % 2 == 0 ? 0 : 1) != 1 ? !object.toString().equals(decode(0, str, '\u5365', str, str).intern()) : !object.toString().equals(decode(0, str, '\u5365', str, str).intern())) && object.has(decode(0, str, '\udbd8', str, str).intern()) && object.getString(decode(0, str, '\udbd8', str, str).intern()).equals(decode(1083764947, str, '\0', str, str).intern()) && object.has(decode(589147375, str, '\0', str, str).intern())) {
        JSONArray coordinates = object.getJSONArray(decode(589147375, str, '\0', str, str).intern());
        // An empty coordinates array is logged and returns null instead of an empty list.
        if (coordinates.length() <= 0) {
          int emptyStep = cycle + 59;
          phase = emptyStep % 128;
          if (emptyStep % 2 != 0) {
            logger.fine(decode(0, str, '\0', str, str).intern());
            return null;
          }
          logger.fine(decode(1, str, '\0', str, str).intern());
          return null;
        }
        List<Point> points = new ArrayList<>();
        int pointIndex = 0;
        // Only the first element of coordinates is read, and it is re-parsed from its string form
        // as the list of vertex pairs.
        JSONArray ring = new JSONArray(coordinates.getString(0));

        while ((pointIndex >= ring.length() ? 'W' : '!') != 'W') {
          JSONArray pair = new JSONArray(ring.getString(pointIndex));
          // Pairs with fewer than two entries are skipped; element 1 becomes the Point's first
          // (latitude) argument and element 0 its second (longitude), so [24, 10] gives Point(10,
          // 24).
          if (pair.length() >= 2) {
            points.add(new Point(Double.valueOf(pair.getString(1)).doubleValue(), Double.valueOf(pair.getString(0)).doubleValue()));
          }
          pointIndex++;
          int loopStep = cycle + 101;
          phase = loopStep % 128;
          int loopRemainder = loopStep % 2;
        }
        return points;
      }
    }
    // Reached for a null object or when any check above fails.
    logger.fine(decode(0, str, '\u0767', str, str).intern());
    return null;
  }

  public static Polygon toPolygon(final List<Point> points, final double latitude,
      final double longitude) {
    int step = phase + 103;
    cycle = step % 128;
    int remainder = step % 2;
    // A missing vertex list falls back to a square around the given latitude and longitude.
    if (points == null) {
      return aroundPoint(new Point(latitude, longitude));
    }
    int size = points.size();
    if (size >= 3) {
      Point first = points.get(0);
      int lastIndex = size - 1;
      // Drop a closing vertex that repeats the first one
      if (first.equals(points.get(lastIndex))) {
        int removeStep = phase + 15;
        cycle = removeStep % 128;
        if (removeStep % 2 == 0) {
          // The removal mutates the caller's list.
          points.remove(lastIndex);
        } else {
          points.remove(size * 1);
        }
      }
    }
    // After the closing vertex is dropped, a ring such as A, B, A shrinks to two vertices and also
    // takes the square fallback.
    if (points.size() < 3) {
      return aroundPoint(new Point(latitude, longitude));
    }
    // close() is applied here, whereas aroundPoint builds its square without it.
    Polygon polygon = Polygon.Builder().addVerticesArray(points).close().build();
    int buildStep = phase + 85;
    cycle = buildStep % 128;
    int buildRemainder = buildStep % 2;
    return polygon;
  }

  public static Polygon aroundPoint(final Point pivot) {
    double latitude = pivot.getLatitude();
    double longitude = pivot.getLongitude();
    // The square's corners are offset by ±1.3489805e-4 degrees in both axes, so a pivot at (10,
    // 20) gives corners from (9.99986510, 19.99986510) to (10.00013490, 20.00013490).
    Polygon polygon = Polygon.Builder().addVertex(new Point(latitude + 1.3489805032393376E-4d, longitude + 1.3489805032393376E-4d)).addVertex(new Point(latitude + 1.3489805032393376E-4d, longitude - 1.3489805032393376E-4d)).addVertex(new Point(latitude - 1.3489805032393376E-4d, longitude - 1.3489805032393376E-4d)).addVertex(new Point(latitude - 1.3489805032393376E-4d, longitude + 1.3489805032393376E-4d)).build();
    int step = cycle + 9;
    phase = step % 128;
    int remainder = step % 2;
    return polygon;
  }

  /**
   * Clones the state and key arrays, XORs seed into the first state char and adds keyOffset to the
   * third key char. For each position it calls CipherHelper.mixBlock and XORs the data char with
   * one block char and the three cipher fields. The result has the same length as data.
   */
  private static String decode(int keyOffset, String data, char seed, String state, String key) {
    Object keySource = key;
    Object stateSource = state;
    Object dataSource = data;
    int step = phase + 109;
    cycle = step % 128;
    if (step % 2 == 0) {
      char[] keyChars = (char[]) (key != null ? key.toCharArray() : keySource);
      if (state != null) {
        stateSource = state.toCharArray();
        int stateStep = phase + 83;
        cycle = stateStep % 128;
        int stateRemainder = stateStep % 2;
      }
      char[] stateChars = (char[]) stateSource;
      if (data != null) {
        int dataStep = phase + 21;
        cycle = dataStep % 128;
        int dataRemainder = dataStep % 2;
        dataSource = data.toCharArray();
        int afterStep = cycle + 31;
        phase = afterStep % 128;
        int afterRemainder = afterStep % 2;
      }
      char[] dataChars = (char[]) dataSource;
      char[] block = stateChars.clone();
      char[] keyBlock = keyChars.clone();
      int position = 0;
      block[0] = (char) (seed ^ block[0]);
      keyBlock[2] += (char) keyOffset;
      int length = dataChars.length;
      char[] result = new char[length];
      for (; position < length; position++) {
        int loopStep = cycle + 119;
        phase = loopStep % 128;
        int loopRemainder = loopStep % 2;
        CipherHelper.mixBlock(block, keyBlock, position);
        // block[(position + 3) % 4] cycles through block indices 3, 0, 1, 2 as position advances.
        result[position] = (char) (int) (dataChars[position] ^ block[(position + 3) % 4] ^ cipherMask ^ cipherOffset ^ cipherChar);
      }
      return new String(result);
    }
    throw null;
  }

  static {
    // initCipher must run before the logger is created and before any decode call reads the cipher
    // fields.
    initCipher();
    logger = JedAILogger.getLogger(GeoUtils.class);
    int step = cycle + 13;
    phase = step % 128;
    int remainder = step % 2;
  }

  /**
   * Sets the three values that decode XORs into each output character.
   */
  static void initCipher() {
    cipherOffset = 0;
    cipherMask = 5424838717359504258L;
    cipherChar = (char) 0;
  }
}
