package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmDependencies implements ApiComponent {
	private Provider<AlarmManager> provideAlarmManagerProvider;
	
	private Provider<Context> contextProvider;
	
	static final class ModuleObjectProvider implements Provider {
		private final JedAIComponent module;
		
		private static int stateSlot = 1;
		private static boolean charInput = true;
		private static int charOffset = 256;
		private static int stateCounter;
		private static char[] charTable = {};
		private static boolean byteInput = true;
		
		ModuleObjectProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int state = stateCounter + 37;
			stateSlot = state % 128;
			int parity = state % 2;
			ReportScheduler explodedResult = Preconditions.checkNotNull(this.module.getReportScheduler(), decode(null, null, 127, "").intern());
			int next = stateCounter + 39;
			stateSlot = next % 128;
			int nextParity = next % 2;
			return explodedResult;
		}
		
		// Decodes an obfuscated string from bytes, chars or codes, read back to front through the char table.
		private static String decode(int[] codes, String shaped, int shift, String encoded) {
			try {
				byte[] rawBytes = encoded != null ? encoded.getBytes("") : null;
				char[] rawData = null;
				if (shaped != null) {
					rawData = shaped.toCharArray();
					int rawSl = stateSlot + 55;
					stateCounter = rawSl % 128;
					int rawParity = rawSl % 2;
				}
				char[] table = charTable;
				int offset = charOffset;
				int sCtr = 0;
				if (byteInput) {
					int length = rawBytes.length;
					char[] underlying = new char[length];
					while (sCtr < length) {
						int shc = stateCounter + 23;
						stateSlot = shc % 128;
						if (shc % 2 == 0) {
							underlying[sCtr] = (char) (table[rawBytes[(length - 1) * sCtr] + shift] * offset);
							sCtr += 38;
							continue;
						}
						underlying[sCtr] = (char) (table[rawBytes[length - 1 - sCtr] + shift] - offset);
						sCtr++;
					}
					return new String(underlying);
				}
				if (!charInput) {
					int length = codes.length;
					char[] underlying = new char[length];
					for (; sCtr < length; sCtr++) {
						underlying[sCtr] = (char) (table[codes[length - 1 - sCtr] - shift] - offset);
					}
					return new String(underlying);
				}
				int length = rawData.length;
				char[] underlying = new char[length];
				int shc = stateCounter + 13;
				while (true) {
					stateSlot = shc % 128;
					int shcParity = shc % 2;
					if (sCtr >= length) {
						return new String(underlying);
					}
					underlying[sCtr] = (char) (table[rawData[length - 1 - sCtr] - shift] - offset);
					sCtr++;
					shc = stateCounter + 21;
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}
		
		// Rethrows any throwable without declaring it.
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
	
	static final class ModuleValueProvider implements Provider {
		private final JedAIComponent module;
		
		private static char[] refTable = {};
		private static int stateSlot = 1;
		private static char primKey = '\u0005';
		private static int stateCounter;
		
		ModuleValueProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int slot = stateCounter + 7;
			stateSlot = slot % 128;
			TripRepository value;
			int size;
			int shift;
			if (slot % 2 == 0) {
				value = this.module.getTripRepository();
				size = 63;
				shift = 111;
			} else {
				value = this.module.getTripRepository();
				size = 56;
				shift = 84;
			}
			TripRepository explodedResult = Preconditions.checkNotNull(value, decode(size, "", (byte) shift).intern());
			int st = stateCounter + 57;
			stateSlot = st % 128;
			int stParity = st % 2;
			return explodedResult;
		}
		
		// Decodes an obfuscated string pair by pair through a character grid keyed by primKey.
		private static String decode(int chSz, String hashed, byte keyphrase) {
			char[] deckard = null;
			if (hashed != null) {
				int f = stateSlot + 45;
				stateCounter = f % 128;
				int fParity = f % 2;
				deckard = hashed.toCharArray();
			}
			char[] table = refTable;
			char key = primKey;
			char[] extract = new char[chSz];
			if (chSz % 2 != 0) {
				chSz--;
				extract[chSz] = (char) (deckard[chSz] - keyphrase);
			}
			if (chSz > 1) {
				int f = stateSlot + 41;
				stateCounter = f % 128;
				int fParity = f % 2;
				for (int pos = 0; pos < chSz; pos += 2) {
					char first = deckard[pos];
					int nextPos = pos + 1;
					char second = deckard[nextPos];
					if (first != second) {
						int firstRow = CharGrid.rowOf(first, key);
						int firstColumn = CharGrid.columnOf(first, key);
						int secondRow = CharGrid.rowOf(second, key);
						int secondColumn = CharGrid.columnOf(second, key);
						if (firstColumn != secondColumn) {
							if (firstRow == secondRow) {
								int g = stateSlot + 17;
								stateCounter = g % 128;
								int gParity = g % 2;
								int shiftedFirstColumn = CharGrid.shift(firstColumn, key);
								int shiftedSecondColumn = CharGrid.shift(secondColumn, key);
								int firstCell = CharGrid.cellIndex(firstRow, shiftedFirstColumn, key);
								int secondCell = CharGrid.cellIndex(secondRow, shiftedSecondColumn, key);
								extract[pos] = table[firstCell];
								extract[nextPos] = table[secondCell];
							} else {
								int firstCell = CharGrid.cellIndex(firstRow, secondColumn, key);
								int secondCell = CharGrid.cellIndex(secondRow, firstColumn, key);
								extract[pos] = table[firstCell];
								extract[nextPos] = table[secondCell];
							}
						} else {
							int g = stateCounter + 15;
							stateSlot = g % 128;
							int gParity = g % 2;
							int shiftedFirstRow = CharGrid.shift(firstRow, key);
							int shiftedSecondRow = CharGrid.shift(secondRow, key);
							int firstCell = CharGrid.cellIndex(shiftedFirstRow, firstColumn, key);
							int secondCell = CharGrid.cellIndex(shiftedSecondRow, secondColumn, key);
							extract[pos] = table[firstCell];
							extract[nextPos] = table[secondCell];
						}
					} else {
						extract[pos] = (char) (first - keyphrase);
						extract[nextPos] = (char) (second - keyphrase);
					}
				}
			}
			return new String(extract);
		}
	} 
	
	static final class ModuleServiceProvider implements Provider {
		private final JedAIComponent module;
		private static int stateCounter;
		private static int stateSlot = 1;
		private static long key = 4589138016306509350L;
		
		ModuleServiceProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int mod = stateCounter + 87;
			stateSlot = mod % 128;
			int modParity = mod % 2;
			SharedPrefs explodedResult = Preconditions.checkNotNull(this.module.getPreferences(), decode("").intern());
			int st = stateCounter + 111;
			stateSlot = st % 128;
			int stParity = st % 2;
			return explodedResult;
		}
		
		// Decodes an obfuscated string: permutes it with the key, then XORs past the four-char header.
		private static String decode(String litter) {
			char[] xerox = null;
			int stte = stateCounter + 101;
			int slot = stte % 128;
			stateSlot = slot;
			int stteParity = stte % 2;
			if (litter != null) {
				slot += 7;
				stateCounter = slot % 128;
				if (slot % 2 != 0) {
					litter.toCharArray();
					try {
						throw null;
					} catch (Throwable e) {
						throw e;
					}
				}
				xerox = litter.toCharArray();
			}
			char[] copies = CharPermuter.permute(key, xerox);
			for (int copy = 4; copy < copies.length; copy++) {
				int step = stateSlot + 115;
				stateCounter = step % 128;
				int stepParity = step % 2;
				copies[copy] = (char) (copies[copy] ^ copies[copy % 4] ^ (copy - 4) * key);
			}
			String replicant = new String(copies, 4, copies.length - 4);
			int end = stateCounter + 107;
			stateSlot = end % 128;
			if (end % 2 == 0) {
				try {
					int zero = 14 / 0;
					return replicant;
				} catch (Throwable e) {
					throw e;
				}
			}
			return replicant;
		}
	}
	
	static final class ModuleHelperProvider implements Provider {
		private static int stateSlot = 1;
		private static char keyA = '\uDC2F';
		private static char keyB = '\uD912';
		private static char keyC = '\uF0AB';
		private static char keyD = '\uF875';
		private static int stateCounter;
		
		private final JedAIComponent module;
		
		ModuleHelperProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int f = stateSlot + 45;
			stateCounter = f % 128;
			int fParity = f % 2;
			ConfigUpdater explodedResult = Preconditions.checkNotNull(this.module.getConfigUpdater(), decode("").intern());
			int mod = stateSlot + 111;
			stateCounter = mod % 128;
			if (mod % 2 == 0) {
				return explodedResult;
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		
		// Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
		private static String decode(String master) {
			int f = stateSlot + 35;
			stateCounter = f % 128;
			if (f % 2 == 0) {
				char[] slave = master != null ? master.toCharArray() : null;
				char[] mittens = new char[slave.length];
				char[] pair = new char[2];
				int moc = 0;
				while (moc < slave.length) {
					pair[0] = slave[moc];
					int next = moc + 1;
					pair[1] = slave[next];
					CharSwapper.decrypt(pair, keyA, keyC, keyB, keyD);
					mittens[moc] = pair[0];
					mittens[next] = pair[1];
					moc += 2;
				}
				char length = mittens[0];
				String heartbeat = new String(mittens, 1, length);
				int end = stateCounter + 9;
				stateSlot = end % 128;
				if (end % 2 != 0) {
					return heartbeat;
				}
				try {
					throw null;
				} catch (Throwable e) {
					throw e;
				}
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
	}
	
	static final class ModuleHandlerProvider implements Provider {
		private static int stateCounter;
		private final JedAIComponent module;
		private static long keyQ = 11564275920215856L;
		private static char keyCharA; // 0x0000
		private static int keyInt; // 0x0
		private static int stateSlot = 1;
		
		ModuleHandlerProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int s = stateSlot + 63;
			stateCounter = s % 128;
			int sParity = s % 2;
			AlarmScheduler explodedResult = Preconditions.checkNotNull(this.module.getAlarmScheduler(), decode(0, "", '\u4376', "", "").intern());
			int i = stateCounter + 73;
			stateSlot = i % 128;
			int iParity = i % 2;
			return explodedResult;
		}
		
		// Decodes an obfuscated string by XOR with a rolling key block.
		private static String decode(int code, String commandCode, char cmd, String commands, String command) {
			char[] command1 = command != null ? command.toCharArray() : null;
			char[] commands1 = null;
			if (commands != null) {
				int codeNum = stateSlot + 89;
				stateCounter = codeNum % 128;
				int codeParity = codeNum % 2;
				commands1 = commands.toCharArray();
			}
			char[] cc = commandCode != null ? commandCode.toCharArray() : null;
			char[] secretCode = commands1.clone();
			char[] xorKey = command1.clone();
			secretCode[0] = (char) (cmd ^ secretCode[0]);
			xorKey[2] += (char) code;
			int length = cc.length;
			char[] codeIt = new char[length];
			for (int commandNum = 0; commandNum < length; commandNum++) {
				CipherHelper.mixBlock(secretCode, xorKey, commandNum);
				codeIt[commandNum] = (char) (cc[commandNum] ^ secretCode[(commandNum + 3) % 4] ^ keyQ ^ keyInt ^ keyCharA);
			}
			String codemaker = new String(codeIt);
			int end = stateSlot + 125;
			stateCounter = end % 128;
			int endParity = end % 2;
			return codemaker;
		}
	}
	
	static final class Builder implements ApiComponent.ComponentBuilder {
		private JedAIComponent module;
		
		private Context context;
		
		private Handler provideHandlerProvider;
		
		private Builder() {
		}
		
		Builder(byte marker) {
			this();
		}
		
		@Override
		public final ComponentBuilder dependencies(JedAIComponent amodule) {
			this.module = Preconditions.checkNotNull(amodule);
			return this;
		}
		
		@Override
		public final ComponentBuilder mainHandler(Handler MainHandler) {
			this.provideHandlerProvider = Preconditions.checkNotNull(MainHandler);
			return this;
		}
		
		@Override
		public final ComponentBuilder context(Context context) {
			this.context = Preconditions.checkNotNull(context);
			return this;
		}
		
		@Override
		public final ApiComponent build() {
			Preconditions.checkBuilderRequirement(this.context, Context.class);
			Preconditions.checkBuilderRequirement(this.provideHandlerProvider, Handler.class);
			Preconditions.checkBuilderRequirement(this.module, JedAIComponent.class);
			return new AlarmDependencies(new AlarmModule(), this.module, this.context, (byte) 0);
		}
	}
}
