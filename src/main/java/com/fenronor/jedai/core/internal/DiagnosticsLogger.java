/*
 * Sets up one shared java.util.logging Logger that can write to logcat and to rotating files in
 * app storage, attaching or detaching each sink on demand. initialize runs once under a lock on
 * the logger. It builds a header of device and SDK details, then uses CipherState and the calling
 * package to decide which sinks start enabled. setLogcatEnabled and setFileEnabled take the same
 * lock and act only after initialize, sharing the static handler fields with it. All literal text
 * comes from decryptString over a static table filled in the static block.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public final class DiagnosticsLogger {

    // Encoded string table and key used by decryptString.
    private static char[] stringTable;
    private static long stringKey;

    static {
        initStringTable();
    }

    private static final Logger logger = Logger.getLogger(decryptString('\0', 361, 10).intern());

    /**
     * Both handlers are created lazily and kept for the class's lifetime, so turning a sink off
     * only detaches it, and turning it on again reattaches the same instance.
     */
    private static FileHandler fileHandler = null;
    private static LogcatHandler logcatHandler = null;

    private static DeviceInfo deviceInfo = new DeviceInfoProvider();

    /**
     * Read and written only inside synchronized (logger) in this class, and set last in
     * initialize, so a setup that throws partway is never marked done.
     */
    private static volatile boolean initialized = false;
    /**
     * Built once in initialize and handed to the file formatter, so it must be assigned before
     * updateFileHandler runs.
     */
    private static String logHeader;

    public static void initialize(
            Context context,
            String sdkVersion,
            String accessToken,
            String backendUrl) {

        // This is the same monitor the setters use. A second call returns at once and ignores its
        // arguments, even if they differ from the first call.
        synchronized (logger) {
            if (initialized) {
                return;
            }

            Context currentContext = context.getApplicationContext();

            // The package check uses the caller's context, while the SIM, account and file lookups
            // below use the application context.
            boolean sameAppContext = isSamePackage(context);

            final StringBuilder logHeaderBuilder = new StringBuilder();
            // logStart frames the header at both ends, and row is a format string that takes two
            // arguments per line: a label and a value.
            final String logStart = decryptString('\u8e34', 132, 65).intern();
            final String row = decryptString('\0', 197, 8).intern();
            logHeaderBuilder.append(logStart);
            logHeaderBuilder.append(
                    String.format(
                            row,
                            decryptString('\0', 205, 10).intern(),
                            deviceInfo.getOsVersion()));

            String simProvider = deviceInfo.getSimOperator(currentContext);
            logHeaderBuilder.append(
                    String.format(
                            row,
                            decryptString('\0', 215, 11).intern(),
                            simProvider));

            logHeaderBuilder.append(
                    String.format(row, decryptString('\0', 226, 11).intern(), deviceInfo.getBrand()));
            logHeaderBuilder.append(
                    String.format(row, decryptString('\0', 237, 18).intern(), deviceInfo.getDeviceId()));
            logHeaderBuilder.append(
                    String.format(
                            row,
                            decryptString('\u2698', 255, 15).intern(),
                            deviceInfo.getSdkVersion()));
            logHeaderBuilder.append(
                    String.format(row, decryptString('\u45d1', 270, 13).intern(), deviceInfo.getModel()));
            logHeaderBuilder.append(
                    String.format(
                            row,
                            decryptString('\u4bad', 283, 6).intern(),
                            decryptString('\u4bad', 283, 6).intern()));
            logHeaderBuilder.append(String.format(row, decryptString('\u0afa', 289, 12).intern(), sdkVersion));
            logHeaderBuilder.append(String.format(row, decryptString('\u7bae', 301, 6).intern(), backendUrl));
            // Adds one header row per account name from deviceInfo, paired with the
            // isSettingEnabled result for that account.
            for (String account : deviceInfo.getAccounts(currentContext)) {
                logHeaderBuilder.append(String.format(row, account,
                        deviceInfo.isSettingEnabled(currentContext, account)));
            }

            logHeaderBuilder.append(String.format(row,
                    decryptString('\0', 307, 20).intern(),
                    decryptString('\0', 327, 21).intern()));
            // The token never reaches the header: a null token formats as "null" and any other
            // value is masked as "****".
            logHeaderBuilder.append(String.format(row, decryptString('\0', 348, 13).intern(),
                    accessToken == null ? null : "****"));

            logHeaderBuilder.append(logStart);
            logHeader = logHeaderBuilder.toString();

            // With parent handlers off, records reach only the handlers attached here; Level.ALL
            // leaves filtering to those handlers, which are also set to ALL.
            logger.setUseParentHandlers(false);
            logger.setLevel(Level.ALL);

            // Logcat starts on when CipherState reports valid or the package matches, while file
            // logging starts on when CipherState reports expired or the package matches.
            boolean logcatEnabled = CipherState.getInstance().isValid() || sameAppContext;
            updateLogcatHandler(logcatEnabled);

            boolean fileLogsEnabled = CipherState.getInstance().isExpired() || sameAppContext;
            updateFileHandler(currentContext, fileLogsEnabled);

            CipherState.getInstance().isExpired();

            initialized = true;
        }
    }

    private static boolean isSamePackage(Context context) {
        return context.getPackageName().equals(decryptString('\u6af7', 0, 26).intern());
    }

    /**
     * Calls made before initialize are dropped, not remembered, so a toggle must come after
     * initialization to have any effect.
     */
    public static void setLogcatEnabled(boolean enabled) {
        synchronized (logger) {
            if (initialized) {
                updateLogcatHandler(enabled);
            }
        }
    }

    public static void setFileEnabled(Context context, boolean enabled) {
        synchronized (logger) {
            if (initialized) {
                updateFileHandler(context.getApplicationContext(), enabled);
            }
        }
    }

    /**
     * Enabling creates the handler only once and attaches it only if it is not already attached,
     * so repeated enables never add duplicates.
     */
    private static void updateLogcatHandler(boolean enabled) {
        if (!enabled) {
            if (logcatHandler != null) {
                logger.removeHandler(logcatHandler);
            }
            return;
        }

        if (logcatHandler == null) {
            LogcatHandler handler = new LogcatHandler();
            handler.setLevel(Level.ALL);
            logcatHandler = handler;
        }

        if (logcatHandler != null && !isHandlerAttached(logcatHandler)) {
            logger.addHandler(logcatHandler);
        }
    }

    /**
     * If createFileHandler returns null, fileHandler stays null and the next enable tries to
     * create it again.
     */
    private static void updateFileHandler(Context context, boolean enabled) {
        if (enabled) {
            if (fileHandler == null) {
                fileHandler = createFileHandler(context);
            }
            if (fileHandler != null && !isHandlerAttached(fileHandler)) {
                logger.addHandler(fileHandler);
            }
        } else if (fileHandler != null) {
            logger.removeHandler(fileHandler);
        }
    }

    /**
     * Compares by equals against the logger's current handler list; both update methods use it to
     * avoid attaching a handler twice.
     */
    private static boolean isHandlerAttached(Handler handler) {
        Handler[] handlers = logger.getHandlers();
        if (handlers == null) {
            return false;
        }
        for (Handler h : handlers) {
            if (handler.equals(h)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the directory cannot be created or opening the files throws IOException;
     * logging then continues without a file sink.
     */
    private static FileHandler createFileHandler(Context context) {
        FileHandler fileHandler;
        try {
            File logDir = context.getFileStreamPath(decryptString('\0', 26, 4).intern());
            if (!ensureDirectory(logDir)) {
                return null;
            }

            Pattern pattern = Pattern.compile(decryptString('\0', 77, 21).intern());
            // Deletes every file matching this first pattern before the new handler opens its
            // files.
            File[] oldLogFiles = logDir.listFiles(new PatternFileFilter(pattern));
            if (oldLogFiles != null && oldLogFiles.length != 0) {
                for (File file : oldLogFiles) {
                    file.delete();
                }
            }

            String logFile =
                    logDir.getAbsolutePath()
                            + File.separator
                            + decryptString('\u7d74', 98, 18).intern();
            // This gives a rotation of at most 5 files of 10,485,760 bytes each, and append mode
            // keeps existing content instead of truncating it.
            int fileLimit = 10 * 1024 * 1024;
            int fileCount = 5;
            fileHandler = new FileHandler(logFile, fileLimit, fileCount, true);
            fileHandler.setLevel(Level.ALL);
            fileHandler.setFormatter(new JedAILogFormatter(logHeader));

            // Pruning runs after the handler has opened its files.
            pruneOldLogs(logDir);
        } catch (IOException e) {
            Log.e(decryptString('\ua800', 30, 5).intern(), decryptString('\u7c75', 35, 42).intern(), e);
            return null;
        }
        return fileHandler;
    }

    private static boolean ensureDirectory(File logDir) {
        // Returns true if the path already exists (even as a plain file) or if mkdirs created it.
        return !logDir.exists() ? logDir.mkdirs() : true;
    }

    // Deletes matching log files older than two weeks and keeps at most the five newest.
    private static void pruneOldLogs(File logDir) {
        long now = System.currentTimeMillis();
        // 14 days × 86,400,000 ms = 1,209,600,000 ms.
        long maxAgeMs = 14L * 24 * 60 * 60 * 1000;

        Pattern pattern = Pattern.compile(decryptString('\0', 116, 16).intern());
        File[] logFiles = logDir.listFiles(
                new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pattern.matcher(pathname.getName()).matches();
                    }
                });
        if (logFiles == null || logFiles.length == 0) {
            return;
        }

        List<File> files = new ArrayList<>(Arrays.asList(logFiles));
        // Sorts newest first by lastModified, so the files kept below are the most recent.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });

        for (Iterator<File> iterator = files.iterator(); iterator.hasNext(); ) {
            File file = iterator.next();
            // For example, a file last modified 15 days ago gives 1,296,000,000 ≥ 1,209,600,000,
            // so it is deleted and also removed from the list so it does not count toward the five
            // kept.
            if (now - file.lastModified() >= maxAgeMs) {
                file.delete();
                iterator.remove();
            }
        }

        // After the age pass, indexes 0 to 4 hold the five newest survivors; with 8 survivors,
        // indexes 5, 6 and 7 are deleted.
        for (int i = 5; i < files.size(); i++) {
            files.get(i).delete();
        }
    }

    // Decodes a run of the encoded string table.
    private static String decryptString(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // i * stringKey is a long, so the char is widened before the XORs and the cast keeps
            // the low 16 bits; a key of 0 leaves only the position term. offset + length must lie
            // within stringTable.
            chars[i] = (char) (stringTable[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    static void initStringTable() {
        stringKey = -6937796871468583165L;
        stringTable = new char[]{};
    }
}
