package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.smartpoi.personalpoi.PersonalPoiManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Updates the stored HOME and WORK personal POIs using clustered visit history.
 */
public class HomeOfficePoiUpdater extends AbstractPoiAlgorithm {
    private static long stringKey;
    private static char[] encodedChars;

    static {
        initStringTable();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(HomeOfficePoiUpdater.class);
    private final HomeOfficeClusterCalculator clusterCalculator;
    private final SystemTime systemTime;
    private final SharedPreferences preferences;
    private final DatabaseHelper poiStore;

    /**
     * Creates an updater for HOME/WORK clustering.
     *
     * @param context jedai-sdk context.
     * @param algorithmType algorithm writing personal POIs to the shared POI store.
     * @param configSnapshot current SDK configuration snapshot.
     * @param api shared jedai-sdk API facade.
     * @param poiManager POI reader used to inspect existing personal POIs.
     * @param clusterCalculator clustering algorithm implementation.
     * @param systemTime time source.
     */
    public HomeOfficePoiUpdater(Context context,
                                SmartPoiAlgorithmType algorithmType,
                                ConfigSnapshot configSnapshot,
                                JedAIApiInternal api,
                                PersonalPoiManager poiManager,
                                HomeOfficeClusterCalculator clusterCalculator,
                                SystemTime systemTime) {
        super(algorithmType, configSnapshot, api, poiManager);
        this.clusterCalculator = clusterCalculator;
        this.systemTime = systemTime;
        this.preferences = context.getSharedPreferences(decodeString('\u8bc7', 0, 12).intern(), Context.MODE_PRIVATE);
        this.poiStore = api.getJedAIDatabaseHelper();
    }

    /**
     * Recomputes HOME/WORK POIs when the refresh interval for the current
     * number of stored HOME/WORK POIs has elapsed.
     */
    public final void refreshPois() {
        List<Poi> homePois = loadPersonalPois(decodeString('\u5136', 12, 4).intern());
        List<Poi> workPois = loadPersonalPois(decodeString('\0', 16, 4).intern());
        int locationBearingCnt = homePois.size() + workPois.size();

        if (shouldRefresh(locationBearingCnt)) {
            logger.fine(decodeString('\0', 20, 30).intern());
            Location mostProbableHome = clusterCalculator.getHomeLocation(getDatabase(), systemTime.currentTimeMillis());
            if (mostProbableHome != null) {
                Poi newHome = createPoi(mostProbableHome, decodeString('\u5136', 12, 4).intern(), "");
                if (homePois.isEmpty()) {
                    logger.fine(decodeString('\ue296', 77, 41).intern(), decodeString('\u88bc', 118, 11).intern(), newHome);
                    if (PersonalPoiDao.insertPoi(poiStore.openReadable(), newHome) < 1) {
                        logger.warning(decodeString('\0', 129, 51).intern());
                    }
                } else if (homePois.size() == 1) {
                    Poi homePoi = homePois.get(0);
                    Location oldHomeLocation = GeoUtils.toLocation(homePoi);
                    if (mostProbableHome.distanceTo(oldHomeLocation) < 200) {
                        logger.fine(decodeString('\0', 274, 89).intern(), decodeString('\u88bc', 118, 11).intern(), homePoi, mostProbableHome);
                        Poi updatedPoi = new Poi(homePoi.getPoiId(), homePoi.getName(), homePoi.getRawType(), homePoi.getSubtype(), homePoi.getType(), homePoi.getCategory(), homePoi.getExtra(), mostProbableHome.getLatitude(), mostProbableHome.getLongitude(), homePoi.getPolygon(), algorithmType.getAlgorithmTypeId(), homePoi.getBrandId(), homePoi.getBrandName());
                        PersonalPoiDao.updatePoi(poiStore.openWritable(), updatedPoi.getPoiId(), algorithmType.getAlgorithmTypeId(), updatedPoi);
                        logger.fine(decodeString('\u4895', 363, 81).intern(), decodeString('\u421e', 444, 11).intern(), homePoi, mostProbableHome);
                    } else {
                        logger.fine(decodeString('\u1a28', 180, 63).intern(), homePoi, newHome, decodeString('\u88bc', 118, 11).intern());
                        PersonalPoiDao.deletePoi(poiStore.openReadable(), homePoi.getPoiId(), algorithmType.getAlgorithmTypeId());
                        PersonalPoiDao.insertPoi(poiStore.openReadable(), newHome);
                    }
                } else {
                    throw new IllegalStateException(decodeString('\0', 243, 31).intern());
                }
            }

            List<Location> mostProbableWorkLocationList = clusterCalculator.getWorkLocations(getDatabase(), systemTime.currentTimeMillis());
            if (workPois.isEmpty()) {
                logger.fine(decodeString('\0', 516, 37).intern(), decodeString('\u88bc', 118, 11).intern());
                saveWorkPois(mostProbableWorkLocationList);
            } else {
                Location centroid = GeoUtils.centroid(mostProbableWorkLocationList);
                Location persistedCentroid = GeoUtils.centroid(GeoUtils.toLocations(workPois));

                logger.fine(decodeString('\0', 553, 79).intern(), centroid, persistedCentroid);
                boolean farFromSavedWork = centroid.distanceTo(persistedCentroid) > 200;
                if (farFromSavedWork) {
                    deletePois(workPois);
                    saveWorkPois(mostProbableWorkLocationList);
                } else {
                    updatePoiLocations(mostProbableWorkLocationList, dedupeByExtra(workPois));
                }
            }

            preferences.edit().putLong(decodeString('\0', 50, 27).intern(), systemTime.currentTimeMillis()).apply();
        }
    }

    /**
     * Decides whether a refresh is due based on the number of stored HOME/WORK anchors.
     *
     * @param locationBearingPoiCnt total number of stored HOME/WORK POIs.
     * @return true when the interval has elapsed.
     */
    private boolean shouldRefresh(int locationBearingPoiCnt) {
        long lastRefresh = preferences.getLong(decodeString('\0', 50, 27).intern(), 0);
        long delta = systemTime.currentTimeMillis() - lastRefresh;
        long timeLimit;

        if (locationBearingPoiCnt == 0) {
            timeLimit = 21600000L;
        } else if (locationBearingPoiCnt == 1) {
            timeLimit = 43200000L;
        } else {
            timeLimit = 86400000L;
        }

        return delta > timeLimit;
    }

    /**
     * Creates a HOME or WORK personal POI from a cluster center.
     *
     * @param location cluster center.
     * @param type personal POI type.
     * @param extra POI extra value.
     * @return POI entity ready for persistence.
     */
    private Poi createPoi(Location location, String type, String extra) {
        String uuid = UUID.randomUUID().toString();
        String placeType = "";
        if (type.equals(decodeString('\u5136', 12, 4).intern())) {
            placeType = decodeString('\u4446', 455, 7).intern();
        } else if (type.equals(decodeString('\0', 16, 4).intern())) {
            placeType = decodeString('\ua869', 462, 7).intern();
        }

        String category = "";
        if (!placeType.isEmpty()) {
            category = JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.get(placeType);
            if (category == null) {
                logger.error(decodeString('\0', 469, 47).intern(), placeType);
                category = "";
            }
        }

        Poi poi = new Poi(uuid, type, placeType, "", placeType, category, extra, location.getLatitude(), location.getLongitude(), null, algorithmType.getAlgorithmTypeId(), null, null);
        return poi;
    }

    private static List<Poi> dedupeByExtra(List<Poi> pois) {
        Map<String, Poi> poisByExtra = new HashMap<>();

        for (Poi poi : pois) {
            poisByExtra.put(poi.getExtra(), poi);
        }

        List<Poi> sortedPois = new ArrayList<>();
        for (int i = 1; i <= poisByExtra.keySet().size(); ++i) {
            Poi nextPoi = poisByExtra.get(String.format(Locale.ENGLISH, decodeString('\0', 632, 11).intern(), i));
            if (nextPoi != null) {
                sortedPois.add(nextPoi);
            }
        }

        logger.fine(decodeString('\0', 643, 75).intern(), pois, sortedPois);
        return sortedPois;
    }

    /**
     * Persists all WORK cluster centers as new WORK personal POIs.
     *
     * @param workLocations WORK cluster centers ordered by importance.
     */
    private void saveWorkPois(List<Location> workLocations) {
        int i = 1;
        for (Location location : workLocations) {
            String extra = String.format(Locale.ENGLISH, decodeString('\0', 632, 11).intern(), i);
            Poi savePoi = createPoi(location, decodeString('\0', 16, 4).intern(), extra);
            logger.fine(decodeString('\0', 718, 33).intern(), decodeString('\u88bc', 118, 11).intern(), savePoi);
            PersonalPoiDao.insertPoi(poiStore.openWritable(), savePoi);
            ++i;
        }
    }

    /**
     * Removes all provided POIs from the shared POI store.
     *
     * @param pois POIs to delete.
     */
    private void deletePois(List<Poi> pois) {
        for (Poi poi : pois) {
            logger.fine(decodeString('\0', 751, 38).intern(), poi, decodeString('\u88bc', 118, 11).intern());

            PersonalPoiDao.deletePoi(poiStore.openWritable(),
                    poi.getPoiId(),
                    poi.getAlgorithmType());
        }
    }

    /**
     * Updates existing WORK POIs with corresponding cluster centers.
     * Extra POIs without a matching cluster are deleted.
     *
     * @param locations WORK cluster centers ordered by cluster importance.
     * @param pois existing WORK POIs ordered by extra cluster index.
     */
    private void updatePoiLocations(List<Location> locations, List<Poi> pois) {
        int i = 0;
        for (Poi poi : pois) {
            if (locations.size() > i) {
                Location newLocation = locations.get(i);
                Poi newPoi = new Poi(poi.getPoiId(), poi.getName(), poi.getRawType(), poi.getSubtype(), poi.getType(), poi.getCategory(), poi.getExtra(), newLocation.getLatitude(), newLocation.getLongitude(), poi.getPolygon(), algorithmType.getAlgorithmTypeId(), poi.getBrandId(), poi.getBrandName());
                PersonalPoiDao.updatePoi(poiStore.openWritable(),
                        newPoi.getPoiId(),
                        algorithmType.getAlgorithmTypeId(), newPoi);
                logger.fine(decodeString('\0', 789, 35).intern(), newPoi, decodeString('\u88bc', 118, 11).intern());
            } else {
                logger.fine(decodeString('\0', 751, 38).intern(), poi, decodeString('\u88bc', 118, 11).intern());
                PersonalPoiDao.deletePoi(poiStore.openWritable(),
                        poi.getPoiId(),
                        algorithmType.getAlgorithmTypeId());
            }
            ++i;
        }
    }

    /**
     * Loads personal POIs of the given type for this algorithm.
     *
     * @param type personal POI type.
     * @return stored POIs, or an empty list when none are found.
     */
    private List<Poi> loadPersonalPois(String type) {
        List<Poi> personalPois = poiManager.getPersonalPoiList(decodeString('\u5887', 824, 28).intern(),
                new String[]{type,
                        String.valueOf(algorithmType.getAlgorithmTypeId())}
                , decodeString('\u2b32', 852, 3).intern(), null);

        if (personalPois == null) {
            personalPois = new ArrayList<>();
        }

        return personalPois;
    }

    /**
     * Finds a stored personal POI close enough to a visit location.
     *
     * @param visitEvent visit that needs contextual enrichment.
     * @param type personal POI type to search for.
     * @return closest POI within 100 meters, or null when none is close enough.
     */
    public final Poi findPoiForVisit(VisitEvent visitEvent, String type) {
        Location location = null;
        if(visitEvent.getLocation()!=null){
            location = new Location("");
            location.setLatitude(visitEvent.getLocation().getLatitude());
            location.setLongitude(visitEvent.getLocation().getLongitude());
        }

        if(location==null){
            return null;
        }

        List<Poi> poiList = loadPersonalPois(type);
        if (poiList.isEmpty()) {
            return null;
        }

        Location poiLocation = new Location("");
        Poi closestPoi = null;
        double minDistanceThreshold = 100;
        double minDistance = Double.MAX_VALUE;

        for (Poi poi : poiList) {
            poiLocation.setLatitude(poi.getLatitude());
            poiLocation.setLongitude(poi.getLongitude());
            double nextMinDistance = poiLocation.distanceTo(location);
            if(nextMinDistance<minDistanceThreshold && nextMinDistance<minDistance) {
                minDistance = nextMinDistance;
                closestPoi = poi;
            }
        }

        return closestPoi;
    }

    /**
     * Decodes an obfuscated string from the encoded character table.
     *
     * @param key character mixed into every decoded character.
     * @param offset start index in the encoded table.
     * @param length number of characters to decode.
     * @return the decoded string.
     */
    public static String decodeString(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    static void initStringTable() {
        stringKey = -3157511879456753526L;
        char[] chars = new char[855];
        ByteBuffer.wrap(""
                .getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(chars, 0, 855);
        encodedChars = chars;
    }
}
