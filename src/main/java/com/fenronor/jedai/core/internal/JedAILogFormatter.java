/*
 * Formats each log record as one line: epoch millis, a formatted timestamp, logger name, record
 * thread id, current thread name, level and message, followed by a terminator and any stack trace.
 * The no-argument constructor separates fields with a space and has no head text. The other
 * separates them with a tab and returns its text from getHead. A single Date and SimpleDateFormat
 * are reused across records, so format is synchronized. Fixed strings come from decodeString,
 * which shifts, rotates and optionally reverses characters.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

final class JedAILogFormatter extends Formatter
{
    /**
     * Subtracted from every character in decodeString after the per-call offset is added.
     */
    private static int decodeShift = 119;

    /**
     * Reused for each record together with timestampFormat, which is why format is synchronized;
     * unsynchronized calls could interleave setTime and format across threads.
     */
    private Date recordDate;
    private DateFormat timestampFormat;
    /**
     * Stays null when the no-argument constructor is used, so getHead then returns null.
     */
    private String headText;
    private char separator;

    JedAILogFormatter()
    {
        recordDate = new Date();
        // Locale.ENGLISH keeps any month or day names in the timestamp independent of the device
        // locale.
        timestampFormat = new SimpleDateFormat(decodeString(15, "", 19, 206, false).intern(), Locale.ENGLISH);
        separator = ' ';
    }

    JedAILogFormatter(String headText)
    {
        recordDate = new Date();
        timestampFormat = new SimpleDateFormat(decodeString(15, "", 19, 206, false).intern(), Locale.ENGLISH);
        separator = '\t';
        this.headText = headText;
    }

    @Override
    public final synchronized String format(LogRecord record)
    {
        StringBuilder recordStringBuilder = new StringBuilder();
        recordStringBuilder.append(record.getMillis());
        recordStringBuilder.append(separator);
        recordDate.setTime(record.getMillis());
        recordStringBuilder.append(timestampFormat.format(recordDate));
        recordStringBuilder.append(separator);
        recordStringBuilder.append(record.getLoggerName());
        recordStringBuilder.append(separator);
        // The thread id comes from the record, while the name below is of the thread running
        // format, so the two can describe different threads when formatting happens elsewhere.
        recordStringBuilder.append(record.getThreadID());
        recordStringBuilder.append(separator);
        recordStringBuilder.append(Thread.currentThread().getName());
        recordStringBuilder.append(separator);
        recordStringBuilder.append(record.getLevel().getLocalizedName());
        recordStringBuilder.append(separator);
        String loggerMessage = record.getMessage();
        boolean mossageHaveContent = loggerMessage != null;
        if(mossageHaveContent)
        {
            mossageHaveContent = record.getParameters() != null && record.getParameters().length != 0;
            if(mossageHaveContent)
            {
                // setMessage changes the record itself, so any other handler that later reads this
                // record sees the replaced text. The replacement runs only when the message is
                // non-null and parameters are present.
                record.setMessage(loggerMessage.replace(decodeString(1, "", 1, 158, false).intern(), decodeString(2, "", 2, 158, true).intern()));
            }
        }
        // formatMessage from java.util.logging.Formatter localizes the message and fills in the
        // record's parameters.
        recordStringBuilder.append(formatMessage(record));
        // The terminator comes before the stack trace, so any trace starts after it.
        recordStringBuilder.append(decodeString(1, "", 1, 129, true).intern());
        try
        {
            boolean hasThrowable = record.getThrown() != null;
            if(hasThrowable)
            {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                record.getThrown().printStackTrace(printWriter);
                printWriter.close();
                recordStringBuilder.append(stringWriter.toString());
            }
        }
        catch(Exception ex)
        {
            // If printing the throwable fails, the error goes to the Android log and the line is
            // returned without the trace.
            Log.e(decodeString(3, "", 5, 201, true).intern(), decodeString(6, "", 30, 214, true).intern(), ex);
        }
        return recordStringBuilder.toString();
    }

    @Override
    public final String getHead(Handler h)
    {
        return headText;
    }

    // Shifts each encoded character, then optionally rotates left and reverses the result
    private static String decodeString(int rotation, String encoded, int length, int offset, boolean reverse)
    {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++)
        {
            // The net change is offset minus decodeShift: with offset 206 each character rises by
            // 87, and with 129 by 10.
            decoded[i] = (char) ((char) (source[i] + offset) - decodeShift);
        }
        if (rotation > 0)
        {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            int tail = length - rotation;
            // Rotates left by rotation. For length 5 and rotation 2, tail is 3, copy[0..2) lands
            // at decoded[3..5) and copy[2..5) at decoded[0..3), turning abcde into cdeab.
            System.arraycopy(copy, 0, decoded, tail, rotation);
            System.arraycopy(copy, rotation, decoded, 0, tail);
        }
        // Reversal happens after the rotation, so abcde with rotation 2 ends as baedc.
        if (reverse)
        {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++)
            {
                reversed[i] = decoded[length - i - 1];
            }
            decoded = reversed;
        }
        return new String(decoded);
    }
}
