/*
 * Decodes an encoded polyline string into a list of map coordinates, where each point is stored as
 * a delta from the one before it.
 */
package mobile.easypark.argentina.general;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements Google's polyline encoding algorithm.
 */
public class EncodedPolylineAlgorithm {
	/**
	 * Decode the encoded polyline(googleEncodedPoly)
	 * @param googleEncodedPoly the encoded polyline
	 * @return list of decoded coordinates
	 */
	public List<LatLng> decodePoly(String googleEncodedPoly) {
		List<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = googleEncodedPoly.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				// Each character minus 63 gives five data bits plus a continuation bit; a value of
				// 32 or more means another chunk follows, and input that ends mid-value makes
				// charAt throw.
				b = googleEncodedPoly.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// Restores the sign from the low bit: a result of 3 gives ~1 = -2, and a result of 4
			// gives 2.
			int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = googleEncodedPoly.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			// The running totals are in units of 1e-5 degrees, so 3230699 becomes 32.30699.
			LatLng p = new LatLng((double) lat / 1E5, (double) lng / 1E5);
			poly.add(p);
		}
		return poly;
	}

}
