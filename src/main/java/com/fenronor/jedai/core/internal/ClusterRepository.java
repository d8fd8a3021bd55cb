/*
 * Persists location clusters to SQLite and rebuilds them from stored rows, filling in the write
 * and read hooks of ClusterStore2. onBeforeWrite runs one SQL statement and deletes rows from a
 * table, logging how many went. writeCluster inserts a cluster row holding the center coordinates,
 * then one row per entity id that carries the new cluster row id. readClusters loads each entity
 * id with its coordinates and hands the list to the injected Clusterer. All table, column and
 * message texts come from decryptString.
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
public class ClusterRepository extends ClusterStore2 {
    /**
     * Shared by every decryptString call; mixed into each char together with that char's index.
     */
    private static long stringKey = -1470109067324953798L;
    private static char[] stringData = new char[]{};
    private static final JedAILogger logger = JedAILogger.getLogger(ClusterRepository.class);

    /**
     * Injected; it is used only by readClusters to regroup the loaded entities.
     */
    private final Clusterer clusterer;

    @Override
    protected final void onBeforeWrite(SQLiteDatabase db) {
        db.execSQL(decryptString('\0', 0, 95).intern());

        // The null third argument passes no bound arguments, and delete returns the count of
        // removed rows, which is logged next.
        int rowsDeleted = db.delete(decryptString('\0', 95, 7).intern(), decryptString('\0', 102, 16).intern(), null);
        logger.fine(decryptString('\uaa43', 118, 20).intern(), rowsDeleted);
    }

    @Override
    protected final boolean writeCluster(SQLiteDatabase db, ContentValues clusterValues, ContentValues entityValues, Cluster cluster) {
        Set<Long> entities = cluster.getEntities();

        // put overwrites the same keys on each call, so one ContentValues can be reused across
        // clusters without leftover values.
        clusterValues.put(decryptString('\u00ae', 138, 8).intern(), cluster.getCenterLatitude());
        clusterValues.put(decryptString('\0', 146, 9).intern(), cluster.getCenterLongitude());
        // insert returns the new row id, or -1 if the insert fails; that returned value is what
        // every entity row below carries.
        long clusterId = db.insert(decryptString('\0', 95, 7).intern(), null, clusterValues);

        // Set once, outside the loop, because it is the same for every entity row; only the entity
        // id key changes per insert.
        entityValues.put(decryptString('\0', 155, 9).intern(), clusterId);
        for (long entityId : entities) {
            entityValues.put(decryptString('\0', 164, 7).intern(), entityId);
            db.insert(decryptString('\0', 171, 15).intern(), null, entityValues);
        }

        // Returns true whatever the inserts returned.
        return true;
    }

    @Override
    protected final Clusters readClusters(SQLiteDatabase db) {
        Cursor cursor = null;

        try {
            // No selection is given, so all rows are read; the column order sets the indexes 0, 1
            // and 2 used in the loop.
            cursor = db.query(
                    decryptString('\0', 186, 5).intern(),
                    new String[]{decryptString('\u4794', 191, 3).intern(), decryptString('\u00ae', 138, 8).intern(),
                            decryptString('\0', 146, 9).intern()},
                    null,
                    null,
                    null,
                    null,
                    null
            );

            if (cursor == null) {
                logger.warning(decryptString('\0', 194, 31).intern());
                // A null cursor gives null, the same result as an empty table below.
                return null;
            }

            List<Entity> entities = new ArrayList<>();
            while (cursor.moveToNext()) {
                long entityId = cursor.getLong(0);
                double latitude = cursor.getDouble(1);
                double longitude = cursor.getDouble(2);
                entities.add(new Entity(entityId, latitude, longitude));
            }

            logger.fine(decryptString('\u1cd8', 225, 32).intern(), entities.size());

            // With no rows the result is null rather than an empty Clusters, so callers must
            // handle null.
            return entities.size() == 0
                    ? null
                    : clusterer.cluster(entities, 0.001);
        } finally {
            // Runs on every path, including the early return, so the cursor is always closed once
            // it has been opened.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Inject
    public ClusterRepository(Clusterer clusterer, DatabaseHelper databaseHelper) {
        super(databaseHelper);
        this.clusterer = clusterer;
    }

    // Decodes an obfuscated string: each char is XOR-ed with its index times the key and with the given char.
    private static String decryptString(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // i * stringKey is a long, so the XOR is done in long and then cut to the low 16 bits;
            // for i = 0 the product is 0, leaving stringData[offset] ^ key. offset + length must
            // stay within stringData.
            chars[i] = (char) (int) (stringData[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }
}
