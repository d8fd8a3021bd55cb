/*
 * Turns a places file into cached geofence files. isWritable reads the text at the configured path
 * and parses it with RouteJsonParser into a PlaceBundle. buildCandidatePaths turns each usable
 * entry into a GeofencePlace paired with a geohash of its location, and savePlaces writes each
 * place as a serialized file in nested directories under the cache directory. isWritable returns
 * false only when the file is empty, cannot be parsed or has no places; entries skipped on the way
 * are only logged. Every log message text comes from decodeString2, which reads the static
 * character table.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.util.Pair;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.geofence.GeofenceUtils;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The config and getCacheDirectory used below come from FileGeofenceProvider, so the subclass adds
 * only the parse-and-store step.
 */
public class GeofencePlaceLoader extends FileGeofenceProvider {

    private static final JedAILogger log = JedAILogger.getLogger(GeofencePlaceLoader.class);

    public GeofencePlaceLoader(
        GeoJsonPlaceProviderConfig config,
        String cacheDirectory)
    {
        super(config, cacheDirectory);
    }

    @Override
    protected final boolean isWritable() {

        // TextUtils.isEmpty treats both null and "" as empty, so an unreadable or blank file ends
        // here with false and nothing written.
        final File text_places_file = new File(config.getPlacesFilePath());
        final String text_places = FileUtils.fileToString(text_places_file);

        if (TextUtils.isEmpty(text_places)) {
            log.warning(decodeString2('\000', 0, 40).intern(), text_places_file.getAbsolutePath());
            return false;
        }

        new RouteJsonParser();
        final PlaceBundle place_bundle = RouteJsonParser.parseRoute(text_places);

        if (place_bundle == null) {
            log.warning(decodeString2('\000', 40, 28).intern(), text_places);
            return false;
        }

        // A bundle that parsed but holds no entries is also treated as a failure.
        if (place_bundle.places == null || place_bundle.places.isEmpty()) {
            log.warning(decodeString2('\000', 68, 23).intern(), text_places);
            return false;
        }

        final List<Pair<String, GeofencePlace>> place_hash_candidates = buildCandidatePaths(
            place_bundle.places);

        // Individual write failures inside savePlaces are logged and skipped, so true is returned
        // even if no file was written.
        savePlaces(place_hash_candidates);

        return true;
    }

    /**
     * Skips any entry that lacks geometry, details or at least one point, and any entry whose
     * geometry type matches neither accepted string. Each kept entry gets a fresh random UUID, so
     * loading the same file twice gives the same places new ids.
     */
    private static List<Pair<String, GeofencePlace>> buildCandidatePaths(
        List<PlaceBundle.PlaceEntry> places)
    {
        final List<Pair<String, GeofencePlace>> candidate_paths = new ArrayList<>();

        for (PlaceBundle.PlaceEntry place : places) {

            final PlaceBundle.PlaceEntry.Geometry geometry = place.geometry;
            final PlaceBundle.PlaceEntry.JsonPlaceProperties place_info = place.details;

            if (geometry == null) {
                log.warning(decodeString2('\000', 91, 23).intern(), place.toString());
                continue;
            }

            if (place_info == null) {
                log.warning(decodeString2('\ud2e9', 114, 25).intern(), place.toString());
                continue;
            }

            if (geometry.points == null || geometry.points.isEmpty()) {
                log.warning(decodeString2('\000', 139, 26).intern(), place.toString());
                continue;
            }

            final String geometry_type = geometry.geoType;
            final String new_fence_id = UUID.randomUUID().toString();
            // A missing city gives an empty name rather than null.
            final String new_fence_name = place_info.city == null? "" : place_info.city;

            if (decodeString2('\000', 165, 5).intern().equals(geometry_type)) {

                // The point geometry must hold exactly one coordinate; zero is caught earlier, two
                // or more are skipped here.
                if (geometry.points.size() != 1) {
                    log.warning(decodeString2('\u64e2', 170, 42).intern(), place.toString());
                    continue;
                }

                final com.fenronor.jedai.common.poi.Point pt = geometry.points.get(0);
                // A null total becomes a radius of 0 meters.
                final int radius_meters = place_info.total == null? 0 : place_info.total;
                final String candidate_hash = GeoHashUtil.encode(
                    pt.getLatitude(), pt.getLongitude(), 9);

                // A point place fills only the GeofencePoint slot; the polygon and the remaining
                // arguments stay null.
                final GeofencePlace new_place = new GeofencePlace(
                    new_fence_id, new_fence_name, new GeofencePoint(pt, radius_meters),
                    null, null, null, null);
                candidate_paths.add(Pair.create(candidate_hash, new_place));
            }
            else if (decodeString2('\000', 212, 7).intern().equals(geometry_type)) {

                // All listed points become polygon vertices in file order.
                final com.fenronor.jedai.common.poi.Polygon pg =
                    new com.fenronor.jedai.common.poi.Polygon.Builder()
                        .addVerticesArray(geometry.points)
                        .build();

                // A polygon is filed under the geohash of its bounding circle's center, not under
                // any vertex.
                final com.fenronor.jedai.common.poi.Point poly_center =
                    GeofenceUtils.computeBoundingCircle(pg).getCenter();
                final String candidate_hash = GeoHashUtil.encode(
                    poly_center.getLatitude(), poly_center.getLongitude(), 9);

                final GeofencePlace new_place = new GeofencePlace(
                    new_fence_id, new_fence_name, null, pg, null, null, null);
                candidate_paths.add(Pair.create(candidate_hash, new_place));
            }
            else {
                log.warning(decodeString2('\000', 219, 26).intern(), geometry_type);
            }
        }

        return candidate_paths;
    }

    private void savePlaces(List<Pair<String, GeofencePlace>> place_hash_candidates) {

        for (Pair<String, GeofencePlace> place_files : place_hash_candidates) {

            String geohash = place_files.first;
            GeofencePlace place = place_files.second;
            // Places are grouped into nested directories by geohash prefix.
            String fir = geohash.substring(0, 4);
            // Assuming a 9-character hash such as "abcdefghi", the pieces are "abcd", "ef" and
            // "ghi"; substring(4, 6) throws on hashes shorter than 6 characters.
            String sec = geohash.substring(4, 6);
            String thi = geohash.substring(6);

            // The three pieces are joined with the same one-character separator string into a
            // three-level directory path.
            final File geohash_directory = new File(getCacheDirectory(),
                fir + decodeString2('\ua3f9', 245, 1).intern() +
                sec + decodeString2('\ua3f9', 245, 1).intern() + thi);

            // An existing directory is reused; if it is missing and cannot be created, this place
            // is skipped.
            if (!geohash_directory.exists() && !geohash_directory.mkdirs()) {
                log.warning(decodeString2('\u54d8', 246, 51).intern(), geohash_directory.getAbsolutePath());
                continue;
            }

            // An empty serialization result is logged instead of written, so no empty file is left
            // behind.
            final String json = SerializationUtils.serialize(place);

            if (!TextUtils.isEmpty(json)) {
                // The file name is the place's UUID plus a fixed suffix, so places in the same
                // geohash cell never overwrite each other.
                final File place_data_file = new File(
                    geohash_directory,
                    place.getId() + decodeString2('\u9dce', 331, 7).intern());
                FileUtils.stringToFile(place_data_file, json);
            }
            else {
                log.warning(decodeString2('\000', 297, 34).intern(), place);
            }
        }
    }
    private static long decodeSeed;
    private static int decodeOffset;
    private static int stateIndex = 1;
    private static char[] decodeTable;

    // Decodes an obfuscated string from the static character table.
    private static String decodeString2(char decodeMask, int decodeStart, int decodeLen) {

        int n_xor = stateIndex + 29;
        decodeOffset = n_xor % 128;
        // decodeStart + decodeLen must stay within decodeTable, or indexing throws
        // ArrayIndexOutOfBoundsException.
        char[] real = new char[decodeLen];

        int index = 0;
        while (index < decodeLen) {
            // Each output char is the table char XOR (index × decodeSeed) XOR decodeMask,
            // truncated to 16 bits; at index 0 the seed term is zero, so it is just the table char
            // XOR the mask.
            real[index] = (char) (int) (decodeTable[decodeStart + index]
                    ^ index * decodeSeed ^ decodeMask);
            index++;
            n_xor = decodeOffset + 113;
            stateIndex = n_xor % 128;
        }

        return new String(real);
    }

    /**
     * Sets the seed and table that decodeString2 reads; the static block runs it before any other
     * static member is used.
     */
    static void initStatics() {
        decodeSeed = -6515403588306494890L;

        decodeTable = new char[]{
        };

    }
static {
        initStatics();
        int a = decodeOffset + 117;
        stateIndex = a % 128;
    }

}
