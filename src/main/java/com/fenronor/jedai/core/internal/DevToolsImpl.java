/*
 * Implements the DevTools operations by handing each one to an injected collaborator. Simulations
 * go to SimulationController, report sending restarts ReportScheduler, sensor recording flips a
 * flag on SensorEventLogger's file writer, and the visits table is emptied through VisitDao's
 * database helper. Log level and integration mode are instead written to process-wide singletons,
 * StringResolver.instance and CipherState. Log tags, messages and the crash text are produced at
 * call time by a private char-XOR routine that mixes in three static key fields.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.SimulatedVisitConfig;

import javax.inject.Inject;

/**
 * Developer tool methods are implemented here.
 *
 */
public final class DevToolsImpl implements DevTools {

	/**
	 * keyMask, keySeed and keyChar are XORed into every output char of decode, so changing any of
	 * them changes every string this class logs or throws.
	 */
	private static int keyMask;
	private static long keySeed;
	private static char keyChar = '\ub5a9';

	private final SimulationController simulator;

	private final ReportScheduler periodicReporter;
	private final VisitDao logHelper;
	private final SensorEventLogger sensorRecorder;

	@Inject
	public DevToolsImpl(SimulationController simulator, VisitDao logHelper, ReportScheduler periodicReporter, SensorEventLogger sensorRecorder) {
		this.simulator = simulator;
		this.logHelper = logHelper;
		this.periodicReporter = periodicReporter;
		this.sensorRecorder = sensorRecorder;
	}
	@Override
	public final void setLogLevel(JedAILogLevel level) {
		Log.i(decode(0, "", '\0', "", "").intern(), decode(2146648709, "", '\0', "", "").intern() + level.name());
		// Creating the singleton on demand lets the level be set even when nothing has initialised
		// StringResolver yet.
		if (StringResolver.instance == null) {
			StringResolver.instance = new StringResolver();
		}
		StringResolver.instance.rootLogger.logLevel = level;
	}

	@Override
	public final void simulateEvent(SimulatedVisitConfig.Builder configBuilder) {
		simulator.start(configBuilder);
	}
	@Override
	public final void clearVisitsTable() {
		SQLiteDatabase db = logHelper.databaseHelper.openWritable();
		// When openWritable gives null, nothing is deleted and only a warning is logged.
		if (null != db)
		{
			try
			{
				// Both statements share one transaction. If either throws,
				// setTransactionSuccessful is skipped, endTransaction in finally rolls both back,
				// and the error is logged rather than rethrown.
				db.beginTransaction();
				db.execSQL(VisitDao.decodeString('\uc7e4', 389, 17).intern());
				db.execSQL(VisitDao.decodeString('\0', 406, 23).intern());
				db.setTransactionSuccessful();
			}
			catch (Exception ex)
			{
				VisitDao.LOGGER.error(ex, VisitDao.decodeString('\u6ce0', 429, 27).intern());
			}
			finally
			{
				db.endTransaction();
			}
		}
		else
		{
			VisitDao.LOGGER.warning(VisitDao.decodeString('\u893a', 0, 32).intern());
		}
	}

	@Override
	public final void simulateCrash() {
		Log.i(decode(0, "", '\0', "", "").intern(), decode(807934611, "", '\ud8bb', "", "").intern());
		// The exception is thrown unconditionally and not caught here, so it always propagates to
		// the caller.
		throw new RuntimeException(decode(-1139991182, "", '\0', "", "").intern());
	}

	@Override
	public final void sendAllPeriodicReports() {
		ReportScheduler reportScheduler = periodicReporter;
		// The scheduler is stopped and then started again rather than called directly; what the
		// restart sends depends on ReportScheduler.start.
		reportScheduler.stop();
		reportScheduler.start();
	}

	@Override
	public final void setIntegrationMode(boolean isIntegrationMode) {
		// This writes the field flagC, while getIntegrationMode reads through isFlagE(), a
		// different member.
		CipherState.getInstance().flagC = isIntegrationMode;
	}

	@Override
	public final boolean getIntegrationMode() {
		return CipherState.getInstance().isFlagE();
	}

	@Override
	public final void setSensorsRecording(boolean doRecord) {
		// Both branches log the same message; only the enabled flag differs.
		if (doRecord) {
			SensorEventLogger.LOGGER.fine(SensorEventLogger.decode(null, 127, null, "").intern());
			sensorRecorder.logFileWriter.enabled = true;
		} else {
			SensorEventLogger.LOGGER.fine(SensorEventLogger.decode(null, 127, null, "").intern());
			sensorRecorder.logFileWriter.enabled = false;
		}
	}

	@Override
	public final boolean isRecordingSensors() {
		// Reads through isEnabled() rather than the logFileWriter.enabled field that
		// setSensorsRecording writes.
		return sensorRecorder.isEnabled();
	}

	/**
	 * Decodes an obfuscated string constant with a key stream derived from the given key and state chars.
	 */
	private static String decode(int offset, String encoded, char seed, String keyChars, String stateChars) {
		// The key must hold at least 4 chars and the state at least 3, or the indexing below
		// throws. Null key or state text throws at clone. The copies are modified, never the
		// source text.
		char[] state = stateChars != null ? stateChars.toCharArray() : null;
		char[] key = keyChars != null ? keyChars.toCharArray() : null;
		char[] input = encoded != null ? encoded.toCharArray() : null;
		char[] keyCopy = key.clone();
		char[] stateCopy = state.clone();
		keyCopy[0] = (char) (seed ^ keyCopy[0]);
		stateCopy[2] += (char) offset;
		int length = input.length;
		char[] output = new char[length];
		// On each step KeyStream.advance updates keyCopy and stateCopy. The current input char is
		// then XORed with keyCopy[(index + 3) % 4] and the static keys. For example, index 0 uses
		// keyCopy[3] and index 1 uses keyCopy[0].
		for (int index = 0; index < length; index++) {
			KeyStream.advance(keyCopy, stateCopy, index);
			output[index] = (char) (input[index] ^ keyCopy[(index + 3) % 4] ^ keySeed ^ keyMask ^ keyChar);
		}
		return new String(output);
	}
}
