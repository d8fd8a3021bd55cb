/*
 * Clusters a collection of entities by passing them as an array, with a minimum distance, to a
 * native routine in the core-lib library. The library is loaded on the first cluster() call; if
 * loading fails, the error is logged through a message rebuilt by decryptString and null is
 * returned. The tables that decryptString reads are filled by initConstants, which the static
 * initializer runs before any method can be called.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DefaultClusterEngine implements Clusterer {

	private static final JedAILogger logger = JedAILogger.getLogger(Clusterer.class);
	private static boolean libraryLoaded = false;
	/**
	 * Native routine in core-lib; it may only be called after System.loadLibrary has succeeded.
	 */
	private native Clusters c(Object[] data, double minDistance);

	@Inject
	public DefaultClusterEngine() {

	}

	@Override
	public Clusters cluster(Collection<Entity> data, double minDistance) {
		int r = AGE + 67;
		AFI = r % 128;
		if (!libraryLoaded) {
			AGE = (AFI + 53) % 128;
			try {
				System.loadLibrary("core-lib");
				libraryLoaded = true;
			} catch (UnsatisfiedLinkError e) {
				logger.error(e, decryptString((byte) -30, -531499382, (short) 42, -61, 1974179690).intern());
			}
		}
		// This method has no Java fallback, so a null result is how callers learn the native code
		// is unavailable.
		if (libraryLoaded) {
			AFI = (AGE + 91) % 128;
			// The collection is copied into an Object[] because the native method takes an array.
			return c(data.toArray(), minDistance);
		}
		AFI = (AGE + 41) % 128;
		return null;
	}

	// Rebuilds a string from the encoded tables, adding one char delta per step.
	private static String decryptString(
			byte xorKey,
			int index,
			short delta,
			int lengthOffset,
			int firstChar) {
		StringBuilder result = new StringBuilder();
		int bitsMax = BIT;
		// The output length is lengthOffset plus BIT; for example, with BIT at 86 a lengthOffset
		// of -87 gives -1, which selects the table-stored length below.
		int length = lengthOffset + bitsMax;
		int extra = 0;
		int len = 1;
		// A length of -1 means the real length is stored in the tables.
		boolean lengthFromTable = length == -1;
		if (lengthFromTable) {
			int r = AGE;
			int r8 = r + 23;
			AFI = r8 % 128;
			if (r8 % 2 == 0) {
				int zero = 48 / 0;
			}
			if (b1 != null) {
				length = (byte) (b1[CMS + index] + bitsMax);
			} else {
				short tableLength = (short) (b2[CMS + index] + bitsMax);
				AFI = (r + 79) % 128;
				length = tableLength;
			}
		}
		// A length of zero or less skips the loop, so an empty string is returned.
		if (length > 0) {
			int r = AGE;
			int r1 = r + 113;
			AFI = r1 % 128;
			int offset;
			if (r1 % 2 != 0) {
				offset = index + length - 2 + CMS;
			} else {
				offset = (index % length >>> 5) / CMS;
			}
			if (lengthFromTable) {
				extra = 1;
			} else {
				AFI = (r + 115) % 128;
			}
			offset += extra;
			// The first char is firstChar plus KE; each later char adds (table entry plus delta)
			// XOR xorKey to the previous char, while offset walks the table backwards by one per
			// step.
			char c = (char) (firstChar + KE);
			result.append(c);
			while (len < length) {
				int add = offset - 1;
				short step;
				// The byte table b1 is read whenever it is non-null; the short table b2 is used
				// only when b1 is null.
				if (b1 != null) {
					step = (byte) (b1[offset] + delta);
				} else {
					step = (short) (b2[offset] + delta);
				}
				c += step ^ xorKey;
				offset = add;
				result.append(c);
				len += 1;
			}
		}
		String s1 = result.toString();
		AFI = (AGE + 31) % 128;
		return s1;
	}

	/**
	 * Run from the static initializer, so these constants are in place before decryptString can
	 * run.
	 */
	static void initConstants() {
		KE = -1974179620;
		b1 = new byte[]{};
		CMS = 531499382;
		BIT = 86;
	}

	private static int CMS;
	private static short[] b2;
	private static int KE;
	// AFI and AGE are rolling counters; their parity selects the branches above.
	private static int AGE;
	private static byte[] b1;
	private static int BIT;
	private static int AFI = 1;

	static {
		initConstants();
		int r = AFI + 111;
		AGE = r % 128;
		if (r % 2 != 0) {
			throw null;
		}
	}

}
