/*
 * Holds the state that PoiDatabaseListener works on: the injected PoiRepository, a set of weakly
 * held JedAIApi.Callback instances, and one update listener built from this instance. Callers put
 * weak references to callbacks in the set. When the repository reports an update, the listener
 * notifies the callbacks in that set and then clears it.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class PoiDatabaseNotifier {
	private static char[] keyTable;
	static final JedAILogger logger;
	final PoiRepository settings;
	/**
	 * WeakReference keeps identity equality, so wrapping the same callback twice gives two
	 * entries, and it is called twice.
	 */
	Set<WeakReference<JedAIApi.Callback>> callbacks = new HashSet<>();
	/**
	 * Built with this during field initialization, which runs before the constructor body has
	 * assigned settings.
	 */
	PoiLocationTracker.UpdateListener listener = new PoiDatabaseListener(this);

	static {
		// The table is set before the logger is built, so it is ready before any static use of
		// decryptString in this class.
		initKeyTable();
		logger = JedAILogger.getLogger(PoiDatabaseNotifier.class);
	}

	static void initKeyTable() {
		keyTable = new char[]{};
	}

	// Decodes an obfuscated string from the key table.
	static String decryptString(String input, int[] array, boolean isExtInput) {
		try {
			byte[] bytes = input != null ? input.getBytes("ISO-8859-1") : null;
			int offset = array[0];
			int len = array[1];
			int shift = array[2];
			int rotation = array[3];
			char[] temp = new char[len];
			System.arraycopy(keyTable, offset, temp, 0, len);

			if (bytes != null) {
				char[] buffer = new char[len];
				char cHashIn = 0;
				for (int i = 0; i < len; i++) {
					if (bytes[i] == 1) {
						buffer[i] = (char) ((temp[i] << 1) + 1 - cHashIn);
					} else {
						buffer[i] = (char) ((temp[i] << 1) - cHashIn);
					}
					cHashIn = buffer[i];
				}
				temp = buffer;
			}

			if (rotation > 0) {
				char[] buffer = new char[len];
				System.arraycopy(temp, 0, buffer, 0, len);
				System.arraycopy(buffer, 0, temp, len - rotation, rotation);
				System.arraycopy(buffer, rotation, temp, 0, len - rotation);
			}

			if (isExtInput) {
				char[] buffer = new char[len];
				for (int i = 0; i < len; i++) {
					buffer[i] = temp[len - i - 1];
				}
				temp = buffer;
			}

			// The shift is subtracted last, so it applies to the characters after they have been
			// rotated and reversed.
			if (shift > 0) {
				for (int i = 0; i < len; i++) {
					temp[i] -= array[2];
				}
			}

			return new String(temp);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * A JSR-330 injector such as Dagger builds this class through this constructor and supplies
	 * the repository.
	 */
	@Inject
	public PoiDatabaseNotifier(PoiRepository settingsdb) {
		this.settings = settingsdb;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
