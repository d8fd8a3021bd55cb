/*
 * Dagger factory for ReportExporter. It keeps a module and nine providers, and create is the only
 * way to build it. Each get call resolves every provider afresh and passes the values in
 * constructor-parameter order to module.provideReportBuilder. The result is null-checked with a
 * message from decodeString, which rebuilds text as a running sum of deltas read from byteTable or
 * shortTable.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dependency factory for {@link ReportExporter}.
 */
public final class ReportFactory3 implements Factory<ReportExporter> {
   private static byte[] byteTable = {};
   private static short[] shortTable;
   private final ReportModule module;
   private static int counterA;
   private static int baseValue = 64;
   private static int offset = -2107455365;
   private static int key1 = 1075881644;
   private final Provider<Context> contextProvider;
   private final Provider<SystemTime> timeProvider;
   private final Provider<LocationRecorder> reporterProvider;
   private final Provider<DatabaseHelper> networkProvider;
   private final Provider<ProviderNameResolver> schedulerProvider;
   private final Provider<ReportIDCreator> reportIdProvider;
   private final Provider<VisitDao> storageProvider;
   private final Provider<IdStore> dataProvider;
   private final Provider<ReportWriter> sourceProvider;
   private static int counterB = 1;

   /**
    * Provider fields should be matched by their type parameter rather than their name. The
    * argument order in get is what binds each one to provideReportBuilder.
    */
   private ReportFactory3(ReportModule module, Provider<Context> contextProvider, Provider<IdStore> dataProvider, Provider<ReportWriter> sourceProvider, Provider<SystemTime> timeProvider, Provider<ReportIDCreator> reportIdProvider, Provider<LocationRecorder> reporterProvider, Provider<DatabaseHelper> networkProvider, Provider<VisitDao> storageProvider, Provider<ProviderNameResolver> schedulerProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.dataProvider = dataProvider;
      this.sourceProvider = sourceProvider;
      this.timeProvider = timeProvider;
      this.reportIdProvider = reportIdProvider;
      this.reporterProvider = reporterProvider;
      this.networkProvider = networkProvider;
      this.storageProvider = storageProvider;
      this.schedulerProvider = schedulerProvider;
   }

   public static ReportFactory3 create(ReportModule module, Provider<Context> contextProvider, Provider<IdStore> dataProvider, Provider<ReportWriter> sourceProvider, Provider<SystemTime> timeProvider, Provider<ReportIDCreator> reportIdProvider, Provider<LocationRecorder> reporterProvider, Provider<DatabaseHelper> networkProvider, Provider<VisitDao> storageProvider, Provider<ProviderNameResolver> schedulerProvider) {
      ReportFactory3 factory = new ReportFactory3(module, contextProvider, dataProvider, sourceProvider, timeProvider, reportIdProvider, reporterProvider, networkProvider, storageProvider, schedulerProvider);
      int next = counterA + 53;
      counterB = next % 128;
      if (next % 2 != 0) {
         return factory;
      }
      try {
         int ignored = 92 / 0;
         return factory;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public final ReportExporter get() {
      int next = counterB + 35;
      counterA = next % 128;
      int parity = next % 2;
      // With these arguments, length starts as -65 + 64 = -1, which selects the table path. The
      // table index is offset + index = -2107455365 + 2107455365 = 0.
      ReportExporter exporter = Preconditions.checkNotNull(this.module.provideReportBuilder(this.contextProvider.get(), this.dataProvider.get(), this.sourceProvider.get(), this.timeProvider.get(), this.reportIdProvider.get(), this.reporterProvider.get(), this.networkProvider.get(), this.storageProvider.get(), this.schedulerProvider.get()),
              decodeString((byte) -54, 2107455365, (short) 85, -65, -1075881577).intern());
      int after = counterA + 107;
      counterB = after % 128;
      if (after % 2 == 0) {
         try {
            int ignored = 43 / 0;
            return exporter;
         } catch (Throwable e) {
            throw e;
         }
      }
      return exporter;
   }

   // Decodes a string as a running sum of deltas read from the byte or short table.
   private static String decodeString(byte mask, int index, short shift, int lengthOffset, int first) {
      // The length is lengthOffset + baseValue unless that sum is -1. In that case the length is
      // read from the table at offset + index plus baseValue, and a length of zero or below
      // returns an empty string.
      StringBuilder builder = new StringBuilder();
      int base = baseValue;
      int length = lengthOffset + base;
      int adjust = 0;
      int count = 1;
      boolean fromTable;
      if (length == -1) {
         int next = counterA + 57;
         counterB = next % 128;
         int parity = next % 2;
         fromTable = true;
      } else {
         fromTable = false;
      }
      if (fromTable) {
         byte[] bytes = byteTable;
         if (bytes != null) {
            length = (byte) (bytes[offset + index] + base);
         } else {
            length = (short) (shortTable[offset + index] + base);
         }
      }
      if (length > 0) {
         // The cursor starts at the last delta and walks backward. For example, with a table
         // length of 3 at table index 0, position is 0 + 3 - 2 = 1 and the table adjust makes it
         // 2. The loop then reads deltas 2 and 1 after the first char, giving three chars.
         int position = index + length - 2 + offset;
         if (fromTable) {
            int next = counterA + 61;
            counterB = next % 128;
            int parity = next % 2;
            adjust = 1;
         }
         int cursor = position + adjust;
         // The first char is not read from the table; it is first + key1 narrowed to a char.
         char current = (char) (first + key1);
         builder.append(current);
         while (count < length) {
            byte[] bytes = byteTable;
            int nextCursor;
            int step;
            short value;
            // When byteTable is present, a static counter's parity chooses between two delta
            // rules: odd shifts the byte right and ORs the mask, then advances the cursor by 34,
            // and even adds the shift, XORs the mask and steps back by one. When byteTable is
            // null, shortTable is always read with the add-and-XOR rule.
            if (bytes != null) {
               int next = counterB + 81;
               counterA = next % 128;
               if (next % 2 != 0) {
                  nextCursor = cursor + 34;
                  step = (byte) (bytes[cursor] >>> shift) | mask;
               } else {
                  nextCursor = cursor - 1;
                  value = (byte) (bytes[cursor] + shift);
                  step = value ^ mask;
               }
            } else {
               short[] shorts = shortTable;
               nextCursor = cursor - 1;
               value = (short) (shorts[cursor] + shift);
               step = value ^ mask;
            }
            // Char addition wraps modulo 65536, so negative deltas step the code point down.
            current += step;
            cursor = nextCursor;
            builder.append(current);
            count++;
            int after = counterA + 119;
            counterB = after % 128;
            int afterParity = after % 2;
         }
      }
      return builder.toString();
   }
}
