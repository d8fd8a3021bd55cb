/*
 * Appends one message as a line to a gzip-compressed log file in the app's files directory. run
 * first lists the files that start with the prefix (through PrefixFilter) and takes the highest
 * numeric index from their names. It then opens the file with that index, or the next index once
 * that file passes 2 MiB. The private decryptString builds constant text from the static seed and
 * table fields.
 */
package com.fenronor.jedai.core.internal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

final class LogWriteTask implements Runnable {

    private LogFileWriter owner;

    private static int seedA = 1637201375;
    private static byte[] byteTable = {};
    private static int seedB = -400582140;
    private static int shift = 67;

    private static short[] shortTable;

    private String fileName;

    private String message;

    LogWriteTask(LogFileWriter pParent, String file, String message) {
        this.owner = pParent;
        this.fileName = file;
        this.message = message;
    }

    @Override
    public final void run() {
        String file = this.fileName;
        // When no file matches, maxIndex stays 0, so the first log file uses index 0.
        int maxIndex = LogWriteTask.maxFileIndex(this.owner.context.getFilesDir().list(new PrefixFilter(LogWriteTask.this, file)));

        File f = new File(this.owner.context.getFilesDir(), file + LogFileWriter.decryptString("").intern() + String.format(Locale.ENGLISH, LogFileWriter.decryptString("").intern(), new Object[]{Integer.valueOf(maxIndex)}) + LogFileWriter.decryptString("").intern());

        // 2097152 is 2 × 1024 × 1024 bytes; a file that does not exist yet reports length 0 and is
        // used as is.
        boolean fileLargerThanTwoMegabytes = f.length() > 2097152L;

        // Start a new file once the current one grows too large.
        File file2 =
            (!fileLargerThanTwoMegabytes
            ? f
            : new File(
                this.owner.context.getFilesDir(),
                file
                 + LogFileWriter.decryptString("").intern()
                 + String.format(
                    Locale.ENGLISH, LogFileWriter.decryptString("").intern(), maxIndex + 1)
                 + LogFileWriter.decryptString("").intern())
        );

        // The stream opens in append mode and each task adds a new GZIPOutputStream, so the file
        // becomes a chain of gzip members, one per message. Closing in reverse order writes each
        // member's trailer.
        try (OutputStream fileOut = new FileOutputStream(file2, true);
             OutputStream gzipOutputStream = new GZIPOutputStream(fileOut);
             Writer writerTemp = new OutputStreamWriter(gzipOutputStream);
             BufferedWriter writer = new BufferedWriter(writerTemp)) {
            // Tabs become spaces only in this log call; the file gets the message unchanged.
            LogFileWriter.logger.finest(decryptString((byte) 8, 400582140, (short) -41, -68, -1637201310).intern() + this.message.replace('\t', ' '));
            writer.write(this.message);
            writer.newLine();
        } catch (IOException e) {
            // The error is logged and not rethrown, so a failed write loses only this one message.
            LogFileWriter.logger.error(e, decryptString((byte) 119, 400582168, (short) 96, -68, -1637201306).intern(), this.message.replace('\t', ' '));
        }
    }

    // Returns the highest numeric index found between the prefix and the extension.
    private static int maxFileIndex(String[] files) {
        // Starts at 0, so an empty listing or names that hold no larger number give index 0.
        int max = 0;
        for (String f : files) {
            try {
                int to = f.lastIndexOf('.');
                // A name is parsed only when its last dot comes after the fixed lead length plus
                // one separator character; the text between them must be a plain integer.
                if (to > (decryptString((byte) -34, 400582218, (short) -60, -68, -1637201278).intern().length() + 1)) {
                    int i = Integer.parseInt(f.substring(decryptString((byte) -34, 400582218, (short) -60, -68, -1637201278).intern().length() + 1, to));
                    if (i > max)
                        max = i;
                }
            } catch (Throwable e) {
                LogFileWriter.logger.error(e, decryptString((byte) 115, 400582229, (short) -112, -68, -1637201308).intern());
            }
        }
        return max;
    }

    // Decodes an obfuscated string literal from the lookup tables.
    private static String decryptString(byte event, int startTime, short privacyLevel, int payloadLength, int color) {
        StringBuilder sb = new StringBuilder();
        // The character count is payloadLength plus shift, or a table entry when that sum is -1; a
        // count of zero or less returns an empty string.
        int jumpQuery = payloadLength + shift;
        boolean fromTable = jumpQuery == -1;
        if (fromTable)
            jumpQuery = (byteTable == null ? (short) (shortTable[seedB + startTime] + shift) : (byte) (byteTable[seedB + startTime] + shift));
        if (jumpQuery > 0) {
            int j = startTime + jumpQuery - 2 + seedB + (fromTable ? 1 : 0);
            char c = (char) (color + seedA);
            sb.append(Character.valueOf(c));
            for (int i = 1; i < jumpQuery; i++) {
                short value = (byteTable == null ? (short) (shortTable[j] + privacyLevel) : (byte) (byteTable[j] + privacyLevel));
                j--;
                // Each character is the previous one plus the XOR of a table entry and event, so
                // every character depends on all earlier ones.
                c += value ^ event;
                sb.append(
                        Character.valueOf(c));
            }
        }
        return sb.toString();
    }
}
