package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.StreamReport;

import java.io.IOException;
import java.util.Locale;

public class DefaultReportFactory implements IReportFactory {
  // Counters that drive the opaque branch conditions
  private static int branchCounter;
  private static int[] decodeKey;
  private static final JedAILogger logger;
  private static int branchState;
  private final ReportExporter inventory;
  private final ConfigManager settings;

  public DefaultReportFactory(ConfigManager settings, ReportExporter inventory) {
    this.inventory = inventory;
    this.settings = settings;
  }

  @Override
  public String getId() {
    int i = branchCounter + 37;
    branchState = i % 128;
    int i2 = i % 2;
    String intern = decodeString(new int[]{}, 31).intern();
    int i3 = branchState + 41;
    branchCounter = i3 % 128;
    if (i3 % 2 == 0) {
      return intern;
    }
    throw null;
  }

  @Override // com.fenronor.jedai.core.reporter.IReportFactory
  public Report generate() throws IOException {
    int i = branchState + 15;
    branchCounter = i % 128;
    int i2 = i % 2;
    String host = settings.getConfig().getFenronorDefaultConfig().getOperational().behavior.capture.note.text;
    String format = decodeString(new int[]{}, 6).intern();
    String destination = String.format(Locale.ENGLISH, format, host, 1);
    String createReport = inventory.createReport(decodeString(new int[]{}, 26).intern());
    if (createReport != null) {
      return new StreamReport(destination, createReport, true);
    }
    int i3 = branchCounter + 59;
    branchState = i3 % 128;
    if (i3 % 2 != 0) {
      logger.fine(decodeString(new int[]{}, 50).intern());
    } else {
      logger.fine(decodeString(new int[]{}, 21).intern());
    }
    return null;
  }

  // Decodes an obfuscated string constant
  private static String decodeString(int[] iArr, int i) {
    int i2 = branchState + 81;
    branchCounter = i2 % 128;
    int i3 = i2 % 2;
    char[] cArr = new char[4];
    char[] cArr2 = new char[iArr.length << 1];
    int[] iArr2 = decodeKey.clone();
    for (int i5 = 0; i5 < iArr.length; i5 += 2) {
      int i6 = branchState + 27;
      branchCounter = i6 % 128;
      int i10 = i6 % 2;
      int i7 = iArr[i5];
      cArr[0] = (char) (i7 >> 16);
      cArr[1] = (char) i7;
      int i8 = iArr[i5 + 1];
      cArr[2] = (char) (i8 >> 16);
      cArr[3] = (char) i8;
      XteaCipher.processBlock(cArr, iArr2, false);
      int i9 = i5 << 1;
      cArr2[i9] = cArr[0];
      cArr2[i9 + 1] = cArr[1];
      cArr2[i9 + 2] = cArr[2];
      cArr2[i9 + 3] = cArr[3];
    }
    return new String(cArr2, 0, i);
  }

    static void initDecodeKey() {
        decodeKey = new int[]{};
    }

    static {
        branchState = 1;
        initDecodeKey();
        logger = JedAILogger.getLogger(DefaultReportFactory.class);
        int n = branchCounter + 105;
        branchState = n % 128;
        int n2 = n % 2;
    }
}
