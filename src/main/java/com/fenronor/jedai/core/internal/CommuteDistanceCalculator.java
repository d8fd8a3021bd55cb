package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Collections;
import java.util.List;

public final class CommuteDistanceCalculator {
  private static int state = 1;

  private static char[] table;

  private static char key;

  private static int counter;

  static {
    init();
    JedAILogger.getLogger(CommuteDistanceCalculator.class);
    int next = state + 29;
    counter = next % 128;
    int parity = next % 2;
  }
  
  public static List<NamedStat> getCommuteDistances(SQLiteDatabase database, Stats.Type type,
      HomeOfficeClusterCalculator calculator, long timestamp) {
    if (!Stats.Type.COMMUTE_DISTANCE.equals(type)) {
      throw new IllegalStateException(new StringBuilder()
          .append(decodeText(23,
          "",
          (byte) 13).intern()).append(type).toString());
    }
    HomeOfficeClusterCalculator.ClusterData homeClusterData = calculator.getHomeClusterData(database, timestamp);
    List<HomeOfficeClusterCalculator.ClusterData> officeClusters;
    if (homeClusterData == null) {
      int next = state + 61;
      int step = next % 128;
      counter = step;
      if (next % 2 != 0) {
        try {
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      step += 9;
      state = step % 128;
      int parity = step % 2;
      officeClusters = null;
    } else {
      officeClusters = calculator.getOfficeClusters(database, homeClusterData.clusterId,
          JedAIWeekData.getInstance().getSQLiteWorkweekBegin(),
          JedAIWeekData.getInstance().getSQLiteWorkweekEnd(), timestamp);
    }
    Point home;
    if ((homeClusterData == null ? 11 : 72) != 11) {
      home = new Point(homeClusterData.latitude, homeClusterData.longitude);
    } else {
      int next = counter + 25;
      state = next % 128;
      if ((next % 2 == 0 ? 20 : 4) == 20) {
        try {
          ((CommuteDistanceCalculator) null).superHashCode();
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      home = null;
    }
    Point office;
    if ((officeClusters != null ? 1 : 0) != 0 && (officeClusters.isEmpty() ? 1 : 0) != 1) {
      office = new Point(officeClusters.get(0).latitude, officeClusters.get(0).longitude);
    } else {
      office = null;
    }
    if (home != null) {
      int next = state + 111;
      counter = next % 128;
      int parity = next % 2;
      if ((office == null ? 56 : 54) != 56) {
        int distance = (int) (SphericalUtil.computeDistanceBetweenMeters(home, office) * 1.44);
        StatValue commuteStats = new StatValue(type, null, 0.0, distance);
        return Collections.singletonList(new NamedStat(null, commuteStats));
      }
    }
    return null;
  }
  
  // Decodes an obfuscated string literal using pairwise lookups in the static character table.
  private static String decodeText(int length, String encoded, byte shift) {
    int pos = 0;
    char[] input = (char[]) ((encoded != null ? 1 : 0) == 1 ? encoded.toCharArray() : encoded);
    char[] alphabet = table;
    char keyChar = key;
    char[] output = new char[length];
    if (length % 2 != 0) {
      length--;
      output[length] = (char) (input[length] - shift);
    }
    if (length > 1) {
      int current = counter;
      int first = current + 81;
      state = first % 128;
      int firstParity = first % 2;
      int second = current + 111;
      state = second % 128;
      int secondParity = second % 2;
      for (; pos < length; pos += 2) {
        char firstChar = input[pos];
        int nextPos = pos + 1;
        char secondChar = input[nextPos];
        if ((firstChar == secondChar ? 17 : 2) != 2) {
          output[pos] = (char) (firstChar - shift);
          output[nextPos] = (char) (secondChar - shift);
        } else {
          int firstRow = CharCipher.divide(firstChar, keyChar);
          int firstCol = CharCipher.remainder(firstChar, keyChar);
          int secondRow = CharCipher.divide(secondChar, keyChar);
          int secondCol = CharCipher.remainder(secondChar, keyChar);
          if (firstCol == secondCol) {
            int shiftedFirstRow = CharCipher.previousIndex(firstRow, keyChar);
            int shiftedSecondRow = CharCipher.previousIndex(secondRow, keyChar);
            int firstIndex = CharCipher.linearIndex(shiftedFirstRow, firstCol, keyChar);
            int secondIndex = CharCipher.linearIndex(shiftedSecondRow, secondCol, keyChar);
            output[pos] = alphabet[firstIndex];
            output[nextPos] = alphabet[secondIndex];
          } else if (firstRow == secondRow) {
            int step = state + 53;
            counter = step % 128;
            int stepParity = step % 2;
            int shiftedFirstCol = CharCipher.previousIndex(firstCol, keyChar);
            int shiftedSecondCol = CharCipher.previousIndex(secondCol, keyChar);
            int firstIndex = CharCipher.linearIndex(firstRow, shiftedFirstCol, keyChar);
            int secondIndex = CharCipher.linearIndex(secondRow, shiftedSecondCol, keyChar);
            output[pos] = alphabet[firstIndex];
            output[nextPos] = alphabet[secondIndex];
          } else {
            int firstIndex = CharCipher.linearIndex(firstRow, secondCol, keyChar);
            int secondIndex = CharCipher.linearIndex(secondRow, firstCol, keyChar);
            output[pos] = alphabet[firstIndex];
            output[nextPos] = alphabet[secondIndex];
          }
        }
      }
    }
    return new String(output);
  }
  
  static void init() {
    table = new char[]{};
    key = '\u0004';
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
