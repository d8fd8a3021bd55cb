package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.clustering.Cluster;
import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Iterator;

abstract class ClusterStore2 {
  // Counters that drive the opaque branch conditions
  private static int branchState = 1;
  private static long decodeKey;
  private static final JedAILogger logger;
  private static int branchCounter;
    private final DatabaseHelper databaseHelper;

    protected ClusterStore2(DatabaseHelper databaseHelper) {
    this.databaseHelper = databaseHelper;
  }

    public boolean writeClusters(int n) {
        int n2 = branchState + 79;
        branchCounter = n2 % 128;
        SQLiteDatabase sQLiteDatabase;
        if (n2 % 2 != 0) {
            String message = ˊ("").intern();
            Object[] args = new Object[1];
            args[1] = n;
            logger.fine(message, args);
            sQLiteDatabase = this.databaseHelper.getWritableDatabase();
        } else {
            logger.fine(ˊ("").intern(), Integer.valueOf(n));
            sQLiteDatabase = this.databaseHelper.getWritableDatabase();
        }
        if (sQLiteDatabase == null) {
            int n4 = branchCounter + 23;
            branchState = n4 % 128;
            if (n4 % 2 != 0) {
                return false;
            }
            throw null;
        }
        boolean written = this.storeClusters(sQLiteDatabase, n);
        int n5 = branchState + 57;
        branchCounter = n5 % 128;
        if (n5 % 2 == 0) {
            return written;
        }
        throw null;
    }

    private boolean storeClusters(SQLiteDatabase sQLiteDatabase, int n) {
        Clusters clusters = this.readClusters(sQLiteDatabase);
        if (clusters == null) {
            logger.fine(ˊ("").intern());
            return false;
        }
        logger.fine(ˊ("").intern(), Integer.valueOf(clusters.size()));
        ContentValues contentValues = new ContentValues(3);
        contentValues.put(ˊ("").intern(), Integer.valueOf(n));
        ContentValues contentValues2 = new ContentValues(2);
        try {
            sQLiteDatabase.beginTransaction();
            this.onBeforeWrite(sQLiteDatabase);
            Iterator<Cluster> iterator = clusters.iterator();
            int n2 = branchCounter + 85;
            branchState = n2 % 128;
            int n3 = n2 % 2;
            int count = 0;
            while (iterator.hasNext()) {
                // clusters that were not written are not counted
                if (this.writeCluster(sQLiteDatabase, contentValues, contentValues2, iterator.next())) {
                    count++;
                    int n4 = branchState + 29;
                    branchCounter = n4 % 128;
                    int n5 = n4 % 2;
                }
            }
            logger.fine(ˊ("").intern(), Integer.valueOf(count));
            sQLiteDatabase.setTransactionSuccessful();
        }
        finally {
            sQLiteDatabase.endTransaction();
        }
        int n6 = branchCounter + 87;
        branchState = n6 % 128;
        if (n6 % 2 != 0) {
            return true;
        }
        throw null;
    }

    // Decodes an obfuscated string constant
    private static String ˊ(String str) {
        char[] cArray = null;
        if (str != null) {
            int n = branchCounter + 69;
            branchState = n % 128;
            int n1 = n % 2;
            cArray = str.toCharArray();
        }
        char[] cArray2 = CharPermuter.permute(decodeKey, cArray);
        int n = 4;
        while (n < cArray2.length) {
            cArray2[n] = (char) (int) (cArray2[n] ^ cArray2[n % 4] ^ (n - 4) * decodeKey);
            n++;
            int n2 = branchState + 93;
            branchCounter = n2 % 128;
            int n3 = n2 % 2;
        }
        return new String(cArray2, 4, cArray2.length - 4);
    }

    static void initDecodeKey() {
        decodeKey = -387123734780273127L;
    }

    static {
        initDecodeKey();
        logger = JedAILogger.getLogger(ClusterStore2.class);
        int n = branchState + 71;
        branchCounter = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
    }

    protected abstract Clusters readClusters(SQLiteDatabase sQLiteDatabase);

    protected abstract boolean writeCluster(SQLiteDatabase sQLiteDatabase, ContentValues contentValues, ContentValues contentValues2, Cluster cluster);

    protected abstract void onBeforeWrite(SQLiteDatabase sQLiteDatabase);
}
