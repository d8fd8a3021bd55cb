package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Pair;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationRecorder implements LocationListener, TimedCallback {
	private static char[] decode_table;
	private static long decode_key;
	// Guard counters: stateIndex stays odd and stateIndexNext even, so the guard branches never fire.
	private static int stateIndex = 1;
	private static int stateIndexNext;

	public final DatabaseHelper databaseHelper;
	public final CacheManager scheduler;
	public final EventSink tracker;
	private final Context context;
	private final KeyValueStore settings;
	public static final JedAILogger logger;
	private final Map<String, Integer> providerSequences = new HashMap<>();
	private final DeviceInfo connectivity;
	private final SystemTime clock;
	private int sequence;

	@Inject
	public LocationRecorder(Context context, DatabaseHelper databaseHelper,
							CacheManager scheduler, DeviceInfo connectivity,
							KeyValueStore settings, SystemTime clock,
							EventSink tracker) {
		this.databaseHelper = databaseHelper;
		this.scheduler = scheduler;
		this.connectivity = connectivity;
		this.settings = settings;
		this.clock = clock;
		this.context = context;
		this.tracker = tracker;
	}

	public final void register() {
		int next = stateIndex + 9;
		stateIndexNext = next % 128;
		int parity = next % 2;
		settings.putLong(decode('\0', 0, 7).intern(), countEntries(decode('\0', 0, 7).intern()));
		settings.putLong(decode('\u5085', 7, 3).intern(), countEntries(decode('\u5085', 7, 3).intern()));
		settings.putLong(decode('\0', 10, 5).intern(), countEntries(decode('\0', 10, 5).intern()));
		scheduleFix(CipherState.getInstance().timeoutSeconds, false);
		scheduler.unregisterSensorListener(this);
		tracker.schedule();
		int next2 = stateIndexNext + 77;
		stateIndex = next2 % 128;
		int parity2 = next2 % 2;
	}

	public final Pair<Long, Location> queryLastLocation(String selection, String[] selectionArgs) {
		String[] projection = LocationHistoryContract.PROJECTION_ALL;
		SQLiteDatabase database = databaseHelper.getReadableDatabase();
		Cursor cursor;
		if (database != null) {
			cursor = database.query(decode('\0', 136, 8).intern(), projection, selection, selectionArgs, null, null, decode('\0', 283, 17).intern(), decode('\0', 339, 1).intern());
			int next = stateIndex + 121;
			stateIndexNext = next % 128;
			int parity = next % 2;
		}
		else {
			int next = stateIndex + 35;
			stateIndexNext = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			return null;
		}

		Pair<Long, Location> result = null;
		try {
			if (cursor != null && cursor.moveToFirst()) {
				Location location = LocationRecorder.readLocation(cursor);
				if (location != null) {
					result = new Pair<>(Long.valueOf(cursor.getLong(0)), location);
				}
			}
		}
		catch (Throwable e) {
			if (cursor != null) {
				try {
					cursor.close();
				}
				catch (Throwable closeError) {
					e.addSuppressed(closeError);
				}
			}

			throw e;
		}

		if (result == null) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}

		if (cursor != null) {
			int next = stateIndex + 13;
			stateIndexNext = next % 128;
			int parity = next % 2;
			cursor.close();
		}

		int next = stateIndexNext + 111;
		stateIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return result;
	}

	public static Location loadLocation(SQLiteDatabase database, long id) {
		int next = stateIndex + 57;
		stateIndexNext = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		if (database == null) {
			return null;
		}

		Cursor cursor = null;
		Location location = null;
		boolean found;
		try {
			String selection = decode('\u439b', 278, 5).intern();
			String[] selectionArgs = {String.valueOf(id)};
			cursor = database.query(decode('\0', 136, 8).intern(), LocationHistoryContract.PROJECTION_ALL, selection, selectionArgs, null, null, decode('\0', 283, 17).intern());
			found = cursor.moveToFirst();
			if (found) {
				location = LocationRecorder.readLocation(cursor);
			}
			else {
				int next2 = stateIndexNext + 97;
				stateIndex = next2 % 128;
				int parity2 = next2 % 2;
				LocationRecorder.logger.error(decode('\u22de', 300, 22).intern(), Long.valueOf(id));
			}
		}
		catch (Throwable e) {
			if (cursor != null) {
				cursor.close();
			}

			throw e;
		}

		if (!found) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}

		if (cursor != null) {
			int next2 = stateIndex + 43;
			stateIndexNext = next2 % 128;
			int parity2 = next2 % 2;
			cursor.close();
		}

		int next3 = stateIndex + 33;
		stateIndexNext = next3 % 128;
		int parity3 = next3 % 2;
		return location;
	}

	public final long findLocationId(long id) {
		SQLiteDatabase database = databaseHelper.getReadableDatabase();
		if (database == null) {
			int next = stateIndex + 29;
			stateIndexNext = next % 128;
			int parity = next % 2;
			return -1L;
		}

		Cursor cursor = null;
		boolean found;
		long result = -1L;
		try {
			String[] columns = {decode('\u3988', 322, 17).intern()};
			String selection = decode('\u439b', 278, 5).intern();
			String[] selectionArgs = {String.valueOf(id)};
			cursor = database.query(decode('\0', 136, 8).intern(), columns, selection, selectionArgs, null, null, null);
			found = cursor.moveToFirst();
			if (!found) {
				LocationRecorder.logger.error(decode('\u22de', 300, 22).intern(), Long.valueOf(id));
			}
			else {
				result = cursor.getLong(0);
			}
		}
		catch (Throwable e) {
			if (cursor != null) {
				cursor.close();
			}

			throw e;
		}

		if (found) {
			if (cursor != null) {
				cursor.close();
			}
			return result;
		}

		if (cursor != null) {
			int next = stateIndexNext + 21;
			stateIndex = next % 128;
			boolean odd = next % 2 != 0;
			cursor.close();
			if (!odd) {
				throw null;
			}

			int next2 = stateIndex + 17;
			stateIndexNext = next2 % 128;
			int parity2 = next2 % 2;
		}
		return -1L;
	}

	public final void scheduleFix(long seconds, boolean repeating) {
		long intervalMillis = seconds * 1000L;
		if (!this.connectivity.isScreenOn(this.context)) {
			if (CipherState.getInstance().isFlagA()) {
				int next = stateIndex + 31;
				stateIndexNext = next % 128;
				int parity = next % 2;
				if (repeating) {
					int next2 = stateIndexNext + 31;
					stateIndex = next2 % 128;
					int parity2 = next2 % 2;
					LocationRecorder.logger.info(decode('\u581a', 507, 88).intern(), Long.valueOf(intervalMillis));
					this.scheduler.requestListenerWithTimeout(this, intervalMillis);
					this.scheduler.addLocationListenerWithInterval(this, intervalMillis);
					return;
				}
			}

			LocationRecorder.logger.info(decode('\0', 595, 99).intern(), Long.valueOf(intervalMillis));
			this.scheduler.startLocationUpdates(this, intervalMillis);
			this.scheduler.requestLocationUpdatesWithInterval(this, intervalMillis);
			int next = stateIndexNext + 65;
			stateIndex = next % 128;
			int parity = next % 2;
			return;
		}

		if (CipherState.getInstance().isFlagA() && repeating) {
			LocationRecorder.logger.info(decode('\udde7', 340, 78).intern(), Long.valueOf(intervalMillis));
			this.scheduler.requestLocationUpdates(this, intervalMillis);
			return;
		}

		LocationRecorder.logger.info(decode('\uba3f', 418, 89).intern(), Long.valueOf(intervalMillis));
		this.scheduler.requestSingleUpdate(this, intervalMillis);
		int next = stateIndex + 111;
		stateIndexNext = next % 128;
		if (next % 2 == 0) {
			return;
		}

		throw null;
	}

	public final void stop() {
		int next = stateIndexNext + 11;
		stateIndex = next % 128;
		int parity = next % 2;
		this.scheduler.removeListener(this);
		this.scheduler.unregisterLocationListener(((LocationListener) this));
		this.scheduler.stopLocationUpdates(((LocationListener) this));
		this.scheduler.addLocationListener(this);
		this.scheduler.removeLocationListener(this);
		this.scheduler.removeSingleUpdate(this);
		int next2 = stateIndex + 117;
		stateIndexNext = next2 % 128;
		int parity2 = next2 % 2;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		int next = stateIndex + 101;
		stateIndexNext = next % 128;
		int parity = next % 2;
	}

	@Override
	public void onProviderEnabled(String provider) {
		int next = stateIndexNext + 57;
		stateIndex = next % 128;
		int parity = next % 2;
	}

	@Override
	public void onProviderDisabled(String provider) {
		int next = stateIndex + 17;
		stateIndexNext = next % 128;
		int parity = next % 2;
	}

	@Override
	public void onLocationChanged(final Location loc) {
		int next = stateIndex + 39;
		stateIndexNext = next % 128;
		SQLiteDatabase database;
		if (next % 2 != 0) {
			database = this.databaseHelper.getWritableDatabase();
			int unreachable = 27 / 0;
			if (loc == null) {
				LocationRecorder.logger.warning(decode('\uea62', 694, 53).intern());
				return;
			}
		}
		else {
			database = this.databaseHelper.getWritableDatabase();
			if (loc == null) {
				LocationRecorder.logger.warning(decode('\uea62', 694, 53).intern());
				return;
			}
		}

		if (database == null) {
			LocationRecorder.logger.warning(decode('\uea62', 694, 53).intern());
			return;
		}

		Integer lastSequence = this.providerSequences.get(loc.getProvider());
		int baseSequence;
		if (lastSequence == null) {
			int next2 = stateIndexNext + 31;
			stateIndex = next2 % 128;
			int parity2 = next2 % 2;
			baseSequence = this.sequence;
		}
		else {
			baseSequence = lastSequence.intValue();
		}

		int sequenceDelta = this.sequence - baseSequence;

		ContentValues values = new ContentValues();
		values.put(decode('\0', 115, 12).intern(), Long.valueOf(loc.getTime()));
		values.put(decode('\u3988', 322, 17).intern(), Long.valueOf(loc.getTime() + this.clock.getCurrentTimezoneOffset()));
		values.put(decode('\0', 831, 21).intern(), Long.valueOf(loc.getElapsedRealtimeNanos()));
		values.put(decode('\0', 852, 8).intern(), Double.valueOf(loc.getLatitude()));
		values.put(decode('\0', 860, 9).intern(), Double.valueOf(loc.getLongitude()));
		values.put(decode('\0', 869, 8).intern(), Float.valueOf(loc.getAccuracy()));
		values.put(decode('\u8945', 877, 8).intern(), Double.valueOf(loc.getAltitude()));
		values.put(decode('\0', 885, 5).intern(), Float.valueOf(loc.getSpeed()));
		values.put(decode('\0', 890, 7).intern(), Float.valueOf(loc.getBearing()));
		values.put(decode('\uaea0', 897, 8).intern(), loc.getProvider());
		values.put(decode('\0', 905, 10).intern(), this.connectivity.getLocale(this.context));
		values.put(decode('\uebc1', 915, 10).intern(), this.connectivity.getWifiName(this.context));
		values.put(decode('\0', 925, 9).intern(), Double.valueOf(0.0));
		values.put(decode('\ud3be', 934, 17).intern(), Integer.valueOf(sequenceDelta));

		long rowId = -1L;
		try {
			rowId = database.insertWithOnConflict(decode('\0', 136, 8).intern(), null, values, SQLiteDatabase.CONFLICT_ABORT);
			LocationRecorder.logger.info(decode('\0', 747, 59).intern(), Long.valueOf(rowId), loc);
			int next3 = stateIndexNext + 61;
			stateIndex = next3 % 128;
			int parity3 = next3 % 2;
		}
		catch (SQLiteConstraintException e) {
		}
		catch (SQLException e) {
			LocationRecorder.logger.error(e, decode('\0', 806, 25).intern());
		}

		if (rowId <= 0L) {
			return;
		}

		int next4 = stateIndex + 37;
		stateIndexNext = next4 % 128;
		if (next4 % 2 != 0) {
			throw null;
		}

		if (this.sequence > 0) {
			this.providerSequences.put(loc.getProvider(), Integer.valueOf(this.sequence));
		}

		if (decode('\0', 0, 7).intern().equals(loc.getProvider())) {
			int next5 = stateIndex + 85;
			stateIndexNext = next5 % 128;
			int parity5 = next5 % 2;
			this.settings.remove(decode('\0', 0, 7).intern());
		}
		else if (decode('\u5085', 7, 3).intern().equals(loc.getProvider())) {
			this.settings.remove(decode('\u5085', 7, 3).intern());
		}
		else if (decode('\0', 10, 5).intern().equals(loc.getProvider())) {
			this.settings.remove(decode('\0', 10, 5).intern());
		}
	}

	@Override
	public final void onTick(int tick, long time) {
		int next = stateIndexNext + 5;
		stateIndex = next % 128;
		int parity = next % 2;
		this.sequence = tick;
		if (parity == 0) {
			int unreachable = 54 / 0;
		}
	}

	public final Pair<Long, Location> queryLocationById(long time, boolean after) {
		int next = stateIndexNext + 53;
		stateIndex = next % 128;
		int parity = next % 2;
		SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
		if (database == null || time == 0L) {
			return null;
		}

		String operator = (after ? decode('\0', 951, 3) : decode('\0', 954, 4)).intern();
		String order = (after ? decode('\u42b1', 132, 4) : decode('\0', 127, 5)).intern();

		String selection = new StringBuilder().append(decode('\0', 115, 12).intern()).append(operator).toString();
		String[] selectionArgs = {String.valueOf(time)};
		try {
			Cursor cursor = database.query(decode('\0', 136, 8).intern(), LocationHistoryContract.PROJECTION_ALL, selection, selectionArgs, null, null, new StringBuilder().append(decode('\0', 115, 12).intern()).append(order).toString(), decode('\0', 339, 1).intern());
			Pair<Long, Location> result = null;
			try {
				if (cursor.moveToFirst()) {
					result = new Pair<>(Long.valueOf(cursor.getLong(0)), LocationRecorder.readLocation(cursor));
				}
				else {
					LocationRecorder.logger.error(decode('\0', 958, 28).intern(), Long.valueOf(time));
				}
			}
			catch (Throwable e) {
				if (cursor != null) {
					int next2 = stateIndex + 99;
					stateIndexNext = next2 % 128;
					int parity2 = next2 % 2;
					try {
						cursor.close();
					}
					catch (Throwable closeError) {
						e.addSuppressed(closeError);
					}
				}

				throw e;
			}

			if (result == null) {
				if (cursor != null) {
					int next2 = stateIndex + 91;
					stateIndexNext = next2 % 128;
					int parity2 = next2 % 2;
					cursor.close();
				}
				return null;
			}

			if (cursor != null) {
				cursor.close();
			}
			int next2 = stateIndexNext + 107;
			stateIndex = next2 % 128;
			int parity2 = next2 % 2;
			return result;
		}
		catch (Exception e) {
			LocationRecorder.logger.error(decode('\0', 986, 23).intern());
			return null;
		}
	}

	private long countEntries(String provider) {
		int next = stateIndexNext + 45;
		stateIndex = next % 128;
		int parity = next % 2;
		SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
		if (database == null) {
			LocationRecorder.logger.warning(decode('\0', 1009, 32).intern());
			return 0L;
		}

		long count = DatabaseUtils.queryNumEntries(database, decode('\0', 136, 8).intern(), decode('\uc37c', 1041, 11).intern(), new String[]{provider});
		int next2 = stateIndexNext + 23;
		stateIndex = next2 % 128;
		int parity2 = next2 % 2;
		return count;
	}

	public static void copyLocation(Location target, Location source) {
		int next = stateIndex + 53;
		stateIndexNext = next % 128;
		int parity = next % 2;
		target.setProvider(source.getProvider());
		target.setLatitude(source.getLatitude());
		target.setLongitude(source.getLongitude());
		target.setAccuracy(source.getAccuracy());
		target.setAltitude(source.getAltitude());
		target.setTime(source.getTime());
		target.setElapsedRealtimeNanos(source.getElapsedRealtimeNanos());
		target.setBearing(source.getBearing());
		int next2 = stateIndexNext + 103;
		stateIndex = next2 % 128;
		int parity2 = next2 % 2;
	}

	public static void fillLocation(Location location, Cursor cursor) {
		int providerIndex = cursor.getColumnIndex(decode('\uaea0', 897, 8).intern());
		int latitudeIndex = cursor.getColumnIndex(decode('\0', 852, 8).intern());
		int longitudeIndex = cursor.getColumnIndex(decode('\0', 860, 9).intern());
		int accuracyIndex = cursor.getColumnIndex(decode('\0', 869, 8).intern());
		int altitudeIndex = cursor.getColumnIndex(decode('\u8945', 877, 8).intern());
		int timeIndex = cursor.getColumnIndex(decode('\0', 115, 12).intern());
		int elapsedIndex = cursor.getColumnIndex(decode('\0', 831, 21).intern());
		int bearingIndex = cursor.getColumnIndex(decode('\0', 890, 7).intern());

		if (providerIndex != -1) {
			location.setProvider(cursor.getString(providerIndex));
		}

		if (latitudeIndex != -1) {
			location.setLatitude(cursor.getDouble(latitudeIndex));
		}

		if (longitudeIndex != -1) {
			int next = stateIndex + 7;
			stateIndexNext = next % 128;
			if (next % 2 != 0) {
				location.setLongitude(cursor.getDouble(longitudeIndex));
				throw null;
			}
			location.setLongitude(cursor.getDouble(longitudeIndex));
		}

		if (accuracyIndex != -1) {
			int next = stateIndexNext + 45;
			stateIndex = next % 128;
			if (next % 2 == 0) {
				location.setAccuracy(cursor.getInt(accuracyIndex));
				throw null;
			}
			location.setAccuracy(cursor.getInt(accuracyIndex));
		}

		if (altitudeIndex != -1) {
			location.setAltitude(cursor.getDouble(altitudeIndex));
		}

		if (timeIndex != -1) {
			int next = stateIndex + 103;
			stateIndexNext = next % 128;
			int parity = next % 2;
			location.setTime(cursor.getLong(timeIndex));
		}

		if (elapsedIndex != -1) {
			location.setElapsedRealtimeNanos(cursor.getLong(elapsedIndex));
		}

		if (bearingIndex != -1) {
			location.setBearing(cursor.getLong(bearingIndex));
		}
	}

	public static Location readLocation(Cursor cursor) {
		int state = stateIndex;
		int next = state + 29;
		stateIndexNext = next % 128;
		int parity = next % 2;
		if (cursor != null) {
			Location location = new Location("");
			LocationRecorder.fillLocation(location, cursor);
			return location;
		}

		state += 29;
		stateIndexNext = state % 128;
		if (state % 2 != 0) {
			LocationRecorder.logger.error(decode('\ubb0b', 13242, 67).intern(), new Object[1]);
		}
		else {
			LocationRecorder.logger.error(decode('\ubb0b', 1052, 39).intern());
		}

		int next2 = stateIndex + 87;
		stateIndexNext = next2 % 128;
		if (next2 % 2 == 0) {
			return null;
		}

		throw null;
	}

	public static long readId(Cursor cursor) {
		int next = stateIndexNext + 87;
		stateIndex = next % 128;
		int parity = next % 2;
		long id = cursor.getLong(0);
		int next2 = stateIndexNext + 49;
		stateIndex = next2 % 128;
		if (next2 % 2 == 0) {
			int unreachable = 59 / 0;
			return id;
		}

		return id;
	}

	// Decodes a string from the character table, starting at the given offset.
	public static String decode(char key, int offset, int length) {
		int next = stateIndex + 85;
		stateIndexNext = next % 128;
		int parity = next % 2;
		char[] chars = new char[length];
		int index = 0;
		while (index < length) {
			chars[index] = ((char)(((int)(key ^ (((char)index)) * LocationRecorder.decode_key) ^ LocationRecorder.decode_table[offset + index])));
			++index;
			int next2 = stateIndexNext + 17;
			stateIndex = next2 % 128;
			int parity2 = next2 % 2;
		}

		return new String(chars);
	}

	static {
		LocationRecorder.initDecodeTable();
		logger = JedAILogger.getLogger(LocationRecorder.class);
		int next = LocationRecorder.stateIndex + 29;
		LocationRecorder.stateIndexNext = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	static void initDecodeTable() {
		try {
			LocationRecorder.decode_key = 911455707409911391L;
			char[] table = new char[1091];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, table.length);
			LocationRecorder.decode_table = table;
		}
		catch (UnsupportedEncodingException e) {
			throw LocationRecorder.rethrowUnchecked(e);
		}
	}

	// Rethrows a checked exception unchanged, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
