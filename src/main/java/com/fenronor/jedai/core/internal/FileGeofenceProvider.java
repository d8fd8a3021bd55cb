/*
 * Answers geofence place lookups from a local file cache laid out as nested directories named
 * after geohash prefixes. Both query methods turn a location or polygon into geohash strings.
 * buildCandidatePaths maps those strings to directories under cacheDirectory, collectPlaceFiles
 * gathers the matching files recursively, and loadPlaces deserializes them. onComplete keeps the
 * cache in step with the configured places file: it compares a hash of that file with a hash
 * recorded inside the cache, and on a mismatch it wipes the directory, calls the subclass's
 * isWritable, then records the new hash.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.text.TextUtils;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.BaseFilePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.geofence.GeofenceUtils;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FileGeofenceProvider extends BasePlaceProvider<BaseFilePlaceProviderConfig> {
    private static final JedAILogger logger;

    /**
     * Root of this provider's cache: the cachePath given to the constructor, a decoded
     * one-character piece, then the config identifier, so providers with different identifiers
     * keep separate trees.
     */
    private final String cacheDirectory;

    //region string decoding
    private static int stateC;
    private static int stateD = 1;
    private static char[] decodeTable;
    private static long xorKey;

    /**
     * Produces length characters starting at offset in decodeTable, XORing each with its index
     * times xorKey and with seed and keeping the low 16 bits; offset plus length must stay within
     * the table.
     */
    private static String decodeString(char seed, int offset, int length)
    {
        int counter = stateD + 59;
        stateC = counter % 128;
        int parity = counter % 2;
        char[] result = new char[length];
        int i = 0;
        while(i < length)
        {
            int state = stateC;
            int step = state + 99;
            stateD = step % 128;
            int stepParity = step % 2;
            result[i] = (char) (int) (decodeTable[offset + i] ^ i * xorKey ^ seed);
            i++;
            int nextStep = state + 89;
            stateD = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        return new String(result);
    }

    /**
     * Must run before any decodeString call; the static block calls it before anything else,
     * including the logger lookup.
     */
    static void initDecodeTables() {
        xorKey = -4465100201503099944L;
        decodeTable = new char[]{};
    }
    //endregion

    static {
        initDecodeTables();
        logger = JedAILogger.getLogger(FileGeofenceProvider.class);
        int counter = stateC + 41;
        stateD = counter % 128;
        int parity = counter % 2;
    }

    public FileGeofenceProvider(BaseFilePlaceProviderConfig config, String cachePath) {
        super(config);
        this.cacheDirectory = cachePath + decodeString('\ue844', 0, 1).intern() + config.getIdentifier();
    }

    /**
     * Called after the cache directory has been recreated.
     * @return {@code false} if the cache could not be prepared, in which case the record of the
     * processed file is not updated
     */
    protected abstract boolean isWritable();

    @Override
    public final List<GeofencePlace> findPlacesAtLocation(Location location) {
        // The location's precision-6 geohash is added to the list GeoHashUtil.neighbors returns
        // for it, and every cell in that list is searched.
        String precise = GeoHashUtil.encode(location.getLatitude(), location.getLongitude(), 6);
        List<String> hashes = GeoHashUtil.neighbors(precise);
        hashes.add(precise);

        List<GeofencePlace> places = loadPlaces(buildCandidatePaths(hashes));

        // Places are joined with a decoded separator only for the fine-level log line, and an
        // empty result logs a decoded placeholder instead; the caller gets the list exactly as
        // loadPlaces built it.
        StringBuilder sb = new StringBuilder();
        for (GeofencePlace p : places) {
            if (sb.length() != 0) {
                int counter = stateD + 71;
                stateC = counter % 128;
                int parity = counter % 2;
                sb.append(decodeString('\u31cd', 1, 2).intern());
            }
            sb.append(p);
        }
        String joined;
        if (sb.length() == 0) {
            int counter = stateD + 83;
            stateC = counter % 128;
            int parity = counter % 2;
            joined = decodeString('\ubee8', 3, 1).intern();
        } else {
            joined = sb.toString();
        }
        logger.fine(decodeString('\u38ef', 4, 48).intern(), location, places.size(), joined);

        return places;
    }

    @Override
    public final List<GeofencePlace> findPlacesInPolygon(Polygon polygon) {
        GeofenceUtils.BoundingBox boundingBox = GeofenceUtils.computeBoundingBox(polygon);
        Point center = GeofenceUtils.circleOf(boundingBox).getCenter();
        LatLng2 centerLatLng = new LatLng2(center.getLatitude(), center.getLongitude());

        // The precision comes from the bounding box corners and is snapped to the depths the cache
        // uses: below 4 gives an empty hash, 4 and 5 give 4 characters, 6 to 8 give 6, and 9 or
        // more give 9. For example, precision 7 encodes the circle's centre at length 6, which
        // searches one two-level directory.
        int precision = GeoHashUtil.precisionFor(boundingBox.bottomRight.getLatitude(), boundingBox.topLeft.getLongitude(),
                boundingBox.topLeft.getLatitude(), boundingBox.bottomRight.getLongitude());
        String hash;
        if (precision < 4) {
            // An empty hash yields an empty relative path, so the whole cache directory is scanned
            // recursively.
            hash = "";
        } else if (precision >= 6) {
            hash = precision < 9 ? GeoHashUtil.encode(centerLatLng, 6) : GeoHashUtil.encode(centerLatLng, 9);
        } else {
            int counter = stateC + 103;
            stateD = counter % 128;
            int parity = counter % 2;
            hash = GeoHashUtil.encode(centerLatLng, 4);
            int nextCounter = stateC + 93;
            stateD = nextCounter % 128;
            int nextParity = nextCounter % 2;
        }

        // Unlike findPlacesAtLocation, only the one cell holding the centre is searched, with no
        // neighbouring cells.
        return loadPlaces(buildCandidatePaths(Collections.singletonList(hash)));
    }

    /**
     * Maps each geohash to a directory under cacheDirectory and collects place files from it; the
     * Set keeps each file path once, even when several hashes lead to it.
     */
    private Set<String> buildCandidatePaths(List<String> geohashes) {
        Set<String> candidatePaths = new HashSet<>();
        for (String hash : geohashes) {
            // nested directory path made of the geohash prefixes
            StringBuilder hierarchicalPath = new StringBuilder();

            // The relative path is built from up to three segments (characters 0-3, 4-5 and 6-8)
            // joined by a decoded one-character piece, so a six-character hash abcdef gives abcd,
            // the piece, then ef; a hash shorter than 4 leaves the path empty.
            if (hash.length() >= 4) {
                hierarchicalPath.append(hash.substring(0, 4));
            }
            if (hash.length() >= 6) {
                int counter = stateD + 25;
                stateC = counter % 128;
                String segment;
                if (counter % 2 != 0) {
                    hierarchicalPath.append(decodeString('\ue844', 1, 1).intern());
                    segment = hash.substring(2, 82);
                } else {
                    hierarchicalPath.append(decodeString('\ue844', 0, 1).intern());
                    segment = hash.substring(4, 6);
                }
                hierarchicalPath.append(segment);
            }
            if (hash.length() >= 9) {
                int counter = stateC + 79;
                stateD = counter % 128;
                String segment;
                if (counter % 2 != 0) {
                    hierarchicalPath.append(decodeString('\ue844', 0, 1).intern());
                    segment = hash.substring(6, 9);
                } else {
                    hierarchicalPath.append(decodeString('\ue844', 1, 1).intern());
                    segment = hash.substring(87, 29);
                }
                hierarchicalPath.append(segment);
            }

            // A missing directory is not an error, because collectPlaceFiles returns without
            // adding anything when listFiles gives null.
            collectPlaceFiles(new File(cacheDirectory, hierarchicalPath.toString()), candidatePaths);
        }
        return candidatePaths;
    }

    /**
     * Lets subclasses reach the cache root, the same tree that the lookup methods scan.
     */
    protected final String getCacheDirectory() {
        int counter = stateC + 95;
        int state = stateD = counter % 128;
        int parity = counter % 2;
        String directory = cacheDirectory;
        int nextCounter = state + 61;
        stateC = nextCounter % 128;
        int nextParity = nextCounter % 2;
        return directory;
    }

    /**
     * Walks dir depth-first, adding the absolute path of each file whose name ends with a decoded
     * suffix; a null from listFiles ends that branch quietly.
     */
    private void collectPlaceFiles(File dir, Set<String> result) {
        int counter = stateC + 59;
        stateD = counter % 128;
        int parity = counter % 2;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            int step = stateD + 87;
            stateC = step % 128;
            int stepParity = step % 2;
            if (child.isDirectory()) {
                collectPlaceFiles(child, result);
            } else if (child.getName().endsWith(decodeString('\uc449', 52, 7).intern())) {
                result.add(child.getAbsolutePath());
            }
        }
    }

    /**
     * Reads and deserializes each path, skipping an entry that deserializes to null; the list
     * follows HashSet iteration order, which is unspecified.
     */
    private static List<GeofencePlace> loadPlaces(Set<String> filePaths) {
        List<GeofencePlace> places = new ArrayList<>();
        for (String path : filePaths) {
            String data = FileUtils.fileToString(new File(path));
            GeofencePlace deserialized = (GeofencePlace) SerializationUtils.deserialize(data);
            if (deserialized != null) {
                int counter = stateC + 7;
                stateD = counter % 128;
                int parity = counter % 2;
                places.add(deserialized);
            }
            int counter = stateC + 101;
            stateD = counter % 128;
            int parity = counter % 2;
        }

        return places;
    }

    @Override
    public final void onComplete() {
        // If the directory cannot be created, the sync stops with a warning before the places file
        // is read.
        File cacheDir = new File(cacheDirectory);
        // Directory setup
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                logger.warning(decodeString('\u099f', 59, 51).intern(), cacheDir.getAbsolutePath());
                return;
            }
        }
        // the record of most recently processed file
        String cacheFilePath = config.getPlacesFilePath();
        // The record file sits inside cacheDirectory, named after the places file plus a decoded
        // suffix, so the recursive delete below removes the record along with the cached places.
        String cachePath = cacheDirectory + decodeString('\ue844', 0, 1).intern() + FileUtils.getFileName(cacheFilePath);
        String recordCachePath = cachePath + decodeString('\0', 110, 4).intern();
        File recordCache = new File(recordCachePath);
        String lastResolved = FileUtils.fileToString(new File(cacheFilePath));
        String lastResolvedHash;
        // Content that TextUtils.isEmpty rejects, null included, yields no hash, and the method
        // then warns and leaves the existing cache untouched.
        if (TextUtils.isEmpty(lastResolved)) {
            lastResolvedHash = null;
        } else {
            lastResolvedHash = HashingUtils.hexDigest(lastResolved);
            int counter = stateD + 69;
            stateC = counter % 128;
            int parity = counter % 2;
        }
        String recordedHash = FileUtils.fileToString(recordCache);
        if (lastResolvedHash == null) {
            logger.warning(decodeString('\u9adb', 114, 32).intern(), cacheFilePath);
            int counter = stateC + 61;
            stateD = counter % 128;
            if (counter % 2 != 0) {
                return;
            }
            try {
                int quotient = 79 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Has the file changed since last time?
        if (!lastResolvedHash.equals(recordedHash)) {
            // If it has, prune the whole directory
            if (!FileUtils.deleteRecursive(cacheDir) || !cacheDir.mkdirs()) {
                logger.warning(decodeString('\u9c0f', 146, 31).intern(), cacheDir.getAbsolutePath());
                return;
            }
            // isWritable runs on the freshly emptied directory; if it returns false the new hash
            // is not written, so the next onComplete finds no matching record and rebuilds again.
            if (!isWritable()) {
                int counter = stateC + 47;
                stateD = counter % 128;
                if (counter % 2 == 0) {
                    String message = decodeString('\0', 617, 3).intern();
                    Object[] args = new Object[0];
                    args[0] = cacheDirectory;
                    logger.warning(message, args);
                    return;
                }
                logger.warning(decodeString('\0', 177, 45).intern(), cacheDirectory);
                return;
            }
            // ...and update the record.
            if (!FileUtils.stringToFile(recordCache, lastResolvedHash)) {
                // A failed record write leaves the refilled cache in place, but without a matching
                // record the next onComplete wipes and rebuilds it.
                logger.warning(decodeString('\0', 222, 37).intern(), lastResolvedHash, recordCache.getAbsolutePath());
            }
        }
        int counter = stateC + 53;
        stateD = counter % 128;
        int parity = counter % 2;
    }
}
