/*
 * Runs when the job scheduler starts this job: it logs a message, then posts EnsureInitializedTask
 * followed by StartReportingTask to the handler of the shared JedAIApiWrapperThreadSafe instance.
 * The job reports itself as already finished. The log text comes from decodeString, which reads
 * codes in reverse order, maps each one through decodeTable and subtracts decodeKey. The flags set
 * in initFields decide which argument supplies those codes.
 */
package com.fenronor.jedai.core.watchdog;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.api.EnsureInitializedTask;
import com.fenronor.jedai.core.api.StartReportingTask;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.charset.Charset;

public class WatchdogJobService extends JobService
{
    private static char[] decodeTable;
    private static int decodeKey;
	private static boolean useStringPath;
    private static boolean useCharTable;

	/**
	 * Run from the static block, so the table, key and path flags are set before decodeString is
	 * first used; decodeKey is 92.
	 */
	static void initFields() {
        decodeTable  = new char[] { };
        decodeKey = 90+2;
        useStringPath = true;
        useCharTable = true;
	}

    static {
		initFields();
    }

	private static final JedAILogger logger = JedAILogger.getLogger(WatchdogJobService.class);
	
	@Override
	public boolean onStartJob(JobParameters params)
	{
		// useStringPath is true, so only the ISO-8859-1 bytes of the last argument are read, and
		// the null arguments are never touched.
		logger.finer(decodeString(null, 127, null, "").intern());
		JedAIApiWrapperThreadSafe instance = JedAIApiWrapperThreadSafe.getInstance();
		instance.handler.post(new EnsureInitializedTask(instance));
		JedAIApiWrapperThreadSafe instance1 = JedAIApiWrapperThreadSafe.getInstance();
		instance1.handler.post(new StartReportingTask(instance1));
		// Returning false tells the scheduler no work is still running for this job, so
		// jobFinished need not be called.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params)
	{
		// Returning false asks the scheduler not to reschedule the job when it is stopped early.
		return false;
	}


    /**
     * Decodes a string by reading its codes backwards and mapping each one
     * through the decode table. The codes come from {@code in}, {@code inp}
     * or {@code arr}, depending on the configured flags.
     */
    private static String decodeString(String inp, int n, int[] arr, String in) {

         byte[] bytes = in != null ? in.getBytes(Charset.forName("ISO-8859-1")) : (byte[]) ((Object) in);
         char[] chars = inp != null ? inp.toCharArray() : (char[]) ((Object) inp);

         char[] tabl = decodeTable;
         int key = decodeKey;
         boolean flag = useStringPath;
         if (flag) {
             int length = bytes.length;
             char[] result = new char[length];
             for (int i = 0; i < length; i++) {
                 // Output is reversed: for length 3, i = 0 reads bytes[2]. Bytes are signed, so
                 // codes above 127 are negative before n is added, and this path adds n while the
                 // other two subtract it.
                 result[i] = (char) (tabl[bytes[length - 1 - i] + n] - key);
             }
             return new String(result);
         }
         if (useCharTable) {
             int length = chars.length;
             char[] result = new char[length];
             for (int i = 0; i < length; i++) {
                 result[i] = (char) (tabl[chars[length - 1 - i] - n] - key);
             }
             return new String(result);
         }
         int length = arr.length;
         char[] result = new char[length];
         for (int i = 0; i < length; i++) {
             result[i] = (char) (tabl[arr[length - 1 - i] - n] - key);
         }
         return new String(result);
    }
}
