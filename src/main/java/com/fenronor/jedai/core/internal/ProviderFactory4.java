/*
 * Dagger factory for ReportSender. create is the only way to build one, because the constructor is
 * private. Each get call pulls a ReportScheduler from the provider and passes it to
 * module.provideUploadTask. It then null-checks the result with a message built by decodeString,
 * which permutes the encoded chars and XORs every char after the fourth against the first four.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderFactory4 implements Factory<ReportSender> {
   private static long xorKey = -7132375736312701644L;
   private final Provider<ReportScheduler> provider;
   private final ReportModule module;
   private static int counterB = 0;
   private static int counterA = 1;

   private ProviderFactory4(ReportModule module, Provider<ReportScheduler> provider) {
      this.module = module;
      this.provider = provider;
   }

   /**
    * Stores the module and provider as given and does no null checks of its own.
    */
   public static ProviderFactory4 create(ReportModule module, Provider<ReportScheduler> provider) {
      ProviderFactory4 factory = new ProviderFactory4(module, provider);
      int next = counterB + 77;
      counterA = next % 128;
      int parity = next % 2;
      return factory;
   }

   @Override
   public final ReportSender get() {
      int next = counterA + 75;
      counterB = next % 128;
      int parity = next % 2;
      // checkNotNull throws NullPointerException with the decoded message if provideUploadTask
      // returns null. A scheduler is requested on every get, so whether it is reused depends on
      // how the provider is scoped.
      ReportSender sender = Preconditions.checkNotNull(this.module.provideUploadTask(this.provider.get()),
              decodeString("")
              .intern());
      int after = counterA + 89;
      counterB = after % 128;
      if (after % 2 != 0) {
         try {
            int ignored = 47 / 0;
            return sender;
         } catch (Throwable e) {
            throw e;
         }
      }
      return sender;
   }

   // Decodes a string: the first four permuted characters form the key for the rest.
   private static String decodeString(String encoded) {
      char[] chars = null;
      // A null input leaves chars null, and null is then passed to CharPermuter.permute.
      if (encoded != null) {
         int next = counterA + 35;
         counterB = next % 128;
         if (next % 2 == 0) {
            chars = encoded.toCharArray();
         } else {
            chars = encoded.toCharArray();
            try {
               int ignored = 25 / 0;
            } catch (Throwable e) {
               throw e;
            }
         }
      }
      // Positions 0 to 3 of the permuted array act as the key and are never overwritten, so they
      // stay valid throughout the loop. For a permuted length of 7, indexes 4, 5 and 6 are XORed
      // with permuted[0], [1] and [2] and with 0, 1 and 2 times xorKey, giving a 3-char result.
      char[] permuted = CharPermuter.permute(xorKey, chars);
      int index = 4;
      while (index < permuted.length) {
         int next = counterA + 17;
         int state = counterB = next % 128;
         int parity = next % 2;
         permuted[index] = (char) (int) (permuted[index] ^ permuted[index % 4] ^ (index - 4) * xorKey);
         index++;
         int after = state + 3;
         counterA = after % 128;
         int afterParity = after % 2;
      }
      // The four key chars are left out of the result. An array shorter than four chars gives a
      // negative count, and the String constructor throws StringIndexOutOfBoundsException.
      return new String(permuted, 4, permuted.length - 4);
   }
}
