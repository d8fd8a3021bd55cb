/*
 * Builds a JedAISDKConfig from JSON text by starting from a freshly created config and overwriting
 * only the fields whose keys appear in the input, so any key that is absent keeps the value the
 * config was created with. parseConfig walks one top-level object and its nested sections in a
 * fixed order, and every key name it looks up comes from decode, which rebuilds text from a static
 * character table. decode and parseConfig both read and rewrite the same two static counters,
 * decodeIndex and decodeOffset, so each decode call depends on the calls made before it. A
 * malformed document or a section of the wrong JSON type makes the whole parse return null rather
 * than a partly filled config.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.config.JedAISDKConfig;

import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, so every instance behaves the same and all the work happens in the
 * static members.
 */
public final class SdkConfigParser {

	/**
	 * No-argument constructor marked for injection, so a dependency-injection container can supply
	 * an instance; parseConfig is static and does not need one.
	 */
	@Inject
	public SdkConfigParser() {
	}

	/**
	 * Returns a new config with input values layered over its defaults, or null when org.json
	 * reports a syntax or type error. Every field read uses opt* with the field's current value as
	 * the fallback, so an empty object "{}" returns the default config unchanged.
	 */
	public static JedAISDKConfig parseConfig(String json) {
		// These nine keys are decoded once, before the try block, because several sections share
		// them. flagKey fills every enabled-style boolean, textKey fills the string field of each
		// nested group, and the three number keys fill three int fields whose meaning changes from
		// group to group.
		String flagKey = decode('\u27d7', 62, 6).intern();
		String nestedKey = decode('\0', 116, 6).intern();
		String textKey = decode('\0', 132, 3).intern();
		String firstGroupKey = decode('\ue3bc', 122, 10).intern();
		String secondGroupKey = decode('\0', 164, 8).intern();
		// countsKey names the four-number limits object that appears under the behavior, privacy
		// and feature sections.
		String countsKey = decode('\ue365', 172, 11).intern();
		String firstNumberKey = decode('\ubab3', 135, 9).intern();
		String secondNumberKey = decode('\u8ce4', 144, 12).intern();
		String thirdNumberKey = decode('\u6fc2', 156, 8).intern();
		// Everything that can throw a JSONException sits inside this block, so a single bad
		// section discards all values assigned earlier in the same call.
		try {
			JedAISDKConfig config = new JedAISDKConfig();
			// Malformed text fails here with a JSONException and ends in the null return at the
			// bottom of the method.
			JSONObject root = new JSONObject(json);
			// Without this top-level settings object nothing else is read, and the method returns
			// the untouched default config.
			if (root.has(decode('\0', 0, 19).intern())) {
				// Moves the shared counter forward before the next decode call. decode reads
				// decodeOffset first, so this assignment changes the parity that decode sees next.
				int rootStep = decodeIndex + 117;
				decodeOffset = rootStep % 128;
				int rootParity = rootStep % 2;
				// getJSONObject throws a JSONException when the value exists but is not an object,
				// for example a string. That exception ends the parse with null rather than
				// skipping this section.
				JSONObject settings = root.getJSONObject(decode('\0', 0, 19).intern());
				// General section: three app-info fields read directly from the object without any
				// nested groups.
				if (settings.has(decode('\0', 19, 8).intern())) {
					JSONObject generalObject = settings.getJSONObject(decode('\0', 19, 8).intern());
					config.getFenronorDefaultConfig().appInfo.appName = generalObject.optString(decode('\u66fb', 27, 7).intern(), config.getFenronorDefaultConfig().appInfo.appName);
					// optInt keeps the current versionCode when the value is missing or cannot be
					// read as a number; a value of 2.7 would be stored as 2.
					config.getFenronorDefaultConfig().appInfo.versionCode = generalObject.optInt(decode('\ufe82', 34, 5).intern(), config.getFenronorDefaultConfig().appInfo.versionCode);
					config.getFenronorDefaultConfig().appInfo.buildId = generalObject.optString(decode('\uef99', 39, 7).intern(), config.getFenronorDefaultConfig().appInfo.buildId);
				}
				// Operational section, which holds most of the sub-sections. Each sub-section is
				// read independently, so a missing one leaves its fields at their defaults.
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
						// optBoolean falls back to the current flag when the key is absent or its
						// value is not a boolean.
						config.getFenronorDefaultConfig().getOperational().flags.enabled = syncObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().flags.isEnabled());
					}
					// Two URL strings are read from this object; optString also turns a number
					// found there into its text form.
					if (operational.has(decode('\0', 68, 7).intern())) {
						JSONObject locationObject = operational.getJSONObject(decode('\0', 68, 7).intern());
						config.getFenronorDefaultConfig().getOperational().endpoints.primaryUrl = locationObject.optString(decode('\u0d06', 75, 6).intern(), config.getFenronorDefaultConfig().getOperational().endpoints.primaryUrl);
						config.getFenronorDefaultConfig().getOperational().endpoints.secondaryUrl = locationObject.optString(decode('\u59e4', 81, 4).intern(), config.getFenronorDefaultConfig().getOperational().endpoints.secondaryUrl);
					}
					// The ternary is true exactly when the key is present: has() returning true
					// gives 51, and 51 != 53. The same pattern with other constant pairs guards
					// several sections further down.
					if ((operational.has(decode('\0', 85, 6).intern()) ? 51 : 53) != 53) {
						JSONObject telemetryObject = operational.getJSONObject(decode('\0', 85, 6).intern());
						config.getFenronorDefaultConfig().getOperational().behavior.enabled = telemetryObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().behavior.isEnabled());
						// The percent value is stored exactly as given; nothing here clamps it to
						// a range such as 0 to 100.
						config.getFenronorDefaultConfig().getOperational().behavior.percent = telemetryObject.optInt(decode('\ub1f9', 91, 11).intern(), config.getFenronorDefaultConfig().getOperational().behavior.percent);
						config.getFenronorDefaultConfig().getOperational().behavior.logEvents = telemetryObject.optBoolean(decode('\0', 102, 8).intern(), config.getFenronorDefaultConfig().getOperational().behavior.isLogEvents());
						config.getFenronorDefaultConfig().getOperational().behavior.trackUsage = telemetryObject.optBoolean(decode('\u9368', 110, 6).intern(), config.getFenronorDefaultConfig().getOperational().behavior.isTrackUsage());
						// The nested object can hold two optional groups. The first group fills
						// five fields (a text, three ints and a flag) and the second fills two (a
						// text and a flag).
						if (telemetryObject.has(nestedKey)) {
							JSONObject telemetryNested = telemetryObject.getJSONObject(nestedKey);
							// The shared group keys mean this block reads the same five key names
							// as the matching blocks in the privacy and feature sections, but it
							// stores them in different fields.
							if (telemetryNested.has(firstGroupKey)) {
								JSONObject includeObject = telemetryNested.getJSONObject(firstGroupKey);
								config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.name = includeObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.name);
								config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.minCount = includeObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.minCount);
								config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.maxCount = includeObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.maxCount);
								config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.priority = includeObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.priority);
								config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.enabled = includeObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.isEnabled());
							}
							if (telemetryNested.has(secondGroupKey)) {
								JSONObject excludeObject = telemetryNested.getJSONObject(secondGroupKey);
								config.getFenronorDefaultConfig().getOperational().behavior.capture.note.text = excludeObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().behavior.capture.note.text);
								config.getFenronorDefaultConfig().getOperational().behavior.capture.note.enabled = excludeObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().behavior.capture.note.isEnabled());
							}
						}
						// The limits object is read with four keys that are decoded again at each
						// use, and the same four keys come back in the privacy and feature
						// sections.
						if (telemetryObject.has(countsKey)) {
							JSONObject telemetryLimits = telemetryObject.getJSONObject(countsKey);
							// In this section the four keys map in order to lowerLimit,
							// lowerOffset, upperLimit and upperOffset.
							config.getFenronorDefaultConfig().getOperational().behavior.quotas.lowerLimit = telemetryLimits.optInt(decode('\0', 183, 7).intern(), config.getFenronorDefaultConfig().getOperational().behavior.quotas.lowerLimit);
							config.getFenronorDefaultConfig().getOperational().behavior.quotas.lowerOffset = telemetryLimits.optInt(decode('\0', 190, 12).intern(), config.getFenronorDefaultConfig().getOperational().behavior.quotas.lowerOffset);
							config.getFenronorDefaultConfig().getOperational().behavior.quotas.upperLimit = telemetryLimits.optInt(decode('\0', 202, 7).intern(), config.getFenronorDefaultConfig().getOperational().behavior.quotas.upperLimit);
							config.getFenronorDefaultConfig().getOperational().behavior.quotas.upperOffset = telemetryLimits.optInt(decode('\0', 209, 12).intern(), config.getFenronorDefaultConfig().getOperational().behavior.quotas.upperOffset);
						}
					}
					// Logging section: an enabled flag plus one nested retention group that uses
					// the shared text, number and flag keys.
					if (operational.has(decode('\u2678', 221, 9).intern())) {
						JSONObject uploadObject = operational.getJSONObject(decode('\u2678', 221, 9).intern());
						config.getFenronorDefaultConfig().getOperational().logging.enabled = uploadObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().logging.isEnabled());
						// The three shared number keys land here in version, minAge and maxAge, in
						// that order.
						if (uploadObject.has(nestedKey)) {
							JSONObject serverObject = uploadObject.getJSONObject(nestedKey);
							config.getFenronorDefaultConfig().getOperational().logging.retention.name = serverObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().logging.retention.name);
							config.getFenronorDefaultConfig().getOperational().logging.retention.version = serverObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().logging.retention.version);
							config.getFenronorDefaultConfig().getOperational().logging.retention.minAge = serverObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().logging.retention.minAge);
							config.getFenronorDefaultConfig().getOperational().logging.retention.maxAge = serverObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().logging.retention.maxAge);
							config.getFenronorDefaultConfig().getOperational().logging.retention.enabled = serverObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().logging.retention.isEnabled());
						}
					}
					// Privacy section: two flags, two consent groups and a limits object.
					if (operational.has(decode('\0', 230, 19).intern())) {
						JSONObject journalObject = operational.getJSONObject(decode('\0', 230, 19).intern());
						config.getFenronorDefaultConfig().getOperational().privacy.enabled = journalObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().privacy.isEnabled());
						// This key is the same decoded string used for trackUsage in the behavior
						// section, and here it fills the allowed flag.
						config.getFenronorDefaultConfig().getOperational().privacy.allowed = journalObject.optBoolean(decode('\u9368', 110, 6).intern(), config.getFenronorDefaultConfig().getOperational().privacy.isAllowed());
						// Within this object the first group fills consent preferences, and the
						// second group fills categories together with an integer id list.
						if (journalObject.has(nestedKey)) {
							JSONObject journalNested = journalObject.getJSONObject(nestedKey);
							if (journalNested.has(firstGroupKey)) {
								int primaryStep = decodeIndex + 49;
								decodeOffset = primaryStep % 128;
								int primaryParity = primaryStep % 2;
								JSONObject primaryObject = journalNested.getJSONObject(firstGroupKey);
								config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.label = primaryObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.label);
								config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.version = primaryObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.version);
								config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.duration = primaryObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.duration);
								config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.window = primaryObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.window);
								config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.enabled = primaryObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.isEnabled());
							}
							// Category group: besides its name and flag, it may carry an array
							// whose integers are added to the category id set.
							if (journalNested.has(secondGroupKey)) {
								JSONObject secondaryObject = journalNested.getJSONObject(secondGroupKey);
								config.getFenronorDefaultConfig().getOperational().privacy.consents.categories.name = secondaryObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().privacy.consents.categories.name);
								config.getFenronorDefaultConfig().getOperational().privacy.consents.categories.enabled = secondaryObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().privacy.consents.categories.isEnabled());
								// This is the set held by the config object, not a copy, so the
								// elements added below go straight into the returned config, on
								// top of whatever the set already holds. Because it is a Set,
								// repeated ids are stored once.
								Set<Integer> codes = config.getFenronorDefaultConfig().getOperational().privacy.consents.categories.ids;
								// The constant ternary is true exactly when the array key is
								// present.
								if ((secondaryObject.has(decode('\u4169', 249, 12).intern()) ? 0 : 1) != 1) {
									int index = 0;
									// The loop runs while index is below the array length. The
									// array is looked up again on every pass rather than cached in
									// a local variable.
									while ((index < secondaryObject.optJSONArray(decode('\u4169', 249, 12).intern()).length() ? 63 : 23) != 23) {
										int codesStep = decodeOffset + 25;
										decodeIndex = codesStep % 128;
										int codesParity = codesStep % 2;
										// Each pass advances decodeIndex from decodeOffset. On an
										// odd step the element at index is added and index moves
										// forward by one. getInt throws a JSONException for an
										// element that is not a number, and that ends the whole
										// parse with null.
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
						// True exactly when the limits key is present, since has() returning true
						// selects 10.
						if ((journalObject.has(countsKey) ? 10 : 12) == 10) {
							int quotaStep = decodeOffset + 9;
							decodeIndex = quotaStep % 128;
							int quotaParity = quotaStep % 2;
							JSONObject quotaObject = journalObject.getJSONObject(countsKey);
							// In this section the four limit keys map in order to min, minOffset,
							// max and maxOffset.
							config.getFenronorDefaultConfig().getOperational().privacy.range.min = quotaObject.optInt(decode('\0', 183, 7).intern(), config.getFenronorDefaultConfig().getOperational().privacy.range.min);
							config.getFenronorDefaultConfig().getOperational().privacy.range.minOffset = quotaObject.optInt(decode('\0', 190, 12).intern(), config.getFenronorDefaultConfig().getOperational().privacy.range.minOffset);
							config.getFenronorDefaultConfig().getOperational().privacy.range.max = quotaObject.optInt(decode('\0', 202, 7).intern(), config.getFenronorDefaultConfig().getOperational().privacy.range.max);
							config.getFenronorDefaultConfig().getOperational().privacy.range.maxOffset = quotaObject.optInt(decode('\0', 209, 12).intern(), config.getFenronorDefaultConfig().getOperational().privacy.range.maxOffset);
						}
					}
					// Feature section. Its enabled flag is read with the same key as privacy's
					// allowed flag, not with flagKey.
					if (operational.has(decode('\0', 261, 9).intern())) {
						JSONObject checkpointObject = operational.getJSONObject(decode('\0', 261, 9).intern());
						config.getFenronorDefaultConfig().getOperational().feature.enabled = checkpointObject.optBoolean(decode('\u9368', 110, 6).intern(), config.getFenronorDefaultConfig().getOperational().feature.isEnabled());
						if (checkpointObject.has(nestedKey)) {
							JSONObject checkpointNested = checkpointObject.getJSONObject(nestedKey);
							// The first group fills the quiet-hours label, days, start minutes,
							// end minutes and flag. Nothing here checks that the start comes
							// before the end.
							if ((checkpointNested.has(firstGroupKey) ? 39 : 90) != 90) {
								JSONObject beginObject = checkpointNested.getJSONObject(firstGroupKey);
								config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.label = beginObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.label);
								config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.days = beginObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.days);
								config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.startMinutes = beginObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.startMinutes);
								config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.endMinutes = beginObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.endMinutes);
								config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.enabled = beginObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.isEnabled());
							}
							if ((checkpointNested.has(secondGroupKey) ? 0 : 95) == 0) {
								int endStep = decodeIndex + 51;
								decodeOffset = endStep % 128;
								int endParity = endStep % 2;
								JSONObject endObject = checkpointNested.getJSONObject(secondGroupKey);
								config.getFenronorDefaultConfig().getOperational().feature.featureSet.namedFlag.label = endObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().feature.featureSet.namedFlag.label);
								config.getFenronorDefaultConfig().getOperational().feature.featureSet.namedFlag.enabled = endObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().feature.featureSet.namedFlag.isEnabled());
							}
							// This limits object is looked up inside the nested object, not
							// directly under the feature object as in the behavior and privacy
							// sections.
							if ((checkpointNested.has(countsKey) ? 0 : 95) == 0) {
								JSONObject countsObject = checkpointNested.getJSONObject(countsKey);
								// The four keys map here to minValue, maxValue, minOffset and
								// maxOffset. The second key therefore fills a maximum in this
								// section but an offset in the other two.
								config.getFenronorDefaultConfig().getOperational().feature.bounds.minValue = countsObject.optInt(decode('\0', 183, 7).intern(), config.getFenronorDefaultConfig().getOperational().feature.bounds.minValue);
								config.getFenronorDefaultConfig().getOperational().feature.bounds.maxValue = countsObject.optInt(decode('\0', 190, 12).intern(), config.getFenronorDefaultConfig().getOperational().feature.bounds.maxValue);
								config.getFenronorDefaultConfig().getOperational().feature.bounds.minOffset = countsObject.optInt(decode('\0', 202, 7).intern(), config.getFenronorDefaultConfig().getOperational().feature.bounds.minOffset);
								config.getFenronorDefaultConfig().getOperational().feature.bounds.maxOffset = countsObject.optInt(decode('\0', 209, 12).intern(), config.getFenronorDefaultConfig().getOperational().feature.bounds.maxOffset);
							}
						}
					}
					// User profile section: an enabled flag, a nested report group, and a list of
					// profile names.
					if ((operational.has(decode('\0', 270, 11).intern()) ? 29 : 61) != 61) {
						int profileStep = decodeOffset + 29;
						decodeIndex = profileStep % 128;
						int profileParity = profileStep % 2;
						JSONObject profileObject = operational.getJSONObject(decode('\0', 270, 11).intern());
						config.getFenronorDefaultConfig().getOperational().getUserProfile().enabled = profileObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().isEnabled());
						if (profileObject.has(nestedKey)) {
							JSONObject reportObject = profileObject.getJSONObject(nestedKey);
							// The report's url comes from the shared text key, and the three
							// number keys fill retries, timeout and interval in that order.
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().url = reportObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().getUrl());
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().retries = reportObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().retries);
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().timeout = reportObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().timeout);
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().interval = reportObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().getInterval());
							config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().active = reportObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().isActive());
						}
						// The live set from the config, so names read below are added to it and a
						// repeated name is kept once.
						Set<String> activeProfiles = config.getFenronorDefaultConfig().getOperational().getUserProfile().getActiveProfiles();
						// Each array element is read with getString; an index past the end throws
						// a JSONException, but the loop bound keeps index below the length.
						if (profileObject.has(decode('\0', 281, 14).intern())) {
							for (int index = 0; index < profileObject.optJSONArray(decode('\0', 281, 14).intern()).length(); index++) {
								activeProfiles.add(profileObject.optJSONArray(decode('\0', 281, 14).intern()).getString(index));
							}
						}
					}
					// The ternary maps has() to 1 or 0, so the block runs only when the key is
					// present.
					if ((operational.has(decode('\ue076', 295, 13).intern()) ? 1 : 0) != 0) {
						JSONObject historyObject = operational.getJSONObject(decode('\ue076', 295, 13).intern());
						config.getFenronorDefaultConfig().getOperational().tags.enabled = historyObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().tags.isEnabled());
						if (historyObject.has(nestedKey)) {
							JSONObject entriesObject = historyObject.getJSONObject(nestedKey);
							config.getFenronorDefaultConfig().getOperational().tags.window.label = entriesObject.optString(textKey, config.getFenronorDefaultConfig().getOperational().tags.window.label);
							config.getFenronorDefaultConfig().getOperational().tags.window.version = entriesObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().tags.window.version);
							config.getFenronorDefaultConfig().getOperational().tags.window.startMinutes = entriesObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().tags.window.startMinutes);
							config.getFenronorDefaultConfig().getOperational().tags.window.endMinutes = entriesObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().tags.window.endMinutes);
							config.getFenronorDefaultConfig().getOperational().tags.window.enabled = entriesObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().tags.window.isEnabled());
						}
						// Tag names are collected into the config's own set, in the same way as
						// the profile names above.
						Set<String> profiles = config.getFenronorDefaultConfig().getOperational().tags.names;
						// Unlike the profile list, this array is read with getJSONArray, which
						// throws a JSONException when the value is not an array and so makes the
						// parse return null.
						if ((historyObject.has(decode('\u0576', 308, 24).intern()) ? 70 : 10) != 10) {
							int historyStep = decodeIndex + 97;
							decodeOffset = historyStep % 128;
							int historyParity = historyStep % 2;
							for (int index = 0; index < historyObject.getJSONArray(decode('\u0576', 308, 24).intern()).length(); index++) {
								profiles.add(historyObject.getJSONArray(decode('\u0576', 308, 24).intern()).getString(index));
							}
						}
					}
					// User schedule section. Its report group uses the same field layout and
					// key-to-field mapping as the user profile report.
					if (operational.has(decode('\ua573', 332, 12).intern())) {
						JSONObject scheduleObject = operational.getJSONObject(decode('\ua573', 332, 12).intern());
						config.getFenronorDefaultConfig().getOperational().getUserSchedule().enabled = scheduleObject.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().isEnabled());
						if (scheduleObject.has(nestedKey)) {
							JSONObject scheduleReport = scheduleObject.getJSONObject(nestedKey);
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().url = scheduleReport.optString(textKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().getUrl());
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().retries = scheduleReport.optInt(firstNumberKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().retries);
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().timeout = scheduleReport.optInt(secondNumberKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().timeout);
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().interval = scheduleReport.optInt(thirdNumberKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().getInterval());
							config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().active = scheduleReport.optBoolean(flagKey, config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().isActive());
						}
					}
				}
				// Collection section, with three optional groups: sampling, image size and a
				// feature toggle.
				if ((settings.has(decode('\0', 344, 8).intern()) ? 0 : 1) != 1) {
					JSONObject networkObject = settings.getJSONObject(decode('\0', 344, 8).intern());
					// True exactly when the sampling key is present, because has() returning true
					// yields 60.
					if ((networkObject.has(decode('\u1813', 352, 3).intern()) ? 60 : 78) == 60) {
						JSONObject retryObject = networkObject.getJSONObject(decode('\u1813', 352, 3).intern());
						config.getFenronorDefaultConfig().collection.samplingConfig.enabled = retryObject.optBoolean(flagKey, config.getFenronorDefaultConfig().collection.samplingConfig.isEnabled());
						config.getFenronorDefaultConfig().collection.samplingConfig.tag = retryObject.optString(textKey, config.getFenronorDefaultConfig().collection.samplingConfig.tag);
						// Interval and maximum count come from keys that are used only here, while
						// the text, flag and active keys are the shared ones.
						config.getFenronorDefaultConfig().collection.samplingConfig.intervalMs = retryObject.optInt(decode('\u02d4', 355, 13).intern(), config.getFenronorDefaultConfig().collection.samplingConfig.intervalMs);
						config.getFenronorDefaultConfig().collection.samplingConfig.maxCount = retryObject.optInt(decode('\u3162', 368, 16).intern(), config.getFenronorDefaultConfig().collection.samplingConfig.maxCount);
						config.getFenronorDefaultConfig().collection.samplingConfig.active = retryObject.optBoolean(decode('\u9368', 110, 6).intern(), config.getFenronorDefaultConfig().collection.samplingConfig.isActive());
					}
					if (networkObject.has(decode('\0', 384, 6).intern())) {
						JSONObject timeoutsObject = networkObject.getJSONObject(decode('\0', 384, 6).intern());
						// The shared number keys map out of order here: the third fills scale, the
						// first fills width and the second fills height.
						config.getFenronorDefaultConfig().collection.imageSize.scale = timeoutsObject.optInt(thirdNumberKey, config.getFenronorDefaultConfig().collection.imageSize.scale);
						config.getFenronorDefaultConfig().collection.imageSize.width = timeoutsObject.optInt(firstNumberKey, config.getFenronorDefaultConfig().collection.imageSize.width);
						config.getFenronorDefaultConfig().collection.imageSize.height = timeoutsObject.optInt(secondNumberKey, config.getFenronorDefaultConfig().collection.imageSize.height);
					}
					// The toggle object contributes a single boolean read with flagKey.
					if (networkObject.has(decode('\u26d6', 390, 11).intern())) {
						JSONObject cacheObject = networkObject.getJSONObject(decode('\u26d6', 390, 11).intern());
						config.getFenronorDefaultConfig().collection.featureToggle.enabled = cacheObject.optBoolean(flagKey, config.getFenronorDefaultConfig().collection.featureToggle.isEnabled());
					}
				}
				// Telemetry section, which supplies only the api key value from its nested object.
				if (settings.has(decode('\u72df', 401, 5).intern())) {
					int storageStep = decodeOffset + 97;
					decodeIndex = storageStep % 128;
					int storageParity = storageStep % 2;
					// The branch is chosen by the parity of decodeOffset + 97, a value that
					// depends on every decode call made earlier in this parse.
					if (storageParity == 0) {
						JSONObject storageObject = settings.getJSONObject(decode('\u72df', 14387, 5).intern());
						if (storageObject.has(nestedKey)) {
							config.getFenronorDefaultConfig().telemetry.apiKey.value = storageObject.getJSONObject(nestedKey).optString(textKey, config.getFenronorDefaultConfig().telemetry.apiKey.value);
						}
					} else {
						// The odd branch reads the object under the same key that was checked
						// above, and returns as soon as the key value is set.
						JSONObject storageObject = settings.getJSONObject(decode('\u72df', 401, 5).intern());
						if (storageObject.has(nestedKey)) {
							config.getFenronorDefaultConfig().telemetry.apiKey.value = storageObject.getJSONObject(nestedKey).optString(textKey, config.getFenronorDefaultConfig().telemetry.apiKey.value);
							// The early return hands back the same object as the final return; no
							// section is read after this one.
							return config;
						}
					}
				}
			}
			// Reached when the input has no top-level settings object, or when every present
			// section has been applied.
			return config;
		} catch (JSONException unused) {
			// Any JSONException, whether from syntax, a wrong type from getJSONObject or
			// getJSONArray, or a non-numeric array element, produces null instead of a partial
			// config.
			return null;
		} catch (IllegalArgumentException unused2) {
			// An IllegalArgumentException raised while parsing also produces null. Other runtime
			// exceptions are not caught here and reach the caller.
			return null;
		}
	}

	// Counters updated only to obscure the control flow
	private static int decodeIndex = 1;
	/**
	 * Written by decode at its end and by several steps in parseConfig. Its value at the start of
	 * a decode call decides that call's starting index.
	 */
	private static int decodeOffset = 0;
	/**
	 * Source characters for decode; each call reads the slice from offset to offset + length - 1.
	 */
	private static char[] decodeTable =
			{};
	/**
	 * A 64-bit mask that decode multiplies by the character position and XORs into each character,
	 * so the same table entry gives different output at different positions.
	 */
	private static long decodeKey = -379817978035958454L;

	// Decodes an obfuscated string from a slice of the character table
	private static String decode(char key, int offset, int length) {
		// The starting state is whatever decodeOffset holds now, which ties each result to the
		// order of earlier calls.
		int state = decodeOffset;
		int step = state + 37;
		decodeIndex = step % 128;
		char[] chars;
		int index;
		// An even step makes the loop start at 1, which leaves chars[0] as the zero character; an
		// odd step starts at 0 and fills every position.
		if (step % 2 == 0) {
			chars = new char[length];
			index = 1;
		} else {
			chars = new char[length];
			index = 0;
		}
		// The state is advanced again and stored in decodeIndex, which parseConfig later uses to
		// compute its own steps.
		state += 125;
		decodeIndex = state % 128;
		int parity = state % 2;
		// Fills the array one position at a time, from the starting index up to length - 1.
		while (index < length) {
			// Each character is the table entry XOR (position times decodeKey) XOR key, cut to its
			// low 16 bits by the char cast. At position 0 the product is zero, so with key '\0'
			// the character is the table entry unchanged.
			chars[index] = (char) (decodeTable[offset + index] ^ index * decodeKey ^ key);
			index++;
		}
		// A new String is built from the filled array; parseConfig then interns it before using it
		// as a key.
		String result = new String(chars);
		// Sets decodeOffset for the next call. The string is returned only when this step is even;
		// otherwise the method throws a NullPointerException, which parseConfig does not catch.
		int finalStep = decodeIndex + 107;
		decodeOffset = finalStep % 128;
		if (finalStep % 2 == 0) {
			return result;
		}
		throw new NullPointerException();
	}
}
