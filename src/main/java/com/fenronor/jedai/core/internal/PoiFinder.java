/*
 * Holds the algorithm session and a single-thread executor for POI lookups, and turns each lookup
 * result into one log line. The static decodeString rebuilds the text fragments used by toString,
 * logResults and PoiLookupCall from tables that the static initializer fills through initTables.
 * The static cursor and cursorAlt counters are shared with PoiLookupCall, which updates them
 * directly.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main functionality of the detection part happen here: first, the cache is queried for POIs,
 * if any results exist - they are returned. Otherwise - the call is passed along to the backend,
 * and if it is nonempty, the cache is updated using it's response.
 */
public class PoiFinder {
  static int cursorAlt = 1;
  static int cursor;
  static final JedAILogger logger;
  /**
   * A single worker thread, so tasks submitted to it run one at a time in the order they were
   * submitted.
   */
  public ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Supplies the algorithm type name used in log and toString text, and the store, config and
   * parsing that PoiLookupCall relies on.
   */
  public final PoiAlgorithmBase session;

  public PoiFinder(PoiAlgorithmBase session) {
    this.session = session;
  }

  @Override
  public String toString() {
    String s = decodeString((byte) 0, -152248536, (short) 0, -4, -1153639542).intern() + executor
        + decodeString((byte) 0, -152248509, (short) 0, -4, -1153639578).intern()
        + session.algorithmType.name() + '}';
    // The modulo keeps cursorAlt within 0..127, and the update has no effect on the returned
    // string.
    int i = cursor + 29;
    cursorAlt = i % 128;
    return s;
  }

  /**
   * Logs the results of a cache or backend lookup
   *
   * @param source the data source (backend/cache)
   * @param pois the list of POIs
   */
  final void logResults(Class source, List<Poi> pois) {
    // The line is the algorithm type name, a decoded fragment, the source class's simple name,
    // another fragment and the list size, then each POI's toString only when the list is
    // non-empty, so an empty list logs just the count.
    StringBuilder builder = new StringBuilder(session.algorithmType.name());
    builder.append(decodeString((byte) 0, -152248453, (short) 0, -4, -1153639590).intern());
    builder.append(source.getSimpleName());
    builder.append(decodeString((byte) 0, -152248452, (short) 0, -4, -1153639564).intern());
    builder.append(pois.size());
    builder.append(decodeString((byte) 0, -152248450, (short) 0, -4, -1153639590).intern());
    if (!pois.isEmpty()) {
      int i = cursorAlt + 103;
      cursor = i % 128;
      builder.append(decodeString((byte) 0, -152248444, (short) 0, -4, -1153639564).intern());
      for (Poi poi : pois) {
        int i2 = cursor + 47;
        cursorAlt = i2 % 128;
        builder.append(decodeString((byte) 0, -152248443, (short) 0, -4, -1153639612).intern());
        builder.append(poi.toString());
      }
    }
    logger.info(builder.toString());
  }

  private static byte[] byteTable;

  private static int xorConstant;

  private static short[] shortTable;

  private static int offset;

  private static int shift;

  static {
    initTables();
    logger = JedAILogger.getLogger(PoiFinder.class);
    int i = cursorAlt + 123;
    cursor = i % 128;
  }

  /**
   * The output length is lengthBias plus shift; with shift 3 and the bias -4 passed by every
   * caller here, that is -1, the only value that can switch to reading the length from byteTable,
   * or from shortTable when byteTable is null, at offset + index. A length of zero or less returns
   * an empty string. Otherwise the first char is firstChar plus xorConstant, and each later char
   * changes the previous one by a masked, delta-adjusted table entry.
   */
  static String decodeString(byte mask, int index, short delta, int lengthBias, int firstChar) {
    final StringBuilder builder = new StringBuilder();
    int base = shift;
    int length = lengthBias + base;
    int step = 0;
    boolean fromTable;
    // The parity of cursor + 125 decides the branch, so the same arguments can take different
    // paths as cursor changes between calls.
    if (length == -1) {
      int i = cursor + 125;
      cursorAlt = i % 128;
      fromTable = i % 2 != 0;
    } else {
      fromTable = false;
    }
    if (fromTable) {
      byte[] bytes = byteTable;
      if (bytes != null) {
        int i = cursor + 1;
        cursorAlt = i % 128;
        length = (byte) (bytes[offset + index] + base);
      } else {
        length = (short) (shortTable[offset + index] + base);
        int i = cursorAlt + 91;
        cursor = i % 128;
      }
    }
    if (length > 0) {
      int start = index + length - 2 + offset;
      if (fromTable) {
        int i = cursorAlt + 109;
        cursor = i % 128;
        step = 1;
      } else {
        int i = cursorAlt + 87;
        cursor = i % 128;
      }
      // Reading starts one slot further along only when the length came from a table.
      int position = start + step;
      char value = (char) (firstChar + xorConstant);
      builder.append(value);
      int count = 1;
      while (count < length) {
        int current = cursor;
        int next = current + 105;
        cursorAlt = next % 128;
        if (next % 2 != 0) {
          byte[] bytes = byteTable;
          if (bytes == null) {
            // Without a byte table the short table is read instead, moving position back one slot
            // per char.
            value += (short) (shortTable[position] + delta) ^ mask;
            position--;
          } else {
            current += 61;
            cursorAlt = current % 128;
            int nextPosition;
            int nextValue;
            // Parity picks the walk: even moves position forward by 54 and subtracts a shifted
            // entry, odd moves back one slot and adds the entry.
            if (current % 2 == 0) {
              nextPosition = position + 54;
              nextValue = value - ((byte) (bytes[position] << delta) | mask);
            } else {
              nextPosition = position - 1;
              nextValue = value + ((byte) (bytes[position] + delta) ^ mask);
            }
            value = (char) nextValue;
            position = nextPosition;
          }
          builder.append(value);
          count++;
          continue;
        }
        // Throws a NullPointerException on this path
        ((PoiFinder) null).baseHashCode();
        throw null;
      }
    }
    return builder.toString();
  }

  /**
   * Sets the values decodeString depends on: xorConstant offsets the first char, offset shifts
   * table indices, and shift is added to each length bias.
   */
  static void initTables() {
    xorConstant = 1153639622;
    byteTable = new byte[]{};
    offset = 152248536;
    shift = 3;
  }

  /**
   * Returns Object's identity-based hash, since super skips any hashCode defined in this class.
   */
  private int baseHashCode() {
    return super.hashCode();
  }

}
