package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.Report;

public abstract class AbstractGzipReport extends Report {
  // Counters that drive the opaque branch conditions
  private static int branchState = 1;
  private static int branchCounter;
  private static int[] decodeKey = {};
  public final boolean mUseGzip;

  public AbstractGzipReport(String tag, boolean useGzip) {
    super(tag);
    mUseGzip = useGzip;
    initHeaders();
  }

  private void initHeaders() {
    int i = branchState;
    int i1 = i + 91;
    branchCounter = i1 % 128;
    int i2 = i1 % 2;
    if (mUseGzip) {
      i += 123;
      branchCounter = i % 128;
      int i3 = i % 2;
      this.mHeaders.put(decodeString(new int[]{}, 16).intern(), decodeString(new int[]{}, 4).intern());
      this.mHeaders.put(decodeString(new int[]{}, 12).intern(), decodeString(new int[]{}, 24).intern());
    }
  }

    // Decodes an obfuscated string constant
    private static String decodeString(int[] array, int n) {
        char[] cArray = new char[4];
        char[] cArray2 = new char[array.length << 1];
        int[] nArray = decodeKey.clone();
        int n2 = 0;
        while (n2 < array.length) {
            int n3 = branchState + 107;
            branchCounter = n3 % 128;
            int n4 = n3 % 2;
            int n5 = array[n2];
            cArray[0] = (char) (n5 >> 16);
            cArray[1] = (char) n5;
            int n6 = array[n2 + 1];
            cArray[2] = (char) (n6 >> 16);
            cArray[3] = (char) n6;
            XteaCipher.processBlock(cArray, nArray, false);
            int n7 = n2 << 1;
            cArray2[n7] = cArray[0];
            cArray2[n7 + 1] = cArray[1];
            cArray2[n7 + 2] = cArray[2];
            cArray2[n7 + 3] = cArray[3];
            n2 += 2;
        }
        String result = new String(cArray2, 0, n);
        int n8 = branchState + 29;
        branchCounter = n8 % 128;
        if (n8 % 2 == 0) {
            return result;
        }
        throw null;
    }
}
