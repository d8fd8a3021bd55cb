/*
 * Keeps the SDK configuration held in the shared SdkContext in step with a remote source and a
 * local file. isReady fetches a config string through the ReportSender2 and, when it is usable,
 * hands it to a ConfigSaver on the main-thread runner. That saver writes the string to the file,
 * swaps the parsed config into the context and then calls initialize to push it to every
 * registered listener. reload reads the same file back into the context, falling back to a default
 * JedAISDKConfig, and upserts a scheduled work record. The static initializer sets the decoder
 * fields before any message string is built.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;

import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.common.JedAIAsyncTask;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.config.JedAISDKConfig;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The Config Manager to fetch and store the fetched config.
 */
@Singleton
public class ConfigManager2 implements ConfigManager {

	private static int decodeShift;
	private static char[] decodeTable;
	private static boolean decodeFromBytes;
	private static boolean decodeFromChars;

	static {
		initDecoder();
	}

	private static final JedAILogger LOG = JedAILogger.getLogger(ConfigManager2.class);

	private final ReportSender2 configSource;
	private final ConfigDependency scheduler;
	/**
	 * Package-visible because ConfigSaver reads and writes the context and config held here
	 * directly.
	 */
	final SdkContext state;
	private final MainThreadRunner executor;
	private final ConfigListeners listeners;
	private final NetworkStatus settings;

	@Inject
	public ConfigManager2(
			ReportSender2 configSource,
			ConfigDependency scheduledWorksTable,
			SdkContext state,
			MainThreadRunner jedExecutor,
			ConfigListeners listeners,
			NetworkStatus sdkSettings) {
		this.configSource = configSource;
		this.scheduler = scheduledWorksTable;
		this.state = state;
		this.executor = jedExecutor;
		this.listeners = listeners;
		this.settings = sdkSettings;
	}

	@Override
	public final boolean isReady() {
		// When the settings value matches this constant, no fetch happens and the call reports
		// ready at once.
		if (decodeString(null, 127, null,
				"").intern().equals(settings.configValue)) {
			LOG.info(decodeString(null, 127, null,
					"").intern());
			return true;
		}

		// A null result is the only case that returns false; any non-null string, even an empty
		// one, counts as ready.
		String confStr = configSource.sendReport();
		if (confStr == null) {
			LOG.warning(decodeString(null, 127, null,
					"").intern());
			return false;
		}

		// Only a non-empty string that differs from the decoded constant is saved. The save runs
		// later on the main thread, so state.config is not yet updated when this returns true.
		if (!confStr.equals("") && (confStr.equals((decodeString(null, 127, null,
				"").intern())) != true)) {
			executor.runOnMainThread(new ConfigSaver(this, confStr), false);
			return true;
		}
		LOG.info(decodeString(null, 127, null,
				"").intern());
		return true;
	}

	@Override
	public final void shutdown() {
		// Runs isReady on a background task and drops its result, so this returns before any fetch
		// or save happens.
		JedAIAsyncTask.execute(new Runnable() {
			@Override
			public final void run() {
				ConfigManager2.this.isReady();
			}
		});
	}

	@Override
	public final JedAISDKConfig getConfig() {
		// Creates the default config lazily, so callers never get null here.
		if (state.config == null) {
			state.config = new JedAISDKConfig();
		}
		return state.config;
	}

	@Override
	public final void reload() {
		File configFile = StorageFileProvider.getFile(
				state.context, SdkContext.decode('\u8574', 0, 6).intern());
		// A null file or a missing file leaves state.config as it was; only a file that is present
		// is read.
		if (!(configFile == null)) {
			if (configFile.exists()) {
				FileInputStream fis = null;
				boolean readFailed = false;
				try {
					fis = new FileInputStream(configFile);
					JedAISDKConfig config = null;
					config = SdkConfigParser.parseConfig(FileUtils.fileToString(fis));

					// A parser result of null is replaced by defaults, so after a successful read
					// state.config is never null.
					state.config = config;
					if (state.config == null) {
						SdkContext.LOG.error(SdkContext.decode('\0', 260, 41).intern());
						state.config = new JedAISDKConfig();
					}
					TaggedLogger tagged = SdkContext.resources;
					String loadedFormat = SdkContext.decode('\0', 301, 32).intern();
					if (tagged.isLoggable(JedAILogLevel.INFO)) {
						Log.println(Log.INFO, tagged.tag,
								String.format(Locale.ENGLISH, loadedFormat, state.config));
					}
				} catch (FileNotFoundException e) {
					readFailed = true;
					String notFoundMessage = SdkContext.decode('\u7bc8', 359, 31);
					SdkContext.LOG.error(e, notFoundMessage.intern());
				} catch (IOException e) {
					readFailed = true;
					SdkContext.LOG.error(e, SdkContext.decode('\uccf7', 390, 25).intern());
				} finally {
					// Closing happens whether the read succeeded or not; a failed close is only
					// logged and does not set readFailed.
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							String closeMessage = SdkContext.decode('\u6c77', 333, 26);
							SdkContext.LOG.error(e, closeMessage.intern());
						}
					}
				}
				// A config file that could not be read is replaced by the defaults.
				if (readFailed) {
					TaggedLogger tagged = SdkContext.resources;
					String failedFormat = SdkContext.decode('\0', 415, 48).intern();
					if (tagged.isLoggable(JedAILogLevel.INFO)) {
						Log.println(Log.INFO, tagged.tag,
								String.format(Locale.ENGLISH, failedFormat));
					}
					state.config = new JedAISDKConfig();
				}
			} else {
				SdkContext.LOG.info(SdkContext.decode('\u9434', 228, 32).intern());
			}
		} else {
			SdkContext.LOG.warning(SdkContext.decode('\u4366', 153, 75).intern());
		}

		// getConfig also fills in defaults when no file was loaded, so this log and later callers
		// see a non-null config.
		LOG.info(decodeString(null, 127, null,
				"").intern(), this.getConfig());
		String workName = decodeString(null, 127, null,
				"").intern();
		// The work record is built and upserted on every reload, whether or not the file was read.
		CursorRecord.RecordColumns builder = new CursorRecord.RecordColumns(workName);
		builder.nextAttempt = 21600000L;
		builder.active = true;
		builder.pending = false;
		builder.synced = true;
		builder.dirtyFlag = true;
		CursorRecord emptyScheduledWork = builder.build();
		scheduler.upsertJob(emptyScheduledWork);
	}

	@Override
	public final void initialize() {
		// Each listener receives the same config object. Defaults are created only when there is
		// at least one listener, so with an empty list state.config stays untouched.
		for (ConfigListener listener : listeners.listeners) {
			if (state.config == null) {
				state.config = new JedAISDKConfig();
			}
			listener.onConfigUpdated(state.config);
		}
	}

	@Override
	public final void addConfigListener(ConfigListener listener) {
		// Adds to the list that initialize walks, so a listener added after a save is only told of
		// later updates.
		listeners.listeners.add(listener);
	}

	@Override
	public final void removeConfigListener(ConfigListener listener) {
		listeners.listeners.remove(listener);
	}

	// Decodes an obfuscated string through the lookup table, reading the codes in reverse order.
	private static String decodeString(String charSource, int offset, int[] codes, String byteSource) {
		// Only one source is used: bytes when decodeFromBytes is set, else chars when
		// decodeFromChars is set, else the int codes, and the other arguments are ignored. Each
		// output char is the table entry at the code plus or minus offset, less decodeShift.
		byte[] bytes = null;
		if (byteSource != null) {
			try {
				bytes = byteSource.getBytes("");
			} catch (UnsupportedEncodingException e) {
				throw sneakyThrow(e);
			}
		}
		char[] chars = null;
		if (charSource != null) {
			chars = charSource.toCharArray();
		}
		char[] table = decodeTable;
		int shift = decodeShift;
		if (decodeFromBytes) {
			int length = bytes.length;
			char[] out = new char[length];
			for (int i = 0; i < length; i++) {
				out[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
			}
			return new String(out);
		}
		if (decodeFromChars) {
			int length = chars.length;
			char[] out = new char[length];
			for (int i = 0; i < length; i++) {
				out[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
			}
			return new String(out);
		}
		int length = codes.length;
		char[] out = new char[length];
		for (int i = 0; i < length; i++) {
			out[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
		}
		return new String(out);
	}

	/**
	 * Runs from the static initializer, so the shift, table and mode flags are in place before any
	 * decodeString call.
	 */
	static void initDecoder() {
		decodeShift = 231;
		decodeFromChars = true;
		decodeTable = new char[]{};
		decodeFromBytes = true;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
