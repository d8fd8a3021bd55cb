/*
 * Handles a broadcast by logging the intent's action and then queuing work on the shared
 * JedAIApiWrapperThreadSafe instance. Two tasks are posted to the handler of the instance returned
 * by getInstance: EnsureInitializedTask first, then StartReportingTask, so on that handler
 * initialization is queued ahead of reporting. The log message text is built at runtime by
 * decodeString. It turns a stored string into characters two at a time, using CipherGrid lookups
 * keyed by decodeKey and mapped through decodeTable, both of which are set in the static
 * initializer.
 */
package com.fenronor.jedai.core.watchdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.api.EnsureInitializedTask;
import com.fenronor.jedai.core.api.StartReportingTask;
import com.fenronor.jedai.core.internal.CipherGrid;
import com.fenronor.jedai.core.logger.JedAILogger;

public class AlarmReceiver extends BroadcastReceiver
{
    private static char[] decodeTable;
    private static char decodeKey;
	/**
	 * Sets the table and key that decodeString reads; the static block runs this before any method
	 * of the class can call decodeString, and decodeKey ends up as 5.
	 */
	static void initFields() {
        decodeTable  = new char[] { };
        decodeKey = 4+1;
	}

    static {
		initFields();
    }

	private static final JedAILogger logger = JedAILogger.getLogger(AlarmReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A null intent is tolerated here: the action becomes null and is logged as an empty
		// string.
		String action = intent == null ?  null : intent.getAction();

		// The first argument is the output length; 47 is odd, so the last output character is only
		// shifted by the key rather than looked up through the grid.
		logger.finer(decodeString(47, "", (byte) 116).intern(), new Object[]{action == null ?  "" : action});
		JedAIApiWrapperThreadSafe instance = JedAIApiWrapperThreadSafe.getInstance();
		// The tasks are posted rather than run, so onReceive returns at once and the work happens
		// on the handler's own thread.
		instance.handler.post(new EnsureInitializedTask(instance));
		JedAIApiWrapperThreadSafe instance1 = JedAIApiWrapperThreadSafe.getInstance();
		instance1.handler.post(new StartReportingTask(instance1));
	}


    /**
     * Decodes a string pair by pair through the grid table; an odd last
     * character and pairs of equal characters are only shifted by {@code key}.
     */
    @SuppressWarnings("unused")
    private static String decodeString(int size, String encoded,
            final byte key) {

        // The encoded string must hold at least size characters, because indexes up to size - 1
        // are read from it.
        char[] strChar = (encoded == null) ? (char[]) (Object) encoded
                : encoded.toCharArray();
        char[] result = new char[size];
        // For an odd size such as 5, result[4] becomes strChar[4] - key, size drops to 4, and the
        // loop then handles the pairs (0,1) and (2,3).
        if ((size & 0x1) != 0) {
            size--;
            result[size] = (char) (strChar[size] - key);
        }
        if (size > 1) {
            for (int i = 0; i < size; i += 2) {
                final char charFirst, charSecond;

                charFirst = strChar[i];
                charSecond = strChar[i+1];

                 // A pair of equal characters has no distinct grid positions to work with, so each
                 // one is just shifted down by key.
                 if (charFirst == charSecond) {
                    result[i+0] = (char) (strChar[i+0] - key);
                    result[i+1] = (char) (strChar[i+1] - key);
                    continue;
                }

                final int rowFirst = CipherGrid.rowOf(charFirst, decodeKey);
                final int colFirst = CipherGrid.columnOf(charFirst, decodeKey);

                final int rowSecond = CipherGrid.rowOf(charSecond, decodeKey);
                final int colSecond = CipherGrid.columnOf(charSecond, decodeKey);
                int jumbledFirst, jumbledSecond;

                // If both characters share a column, each row steps back one place with
                // CipherGrid.previous, and the new grid index selects the output character from
                // decodeTable.
                if (colFirst == colSecond) {
                    final int _rowFirst = CipherGrid.previous(rowFirst, decodeKey);
                    final int _rowSecond = CipherGrid.previous(rowSecond, decodeKey);
                    jumbledFirst = CipherGrid.indexOf(_rowFirst, colFirst, decodeKey);
                    jumbledSecond = CipherGrid.indexOf(_rowSecond, colSecond, decodeKey);
                    result[i] = decodeTable[jumbledFirst];
                    result[i+1] = decodeTable[jumbledSecond];
                } else if (rowFirst == rowSecond) {

                    // If both characters share a row, the columns step back instead of the rows.
                    final int _colFirst = CipherGrid.previous(colFirst, decodeKey);
                    final int _colSecond = CipherGrid.previous(colSecond, decodeKey);
                    jumbledFirst = CipherGrid.indexOf(rowFirst, _colFirst, decodeKey);
                    jumbledSecond = CipherGrid.indexOf(rowSecond, _colSecond, decodeKey);
                    result[i] = decodeTable[jumbledFirst];
                    result[i+1] = decodeTable[jumbledSecond];
                } else {

                    // If they share neither row nor column, the columns are swapped between the
                    // two characters, and each new grid position is mapped through decodeTable.
                    jumbledFirst = CipherGrid.indexOf(rowFirst, colSecond, decodeKey);
                    jumbledSecond = CipherGrid.indexOf(rowSecond, colFirst, decodeKey);
                    result[i] = decodeTable[jumbledFirst];
                    result[i+1]  = decodeTable[jumbledSecond];
                }

            }
        }
        return (String) new String(result);

    }
}
