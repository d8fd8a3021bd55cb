package com.fenronor.jedai.core.config;

import com.fenronor.jedai.core.internal.CharMixer;
import com.fenronor.jedai.core.internal.CharPermuter;
import com.fenronor.jedai.core.internal.IntMath;
import com.fenronor.jedai.core.internal.JsonRecord;
import com.fenronor.jedai.core.internal.TeaDecryptor;
import com.fenronor.jedai.core.internal.XteaCipher;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JedAISDKConfig extends JsonRecord
{
	static final String FENRONOR_DEFAULT_CONFIG = "";
	
	private FenronorDefaultConfig mFenronorDefaultConfig;
	
	public static class FenronorDefaultConfig extends JsonRecord
	{
		private static int[] cipherKey = {};

		public static final class Collection2 extends JsonRecord
		{
			private static int[] cipherKey = {};

			public ImageSize imageSize;
			public SamplingConfig samplingConfig;
			public FeatureToggle featureToggle;

			@Override
			public final Object toJSON() throws JSONException
			{
				JSONObject json= new JSONObject();
				json.put(decode(new int[]{}, 3).intern(), samplingConfig.toJSON());
				json.put(decode(new int[]{}, 6).intern(), imageSize.toJSON());
				json.put(decode(new int[]{}, 11).intern(), featureToggle.toJSON());
				return json;
			}
			{
				imageSize= new ImageSize();
				samplingConfig= new SamplingConfig();
				featureToggle= new FeatureToggle();
			}

			// Decrypts packed words block by block and keeps the first length chars.
			private static String decode(int[] words, int length)
			{
				char[] block= new char[4];
				char[] out= new char[words.length << 1];
				int[] key= cipherKey.clone();

				for (int i= 0; i < words.length; i+= 2)
				{
					int word= words[i];
					block[0]= (char)(word >> 16);
					block[1]= (char)word;
					word= words[i + 1];
					block[2]= (char)(word >> 16);
					block[3]= (char)word;

					XteaCipher.processBlock(block, key, false);

					int outIndex= i << 1;
					out[outIndex]= block[0];
					out[outIndex + 1]= block[1];
					out[outIndex + 2]= block[2];
					out[outIndex + 3]= block[3];
				}

				return new String(out, 0, length);
			}
			
			public static final class ImageSize extends JsonRecord
			{
				private static char[] table = {};

				public int scale = 1;

				public int width = 1080;
				public int height = 600;

				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode("", new int[]{}, true).intern(), scale);
					json.put(decode("", new int[]{}, true).intern(), width);
					json.put(decode("", new int[]{}, false).intern(), height);
					return json;
				}

				// Rebuilds chars from a table slice, then rotates, reverses and shifts them as requested.
				private static String decode(String s, int[] params, boolean reverse)
				{
					try
					{
						byte[] bits= s != null ? s.getBytes("") : null;
						int start= params[0];
						int length= params[1];
						int shift= params[2];
						int rotation= params[3];
						char[] out= new char[length];
						System.arraycopy(table, start, out, 0, length);
						if (bits != null)
						{
							char[] decoded= new char[length];
							char previous= '\0';
							for (int i= 0; i < length; i++)
							{
								if (bits[i] == 1)
									decoded[i]= (char)((out[i] << 1) + 1 - previous);
								else
									decoded[i]= (char)((out[i] << 1) - previous);
								previous= decoded[i];
							}
							out= decoded;
						}
						if (rotation > 0)
						{
							char[] copy= new char[length];
							System.arraycopy(out, 0, copy, 0, length);
							int split= length - rotation;
							System.arraycopy(copy, 0, out, split, rotation);
							System.arraycopy(copy, rotation, out, 0, split);
						}
						if (reverse)
						{
							char[] reversed= new char[length];
							for (int i= 0; i < length; i++)
								reversed[i]= out[length - i - 1];
							out= reversed;
						}
						if (shift > 0)
						{
							for (int i= 0; i < length; i++)
								out[i]-= params[2];
						}
						return new String(out);
					}
					catch (Throwable e)
					{
						throw rethrow(e);
					}
				}

				private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
				{
					throw (T) thrown;
				}
			}
			
			public static final class SamplingConfig extends JsonRecord
			{
				private static char key0 = '\uaf24';
				private static char key1 = '\u1850';
				private static char key2 = '\uc6f3';
				private static char key3 = '\u7390';

				public boolean enabled;
				public String tag;
				public int intervalMs;
				public int maxCount;
				public boolean active;

				public final boolean isEnabled()
				{
					return enabled;
				}
				
				public final boolean isActive()
				{
					return active;
				}
				
				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode("").intern(), enabled);
					json.put(decode("").intern(), tag);
					json.put(decode("").intern(), intervalMs);
					json.put(decode("").intern(), maxCount);
					json.put(decode("").intern(), active);
					return json;
				}
				{
					tag= "";
					intervalMs= 2000;
					maxCount= 10;
					active= true;
					enabled= false;
				}

				// Decrypts char pairs; the first decrypted char holds the string length.
				private static String decode(String s)
				{
					char[] in= s != null ? s.toCharArray() : null;
					char[] out= new char[in.length];
					char[] pair= new char[2];
					for (int i= 0; i < in.length; i+= 2)
					{
						pair[0]= in[i];
						pair[1]= in[i + 1];
						TeaDecryptor.decrypt(pair, key0, key1, key2, key3);
						out[i]= pair[0];
						out[i + 1]= pair[1];
					}
					return new String(out, 1, out[0]);
				}
			}
			
			public static final class FeatureToggle extends JsonRecord
			{
				private static short[] shortTable;
				private static int charBase = -1112479693;
				private static byte[] byteTable = {};
				private static int indexBase = 1741651461;
				private static int lengthBase = 20;

				public boolean enabled = false;

				public final boolean isEnabled()
				{
					return enabled;
				}
				
				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode((byte) 0, -1741651461, (short) 0, -14, 1112479758).intern(), enabled);
					return json;
				}

				// Builds each char from the previous one plus a table delta.
				private static String decode(byte mask, int index, short delta, int lengthOffset, int firstChar)
				{
					StringBuilder builder= new StringBuilder();
					int base= lengthBase;
					int length= lengthOffset + base;
					boolean lengthFromTable= length == -1;
					if (lengthFromTable)
					{
						byte[] bytes= byteTable;
						if (bytes != null)
							length= (byte)(bytes[indexBase + index] + base);
						else
							length= (short)(shortTable[indexBase + index] + base);
					}
					if (length > 0)
					{
						int position= index + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
						char c= (char)(firstChar + charBase);
						builder.append(c);
						for (int i= 1; i < length; i++)
						{
							byte[] bytes= byteTable;
							if (bytes != null)
								c= (char)(c + ((byte)(bytes[position] + delta) ^ mask));
							else
								c= (char)(c + ((short)(shortTable[position] + delta) ^ mask));
							position--;
							builder.append(c);
						}
					}
					return builder.toString();
				}
			}
		}
		
		public static class Operational extends JsonRecord
		{
			private static char[] alphabet = {};
			private static char gridSize = '\u0006';

			public Switch2 flags;
			public Endpoints endpoints;
			public Behavior behavior;
			public Logging logging;
			public Privacy privacy;
			public Feature feature;
			
			private UserProfile userProfile;
			{
				flags= new Switch2();
				endpoints= new Endpoints();
				behavior= new Behavior();
				logging= new Logging();
				privacy= new Privacy();
				feature= new Feature();
				userProfile= new UserProfile();
				tags= new Tags();
				userSchedule= new UserSchedule();
			}
			public Tags tags;
			private UserSchedule userSchedule;

			@Override
			public Object toJSON() throws JSONException
			{
				JSONObject json= new JSONObject();
				json.put(decode(5, "", (byte) 84).intern(), flags.toJSON());
				json.put(decode(7, "", (byte) 33).intern(), endpoints.toJSON());
				json.put(decode(6, "", (byte) 86).intern(), behavior.toJSON());
				json.put(decode(9, "", (byte) 78).intern(), logging.toJSON());
				json.put(decode(19, "", (byte) 56).intern(), privacy.toJSON());
				json.put(decode(9, "", (byte) 26).intern(), feature.toJSON());
				json.put(decode(11, "", (byte) 119).intern(), userProfile.toJSON());
				json.put(decode(13, "", (byte) 14).intern(), tags.toJSON());
				json.put(decode(12, "", (byte) 44).intern(), userSchedule.toJSON());
				return json;
			}

			// Decodes char pairs through a square grid of the alphabet.
			private static String decode(int length, String s, byte delta)
			{
				char[] in= s != null ? s.toCharArray() : null;
				char[] grid= alphabet;
				char size= gridSize;
				char[] out= new char[length];
				if (length % 2 != 0)
				{
					length--;
					out[length]= (char)(in[length] - delta);
				}
				if (length > 1)
				{
					for (int i= 0; i < length; i+= 2)
					{
						char first= in[i];
						char second= in[i + 1];
						if (first == second)
						{
							out[i]= (char)(first - delta);
							out[i + 1]= (char)(second - delta);
						}
						else
						{
							int row1= IntMath.divide(first, size);
							int column1= IntMath.remainder(first, size);
							int row2= IntMath.divide(second, size);
							int column2= IntMath.remainder(second, size);
							if (column1 == column2)
							{
								int nextRow1= IntMath.previousIndex(row1, size);
								int nextRow2= IntMath.previousIndex(row2, size);
								out[i]= grid[IntMath.linearIndex(nextRow1, column1, size)];
								out[i + 1]= grid[IntMath.linearIndex(nextRow2, column2, size)];
							}
							else if (row1 == row2)
							{
								int nextColumn1= IntMath.previousIndex(column1, size);
								int nextColumn2= IntMath.previousIndex(column2, size);
								out[i]= grid[IntMath.linearIndex(row1, nextColumn1, size)];
								out[i + 1]= grid[IntMath.linearIndex(row2, nextColumn2, size)];
							}
							else
							{
								out[i]= grid[IntMath.linearIndex(row1, column2, size)];
								out[i + 1]= grid[IntMath.linearIndex(row2, column1, size)];
							}
						}
					}
				}
				return new String(out);
			}
			
			public UserProfile getUserProfile()
			{
				return userProfile;
			}
			
			public UserSchedule getUserSchedule()
			{
				return userSchedule;
			}
			
			public static class UserProfile extends JsonRecord
			{
				private static char[] table = {};

				public boolean enabled;
				private Report report;
				private Set<String> activeProfiles;

				{
					report = new Report();
					activeProfiles = new HashSet<String>();
				}

				public final boolean isEnabled()
				{
					return enabled;
				}
				
				public Report getReport()
				{
					return report;
				}
				
				public Set<String> getActiveProfiles()
				{
					return activeProfiles;
				}

				@Override
				public Object toJSON() throws JSONException
				{
					JSONArray jsonArray = new JSONArray();
					Iterator<String> it = activeProfiles.iterator();
					while (it.hasNext()) {
					    jsonArray.put(it.next());
					}
					JSONObject json= new JSONObject();
					json.put(decode("", new int[]{}, false).intern(), enabled);
					json.put(decode("", new int[]{}, true).intern(), report.toJSON());
					json.put(decode("", new int[]{}, false).intern(), jsonArray);
					return json;
				}

				// Rebuilds chars from a table slice, then rotates, reverses and shifts them as requested.
				private static String decode(String s, int[] params, boolean reverse)
				{
					try
					{
						byte[] bits= s != null ? s.getBytes("") : null;
						int start= params[0];
						int length= params[1];
						int shift= params[2];
						int rotation= params[3];
						char[] out= new char[length];
						System.arraycopy(table, start, out, 0, length);
						if (bits != null)
						{
							char[] decoded= new char[length];
							char previous= '\0';
							for (int i= 0; i < length; i++)
							{
								if (bits[i] == 1)
									decoded[i]= (char)((out[i] << 1) + 1 - previous);
								else
									decoded[i]= (char)((out[i] << 1) - previous);
								previous= decoded[i];
							}
							out= decoded;
						}
						if (rotation > 0)
						{
							char[] copy= new char[length];
							System.arraycopy(out, 0, copy, 0, length);
							int split= length - rotation;
							System.arraycopy(copy, 0, out, split, rotation);
							System.arraycopy(copy, rotation, out, 0, split);
						}
						if (reverse)
						{
							char[] reversed= new char[length];
							for (int i= 0; i < length; i++)
								reversed[i]= out[length - i - 1];
							out= reversed;
						}
						if (shift > 0)
						{
							for (int i= 0; i < length; i++)
								out[i]-= params[2];
						}
						return new String(out);
					}
					catch (Throwable e)
					{
						throw rethrow(e);
					}
				}

				private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
				{
					throw (T) thrown;
				}
				
				public static class Report extends JsonRecord
				{
					private static long keySeed = -1350653142938236213L;

					public String url;
					public int retries;
					public int timeout;
					public int interval;
					public boolean active;

					{
						url= "";
						retries= 1;
						timeout= 240;
						interval= 1440;
						active= false;
					}

					public String getUrl()
					{
						return url;
					}

					public int getInterval()
					{
						return interval;
					}
					
					public boolean isActive()
					{
						return active;
					}

					@Override
					public Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode("").intern(), url);
						json.put(decode("").intern(), retries);
						json.put(decode("").intern(), timeout);
						json.put(decode("").intern(), interval);
						json.put(decode("").intern(), active);

						return json;
					}

					// Permutes the chars with the seed, then unmasks everything after the 4-char header.
					private static String decode(String s)
					{
						char[] in= s != null ? s.toCharArray() : null;
						char[] out= CharPermuter.permute(keySeed, in);
						for (int i= 4; i < out.length; i++)
							out[i]= (char)(out[i] ^ out[i % 4] ^ (i - 4) * keySeed);
						return new String(out, 4, out.length - 4);
					}

				}
			}
			
			public static class UserSchedule extends JsonRecord
			{
				private static boolean decodeChars = true;
				private static int charOffset = 240;
				private static char[] table = {};
				private static boolean decodeBytes = true;

				public boolean enabled = false;

				private Report report;

				{
					report = new Report();
				}

				public final boolean isEnabled()
				{
					return enabled;
				}

				public Report getReport()
				{
					return report;
				}

				@Override
				public Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode(null, 127, null, "").intern(), enabled);
					json.put(decode(null, 127, null, "").intern(), report.toJSON());
					return json;
				}

				// Looks up each code, read back to front, in the table.
				private static String decode(String s, int start, int[] codes, String encoded)
				{
					try
					{
						byte[] bytes= encoded != null ? encoded.getBytes("") : null;
						char[] chars= s != null ? s.toCharArray() : null;
						char[] alphabet= table;
						int base= charOffset;
						if (!decodeBytes)
						{
							if (decodeChars)
							{
								int length= chars.length;
								char[] out= new char[length];
								for (int i= 0; i < length; i++)
									out[i]= (char)(alphabet[chars[length - 1 - i] - start] - base);
								return new String(out);
							}
							int length= codes.length;
							char[] out= new char[length];
							for (int i= 0; i < length; i++)
								out[i]= (char)(alphabet[codes[length - 1 - i] - start] - base);
							return new String(out);
						}
						int length= bytes.length;
						char[] out= new char[length];
						for (int i= 0; i < length; i++)
							out[i]= (char)(alphabet[bytes[length - 1 - i] + start] - base);
						return new String(out);
					}
					catch (Throwable e)
					{
						throw rethrow(e);
					}
				}

				private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
				{
					throw (T) thrown;
				}

				public static class Report extends JsonRecord
				{
					private static int[] cipherKey = {};

					public String url;
					public int retries;
					public int timeout;
					public int interval;
					public boolean active;

					{
						url= "";
						retries= 1;
						timeout= 240;
						interval= 1440;
						active= false;
					}

					public String getUrl()
					{
						return url;
					}

					public int getInterval()
					{
						return interval;
					}

					public boolean isActive()
					{
						return active;
					}

					@Override
					public Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode(new int[]{}, 3).intern(), url);
						json.put(decode(new int[]{}, 9).intern(), retries);
						json.put(decode(new int[]{}, 12).intern(), timeout);
						json.put(decode(new int[]{}, 8).intern(), interval);
						json.put(decode(new int[]{}, 6).intern(), active);

						return json;
					}

					// Decrypts packed words block by block and keeps the first length chars.
					private static String decode(int[] words, int length)
					{
						char[] block= new char[4];
						char[] out= new char[words.length << 1];
						int[] key= cipherKey.clone();

						for (int i= 0; i < words.length; i+= 2)
						{
							int word= words[i];
							block[0]= (char)(word >> 16);
							block[1]= (char)word;
							word= words[i + 1];
							block[2]= (char)(word >> 16);
							block[3]= (char)word;

							XteaCipher.processBlock(block, key, false);

							int outIndex= i << 1;
							out[outIndex]= block[0];
							out[outIndex + 1]= block[1];
							out[outIndex + 2]= block[2];
							out[outIndex + 3]= block[3];
						}

						return new String(out, 0, length);
					}
				}

			}
			
			public static final class Switch2 extends JsonRecord
			{
				private static char key0 = '\ueac7';
				private static char key1 = '\uf35b';
				private static char key2 = '\u81be';
				private static char key3 = '\u1e44';

				public boolean enabled= true;

				public final boolean isEnabled()
				{
					return enabled;
				}
				
				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode("").intern(), enabled);
					return json;
				}

				// Decrypts char pairs; the first decrypted char holds the string length.
				private static String decode(String s)
				{
					char[] in= s != null ? s.toCharArray() : null;
					char[] out= new char[in.length];
					char[] pair= new char[2];
					for (int i= 0; i < in.length; i+= 2)
					{
						pair[0]= in[i];
						pair[1]= in[i + 1];
						TeaDecryptor.decrypt(pair, key0, key1, key2, key3);
						out[i]= pair[0];
						out[i + 1]= pair[1];
					}
					return new String(out, 1, out[0]);
				}
			}
			
			public static final class Tags extends JsonRecord
			{
				private static boolean decodeChars = true;
				private static int charOffset = 20;
				private static char[] table = {};
				private static boolean decodeBytes = true;

				public boolean enabled;
				public TimeWindow window;
				public Set<String> names;

				public final boolean isEnabled()
				{
					return enabled;
				}

				@Override
				public final Object toJSON() throws JSONException
				{
					JSONArray jsonArray= new JSONArray();

					for (String s : names)
					{
						jsonArray.put(s);
					}

					JSONObject json= new JSONObject();
					json.put(decode(null, 127, null, "").intern(), enabled);
					json.put(decode(null, 127, null, "").intern(), window.toJSON());
					json.put(decode(null, 127, null, "").intern(), jsonArray);
					return json;
				}
				{
					enabled= false;
					window= new TimeWindow();
					names= new HashSet<>();
				}

				// Looks up each code, read back to front, in the table.
				private static String decode(String s, int start, int[] codes, String encoded)
				{
					try
					{
						byte[] bytes= encoded != null ? encoded.getBytes("") : null;
						char[] chars= s != null ? s.toCharArray() : null;
						char[] alphabet= table;
						int base= charOffset;
						if (decodeBytes)
						{
							int length= bytes.length;
							char[] out= new char[length];
							for (int i= 0; i < length; i++)
								out[i]= (char)(alphabet[bytes[length - 1 - i] + start] - base);
							return new String(out);
						}
						if (decodeChars)
						{
							int length= chars.length;
							char[] out= new char[length];
							for (int i= 0; i < length; i++)
								out[i]= (char)(alphabet[chars[length - 1 - i] - start] - base);
							return new String(out);
						}
						int length= codes.length;
						char[] out= new char[length];
						for (int i= 0; i < length; i++)
							out[i]= (char)(alphabet[codes[length - 1 - i] - start] - base);
						return new String(out);
					}
					catch (Throwable e)
					{
						throw rethrow(e);
					}
				}

				private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
				{
					throw (T) thrown;
				}
				
				public static final class TimeWindow extends JsonRecord
				{
					private static char xorChar = '\u13a0';
					private static long xorLong;
					private static int xorInt;

					public String label;
					public int version;
					public int startMinutes;
					public int endMinutes;
					public boolean enabled;

					public TimeWindow()
					{
						this.label = "";
						this.version = 1;
						this.startMinutes = 240;
						this.endMinutes = 1440;
						this.enabled = false;
					}

					public final boolean isEnabled() {
						return enabled;
					}

					@Override
					public final Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode(1321717898, "", '\u4831', "", "\0\0\0\0").intern(), label);
						json.put(decode(-670680749, "", '\0', "", "\0\0\0\0").intern(), version);
						json.put(decode(0, "", '\0', "", "\0\0\0\0").intern(), startMinutes);
						json.put(decode(0, "", '\0', "", "\0\0\0\0").intern(), endMinutes);
						json.put(decode(0, "", '\u158f', "", "\0\0\0\0").intern(), enabled);
						return json;
					}

					// Unmasks each char with a keystream mixed from the state and counter.
					private static String decode(int seed, String data, char key, String state, String counter)
					{
						char[] counterChars= counter != null ? counter.toCharArray() : null;
						char[] stateChars= state != null ? state.toCharArray() : null;
						char[] dataChars= data != null ? data.toCharArray() : null;
						char[] mixState= stateChars.clone();
						char[] mixCounter= counterChars.clone();
						mixState[0]= (char)(key ^ mixState[0]);
						mixCounter[2]+= (char) seed;
						int length= dataChars.length;
						char[] out= new char[length];
						for (int i= 0; i < length; i++)
						{
							CharMixer.mix(mixState, mixCounter, i);
							out[i]= (char)(dataChars[i] ^ mixState[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
						}
						return new String(out);
					}

				}
			}
			
			public static final class Endpoints extends JsonRecord
			{
				private static int xorInt;
				private static char xorChar = '\u22d5';
				private static long xorLong;

				public String primaryUrl;
				public String secondaryUrl;

				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode(0, "", '\u0d5e', "", "\0\0\0\0").intern(), primaryUrl);
					json.put(decode(0, "", '\u16f1', "", "\0\0\0\0").intern(), secondaryUrl);
					return json;
				}
				{
					primaryUrl= decode(0, "", '\ue9e7', "", "\0\0\0\0").intern();
					secondaryUrl= decode(0, "", '\ue9e7', "", "\0\0\0\0").intern();
				}

				// Unmasks each char with a keystream mixed from the state and counter.
				private static String decode(int seed, String data, char key, String state, String counter)
				{
					char[] counterChars= counter != null ? counter.toCharArray() : null;
					char[] stateChars= state != null ? state.toCharArray() : null;
					char[] dataChars= data != null ? data.toCharArray() : null;
					char[] mixState= stateChars.clone();
					char[] mixCounter= counterChars.clone();
					mixState[0]= (char)(key ^ mixState[0]);
					mixCounter[2]+= (char) seed;
					int length= dataChars.length;
					char[] out= new char[length];
					for (int i= 0; i < length; i++)
					{
						CharMixer.mix(mixState, mixCounter, i);
						out[i]= (char)(dataChars[i] ^ mixState[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
					}
					return new String(out);
				}
			}
			
			public static final class Privacy extends JsonRecord
			{
				private static char xorChar;
				private static long xorLong = 2180725882872281829L;
				private static int xorInt;

				public boolean enabled;
				public Consents consents;
				public boolean allowed;
				public Range range;

				public final boolean isEnabled()
				{
					return enabled;
				}
				
				public final boolean isAllowed()
				{
					return allowed;
				}
				
				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode(0, "", '\u3106', "", "").intern(), enabled);
					json.put(decode(0, "", '\ub0bc', "", "").intern(), consents.toJSON());
					json.put(decode(0, "", '\u13d8', "", "").intern(), allowed);
					json.put(decode(-1717878305, "", '\0', "", "").intern(), range.toJSON());
					return json;
				}
				{
					enabled= true;

					consents= new Consents();
					allowed= true;
					range= new Range();
				}

				// Unmasks each char with a keystream mixed from the state and counter.
				private static String decode(int seed, String data, char key, String state, String counter)
				{
					char[] counterChars= counter != null ? counter.toCharArray() : null;
					char[] stateChars= state != null ? state.toCharArray() : null;
					char[] dataChars= data != null ? data.toCharArray() : null;
					char[] mixState= stateChars.clone();
					char[] mixCounter= counterChars.clone();
					mixState[0]= (char)(key ^ mixState[0]);
					mixCounter[2]+= (char) seed;
					int length= dataChars.length;
					char[] out= new char[length];
					for (int i= 0; i < length; i++)
					{
						CharMixer.mix(mixState, mixCounter, i);
						out[i]= (char)(dataChars[i] ^ mixState[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
					}
					return new String(out);
				}
				
				public static final class Consents extends JsonRecord
				{
					private static char key0 = '\ua250';
					private static char key1 = '\uc74e';
					private static char key2 = '\uf2ed';
					private static char key3 = '\u9387';

					public Preferences preferences;

					public Categories categories;

					@Override
					public final Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode("").intern(), preferences.toJSON());
						json.put(decode("").intern(), categories.toJSON());
						return json;
					}
					{
						preferences= new Preferences();
						categories= new Categories();
					}

					// Decrypts char pairs; the first decrypted char holds the string length.
					private static String decode(String s)
					{
						char[] in= s != null ? s.toCharArray() : null;
						char[] out= new char[in.length];
						char[] pair= new char[2];
						for (int i= 0; i < in.length; i+= 2)
						{
							pair[0]= in[i];
							pair[1]= in[i + 1];
							TeaDecryptor.decrypt(pair, key0, key1, key2, key3);
							out[i]= pair[0];
							out[i + 1]= pair[1];
						}
						return new String(out, 1, out[0]);
					}
					
					public static final class Categories extends JsonRecord
					{
						private static int charBase = 62357759;
						private static short[] shortTable;
						private static byte[] byteTable = {};
						private static int indexBase = -2139760593;
						private static int lengthBase = 81;

						public boolean enabled;
						
						public String name;
						
						public Set<Integer> ids;

						public final boolean isEnabled()
						{
							return enabled;
						}

						@Override
						public final Object toJSON() throws JSONException
						{
							JSONArray jsonArray = new JSONArray();
							Iterator<Integer> it = ids.iterator();
							while (it.hasNext()) {
							    jsonArray.put(it.next().intValue());
							}
							JSONObject json= new JSONObject();
							json.put(decode((byte) 0, 2139760593, (short) 9, -82, -62357674).intern(), name);
							json.put(decode((byte) 0, 2139760596, (short) -29, -82, -62357694).intern(), jsonArray);
							json.put(decode((byte) 0, 2139760608, (short) 78, -82, -62357694).intern(), enabled);
							return json;
						}
						{
							name= "";
							ids = new HashSet<Integer>();
						}

						// Builds each char from the previous one plus a table delta.
						private static String decode(byte mask, int index, short delta, int lengthOffset, int firstChar)
						{
							StringBuilder builder= new StringBuilder();
							int base= lengthBase;
							int length= lengthOffset + base;
							boolean lengthFromTable= length == -1;
							if (lengthFromTable)
							{
								byte[] bytes= byteTable;
								if (bytes != null)
									length= (byte)(bytes[indexBase + index] + base);
								else
									length= (short)(shortTable[indexBase + index] + base);
							}
							if (length > 0)
							{
								int position= index + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
								char c= (char)(firstChar + charBase);
								builder.append(c);
								for (int i= 1; i < length; i++)
								{
									byte[] bytes= byteTable;
									if (bytes != null)
										c+= (byte)(bytes[position] + delta) ^ mask;
									else
										c+= (short)(shortTable[position] + delta) ^ mask;
									position--;
									builder.append(c);
								}
							}
							return builder.toString();
						}
					}
					
					public static final class Preferences extends JsonRecord
					{
						private static int xorInt;
						private static long xorLong;
						private static char xorChar = '\u7ea4';

						public boolean enabled;
						
						public String label;
						public int version;
						public int duration;
						public int window;

						public final boolean isEnabled()
						{
							return enabled;
						}
						
						@Override
						public final Object toJSON() throws JSONException
						{
							JSONObject json= new JSONObject();
							json.put(decode(224116238, "", '\u5b00', "", "\0\0\0\0").intern(), label);
							json.put(decode(-23236107, "", '\0', "", "\0\0\0\0").intern(), version);
							json.put(decode(0, "", '\0', "", "\0\0\0\0").intern(), duration);
							json.put(decode(0, "", '\0', "", "\0\0\0\0").intern(), window);
							json.put(decode(0, "", '\u8e82', "", "\0\0\0\0").intern(), enabled);
							return json;
						}
						{
							label= "";
							version= 1;
							duration= 240;
							window= 1440;
						}

						// Unmasks each char with a keystream mixed from the state and counter.
						private static String decode(int seed, String data, char key, String state, String counter)
						{
							char[] counterChars= counter != null ? counter.toCharArray() : null;
							char[] stateChars= state != null ? state.toCharArray() : null;
							char[] dataChars= data != null ? data.toCharArray() : null;
							char[] mixState= stateChars.clone();
							char[] mixCounter= counterChars.clone();
							mixState[0]= (char)(key ^ mixState[0]);
							mixCounter[2]+= (char) seed;
							int length= dataChars.length;
							char[] out= new char[length];
							for (int i= 0; i < length; i++)
							{
								CharMixer.mix(mixState, mixCounter, i);
								out[i]= (char)(dataChars[i] ^ mixState[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
							}
							return new String(out);
						}
					}
				}
				
				public static final class Range extends JsonRecord
				{
					private static int[] cipherKey = {};

					public int min= -1;
					public int minOffset;
					public int max= -1;
					public int maxOffset;

					@Override
					public final Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode(new int[]{}, 7).intern(), min);
						json.put(decode(new int[]{}, 12).intern(), minOffset);
						json.put(decode(new int[]{}, 7).intern(), max);
						json.put(decode(new int[]{}, 12).intern(), maxOffset);
						return json;
					}

					// Decrypts packed words block by block and keeps the first length chars.
					private static String decode(int[] words, int length)
					{
						char[] block= new char[4];
						char[] out= new char[words.length << 1];
						int[] key= cipherKey.clone();

						for (int i= 0; i < words.length; i+= 2)
						{
							int word= words[i];
							block[0]= (char)(word >> 16);
							block[1]= (char)word;
							word= words[i + 1];
							block[2]= (char)(word >> 16);
							block[3]= (char)word;

							XteaCipher.processBlock(block, key, false);

							int outIndex= i << 1;
							out[outIndex]= block[0];
							out[outIndex + 1]= block[1];
							out[outIndex + 2]= block[2];
							out[outIndex + 3]= block[3];
						}

						return new String(out, 0, length);
					}
				}
			}
			
			public static final class Feature extends JsonRecord
			{
				private static int charOffset = 121;

				public FeatureSet featureSet;
				
				public boolean enabled= true;
				
				public Bounds bounds;

				public final boolean isEnabled()
				{
					return enabled;
				}

				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode(1, "", 6, 227, true).intern(), featureSet.toJSON());
					json.put(decode(2, "", 6, 226, false).intern(), enabled);
					json.put(decode(10, "", 11, 217, true).intern(), bounds.toJSON());
					return json;
				}
				{
					featureSet= new FeatureSet();
					bounds= new Bounds();
				}

				// Shifts each char, then rotates and optionally reverses the result.
				private static String decode(int rotation, String s, int length, int shift, boolean reverse)
				{
					char[] in= s != null ? s.toCharArray() : null;
					char[] out= new char[length];
					for (int i= 0; i < length; i++)
						out[i]= (char)((char)(in[i] + shift) - charOffset);
					if (rotation > 0)
					{
						char[] copy= new char[length];
						System.arraycopy(out, 0, copy, 0, length);
						int split= length - rotation;
						System.arraycopy(copy, 0, out, split, rotation);
						System.arraycopy(copy, rotation, out, 0, split);
					}
					if (reverse)
					{
						char[] reversed= new char[length];
						for (int i= 0; i < length; i++)
							reversed[i]= out[length - i - 1];
						out= reversed;
					}
					return new String(out);
				}
				
				public static final class FeatureSet extends JsonRecord
				{
					private static long keySeed = 9095781482195646798L;

					public QuietHours quietHours;
					public NamedFlag namedFlag;

					@Override
					public final Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode("").intern(), quietHours.toJSON());
						json.put(decode("").intern(), namedFlag.toJSON());
						return json;
					}
					{
						quietHours= new QuietHours();
						namedFlag= new NamedFlag();
					}

					// Permutes the chars with the seed, then unmasks everything after the 4-char header.
					private static String decode(String s)
					{
						char[] in= s != null ? s.toCharArray() : null;
						char[] out= CharPermuter.permute(keySeed, in);
						for (int i= 4; i < out.length; i++)
							out[i]= (char)(out[i] ^ out[i % 4] ^ (i - 4) * keySeed);
						return new String(out, 4, out.length - 4);
					}
					
					public static final class QuietHours extends JsonRecord
					{
						private static char[] table = {};

						public boolean enabled;

						public String label;
						public int days;

						public int startMinutes;
						public int endMinutes;

						public final boolean isEnabled()
						{
							return enabled;
						}
						
						@Override
						public final Object toJSON() throws JSONException
						{
							JSONObject json= new JSONObject();
							json.put(decode("", new int[]{}, true).intern(), label);
							json.put(decode("", new int[]{}, false).intern(), days);
							json.put(decode("", new int[]{}, true).intern(), startMinutes);
							json.put(decode("", new int[]{}, true).intern(), endMinutes);
							json.put(decode("", new int[]{}, true).intern(), enabled);
							return json;
						}
						{
							label= "";
							days= 1;
							startMinutes= 240;
							endMinutes= 1440;
						}

						// Rebuilds chars from a table slice, then rotates, reverses and shifts them as requested.
						private static String decode(String s, int[] params, boolean reverse)
						{
							try
							{
								byte[] bits= s != null ? s.getBytes("") : null;
								int start= params[0];
								int length= params[1];
								int shift= params[2];
								int rotation= params[3];
								char[] out= new char[length];
								System.arraycopy(table, start, out, 0, length);
								if (bits != null)
								{
									char[] decoded= new char[length];
									char previous= '\0';
									for (int i= 0; i < length; i++)
									{
										if (bits[i] == 1)
											decoded[i]= (char)((out[i] << 1) + 1 - previous);
										else
											decoded[i]= (char)((out[i] << 1) - previous);
										previous= decoded[i];
									}
									out= decoded;
								}
								if (rotation > 0)
								{
									char[] copy= new char[length];
									System.arraycopy(out, 0, copy, 0, length);
									int split= length - rotation;
									System.arraycopy(copy, 0, out, split, rotation);
									System.arraycopy(copy, rotation, out, 0, split);
								}
								if (reverse)
								{
									char[] reversed= new char[length];
									for (int i= 0; i < length; i++)
										reversed[i]= out[length - i - 1];
									out= reversed;
								}
								if (shift > 0)
								{
									for (int i= 0; i < length; i++)
										out[i]-= params[2];
								}
								return new String(out);
							}
							catch (Throwable e)
							{
								throw rethrow(e);
							}
						}

						private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
						{
							throw (T) thrown;
						}
					}

					public static final class NamedFlag extends JsonRecord
					{
						private static boolean decodeChars = true;
						private static int charOffset = 3;
						private static char[] table = {};
						private static boolean decodeBytes = true;

						public boolean enabled;
						public String label;

						public final boolean isEnabled()
						{
							return enabled;
						}

						@Override
						public final Object toJSON() throws JSONException
						{
							JSONObject json= new JSONObject();
							json.put(decode(null, 127, null, "").intern(), label);
							json.put(decode(null, 127, null, "").intern(), enabled);
							return json;
						}
						{
							label= "";
						}

						// Looks up each code, read back to front, in the table.
						private static String decode(String s, int start, int[] codes, String encoded)
						{
							try
							{
								byte[] bytes= encoded != null ? encoded.getBytes("") : null;
								char[] chars= s != null ? s.toCharArray() : null;
								char[] alphabet= table;
								int base= charOffset;
								if (decodeBytes)
								{
									int length= bytes.length;
									char[] out= new char[length];
									for (int i= 0; i < length; i++)
										out[i]= (char)(alphabet[bytes[length - 1 - i] + start] - base);
									return new String(out);
								}
								if (decodeChars)
								{
									int length= chars.length;
									char[] out= new char[length];
									for (int i= 0; i < length; i++)
										out[i]= (char)(alphabet[chars[length - 1 - i] - start] - base);
									return new String(out);
								}
								int length= codes.length;
								char[] out= new char[length];
								for (int i= 0; i < length; i++)
									out[i]= (char)(alphabet[codes[length - 1 - i] - start] - base);
								return new String(out);
							}
							catch (Throwable e)
							{
								throw rethrow(e);
							}
						}

						private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
						{
							throw (T) thrown;
						}
					}
				}
				
				public static final class Bounds extends JsonRecord
				{
					private static long keyMultiplier = 4291810953829679573L;
					private static char[] table = {};

					public int maxOffset;

					public int minOffset= -1;

					public int minValue= -1;

					public int maxValue;

					@Override
					public final Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode('\0', 0, 7).intern(), minValue);
						json.put(decode('\u9e5d', 7, 12).intern(), maxValue);
						json.put(decode('\0', 19, 7).intern(), minOffset);
						json.put(decode('\0', 26, 12).intern(), maxOffset);
						return json;
					}

					// Unmasks a slice of the table with a position-dependent key.
					private static String decode(char key, int offset, int length)
					{
						char[] out= new char[length];
						for (int i= 0; i < length; i++)
							out[i]= (char)(table[offset + i] ^ i * keyMultiplier ^ key);
						return new String(out);
					}
				}
			}
			
			public static final class Behavior extends JsonRecord
			{
				private static short[] shortTable;
				private static int charBase = 975086068;
				private static byte[] byteTable = {};
				private static int indexBase = 2024227841;
				private static int lengthBase = 19;

				public boolean enabled;
				
				public int percent;
				
				public boolean logEvents;
				
				public Capture capture;
				
				public boolean trackUsage;
				
				public Quotas quotas;
				{
					enabled= true;
					percent= 50;
					logEvents= true;
					capture= new Capture();
					trackUsage= true;

					quotas= new Quotas();
				}

				public final boolean isEnabled()
				{
					return enabled;
				}
				
				public final boolean isLogEvents()
				{
					return logEvents;
				}
				
				public final boolean isTrackUsage()
				{
					return trackUsage;
				}

				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode((byte) 0, -2024227841, (short) 5, -13, -975086003).intern(), enabled);
					json.put(decode((byte) 0, -2024227836, (short) -22, -8, -975085982).intern(), percent);
					json.put(decode((byte) 0, -2024227826, (short) 102, -11, -975085990).intern(), logEvents);
					json.put(decode((byte) 0, -2024227819, (short) 124, -13, -975085986).intern(), capture.toJSON());
					json.put(decode((byte) 0, -2024227814, (short) 105, -13, -975085990).intern(), trackUsage);
					json.put(decode((byte) 0, -2024227809, (short) -89, -8, -975086000).intern(), quotas.toJSON());
					return json;
				}

				// Builds each char from the previous one plus a table delta.
				private static String decode(byte mask, int index, short delta, int lengthOffset, int firstChar)
				{
					StringBuilder builder= new StringBuilder();
					int base= lengthBase;
					int length= lengthOffset + base;
					boolean lengthFromTable= length == -1;
					if (lengthFromTable)
					{
						byte[] bytes= byteTable;
						if (bytes != null)
							length= (byte)(bytes[indexBase + index] + base);
						else
							length= (short)(shortTable[indexBase + index] + base);
					}
					if (length > 0)
					{
						int position= index + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
						char c= (char)(firstChar + charBase);
						builder.append(c);
						for (int i= 1; i < length; i++)
						{
							byte[] bytes= byteTable;
							short step;
							if (bytes != null)
								step= (byte)(bytes[position] + delta);
							else
								step= (short)(shortTable[position] + delta);
							position--;
							c+= step ^ mask;
							builder.append(c);
						}
					}
					return builder.toString();
				}
				
				public static final class Capture extends JsonRecord
				{
					private static int xorInt = -175132075;
					private static char xorChar;
					private static long xorLong;

					public Rules rules;
					public Note note;

					@Override
					public final Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode(0, "", '\0', "", "\0\0\0\0").intern(), rules.toJSON());
						json.put(decode(0, "", '\0', "", "\0\0\0\0").intern(), note.toJSON());
						return json;
					}
					{
						rules= new Rules();
						note= new Note();
					}

					// Unmasks each char with a keystream mixed from the state and counter.
					private static String decode(int seed, String data, char key, String state, String counter)
					{
						char[] counterChars= counter != null ? counter.toCharArray() : null;
						char[] stateChars= state != null ? state.toCharArray() : null;
						char[] dataChars= data != null ? data.toCharArray() : null;
						char[] mixState= stateChars.clone();
						char[] mixCounter= counterChars.clone();
						mixState[0]= (char)(key ^ mixState[0]);
						mixCounter[2]+= (char) seed;
						int length= dataChars.length;
						char[] out= new char[length];
						for (int i= 0; i < length; i++)
						{
							CharMixer.mix(mixState, mixCounter, i);
							out[i]= (char)(dataChars[i] ^ mixState[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
						}
						return new String(out);
					}
					
					public static final class Rules extends JsonRecord
					{
						private static long keyMultiplier = -3329544783107977491L;
						private static char[] table = {};

						public boolean enabled;
						
						public String name;
						
						public int minCount;
						public int maxCount;
						public int priority;

						public final boolean isEnabled()
						{
							return enabled;
						}
						
						@Override
						public final Object toJSON() throws JSONException
						{
							JSONObject json= new JSONObject();
							json.put(decode('\uceb6', 0, 3).intern(), name);
							json.put(decode('\u794f', 3, 9).intern(), minCount);
							json.put(decode('\0', 12, 12).intern(), maxCount);
							json.put(decode('\0', 24, 8).intern(), priority);
							json.put(decode('\0', 32, 6).intern(), enabled);
							return json;
						}
						{
							name= "";
							minCount= 1;
							maxCount= 240;
							priority= 1440;
						}

						// Unmasks a slice of the table with a position-dependent key.
						private static String decode(char key, int offset, int length)
						{
							char[] out= new char[length];
							for (int i= 0; i < length; i++)
								out[i]= (char)(table[offset + i] ^ i * keyMultiplier ^ key);
							return new String(out);
						}
					}

					public static final class Note extends JsonRecord
					{
						private static long keySeed = -8287107270271637126L;

						public boolean enabled;

						public String text;

						public final boolean isEnabled()
						{
							return enabled;
						}
						
						@Override
						public final Object toJSON() throws JSONException
						{
							JSONObject json= new JSONObject();
							json.put(decode("").intern(), text);
							json.put(decode("").intern(), enabled);
							return json;
						}
						{
							text= "";
						}

						// Permutes the chars with the seed, then unmasks everything after the 4-char header.
						private static String decode(String s)
						{
							char[] in= s != null ? s.toCharArray() : null;
							char[] out= CharPermuter.permute(keySeed, in);
							for (int i= 4; i < out.length; i++)
								out[i]= (char)(out[i] ^ out[i % 4] ^ (i - 4) * keySeed);
							return new String(out, 4, out.length - 4);
						}
					}
				}
				
				public static final class Quotas extends JsonRecord
				{
					private static long keySeed = -6523575275986919050L;

					public int lowerLimit= -1;

					public int lowerOffset;

					public int upperLimit= -1;

					public int upperOffset;

					@Override
					public final Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode("").intern(), lowerLimit);
						json.put(decode("").intern(), lowerOffset);
						json.put(decode("").intern(), upperLimit);
						json.put(decode("").intern(), upperOffset);
						return json;
					}

					// Permutes the chars with the seed, then unmasks everything after the 4-char header.
					private static String decode(String s)
					{
						char[] in= s != null ? s.toCharArray() : null;
						char[] out= CharPermuter.permute(keySeed, in);
						for (int i= 4; i < out.length; i++)
							out[i]= (char)(out[i] ^ out[i % 4] ^ (i - 4) * keySeed);
						return new String(out, 4, out.length - 4);
					}
				}
			}
			
			public static final class Logging extends JsonRecord
			{
				private static int[] cipherKey = {};

				public boolean enabled= true;
				public Retention retention;

				public final boolean isEnabled()
				{
					return enabled;
				}
				
				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode(new int[]{}, 6).intern(), enabled);
					json.put(decode(new int[]{}, 6).intern(), retention.toJSON());
					return json;
				}
				{
					retention= new Retention();
				}

				// Decrypts packed words block by block and keeps the first length chars.
				private static String decode(int[] words, int length)
				{
					char[] block= new char[4];
					char[] out= new char[words.length << 1];
					int[] key= cipherKey.clone();

					for (int i= 0; i < words.length; i+= 2)
					{
						int word= words[i];
						block[0]= (char)(word >> 16);
						block[1]= (char)word;
						word= words[i + 1];
						block[2]= (char)(word >> 16);
						block[3]= (char)word;

						XteaCipher.processBlock(block, key, false);

						int outIndex= i << 1;
						out[outIndex]= block[0];
						out[outIndex + 1]= block[1];
						out[outIndex + 2]= block[2];
						out[outIndex + 3]= block[3];
					}

					return new String(out, 0, length);
				}
				
				public static final class Retention extends JsonRecord
				{
					private static char key0 = '\ue5f0';
					private static char key1 = '\u20a4';
					private static char key2 = '\ua900';
					private static char key3 = '\u5c1a';

					public String name;
					
					public int version;

					public int minAge;
					public int maxAge;

					public boolean enabled;

					{
						name= "";
						version= 1;
						minAge= 240;
						maxAge= 1440;
						enabled= false;
					}

					public final boolean isEnabled() {
						return enabled;
					}

					@Override
					public final Object toJSON() throws JSONException
					{
						JSONObject json= new JSONObject();
						json.put(decode("").intern(), name);
						json.put(decode("").intern(), version);
						json.put(decode("").intern(), minAge);
						json.put(decode("").intern(), maxAge);
						json.put(decode("").intern(), enabled);
						return json;
					}

					// Decrypts char pairs; the first decrypted char holds the string length.
					private static String decode(String s)
					{
						char[] in= s != null ? s.toCharArray() : null;
						char[] out= new char[in.length];
						char[] pair= new char[2];
						for (int i= 0; i < in.length; i+= 2)
						{
							pair[0]= in[i];
							pair[1]= in[i + 1];
							TeaDecryptor.decrypt(pair, key0, key1, key2, key3);
							out[i]= pair[0];
							out[i + 1]= pair[1];
						}
						return new String(out, 1, out[0]);
					}
				}

			}

		}
		
		public static final class AppInfo extends JsonRecord
		{
			private static int charOffset = 102;

			public String appName;
			public int versionCode;
			public String buildId;

			@Override
			public final Object toJSON() throws JSONException
			{
				JSONObject json= new JSONObject();
				json.put(decode(3, "", 7, 208, true).intern(), appName);
				json.put(decode(1, "", 5, 201, false).intern(), versionCode);
				json.put(decode(7, "", 7, 205, false).intern(), buildId);
				return json;
			}
			{
				appName= decode(2, "", 16, 151, false).intern();
				versionCode= 0;
				buildId= decode(15, "", 24, 198, true).intern();
			}

			// Shifts each char, then rotates and optionally reverses the result.
			private static String decode(int rotation, String s, int length, int shift, boolean reverse)
			{
				char[] in= s != null ? s.toCharArray() : null;
				char[] out= new char[length];
				for (int i= 0; i < length; i++)
					out[i]= (char)((char)(in[i] + shift) - charOffset);
				if (rotation > 0)
				{
					char[] copy= new char[length];
					System.arraycopy(out, 0, copy, 0, length);
					int split= length - rotation;
					System.arraycopy(copy, 0, out, split, rotation);
					System.arraycopy(copy, rotation, out, 0, split);
				}
				if (reverse)
				{
					char[] reversed= new char[length];
					for (int i= 0; i < length; i++)
						reversed[i]= out[length - i - 1];
					out= reversed;
				}
				return new String(out);
			}
		}

		public AppInfo appInfo;
		private Operational operational;
		public Collection2 collection;
		public Telemetry telemetry;
		{
			appInfo= new AppInfo();
			operational= new Operational();
			collection= new Collection2();
			telemetry= new Telemetry();
		}
		
		public Operational getOperational()
		{
			return operational;
		}
		
		@Override
		public Object toJSON() throws JSONException
		{
			JSONObject json= new JSONObject();
			json.put(decode(new int[]{}, 8).intern(), appInfo.toJSON());
			json.put(decode(new int[]{}, 11).intern(), operational.toJSON());
			json.put(decode(new int[]{}, 8).intern(), collection.toJSON());
			json.put(decode(new int[]{}, 5).intern(), telemetry.toJSON());
			return json;
		}

		public static final class Telemetry extends JsonRecord
		{
			private static long keySeed = -6271024005322047898L;

			public ApiKey apiKey;
			{
				apiKey= new ApiKey();
			}

			@Override
			public final Object toJSON() throws JSONException
			{
				JSONObject json= new JSONObject();
				json.put(decode("").intern(), apiKey.toJSON());
				return json;
			}

			// Permutes the chars with the seed, then unmasks everything after the 4-char header.
			private static String decode(String s)
			{
				char[] in= s != null ? s.toCharArray() : null;
				char[] out= CharPermuter.permute(keySeed, in);
				for (int i= 4; i < out.length; i++)
					out[i]= (char)(out[i] ^ out[i % 4] ^ (i - 4) * keySeed);
				return new String(out, 4, out.length - 4);
			}
			
			public static final class ApiKey extends JsonRecord
			{
				private static int xorInt;
				private static char xorChar = '\ub9b4';
				private static long xorLong;

				public String value;

				@Override
				public final Object toJSON() throws JSONException
				{
					JSONObject json= new JSONObject();
					json.put(decode(1226509897, "", '\u3191', "", "\0\0\0\0").intern(), value);
					return json;
				}
				{
					value= decode(-1475686911, "", '\0', "", "\0\0\0\0").intern();
				}

				// Unmasks each char with a keystream mixed from the state and counter.
				private static String decode(int seed, String data, char key, String state, String counter)
				{
					char[] counterChars= counter != null ? counter.toCharArray() : null;
					char[] stateChars= state != null ? state.toCharArray() : null;
					char[] dataChars= data != null ? data.toCharArray() : null;
					char[] mixState= stateChars.clone();
					char[] mixCounter= counterChars.clone();
					mixState[0]= (char)(key ^ mixState[0]);
					mixCounter[2]+= (char) seed;
					int length= dataChars.length;
					char[] out= new char[length];
					for (int i= 0; i < length; i++)
					{
						CharMixer.mix(mixState, mixCounter, i);
						out[i]= (char)(dataChars[i] ^ mixState[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
					}
					return new String(out);
				}
			}
		}
		
		// Decrypts packed words block by block and keeps the first length chars.
		private static String decode(int[] words, int length)
		{
			char[] block= new char[4];
			char[] out= new char[words.length << 1];
			int[] key= cipherKey.clone();
			
			for (int i= 0; i < words.length; i+= 2)
			{
				int word= words[i];
				block[0]= (char)(word >> 16);
				block[1]= (char)word;
				word= words[i + 1];
				block[2]= (char)(word >> 16); 
				block[3]= (char)word;
		
				XteaCipher.processBlock(block, key, false);
				
				int outIndex= i << 1;
				out[outIndex]= block[0];
				out[outIndex + 1]= block[1];
				out[outIndex + 2]= block[2];
				out[outIndex + 3]= block[3];
			}
			
			return new String(out, 0, length);
		}
	}

	private static long keyMultiplier = 1402728014195972812L;

	private static int stateA;

	private static int stateB = 1;
	
	private static char[] encryptedChars = {};

	public JedAISDKConfig()
	{
		mFenronorDefaultConfig = new FenronorDefaultConfig();
	}

	public FenronorDefaultConfig getFenronorDefaultConfig()
	{
		int state = stateB;
		stateA = (state + 9) % 128;
		FenronorDefaultConfig config = mFenronorDefaultConfig;
		stateA = (state + 19) % 128;
		if ((state + 19) % 2 != 0) {
			throw null;
		}

		return config;
	}

	@Override
	public Object toJSON() throws JSONException
	{
		JSONObject json= new JSONObject();
		json.put(decodeKey('\u916c', 0, 19).intern(), mFenronorDefaultConfig.toJSON());
		stateA = (stateB + 1) % 128;
		return json;
	}
	
	// Unmasks a slice of the encoded chars with a position-dependent key.
	private static String decodeKey(char key, int offset, int length)
    {
		stateB = (stateA + 121) % 128;
        char[] dst = new char[length];
        for (int i = 0; i < length; i++)
        {
			stateA = (stateB + 119) % 128;
            dst[i] = (char) (encryptedChars[offset + i] ^ (i * keyMultiplier) ^ key);
			stateB = (stateA + 91) % 128;
        }
        return new String(dst);
    }
}
