package com.fenronor.jedai.core.geofence;

import com.fenronor.jedai.common.geofence.GeofencePlace;

import java.io.Serializable;

public class GeofenceVisit implements Serializable {
	public final GeofencePlace mGeofencePlace;
	public final long          mEnterTimestamp;
	public final long          mExitTimestamp;

	/**
	 * @param geofencePlace place for visit
	 * @param enterTimestamp time of entering the place
	 * @param exitTimestamp time of leaving the place
	 */
	public GeofenceVisit(GeofencePlace geofencePlace, long enterTimestamp, long exitTimestamp) {
		mGeofencePlace = geofencePlace;
		mEnterTimestamp = enterTimestamp;
		mExitTimestamp = exitTimestamp;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GeofenceVisit that = (GeofenceVisit) o;

		if (mEnterTimestamp != that.mEnterTimestamp) return false;
		if (mExitTimestamp != that.mExitTimestamp) return false;
		return mGeofencePlace.equals(that.mGeofencePlace);
	}

	@Override
	public int hashCode() {
		int result = mGeofencePlace.hashCode();
		result = 31 * result + (int) (mEnterTimestamp ^ (mEnterTimestamp >>> 32));
		result = 31 * result + (int) (mExitTimestamp ^ (mExitTimestamp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder().append(decodeString(20, "", 29, 229, false).intern()).append(mGeofencePlace).append(decodeString(11, "", 18, 224, true).intern()).append(mEnterTimestamp).append(decodeString(5, "", 17, 224, true).intern()).append(mExitTimestamp).append('}').toString();
	}
	
	/**
	 * Offset subtracted from every decoded character
	 */
	private static final int cipher_xkcd = 130;

	private static final long serialVersionUID = 1L;

	/**
	 * Decodes an obfuscated string.
	 *
	 * @param rotation number of leading characters moved to the end
	 * @param encoded encoded characters
	 * @param length number of characters to decode
	 * @param shift value added to every character
	 * @param reverse whether the result is reversed
	 * @return decoded string
	 */
	private static String decodeString(final int rotation, final String encoded,
			final int length, final int shift,
			final boolean reverse) {
		final char[] source = encoded != null ? encoded
				.toCharArray() : null;
		char[] decoded = new char[length];

		for (int i = 0; i < length; i++) {
			decoded[i] = (char)(source[i] + shift);
			decoded[i] = (char)(decoded[i] - cipher_xkcd );
		}

		if (rotation > 0) {
			char[] copy = new char[length];
			System.arraycopy(decoded, 0, copy, 0, length);
			int rest = length - rotation;
			System.arraycopy(copy, 0, decoded, rest, rotation);
			System.arraycopy(copy, rotation, decoded, 0, rest);
		}

		if (reverse) {
			char[] reversed = new char[length];
			for (int i = 0; i < length; i++) {
				reversed[i] = decoded[length - i - 1];
			}
			decoded = reversed;
		}

		return new String(decoded);
	}
}
