/*
 * Queues log messages for writing to files off the calling thread. When the public enabled flag is
 * set, scheduleWrite wraps each message and a file-name prefix in a LogWriteTask and posts it to
 * the injected "recorder" Handler, which runs the file work on its own looper thread. The static
 * key fields are set once at class load and feed decryptString.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class LogFileWriter {

	final static JedAILogger logger =
		JedAILogger.getLogger(LogFileWriter.class.getName());

	/**
	 * Starts false, so every message passed to scheduleWrite is dropped until a caller sets it.
	 */
	public         boolean enabled = false;
	final          Context context;
	private        Handler handler;

	@Inject public LogFileWriter(Context context, @Named("recorder") Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void scheduleWrite(String message) {
		String prefix = decryptString("").intern();
		if (!enabled) return;
		LogWriteTask r = new LogWriteTask(
			this,
			prefix,
			message);
		// Tasks posted to one Handler run one at a time in posting order, so writes to the same
		// file never overlap.
		handler.post(r);
	}

	// Decodes an obfuscated string literal two characters at a time.
	static String decryptString(final String text) {
		char[] chars = text.toCharArray();
		char[] out = new char[chars.length];

		char[] rotate = new char[2];
		// Reads two characters per step, so the input is expected to have an even length.
		for (int n = 0; n < chars.length; n += 2) {
			rotate[0] = chars[n];
			rotate[1] = chars[n + 1];
			TeaDecryptor.decrypt(rotate, delta, key1, key2, key3);
			out[n] = rotate[0];
			out[n + 1] = rotate[1];
		}
		// The first decoded character holds the length of the string.
		return new String(out, 1, out[0]);
	}

	private static char delta;
	private static char key1;
	private static char key2;
	private static char key3;

	static {
		key2 = 46645;
		key3 = 25051;
		key1 = 37223;
		delta = 4745;
	}
}
