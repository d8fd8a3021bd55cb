/*
 * Reads per-day commute records from SQLite and reduces them to one averaged statistic per time
 * index. queryCommuteTimes runs a query with the target type's aggregation metric and a date
 * integer, splits each row's packed text field, keeps the field matching the requested type, and
 * groups the numbers by the row's integer index. Each group is reduced by filteredMean, which
 * drops values far from the plain mean before averaging, and is labelled through TimeUtils. The
 * cursor is closed on every path after a non-null cursor is obtained, and initKeys must run before
 * any decodeString call, which the static initializer arranges.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A static utility class for querying commute statistics: the usual times of entering and
 * leaving home and work, and the commute durations.
 */
public final class CommuteTimeQuery {

  private static final JedAILogger LOGGER;

  // Counters that steer the branches of the methods below.
  private static int countState;
  private static int flipState = 1;

  static {
    // Runs before LOGGER and before any decodeString call, since decodeString reads the key fields
    // initKeys sets.
    initKeys();
    LOGGER = JedAILogger.getLogger(CommuteTimeQuery.class);
    int m = countState + 85;
    flipState = m % 128;
    int x = m % 2;
  }

  /**
   * Queries the database for the statistic of type {@code targetType}.
   *
   * @param db a readable database.
   * @param targetType the statistic to extract from the stored records.
   * @param timeInMillis the timestamp by which records shall be queried for.
   * @return a list of {@link NamedStat}, one per time index, holding the filtered mean of
   *     the values, or {@code null} if the query failed or returned no rows.
   */
  public static List<NamedStat> queryCommuteTimes(
      SQLiteDatabase db, Stats.Type targetType, long timeInMillis) {

    String typeName = decodeString((byte) 125, -936476008, (short) 43, -476283415, 721769937).intern();

    // The two arguments bind, in order, to the query's placeholders: the metric value and the date
    // of timeInMillis as TimeUtils encodes it.
    String[] args = new String[] {
            StatTypeMappings.getAggregationMetric(targetType).mValue,
            String.valueOf(TimeUtils.toDateInt(timeInMillis))
    };

    Cursor cursor = db.rawQuery(typeName, args);

    List<NamedStat> result;
    try {
      result = new ArrayList<>();
      // A null cursor returns null from inside the try, so neither the catch block nor the closing
      // code below is reached.
      if (cursor == null) {
        LOGGER.error(decodeString((byte) 69, -936475869, (short) -30, -476283513, 721769921).intern());
        return null;
      }
      // An empty result is logged with the arguments joined by the same separator used to split
      // rows, then takes the shared close-and-return-null path below.
      if (cursor.getCount() == 0) {
        LOGGER.fine(decodeString((byte) -11, -936475828, (short) -16, -476283509, 721769921).intern(),
            TextUtils.join(decodeString((byte) 90, -936475783, (short) 112, -476283554, 721769898).intern(), args));
        result = null;
      } else {
        Map<Integer, List<Integer>> valuesByDate = new HashMap<>();

        while (cursor.moveToNext()) {
          // Column 0 packs several numbers into one string; the switch reads positions 0 to 5, so
          // a row with fewer fields throws ArrayIndexOutOfBoundsException and a non-numeric field
          // throws NumberFormatException, both handled by the catch block.
          String[] s = cursor.getString(0)
              .split(decodeString((byte) 90, -936475783, (short) 112, -476283554, 721769898).intern());
          int index = cursor.getInt(1);

          // Rows sharing the same column 1 index are pooled, so each index yields one averaged
          // value.
          List<Integer> values = valuesByDate.get(index);
          if (values == null) {
            values = new ArrayList<>();
            valuesByDate.put(index, values);
          }

          switch (targetType) {
            case USUALLY_ENTER_HOME_AFTER_WORK:
              values.add(Integer.valueOf(s[0]));
              break;
            case USUALLY_LEAVE_HOME_TO_WORK:
              values.add(Integer.valueOf(s[1]));
              break;
            case USUALLY_ENTER_WORK:
              values.add(Integer.valueOf(s[2]));
              break;
            case USUALLY_LEAVE_WORK:
              values.add(Integer.valueOf(s[3]));
              break;
            case HOME_TO_WORK_COMMUTE_TIME:
              values.add(Integer.valueOf(s[4]));
              break;
            case WORK_TO_HOME_COMMUTE_TIME:
              values.add(Integer.valueOf(s[5]));
              break;
            // A type outside the six commute statistics is rejected, with its name appended to a
            // decoded message.
            default:
              typeName = decodeString((byte) -86, -936475783, (short) 97, -476283532, 721769939).intern();
              throw new IllegalStateException(typeName + targetType);
          }
        }

        // HashMap iteration is unordered, so the result list is not sorted by time index.
        for (Map.Entry<Integer, List<Integer>> dayEntry : valuesByDate.entrySet()) {
          int timeIndex = dayEntry.getKey();
          // The int cast truncates the double toward zero, so 7.9 becomes 7.
          long mean = (int) filteredMean(dayEntry.getValue());
          StatValue stats = new StatValue(targetType, null, 0.0, mean);
          String label = TimeUtils.getLabelForIndex(timeIndex);
          result.add(new NamedStat(label, stats));
        }
      }
    } catch (Throwable cause) {
      if (cursor != null) {
        int m = countState + 51;
        flipState = m % 128;
        int x = (m % 2 == 0 ? 12 : 2);
        try {
          if (x != 2) {
            cursor.close();
            ((CommuteTimeQuery) null).superHashCode();
            throw null;
          }
          cursor.close();
        } catch (Throwable throwable) {
          cause.addSuppressed(throwable);
        }
      }
      throw cause;
    }

    // result is null here only in the empty-cursor case, which still needs its cursor closed.
    if (result == null) {
      cursor.close();
      return null;
    }
    cursor.close();
    int m = countState + 55;
    flipState = m % 128;
    int x = m % 2;
    return result;
  }

  // Mean of the values lying within 2.8 mean absolute deviations of the plain mean.
  private static double filteredMean(List<Integer> arr) {
    // An empty list gives 0.0 without further work.
    if (arr.size() == 0) {
      return 0.0;
    }
    double mean = mean(arr);

    List<Integer> newArray = new ArrayList<>();
    double sum = 0;

    Iterator<Integer> iterator = arr.iterator();
    while (iterator.hasNext()) {
      int m = countState + 73;
      flipState = m % 128;
      int x = m % 2;
      sum += Math.abs(iterator.next().intValue() - mean);
    }

    // The cut-off is 2.8 times the mean absolute deviation: nine 0s and one 100 give mean 10,
    // deviations summing to 180, average 18, band 10 ± 50.4, so 100 is dropped and the filtered
    // mean is 0.
    double meanDistance = sum / arr.size() * 2.8;

    // The value nearest the mean deviates by no more than the average deviation, so at least one
    // value survives the band.
    for (Integer i : arr) {
      int value = i.intValue();
      if (value >= mean - meanDistance && value <= mean + meanDistance) {
        newArray.add(Integer.valueOf(value));
        int m = countState + 113;
        flipState = m % 128;
        int x = m % 2;
      }
    }

    double meanFiltered = mean(newArray);
    int m = flipState + 1;
    countState = m % 128;
    int x = m % 2;
    return meanFiltered;
  }

  private static double mean(List<Integer> list) {
    int m = flipState + 59;
    countState = m % 128;
    if (m % 2 == 0) {
      // An empty list gives 0.0; the sum is an int, so totals beyond Integer.MAX_VALUE wrap before
      // the division.
      if (list.size() == 0) {
        return 0.0;
      }
      int sum = 0;
      Iterator<Integer> iterator = list.iterator();
      while (iterator.hasNext()) {
        int m1 = flipState + 59;
        countState = m1 % 128;
        if (m1 % 2 != 0) {
          sum >>>= iterator.next().intValue();
          continue;
        }
        sum += iterator.next().intValue();
      }
      return (double) sum / list.size();
    }
    list.size();
    try {
      ((CommuteTimeQuery) null).superHashCode();
      throw null;
    } catch (Throwable cause) {
      throw cause;
    }
  }
    
    private static byte[] byteKeys;
    private static short[] shortKeys;
    private static int keyBase;
    private static int keyShift;
    private static int keySeed;
    
    
    /**
     * Sets the fields decodeString reads; because byteKeys is assigned a non-null array,
     * decodeString takes its byteKeys branch rather than shortKeys.
     */
    static void initKeys() 
    {
    	keySeed = -721769854;
    	byteKeys = new byte[]{};
    	keyBase = 936476008;
    	keyShift = 476283555;
    }
	
	// Decodes an encoded string literal from the key table.
	private static String decodeString( byte mask,  int offset,  short delta,  int length,  int first)
	{
    	
    	StringBuilder builder = new StringBuilder();
        int key = keyBase;
        int shift = keyShift;
        // step is the output length; only the value -1 makes the length come from the table entry
        // at keyBase + offset instead.
        int step = length + shift;
        int extra = 0;
        int k = 1;
        boolean lengthFromTable;
        
        if(step == -1) {
        	int m = countState + 121;
    	    flipState = m % 128;
    	    m = flipState + 123;
    	    countState = m % 128;
    	    lengthFromTable = true;
        } else {
            lengthFromTable = false;
        }

        if (lengthFromTable) {
        	int m = flipState + 105;
    	    countState = m % 128;
    	    if(m % 2 != 0)
    	    {
    	    	try {
					throw null;
				} catch (Throwable cause) {
					throw cause;
				}
    	    }
        	
            byte[] keys = byteKeys;
            if (keys != null) {
                step = (byte) (keys[key + offset] + shift);
            } else {
                step = (short) (shortKeys[key + offset] + shift);
            }
        }

        // A step of zero or below yields an empty string.
        if (step > 0) {
        	
            int i = offset + step - 2 + key;
            if(lengthFromTable)
            {
            	int m = flipState + 3;
          	    countState = m % 128;
          	    extra = 1;
            }
            int j = i + extra;
            // The first character is first + keySeed; every later one adds (table entry + delta)
            // XOR mask to the previous character.
            char c = (char) (first + keySeed);
            builder.append(c);
            
            // The table is read backwards from j, one entry per character, so a step of 3 gives
            // the first character plus two more from positions j and j - 1.
            for (; k < step; k++) {
            	byte[] keys = byteKeys;
            	int next;
            	short stepValue;
            	if(keys != null) {
            		next = j - 1;
            		stepValue = (byte) (keys[j] + delta);
            	} else {
            		next = j - 1;
            		stepValue = (short) (shortKeys[j] + delta);
            	}
            	// c is a char, so the sum wraps within 16 bits.
            	c+=(stepValue^mask);
            	j = next;
            	builder.append(c);
            }
        }
        
        return builder.toString();
    }

    private int superHashCode() {
        return super.hashCode();
    }
	
}
