/*
 * Dagger factory that supplies a RecordRepository by passing the SettingsStore from its provider
 * to CoreModule2.provideRepository and null-checking the result with a message built by
 * decodeString. The static counters cycle and phase are shared by every instance and call: each
 * step adds a constant, keeps the sum modulo 128, and the parity of that sum picks which branch
 * runs. Both branches of get call the module the same way and differ only in the key handed to
 * decodeString.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BindingFactory implements Factory {
  // Counters driving the opaque branch conditions
  private static int cycle;
  private static int phase = 1;
  private static boolean useChars = true;
  /**
   * Subtracted from each looked-up table entry in decodeString.
   */
  private static int offset = 127;
  /**
   * Lookup table that decodeString indexes with each code shifted by key.
   */
  private static char[] alphabet = {};
  /**
   * Selects the byte path in decodeString; when this is false, useChars selects the char path.
   */
  private static boolean useBytes = true;

  private final CoreModule2 coreModule;

  private final Provider<SettingsStore> settingsProvider;

  private BindingFactory(CoreModule2 coreModule, Provider<SettingsStore> settingsProvider) {
    this.coreModule = coreModule;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    int step = cycle + 17;
    phase = step % 128;
    RecordRepository repository;
    int key;
    if ((step % 2 == 0 ? 1 : 0) != 0) {
      repository = coreModule.provideRepository(settingsProvider.get());
      key = 117;
    } else {
      repository = coreModule.provideRepository(settingsProvider.get());
      key = 127;
    }
    // checkNotNull returns the repository unchanged, or throws NullPointerException with the
    // decoded message when the module returned null.
    RecordRepository checked = Preconditions.checkNotNull(repository,
        decodeString(null, key, null, "").intern());
    // Example with cycle at 0: step is 17, so phase is 17 and key is 127; nextStep is 92, cycle
    // becomes 92, and because 92 is even the repository is returned.
    int nextStep = phase + 75;
    cycle = nextStep % 128;
    if ((nextStep % 2 != 0 ? 71 : 95) != 71) {
      return checked;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  public static BindingFactory create(CoreModule2 coreModule,
      Provider<SettingsStore> settingsProvider) {
    BindingFactory instance = new BindingFactory(coreModule, settingsProvider);
    int step = cycle + 95;
    phase = step % 128;
    // create returns the new instance when cycle plus 95 is odd; for example, cycle 92 gives 187.
    if ((step % 2 == 0 ? 38 : 82) != 38) {
      return instance;
    }
    try {
      ((BindingFactory) null).hashCode();
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  // Decodes an obfuscated string through the character lookup table
  private static String decodeString(String arg, int key, int[] indexes, String input) {
    try {
      Object source = arg;
      int step = phase + 103;
      cycle = step % 128;
      int parity = step % 2;
      // Any checked exception here, such as an unsupported charset, is rethrown unchecked by the
      // catch at the end.
      byte[] bytes = (byte[]) (input != null ? input.getBytes("ISO-8859-1") : input);
      if (arg != null) {
        int argStep = cycle + 87;
        phase = argStep % 128;
        if (argStep % 2 == 0) {
          arg.toCharArray();
          try {
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        source = arg.toCharArray();
      }
      char[] chars = (char[]) source;
      char[] tables = alphabet;
      int shift = offset;
      int mode = useBytes ? 50 : 85;
      int index = 0;
      if (mode != 85) {
        int byteStep = cycle + 111;
        phase = byteStep % 128;
        int byteParity = byteStep % 2;
        int length = bytes.length;
        char[] result = new char[length];
        while (index < length) {
          // Bytes are read from last to first, so output index 0 takes the final input byte,
          // looked up at its value plus key and then lowered by offset.
          result[index] = (char) (tables[bytes[length - 1 - index] + key] - shift);
          index++;
          int loopStep = cycle + 55;
          phase = loopStep % 128;
          int loopParity = loopStep % 2;
        }
        String decoded = new String(result);
        int endStep = cycle + 109;
        phase = endStep % 128;
        if ((endStep % 2 == 0 ? 40 : 79) != 40) {
          return decoded;
        }
        try {
          ((BindingFactory) null).hashCode();
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      if (useChars) {
        int length = chars.length;
        char[] result = new char[length];
        while (index < length) {
          int loopStep = phase + 27;
          cycle = loopStep % 128;
          if (loopStep % 2 != 0) {
            result[index] = (char) (tables[chars[length + 0 + index] >>> key] >>> shift);
            index += 8;
            continue;
          }
          result[index] = (char) (tables[chars[length - 1 - index] - key] - shift);
          index++;
        }
        return new String(result);
      }
      int length = indexes.length;
      char[] result = new char[length];
      for (; index < length; index++) {
        result[index] = (char) (tables[indexes[length - 1 - index] - key] - shift);
      }
      String decoded = new String(result);
      int endStep = cycle + 59;
      phase = endStep % 128;
      int endParity = endStep % 2;
      return decoded;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable escapes as it is; the
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
