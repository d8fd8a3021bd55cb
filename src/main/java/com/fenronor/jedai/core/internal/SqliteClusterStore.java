/*
 * Cluster store backed by SQLite, with the DatabaseHelper passed on to ClusterStore2. Before
 * writing, it runs one SQL statement, deletes rows from the cluster table and logs how many rows
 * were removed. Each cluster becomes one row holding its centre, plus one link row for each member
 * id. Reading runs a query, turns each row into an Entity and hands the list to the injected
 * Clusterer.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.clustering.Cluster;
import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SqliteClusterStore extends ClusterStore2 {
    // XOR key and encoded character data for the obfuscated strings of this class
    private static long stringKey = 479285300528377793L;
    private static char[] stringData = new char[]{};

    private static final JedAILogger logger = JedAILogger.getLogger(SqliteClusterStore.class);

    private final Clusterer clusterer;

    @Inject
    public SqliteClusterStore(Clusterer clusterer, DatabaseHelper databaseHelper) {
        super(databaseHelper);
        this.clusterer = clusterer;
    }

    @Override
    protected final void onBeforeWrite(SQLiteDatabase db) {
        db.execSQL(decode('\0', 0, 99).intern());
        int deleted = db.delete(decode('\ua94e', 99, 7).intern(), decode('\u9a71', 106, 16).intern(), null);
        logger.fine(decode('\u1fd6', 122, 20).intern(), deleted);
    }

    @Override
    protected final boolean writeCluster(SQLiteDatabase db, ContentValues varMap, ContentValues varLink, Cluster cluster) {
        Set<Long> points = cluster.getEntities();
        // An empty cluster writes nothing and reports false.
        if (points.size() <= 0) return false;

        varMap.put(decode('\u330a', 142, 8).intern(), cluster.getCenterLatitude());
        varMap.put(decode('\0', 150, 9).intern(), cluster.getCenterLongitude());
        long cid = db.insert(decode('\ua94e', 99, 7).intern(), null, varMap);
        // ContentValues.put replaces existing keys. The cluster id is set once, and the point id
        // is overwritten on each pass, so every link row pairs this cluster's row id with a
        // different point.
        varLink.put(decode('\0', 159, 9).intern(), cid);
        for (long pid : points) {
            varLink.put(decode('\u7a0d', 168, 10).intern(), pid);
            db.insert(decode('\u0f3b', 178, 19).intern(), null, varLink);
        }
        return true;
    }

    @Override
    protected final Clusters readClusters(SQLiteDatabase db) {
        String sql = decode('\u0a25', 197, 138).intern();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{});

            if (cursor == null) {
                logger.warning(decode('\ub9fb', 335, 37).intern());
                return null;
            }

            List<Entity> entities = new ArrayList<Entity>();
            while (cursor.moveToNext()) {
                // Columns are read by position, so the query must select id, latitude and
                // longitude in that order.
                long id = cursor.getLong(0);
                double latitude = cursor.getDouble(1);
                double longitude = cursor.getDouble(2);
                entities.add(new Entity(id, latitude, longitude));
            }

            logger.fine(decode('\ua0fc', 372, 32).intern(), entities.size());

            // An empty result returns null, as a null cursor does, rather than an empty Clusters.
            if (entities.size() != 0)
                return clusterer.cluster(entities, 0.003);
            else
                return null;

        } finally {
            // The finally block closes the cursor on every path, including the early return and
            // any exception.
            if (cursor != null) cursor.close();
        }
    }

    // Decodes an obfuscated string from stringData.
    private static String decode(char seed, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each character is XORed with its index times stringKey, narrowed to a char, and with
            // the seed.
            chars[i] = (char) (stringData[offset + i] ^ i * stringKey ^ seed);
        }
        return new String(chars);
    }
}
