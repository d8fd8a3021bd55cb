package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmDependencies implements ApiComponent {
  private Provider<ApiProvider2> apiProvider2;
  private Provider<AlarmManager> alarmManagerProvider;

  static final class ComponentProvider implements Provider {
    private static long xorKey = -7937781321070150172L;

    private static int keyOffset = 1;

    private static int index;

    private final JedAIComponent component;

    ComponentProvider(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant.
    private static String decryptString(String encoded) {
      char[] encryptedChars = null;
      int current = index;
      int pos = current + 99;
      keyOffset = pos % 128;
      if (pos % 2 == 0) {
        throw null;
      }
      if (encoded != null) {
        current += 109;
        keyOffset = current % 128;
        encryptedChars = encoded.toCharArray();
      }
      final char[] permuted = CharPermuter.permute(xorKey, encryptedChars);
      for (int i = 4; i < permuted.length; i++) {
        permuted[i] = (char)
                (((int) permuted[i]) ^ ((int) (long)
                        (((long) permuted[i % 4] ^ ((i - 4) * xorKey)))));
      }
      return new String(permuted, 4, permuted.length - 4);
    }

    @Override public final Object get() {
      int temp = keyOffset + 95;
      index = temp % 128;
      boolean parity = temp % 2 == 0;
      if (parity) {
        return Preconditions.checkNotNull(
                component.getCountries(),
                decryptString("").intern());
      } else {
        OperationalCountries res = Preconditions.checkNotNull(
                component.getCountries(),
                decryptString("").intern());
        throw null;
      }
    }
  }

  static final class ConfigProvider2 implements Provider {
    private static int keyVar = 1;

    private static int keyIndex;

    private static char k0 = '\u957b';
    private static char k1 = '\u7ffe';
    private static char k2 = '\ucd02';
    private static char k3 = '\u2298';

    private final JedAIComponent component;

    ConfigProvider2(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant, two chars at a time.
    private static String decryptText(String encrypted) {
      int l = keyVar + 85;
      keyIndex = l % 128;
      if (l % 2 != 0) {
        int x = 45 / 0;
      }
      char[] chars = null;
      if (encrypted != null) {
        keyVar = (keyIndex + 109) % 128;
        chars = encrypted.toCharArray();
        int m = keyVar + 97;
        keyIndex = m % 128;
      }
      int length = chars.length;
      char[] decrypted = new char[length];
      char[] buffer = new char[2];
      for (int i = 0; i < chars.length; i += 2) {
        buffer[0] = chars[i];
        buffer[1] = chars[i + 1];
        CharSwapper.decrypt(buffer, k0, k1, k2, k3);
        decrypted[i] = buffer[0];
        decrypted[i + 1] = buffer[1];
      }
      // The first decoded char holds the length of the text.
      return new String(decrypted, 1, decrypted[0]);
    }

    @Override public final Object get() {
      int c = keyIndex + 19;
      keyVar = c % 128;
      Object obj;
      if (c % 2 != 0) {
        obj = Preconditions.checkNotNull(
                component.getTripExporter(),
                decryptText("").intern());
      } else {
        obj = Preconditions.checkNotNull(
                component.getTripExporter(),
                decryptText("").intern());
        int x = 68 / 0;
      }
      int n = keyIndex + 121;
      keyVar = n % 128;
      return obj;
    }
  }

  static final class ManagerProvider implements Provider {
    private static int encKey = 1;

    private static char[] chars = {}

    ;

    private static int number = 197;

    private static boolean flag = true;

    private static int cIndex;

    private static boolean useChars = true;

    private final JedAIComponent component;

    ManagerProvider(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant through a lookup table.
    private static String decryptWithTable(int[] ints, String enc, int count, String str) {
      try {
        int i1 = cIndex + 27;
        encKey = i1 % 128;
        if (i1 % 2 == 0) {
          throw null;
        }
        byte[] strIntArray = (str != null) ? str.getBytes("") : null;
        char[] buf = null;
        if (enc != null) {
          int i2 = cIndex + 51;
          encKey = i2 % 128;
          buf = enc.toCharArray();
        }
        final char[] cOps = chars;
        final int cop = number;
        int i = 0;
        if (useChars) {
          int i4 = cIndex + 107;
          encKey = i4 % 128;
          int length = strIntArray.length;
          char[] result = new char[length];
          for (; i < length; i++) {
            result[i] = (char) (cOps[strIntArray[length - 1 - i] + count] - cop);
          }
          return new String(result);
        }
        if (flag) {
          int length = buf.length;
          char[] result = new char[length];
          int i4 = encKey + 111;
          cIndex = i4 % 128;
          for (; i < length; i++) {
            result[i] = (char) (cOps[buf[length - 1 - i] - count] - cop);
          }
          return new String(result);
        }
        int length = ints.length;
        char[] result = new char[length];
        while (i < length) {
          int i4 = encKey + 67;
          cIndex = i4 % 128;
          if (i4 % 2 == 0) {
            result[i] = (char) (cOps[ints[length - 1 - i] - count] - cop);
            i++;
            continue;
          }
          result[i] = (char) (cOps[ints[length >> 0 >> i] >>> count] >>> cop);
          i += 27;
        }
        return new String(result);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    private static <T extends Throwable> RuntimeException rethrow(
            Throwable x) throws T {
      throw (T) x;
    }

    @Override public final Object get() {
      Object obj;
      int num = cIndex + 69;
      encKey = num % 128;
      int count;
      if (num % 2 == 0) {
        obj = component.getGeofenceSource();
        count = 35;
      } else {
        obj = component.getGeofenceSource();
        count = 127;
      }
      return Preconditions.checkNotNull(
              obj,
              decryptWithTable(null, null, count, "").intern());
    }
  }

  static final class StateProvider implements Provider {
    private static long mask = -6309116071462252835L;

    private static int encPos = 1;

    private static int posIndex;

    private final JedAIComponent component;

    StateProvider(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant; the first char is the key.
    private static String decryptChars(String text) {
      char[] chars = null;
      if (text != null) {
        int p = encPos + 81;
        posIndex = p % 128;
        chars = text.toCharArray();
      }
      int key = chars[0];
      int length = chars.length;
      final char[] result = new char[length - 1];
      int q = posIndex + 105;
      encPos = q % 128;
      for (int k = 1; k < chars.length; k++) {
        result[k - 1] = (char) (chars[k] ^ (k * key) ^ mask);
      }
      String decoded = new String(result);
      int r = posIndex + 85;
      encPos = r % 128;
      return decoded;
    }

    @Override public final Object get() {
      int b = posIndex + 51;
      encPos = b % 128;
      Object repository = Preconditions.checkNotNull(
              component.getTripRepository(),
              decryptChars("").intern());
      int d = posIndex + 43;
      encPos = d % 128;
      return repository;
    }
  }

  static final class ServiceProvider implements Provider {
    private static int enc = 1;

    private static int index;

    private static char[] arr = {}

    ;

    private static int arrIterator = 146;

    private static boolean b = true;

    private static boolean bo = true;

    private final JedAIComponent component;

    ServiceProvider(JedAIComponent component) {
      this.component = component;
    }

    private static <T extends Throwable> RuntimeException rethrow(
            Throwable x) throws T {
      throw (T) x;
    }

    // Decodes an obfuscated string constant through a lookup table.
    private static String decryptWithKey(int[] keys, String word, int num, String st) {
      try {
        byte[] bytes = (st != null)
                ? st.getBytes("")
                : null;
        char[] array = null;
        if (word != null) {
          int i1 = index + 121;
          enc = i1 % 128;
          array = word.toCharArray();
        }
        final char[] substitutionTable = arr;
        int currentIndex = arrIterator;
        int iterator = 0;
        if (b) {
          int i1 = enc + 27;
          index = i1 % 128;
          int keyLength = bytes.length;
          char[] chars1 = new char[keyLength];
          while (iterator < keyLength) {
            chars1[iterator] =
                    (char) (substitutionTable[bytes[keyLength - 1 - iterator] + num] - currentIndex);
            iterator++;
          }
          String decoded = new String(chars1);
          int i3 = enc + 83;
          index = i3 % 128;
          if (i3 % 2 == 0) {
            return decoded;
          }
          throw null;
        }
        if (bo) {
          int keyLength = array.length;
          char[] chars2 = new char[keyLength];
          for (; (iterator < keyLength ? 47 : 88) != 88; iterator++) {
            chars2[iterator] =
                    (char) (substitutionTable[array[keyLength - 1 - iterator] - num] - currentIndex);
          }
          return new String(chars2);
        }
        int keyLength = keys.length;
        char[] chars3 = new char[keyLength];
        while (iterator < keyLength) {
          chars3[iterator] =
                  (char) (substitutionTable[keys[keyLength - 1 - iterator] - num] - currentIndex);
          iterator++;
        }
        return new String(chars3);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    @Override public final Object get() {
      int num = enc + 75;
      index = num % 128;
      Object obj;
      if (num % 2 != 0) {
        obj = component.getEventSink();
        obj = Preconditions.checkNotNull(
                obj,
                decryptWithKey(null, null, 63, "").intern());
      } else {
        obj = component.getEventSink();
        obj = Preconditions.checkNotNull(
                obj,
                decryptWithKey(null, null, 127, "").intern());
      }
      return obj;
    }
  }

  static final class HandlerProvider implements Provider {
    private static int v = 1195197782;

    private static long l;

    private static int j = 1;

    private static int x;

    private static char c;

    private final JedAIComponent component;

    HandlerProvider(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant with a rolling key block.
    private static String decryptMixed(
            int k,
            String text,
            String key,
            char ch,
            String encodedString) {
      char[] textChars = null;
      if (encodedString != null) {
        int z = j + 15;
        x = z % 128;
        if (z % 2 == 0) {
          textChars = encodedString.toCharArray();
        } else {
          textChars = encodedString.toCharArray();
          int a = 45 / 0;
        }
      }
      char[] keyChars = (key != null) ? key.toCharArray() : null;
      char[] copy1 = null;
      if (text != null) {
        int z = j + 23;
        x = z % 128;
        copy1 = text.toCharArray();
      }
      copy1 = copy1.clone();
      char[] copy2 = textChars.clone();
      copy1[0] = (char) (ch ^ copy1[0]);
      copy2[2] += (char) k;
      final int length = keyChars.length;
      char[] result = new char[length];
      for (int i = 0; i < length; i++) {
        CipherHelper.mixBlock(copy1, copy2, i);
        result[i] = (char) (keyChars[i] ^
                copy1[(i + 3) % 4] ^ l ^ v ^ c);
      }
      return new String(result);
    }

    @Override public final Object get() {
      int z = x + 13;
      j = z % 128;
      DatabaseHelper databaseHelper =
              Preconditions.checkNotNull(
                      component.getDatabaseHelper(),
                      decryptMixed(
                              0, "", "", '\ude0e', "").intern());
      z = x + 109;
      j = z % 128;
      if (z % 2 == 0) {
        int m = 52 / 0;
      }
      return databaseHelper;
    }
  }
}
