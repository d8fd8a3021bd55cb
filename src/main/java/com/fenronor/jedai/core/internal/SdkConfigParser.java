package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.config.JedAISDKConfig;

import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkConfigParser {

	@Inject
	public SdkConfigParser() {
	}

	public static JedAISDKConfig parseConfig(String json) {
		String flagKey = decode('\u27d7', 62, 6).intern();
		String nestedKey = decode('\0', 116, 6).intern();
		String textKey = decode('\0', 132, 3).intern();
		String firstGroupKey = decode('\ue3bc', 122, 10).intern();
		String secondGroupKey = decode('\0', 164, 8).intern();
		String countsKey = decode('\ue365', 172, 11).intern();
		String firstNumberKey = decode('\ubab3', 135, 9).intern();
		String secondNumberKey = decode('\u8ce4', 144, 12).intern();
		String thirdNumberKey = decode('\u6fc2', 156, 8).intern();
		try {
			JedAISDKConfig config = new JedAISDKConfig();
			JSONObject root = new JSONObject(json);
			if (root.has(decode('\0', 0, 19).intern())) {
				int rootStep = decodeIndex + 117;
				decodeOffset = rootStep % 128;
				int rootParity = rootStep % 2;
				JSONObject settings = root.getJSONObject(decode('\0', 0, 19).intern());
				if (settings.has(decode('\0', 19, 8).intern())) {
					JSONObject generalObject = settings.getJSONObject(decode('\0', 19, 8).intern());
					config.getFenronorDefaultConfig().general.label = generalObject.optString(decode('\u66fb', 27, 7).intern(), config.getFenronorDefaultConfig().general.label);
					config.getFenronorDefaultConfig().general.level = generalObject.optInt(decode('\ufe82', 34, 5).intern(), config.getFenronorDefaultConfig().general.level);
					config.getFenronorDefaultConfig().general.tag = generalObject.optString(decode('\uef99', 39, 7).intern(), config.getFenronorDefaultConfig().general.tag);
				}
				if (settings.has(decode('\0', 46, 11).intern())) {
					int operationalStep = decodeIndex + 21;
					decodeOffset = operationalStep % 128;
					int operationalParity = operationalStep % 2;
					JSONObject operational = settings.getJSONObject(decode('\0', 46, 11).intern());
					if (operational.has(decode('\0', 57, 5).intern())) {
						int syncStep = decodeIndex + 85;
						decodeOffset = syncStep % 128;
						int syncParity = syncStep % 2;
						JSONObject syncObject = operational.getJSONObject(decode('\0', 57, 5).intern());
						config.getFenronorDefaultConfig().getOperational().sync.enabled = syncObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().sync.isEnabled());
					}
					if (operational.has(decode('\0', 68, 7).intern())) {
						JSONObject locationObject = operational.getJSONObject(decode('\0', 68, 7).intern());
						config.getFenronorDefaultConfig().getOperational().location.provider = locationObject.optString(decode('\u0d06', 75, 6).intern(), config.getFenronorDefaultConfig().getOperational().location.provider);
						config.getFenronorDefaultConfig().getOperational().location.name = locationObject.optString(decode('\u59e4', 81, 4).intern(), config.getFenronorDefaultConfig().getOperational().location.name);
					}
					if ((operational.has(decode('\0', 85, 6).intern()) ? 51 : 53) != 53) {
						JSONObject telemetryObject = operational.getJSONObject(decode('\0', 85, 6).intern());
						config.getFenronorDefaultConfig().getOperational().telemetry.reporting = telemetryObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().telemetry.isReporting());
						config.getFenronorDefaultConfig().getOperational().telemetry.interval = telemetryObject.optInt(decode('\ub1f9', 91, 11).intern(), config.getFenronorDefaultConfig().getOperational().telemetry.interval);
						config.getFenronorDefaultConfig().getOperational().telemetry.verbose = telemetryObject.optBoolean(decode('\0', 102, 8).intern(), config.getFenronorDefaultConfig().getOperational().telemetry.isVerbose());
						config.getFenronorDefaultConfig().getOperational().telemetry.debug = telemetryObject.optBoolean(decode('\u9368', 110, 6).intern(), config.getFenronorDefaultConfig().getOperational().telemetry.isDebug());
						if (telemetryObject.has(nestedKey)) {
							JSONObject telemetryNested = telemetryObject.getJSONObject(nestedKey);
							if (telemetryNested.has(firstGroupKey)) {
								JSONObject includeObject = telemetryNested.getJSONObject(firstGroupKey);
								config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.pattern = includeObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.pattern);
								config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.min = includeObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.min);
								config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.max = includeObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.max);
								config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.limit = includeObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.limit);
								config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.strict = includeObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().telemetry.filter.include.isStrict());
							}
							if (telemetryNested.has(secondGroupKey)) {
								JSONObject excludeObject = telemetryNested.getJSONObject(secondGroupKey);
								config.getFenronorDefaultConfig().getOperational().telemetry.filter.exclude.pattern = excludeObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().telemetry.filter.exclude.pattern);
								config.getFenronorDefaultConfig().getOperational().telemetry.filter.exclude.enabled = excludeObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().telemetry.filter.exclude.isEnabled());
							}
						}
						if (telemetryObject.has(countsKey)) {
							JSONObject telemetryLimits = telemetryObject.getJSONObject(countsKey);
							config.getFenronorDefaultConfig().getOperational().telemetry.limits.first = telemetryLimits.optInt(decode('\0', 183, 7).intern(), config.getFenronorDefaultConfig().getOperational().telemetry.limits.first);
							config.getFenronorDefaultConfig().getOperational().telemetry.limits.second = telemetryLimits.optInt(decode('\0', 190, 12).intern(), config.getFenronorDefaultConfig().getOperational().telemetry.limits.second);
							config.getFenronorDefaultConfig().getOperational().telemetry.limits.third = telemetryLimits.optInt(decode('\0', 202, 7).intern(), config.getFenronorDefaultConfig().getOperational().telemetry.limits.third);
							config.getFenronorDefaultConfig().getOperational().telemetry.limits.fourth = telemetryLimits.optInt(decode('\0', 209, 12).intern(), config.getFenronorDefaultConfig().getOperational().telemetry.limits.fourth);
						}
					}
					if (operational.has(decode('\u2678', 221, 9).intern())) {
						JSONObject uploadObject = operational.getJSONObject(decode('\u2678', 221, 9).intern());
						config.getFenronorDefaultConfig().getOperational().upload.enabled = uploadObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().upload.isEnabled());
						if (uploadObject.has(nestedKey)) {
							JSONObject serverObject = uploadObject.getJSONObject(nestedKey);
							config.getFenronorDefaultConfig().getOperational().upload.server.url = serverObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().upload.server.url);
							config.getFenronorDefaultConfig().getOperational().upload.server.port = serverObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().upload.server.port);
							config.getFenronorDefaultConfig().getOperational().upload.server.timeout = serverObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().upload.server.timeout);
							config.getFenronorDefaultConfig().getOperational().upload.server.retries = serverObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().upload.server.retries);
							config.getFenronorDefaultConfig().getOperational().upload.server.secure = serverObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().upload.server.isSecure());
						}
					}
					if (operational.has(decode('\0', 230, 19).intern())) {
						JSONObject journalObject = operational.getJSONObject(decode('\0', 230, 19).intern());
						config.getFenronorDefaultConfig().getOperational().journal.enabled = journalObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().journal.isEnabled());
						config.getFenronorDefaultConfig().getOperational().journal.persistent = journalObject.optBoolean(decode('\u9368', 110, 6).intern(), config.getFenronorDefaultConfig().getOperational().journal.isPersistent());
						if (journalObject.has(nestedKey)) {
							JSONObject journalNested = journalObject.getJSONObject(nestedKey);
							if (journalNested.has(firstGroupKey)) {
								int primaryStep = decodeIndex + 49;
								decodeOffset = primaryStep % 128;
								int primaryParity = primaryStep % 2;
								JSONObject primaryObject = journalNested.getJSONObject(firstGroupKey);
								config.getFenronorDefaultConfig().getOperational().journal.rules.primary.name = primaryObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().journal.rules.primary.name);
								config.getFenronorDefaultConfig().getOperational().journal.rules.primary.port = primaryObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().journal.rules.primary.port);
								config.getFenronorDefaultConfig().getOperational().journal.rules.primary.timeout = primaryObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().journal.rules.primary.timeout);
								config.getFenronorDefaultConfig().getOperational().journal.rules.primary.retries = primaryObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().journal.rules.primary.retries);
								config.getFenronorDefaultConfig().getOperational().journal.rules.primary.enabled = primaryObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().journal.rules.primary.isEnabled());
							}
							if (journalNested.has(secondGroupKey)) {
								JSONObject secondaryObject = journalNested.getJSONObject(secondGroupKey);
								config.getFenronorDefaultConfig().getOperational().journal.rules.secondary.name = secondaryObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().journal.rules.secondary.name);
								config.getFenronorDefaultConfig().getOperational().journal.rules.secondary.active = secondaryObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().journal.rules.secondary.isActive());
								Set<Integer> codes = config.getFenronorDefaultConfig().getOperational().journal.rules.secondary.codes;
								if ((secondaryObject.has(decode('\u4169', 249, 12).intern()) ? 0 : 1) != 1) {
									int index = 0;
									while ((index < secondaryObject.optJSONArray(decode('\u4169', 249, 12).intern()).length() ? 63 : 23) != 23) {
										int codesStep = decodeOffset + 25;
										decodeIndex = codesStep % 128;
										int codesParity = codesStep % 2;
										if (codesParity == 0) {
											codes.add(secondaryObject.optJSONArray(decode('\u4169', 6368, 65).intern()).getInt(index));
											index += 13;
										} else {
											codes.add(secondaryObject.optJSONArray(decode('\u4169', 249, 12).intern()).getInt(index));
											index++;
										}
									}
								}
							}
						}
						if ((journalObject.has(countsKey) ? 10 : 12) == 10) {
							int quotaStep = decodeOffset + 9;
							decodeIndex = quotaStep % 128;
							int quotaParity = quotaStep % 2;
							JSONObject quotaObject = journalObject.getJSONObject(countsKey);
							config.getFenronorDefaultConfig().getOperational().journal.quota.max = quotaObject.optInt(decode('\0', 183, 7).intern(), config.getFenronorDefaultConfig().getOperational().journal.quota.max);
							config.getFenronorDefaultConfig().getOperational().journal.quota.window = quotaObject.optInt(decode('\0', 190, 12).intern(), config.getFenronorDefaultConfig().getOperational().journal.quota.window);
							config.getFenronorDefaultConfig().getOperational().journal.quota.burst = quotaObject.optInt(decode('\0', 202, 7).intern(), config.getFenronorDefaultConfig().getOperational().journal.quota.burst);
							config.getFenronorDefaultConfig().getOperational().journal.quota.limit = quotaObject.optInt(decode('\0', 209, 12).intern(), config.getFenronorDefaultConfig().getOperational().journal.quota.limit);
						}
					}
					if (operational.has(decode('\0', 261, 9).intern())) {
						JSONObject checkpointObject = operational.getJSONObject(decode('\0', 261, 9).intern());
						config.getFenronorDefaultConfig().getOperational().checkpoint.enabled = checkpointObject.optBoolean(decode('\u9368', 110, 6).intern(), config.getFenronorDefaultConfig().getOperational().checkpoint.isEnabled());
						if (checkpointObject.has(nestedKey)) {
							JSONObject checkpointNested = checkpointObject.getJSONObject(nestedKey);
							if ((checkpointNested.has(firstGroupKey) ? 39 : 90) != 90) {
								JSONObject beginObject = checkpointNested.getJSONObject(firstGroupKey);
								config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.label = beginObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.label);
								config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.first = beginObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.first);
								config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.second = beginObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.second);
								config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.third = beginObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.third);
								config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.enabled = beginObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().checkpoint.window.begin.isEnabled());
							}
							if ((checkpointNested.has(secondGroupKey) ? 0 : 95) == 0) {
								int endStep = decodeIndex + 51;
								decodeOffset = endStep % 128;
								int endParity = endStep % 2;
								JSONObject endObject = checkpointNested.getJSONObject(secondGroupKey);
								config.getFenronorDefaultConfig().getOperational().checkpoint.window.end.label = endObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().checkpoint.window.end.label);
								config.getFenronorDefaultConfig().getOperational().checkpoint.window.end.enabled = endObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().checkpoint.window.end.isEnabled());
							}
							if ((checkpointNested.has(countsKey) ? 0 : 95) == 0) {
								JSONObject countsObject = checkpointNested.getJSONObject(countsKey);
								config.getFenronorDefaultConfig().getOperational().checkpoint.counts.first = countsObject.optInt(decode('\0', 183, 7).intern(), config.getFenronorDefaultConfig().getOperational().checkpoint.counts.first);
								config.getFenronorDefaultConfig().getOperational().checkpoint.counts.second = countsObject.optInt(decode('\0', 190, 12).intern(), config.getFenronorDefaultConfig().getOperational().checkpoint.counts.second);
								config.getFenronorDefaultConfig().getOperational().checkpoint.counts.fourth = countsObject.optInt(decode('\0', 202, 7).intern(), config.getFenronorDefaultConfig().getOperational().checkpoint.counts.fourth);
								config.getFenronorDefaultConfig().getOperational().checkpoint.counts.third = countsObject.optInt(decode('\0', 209, 12).intern(), config.getFenronorDefaultConfig().getOperational().checkpoint.counts.third);
							}
						}
					}
					if ((operational.has(decode('\0', 270, 11).intern()) ? 29 : 61) != 61) {
						int profileStep = decodeOffset + 29;
						decodeIndex = profileStep % 128;
						int profileParity = profileStep % 2;
						JSONObject profileObject = operational.getJSONObject(decode('\0', 270, 11).intern());
						config.getFenronorDefaultConfig().getOperational().getUserProfile().enabled = profileObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().isEnabled());
						if (profileObject.has(nestedKey)) {
							JSONObject reportObject = profileObject.getJSONObject(nestedKey);
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().endpoint = reportObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().getUrl());
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().retries = reportObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().retries);
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().timeout = reportObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().timeout);
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().interval = reportObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().getInterval());
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().enabled = reportObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().isActive());
						}
						Set<String> activeProfiles = config.getFenronorDefaultConfig().getOperational().getUserProfile().getActiveProfiles();
						if (profileObject.has(decode('\0', 281, 14).intern())) {
							for (int index = 0; index < profileObject.optJSONArray(decode('\0', 281, 14).intern()).length(); index++) {
								activeProfiles.add(profileObject.optJSONArray(decode('\0', 281, 14).intern()).getString(index));
							}
						}
					}
					if ((operational.has(decode('\ue076', 295, 13).intern()) ? 1 : 0) != 0) {
						JSONObject historyObject = operational.getJSONObject(decode('\ue076', 295, 13).intern());
						config.getFenronorDefaultConfig().getOperational().history.enabled = historyObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().history.isEnabled());
						if (historyObject.has(nestedKey)) {
							JSONObject entriesObject = historyObject.getJSONObject(nestedKey);
							config.getFenronorDefaultConfig().getOperational().history.entries.label = entriesObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().history.entries.label);
							config.getFenronorDefaultConfig().getOperational().history.entries.max = entriesObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().history.entries.max);
							config.getFenronorDefaultConfig().getOperational().history.entries.limit = entriesObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().history.entries.limit);
							config.getFenronorDefaultConfig().getOperational().history.entries.count = entriesObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().history.entries.count);
							config.getFenronorDefaultConfig().getOperational().history.entries.flag = entriesObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().history.entries.isFlag());
						}
						Set<String> profiles = config.getFenronorDefaultConfig().getOperational().history.profiles;
						if ((historyObject.has(decode('\u0576', 308, 24).intern()) ? 70 : 10) != 10) {
							int historyStep = decodeIndex + 97;
							decodeOffset = historyStep % 128;
							int historyParity = historyStep % 2;
							for (int index = 0; index < historyObject.getJSONArray(decode('\u0576', 308, 24).intern()).length(); index++) {
								profiles.add(historyObject.getJSONArray(decode('\u0576', 308, 24).intern()).getString(index));
							}
						}
					}
					if (operational.has(decode('\ua573', 332, 12).intern())) {
						JSONObject scheduleObject = operational.getJSONObject(decode('\ua573', 332, 12).intern());
						config.getFenronorDefaultConfig().getOperational().getUserSchedule().enabled = scheduleObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().isEnabled());
						if (scheduleObject.has(nestedKey)) {
							JSONObject scheduleReport = scheduleObject.getJSONObject(nestedKey);
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().endpoint = scheduleReport.optString(textKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().getUrl());
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().retries = scheduleReport.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().retries);
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().timeout = scheduleReport.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().timeout);
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().interval = scheduleReport.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().getInterval());
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().enabled = scheduleReport.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().isActive());
						}
					}
				}
				if ((settings.has(decode('\0', 344, 8).intern()) ? 0 : 1) != 1) {
					JSONObject networkObject = settings.getJSONObject(decode('\0', 344, 8).intern());
					if ((networkObject.has(decode('\u1813', 352, 3).intern()) ? 60 : 78) == 60) {
						JSONObject retryObject = networkObject.getJSONObject(decode('\u1813', 352, 3).intern());
						config.getFenronorDefaultConfig().network.retry.enabled = retryObject.optBoolean(flagKey, config.getFenronorDefaultConfig().network.retry.isEnabled());
						config.getFenronorDefaultConfig().network.retry.host = retryObject.optString(textKey, config.getFenronorDefaultConfig().network.retry.host);
						config.getFenronorDefaultConfig().network.retry.attempts = retryObject.optInt(decode('\u02d4', 355, 13).intern(), config.getFenronorDefaultConfig().network.retry.attempts);
						config.getFenronorDefaultConfig().network.retry.delay = retryObject.optInt(decode('\u3162', 368, 16).intern(), config.getFenronorDefaultConfig().network.retry.delay);
						config.getFenronorDefaultConfig().network.retry.active = retryObject.optBoolean(decode('\u9368', 110, 6).intern(), config.getFenronorDefaultConfig().network.retry.isActive());
					}
					if (networkObject.has(decode('\0', 384, 6).intern())) {
						JSONObject timeoutsObject = networkObject.getJSONObject(decode('\0', 384, 6).intern());
						config.getFenronorDefaultConfig().network.timeouts.connect = timeoutsObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().network.timeouts.connect);
						config.getFenronorDefaultConfig().network.timeouts.read = timeoutsObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().network.timeouts.read);
						config.getFenronorDefaultConfig().network.timeouts.write = timeoutsObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().network.timeouts.write);
					}
					if (networkObject.has(decode('\u26d6', 390, 11).intern())) {
						JSONObject cacheObject = networkObject.getJSONObject(decode('\u26d6', 390, 11).intern());
						config.getFenronorDefaultConfig().network.cache.enabled = cacheObject.optBoolean(flagKey, config.getFenronorDefaultConfig().network.cache.isEnabled());
					}
				}
				if (settings.has(decode('\u72df', 401, 5).intern())) {
					int storageStep = decodeOffset + 97;
					decodeIndex = storageStep % 128;
					int storageParity = storageStep % 2;
					if (storageParity == 0) {
						JSONObject storageObject = settings.getJSONObject(decode('\u72df', 14387, 5).intern());
						if (storageObject.has(nestedKey)) {
							config.getFenronorDefaultConfig().storage.directory.path = storageObject.getJSONObject(nestedKey).optString(textKey, config.getFenronorDefaultConfig().storage.directory.path);
						}
					} else {
						JSONObject storageObject = settings.getJSONObject(decode('\u72df', 401, 5).intern());
						if (storageObject.has(nestedKey)) {
							config.getFenronorDefaultConfig().storage.directory.path = storageObject.getJSONObject(nestedKey).optString(textKey, config.getFenronorDefaultConfig().storage.directory.path);
							return config;
						}
					}
				}
			}
			return config;
		} catch (JSONException unused) {
			return null;
		} catch (IllegalArgumentException unused2) {
			return null;
		}
	}

	// Counters updated only to obscure the control flow
	private static int decodeIndex = 1;
	private static int decodeOffset = 0;
	private static char[] decodeTable =
			{};
	private static long decodeKey = -379817978035958454L;

	// Decodes an obfuscated string from a slice of the character table
	private static String decode(char key, int offset, int length) {
		int state = decodeOffset;
		int step = state + 37;
		decodeIndex = step % 128;
		char[] chars;
		int index;
		if (step % 2 == 0) {
			chars = new char[length];
			index = 1;
		} else {
			chars = new char[length];
			index = 0;
		}
		state += 125;
		decodeIndex = state % 128;
		int parity = state % 2;
		while (index < length) {
			chars[index] = (char) (decodeTable[offset + index] ^ index * decodeKey ^ key);
			index++;
		}
		String result = new String(chars);
		int finalStep = decodeIndex + 107;
		decodeOffset = finalStep % 128;
		if (finalStep % 2 == 0) {
			return result;
		}
		throw new NullPointerException();
	}
}
