package com.fenronor.jedai.core.internal;
import android.content.Context;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmDependencies implements AlarmComponent {

  private final JedAIComponent component;
  private Provider<Context> contextProvider;
  private Provider<AlarmScheduler> alarmSchedulerProvider;

  static final class ReportIDCreatorProvider implements Provider<ReportIDCreator> {
    private final JedAIComponent component;

    ReportIDCreatorProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public ReportIDCreator get() {
      int counter = stateCounter + 67;
      lastState = counter % 128;
      int parity = counter % 2;
      ReportIDCreator creator = Preconditions.checkNotNull(component.getReportIDCreator(), decryptString("")
        .intern());
      int after = stateCounter + 43;
      lastState = after % 128;
      int afterParity = after % 2;
      return creator;
    }

    private static int lastState;
    private static int stateCounter = 1;

    // Decodes the text two chars at a time; the first decoded char holds the text's length.
    private static String decryptString(String encrypted) {
      int counter = stateCounter + 17;
      lastState = counter % 128;
      if (counter % 2 == 0) {
        char[] source = encrypted != null ? encrypted.toCharArray() : null;
        char[] decrypted = new char[source.length];
        char[] pair = new char[2];
        for (int i = 0; i < source.length; i += 2) {
          pair[0] = source[i];
          int next = i + 1;
          pair[1] = source[next];
          CharPairCipher.decrypt(pair, charKeyC, charKeyD, charKeyB, charKeyA);
          decrypted[i] = pair[0];
          decrypted[next] = pair[1];
        }
        char textLength = decrypted[0];
        String result = new String(decrypted, 1, textLength);
        int after = lastState + 17;
        stateCounter = after % 128;
        if (after % 2 != 0) {
          return result;
        }
        throw null;
      }
      ((ReportIDCreatorProvider) null).hashCode();
      throw null;
    }

    private static char charKeyA = 53245;

    private static char charKeyB = 15305;

    private static char charKeyC = 18579;

    private static char charKeyD = 26387;
  }

  static final class SystemTimeProvider implements Provider<SystemTime> {
    private final JedAIComponent component;

    SystemTimeProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public SystemTime get() {
      int counter = stateCounter + 67;
      lastState = counter % 128;
      SystemTime time;
      String message;
      if (counter % 2 == 0) {
        time = component.getSystemTime2();
        message = decryptString(new int[]{}, 56);
      } else {
        time = component.getSystemTime2();
        message = decryptString(new int[]{}, 81);
      }
      return Preconditions.checkNotNull(time, message.intern());
    }

    private static int stateCounter = 1;

    private static int lastState;

    private static int[] keyTable = new int[] {};

    // Each pair of ints is one four-char block run through the block cipher.
    private static String decryptString(int[] blocks, int length) {
      int counter = stateCounter + 21;
      lastState = counter % 128;
      int parity = counter % 2;
      char[] chars = new char[4];
      char[] value = new char[((blocks.length << 1))];
      int[] keys = keyTable.clone();
      for(int i=0;i<blocks.length;i+=2) {
        int roundCounter = lastState + 15;
        stateCounter = roundCounter % 128;
        int roundParity = roundCounter % 2;
        int block = blocks[i];
        chars[0]=((char) (block >> 16));
        chars[1]=((char) (block));
        block=blocks[i+1];
        chars[2]=((char) (block >> 16));
        chars[3]=((char) (block));
        XteaCipher.processBlock(chars,keys,false);
        int ofs=i << 1;
        value[ofs]=((char) (chars[0]));
        value[ofs + 1]=((char) (chars[1]));
        value[ofs + 2]=((char) (chars[2]));
        value[ofs + 3]=((char) (chars[3]));
        }
      return new String(value, 0, length);
      }
  }

  static final class SchedulerProvider implements Provider<StatsRepository> {
    private final JedAIComponent component;

    SchedulerProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public StatsRepository get() {
      int counter = stateCounter + 55;
      lastState = counter % 128;
      StatsRepository repository;
      String message;
      if (counter % 2 == 0) {
        repository = component.getStatsRepository();
        message = decryptString((byte)0, 1237033563, (short)0, 40, 364470600);
      } else {
        repository = component.getStatsRepository();
        message = decryptString((byte)0, 1237033563, (short)1, 102, 364470600);
      }
      StatsRepository checked = Preconditions.checkNotNull(repository, message.intern());
      int after = stateCounter + 23;
      lastState = after % 128;
      int afterParity = after % 2;
      return checked;
    }

    private static short[] shortTable;

    private static int stateCounter = 1;

    private static byte[] byteTable = new byte[] {};

    private static int lastState;

    private static int keyA = -364470533;

    private static int keyB = -1237033563;

    private static int length = 16;

    // Each char is derived from the previous one and a table entry read backwards.
    private static String decryptString(byte mask, int offset, short delta, int lengthDelta, int seed) {
      StringBuilder sb = new StringBuilder();
      int base = length;
      int count = lengthDelta + base;
      int index = 1;
      int fromTable;
      if(count == -1) {
        int counter = stateCounter + 49;
        lastState = counter % 128;
        int parity = counter % 2;
        fromTable = 1;
        }
      else {
        fromTable = 0;
        }
      if(fromTable != 0) {
        byte[] bytes = byteTable;
        if(bytes != null) {
          count = (byte) (bytes[keyB + offset] + base);
          }
        else {
          count = (short) (shortTable[keyB + offset] + base);
          }
        }
      if(count > 0) {
        int state = stateCounter;
        int counter = state + 89;
        lastState = counter % 128;
        int parity = counter % 2;
        int start = offset + count - 2 + keyB;
        int extra;
        if(fromTable != 0) {
          state += 75;
          lastState = state % 128;
          if(state % 2 == 0) {
            extra = 1;
            }
          else {
            extra = 0;
            }
          }
        else {
          extra = 0;
          }
        int position = start + extra;
        char current = (char) (seed + keyA);
        sb.append(current);
        for(;index<count;index++) {
          int loopState = lastState;
          int step = loopState + 41;
          stateCounter = step % 128;
          int nextPosition;
          int nextChar;
          decode: {
            if(step % 2 == 0) {
              byte[] bytes = byteTable;
              int trap = 99 / 0;
              if(bytes == null) {
                nextPosition = position - 1;
                nextChar = current + ((short) (shortTable[position] + delta) ^ mask);
                break decode;
                }
              }
            else if(byteTable == null) {
              nextPosition = position - 1;
              nextChar = current + ((short) (shortTable[position] + delta) ^ mask);
              break decode;
              }
            loopState += 53;
            stateCounter = loopState % 128;
            if(loopState % 2 == 0) {
              byte[] bytes = byteTable;
              nextPosition = position + 22;
              nextChar = current / ((byte) (bytes[position] / delta) | mask);
              }
            else {
              byte[] bytes = byteTable;
              nextPosition = position - 1;
              nextChar = current + ((byte) (bytes[position] + delta) ^ mask);
              }
            }
          current = (char) nextChar;
          position = nextPosition;
          sb.append(current);
          }
        }
      return sb.toString();
      }
  }

  static final class StorageManagerProvider implements Provider<StateListener> {
    private final JedAIComponent component;

    StorageManagerProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public StateListener get() {
      int counter = lastState + 107;
      stateCounter = counter % 128;
      int parity = counter % 2;
      StateListener listener = Preconditions.checkNotNull(component.getStateListener(), decryptString("", 56, (byte)20)
        .intern());
      int after = stateCounter + 55;
      lastState = after % 128;
      int afterParity = after % 2;
      return listener;
    }

    private static int stateCounter = 1;

    private static char[] charTable = {};

    private static int lastState;

    // Decodes char pairs by their row and column in the char table.
    private static String decryptString(String key, int length, byte xorMask) {
      char[] charValues = key != null ? key.toCharArray() : null;
      char[] table = charTable;
      char keyChar = charKey;
      char[] decrypted = new char[length];
      if(length % 2 != 0) {
        length--;
        decrypted[length]=((char)(charValues[length]-xorMask));
        int counter = stateCounter + 13;
        lastState = counter % 128;
        int parity = counter % 2;
        }
      if(length > 1) {
        int counter = stateCounter + 29;
        lastState = counter % 128;
        int parity = counter % 2;
        int i=0;
        while(i < length) {
          char c1 = charValues[i];
          char c2 = charValues[(i + 1)];
          if(c1 == c2) {
            decrypted[i]=((char)(c1-xorMask));
            decrypted[(i + 1)]=((char)(c2-xorMask));
            }
          else {
            int div1 = CharCipher.divide(c1, keyChar);
            int rem1 = CharCipher.remainder(c1, keyChar);
            int div2 = CharCipher.divide(c2, keyChar);
            int rem2 = CharCipher.remainder(c2, keyChar);
            if(rem1 == rem2) {
              int rowCounter = stateCounter + 23;
              lastState = rowCounter % 128;
              int rowParity = rowCounter % 2;
              int prev1 = CharCipher.previousIndex(div1, keyChar);
              int prev2 = CharCipher.previousIndex(div2, keyChar);
              int index1 = CharCipher.linearIndex(prev1, rem1, keyChar);
              int index2 = CharCipher.linearIndex(prev2, rem2, keyChar);
              decrypted[i]=(table[index1]);
              decrypted[(i + 1)]=(table[index2]);
              }
            else if(div1 == div2) {
              int prev1 = CharCipher.previousIndex(rem1, keyChar);
              int prev2 = CharCipher.previousIndex(rem2, keyChar);
              int index1 = CharCipher.linearIndex(div1, prev1, keyChar);
              int index2 = CharCipher.linearIndex(div2, prev2, keyChar);
              decrypted[i]=(table[index1]);
              decrypted[(i + 1)]=(table[index2]);
              }
            else {
              int index1 = CharCipher.linearIndex(div1, rem2, keyChar);
              int index2 = CharCipher.linearIndex(div2, rem1, keyChar);
              decrypted[i]=(table[index1]);
              decrypted[(i + 1)]=(table[index2]);
              }
            }
          i += 2;
          int stepCounter = stateCounter + 47;
          lastState = stepCounter % 128;
          int stepParity = stepCounter % 2;
          }
        }
      return new String(decrypted);
      }

    private static char charKey = 0x5;
  }

  static final class ConfigStoreProvider implements Provider<Clusterer> {
    private final JedAIComponent component;

    ConfigStoreProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public Clusterer get() {
      int counter = lastState + 37;
      stateCounter = counter % 128;
      int parity = counter % 2;
      Clusterer clusterer = Preconditions.checkNotNull(component.getClusterer(), decryptString(0, "",
        "",
        '\u31d7', "")
        .intern());
      int after = lastState + 117;
      stateCounter = after % 128;
      int afterParity = after % 2;
      return clusterer;
    }

    private static long longKey = -8226354493877305704l;

    private static int stateCounter = 1;

    private static int lastState;

    private static int keyA;

    private static char charKey;

    // Stream-style decoding: the key state is mixed per char and XORed into the cipher text.
    private static String decryptString(int shift, String key, String cipher, char mask, String strMask) {
      char[] maskChars = null;
      if(strMask != null) {
        maskChars = strMask.toCharArray();
        int counter = lastState + 1;
        stateCounter = counter % 128;
        int parity = counter % 2;
        }
      char[] cipherChars = null;
      if(cipher != null) {
        int counter = stateCounter + 21;
        lastState = counter % 128;
        int parity = counter % 2;
        cipherChars = cipher.toCharArray();
        int after = lastState + 111;
        stateCounter = after % 128;
        int afterParity = after % 2;
        }
      char[] keyChars = null;
      if(key != null) {
        keyChars = key.toCharArray();
        int counter = stateCounter + 123;
        lastState = counter % 128;
        int parity = counter % 2;
        }
      char[] state = keyChars.clone();
      char[] block = maskChars.clone();
      state[0]=((char)(mask ^ state[0]));
      block[2]+=((char)(shift));
      int count = cipherChars.length;
      char[] decrypted = new char[count];
      for(int i=0;i<count;i++) {
        CipherHelper.mixBlock(state, block, i);
        decrypted[i]=((char) ((cipherChars[i] ^ state[(i + 3) % 4] ^ longKey ^ keyA ^ charKey)));
        }
      return new String(decrypted);
      }
  }

  static final class NetworkClientProvider implements Provider<ConfigManager> {
    private final JedAIComponent component;

    NetworkClientProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public ConfigManager get() {
      int counter = lastState + 17;
      stateCounter = counter % 128;
      ConfigManager manager;
      String message;
      if(counter % 2 == 0) {
        manager = component.getConfigManager();
        message = decryptString(32, 29822,
          "",
          119, true);
        }
      else {
        manager = component.getConfigManager();
        message = decryptString(35, 173,
          "",
          56, false);
        }
      return Preconditions.checkNotNull(manager, message.intern());
      }

    private static int stateCounter = 1;

    private static int lastState;

    private static int xorKey = 78;

    // Shifts each char, rotates the result by the given length and optionally reverses it.
    private static String decryptString(int length, int xorMask, String text, int span, boolean direction) {
      int counter=stateCounter + 107;
      lastState = (counter) % 128;
      int parity=(counter) % 2;
      char[] chars=text != null ? text.toCharArray() : null;
      char[] value=new char[span];
      int i=0;
      while(i<span) {
        int step=stateCounter + 99;
        lastState = (step) % 128;
        if((step) % 2 != 0) {
          value[i]=((char) ((xorMask << chars[i])));
          value[i]=((char) (value[i] * xorKey));
          i+= 32;
          continue;
          }
        value[i]=((char) ((chars[i] + xorMask)));
        value[i]=((char) (value[i] - xorKey));
        i++;
        }
      if(length > 0) {
        char[] copy=new char[span];
        System.arraycopy(value, 0, copy, 0, span);
        int split=span - length;
        System.arraycopy(copy, 0, value, split, length);
        System.arraycopy(copy, length, value, 0, split);
        }
      if(direction) {
        char[] reversed=new char[span];
        int j=0;
        while(j < span) {
          int step=stateCounter + 71;
          lastState = step % 128;
          if((step % 2) != 0) {
            reversed[j]=(value[((span << j)>>> 0)]);
            j+= 14;
            continue;
            }
          reversed[j]=(value[(span - j - 1)]);
          j++;
          }
        value=reversed;
        }
      return new String(value);
      }
  }
}
