/*
 * Singleton ScheduledTasks implementation. reset notifies the StateListener and upserts a named
 * job through ConfigDependency, and flush removes the job with that same name. getStats gathers
 * Stats for the requested microsegment group names, then adds the stats of each channel known to
 * StatsStorage. Log texts and the job name come from decode, which runs XteaCipher over int pairs
 * with a static key.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.stats.MicrosegmentGroup;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Collects stats of the requested microsegment groups.
 */
@Singleton
public class StatsCollector implements ScheduledTasks {
    private static int[] key;

    static {
        initKey();
    }

    private final static JedAILogger logger = JedAILogger.getLogger(StatsCollector.class);
    private final StatsStorage statsStore;
    private final ConfigDependency jobScheduler;
    private final StateListener cleaner;
    @Inject
    public StatsCollector(StateListener cleaner, StatsStorage statsStore, ConfigDependency jobScheduler) {
        this.cleaner = cleaner;
        this.statsStore = statsStore;
        this.jobScheduler = jobScheduler;
    }
    @Override
    public final void reset() {
        logger.info(decode(new int[]{}, 30).intern());
        // The listener is notified before the job is scheduled.
        cleaner.onDisconnected();
        ConfigDependency configDependency = jobScheduler;
        // The job name is decoded from the same data and length that flush passes to removeJob, so
        // flush removes the job made here.
        CursorRecord.RecordColumns recordColumns = new CursorRecord.RecordColumns(decode(new int[]{}, 21).intern());
        // 1000 * 3600 gives 3,600,000.
        recordColumns.nextAttempt = 1000 * 3600;
        recordColumns.dirtyFlag = true;
        recordColumns.pending = false;
        recordColumns.synced = true;
        configDependency.upsertJob(recordColumns.build());
    }
    @Override
    public final void flush() {
        logger.info(decode(new int[]{}, 29).intern());
        jobScheduler.removeJob(decode(new int[]{}, 21).intern());
    }
    @Override
    public final Map<String, Stats> getStats(Set<String> statsGroups) {
        Map<String, Stats> collectedStats = new HashMap<String, Stats>();
        MicrosegmentGroup[] availableGroups = MicrosegmentGroup.values();
        // Every enum constant is checked, and only those whose mValue is in the requested set are
        // used. Names that match no group are ignored, and an empty set leaves only the channel
        // stats below.
        for (int i = 0, len = availableGroups.length; i < len; i++) {
            MicrosegmentGroup group = availableGroups[i];
            if (statsGroups.contains(group.mValue)) {
                Iterator<Stats.Type> typesIterator = StatTypeMappings.getTypes(group).iterator();
                while (typesIterator.hasNext()) {
                    // putAll lets a later type overwrite an earlier entry that has the same key.
                    collectedStats.putAll(collectStats(typesIterator.next()));
                }
            }
        }
        // Channel stats are added after the group stats, so a channel name that equals a group key
        // replaces that entry.
        final Map<String, Stats.Type> types = statsStore.getTypes();
        if (types != null) {
            final Set<String> statsChannels = types.keySet();
            for (final String channel : statsChannels) {
                final Stats stats = statsStore.getStats(channel);
                if (stats != null) {
                    collectedStats.put(channel, stats);
                }
            }
        }
        return collectedStats;
    }
    /**
     * Combines the single stats stored for the type with every entry of its stats map. Null stats
     * and a null map are skipped.
     */
    private Map<String, Stats> collectStats(Stats.Type type) {
        HashMap<String, Stats> collectedStats = new HashMap<String, Stats>();
        Stats stats = statsStore.getStatsByType(type);
        putStats(stats, collectedStats);
        Map<String, Stats> statsMap = statsStore.getStatsMap(type, null);
        if (statsMap != null) {
            final Collection<Stats> statsList = statsMap.values();
            for (final Stats msgStats : statsList) {
                putStats(msgStats, collectedStats);
            }
        }
        return collectedStats;
    }
    private static void putStats(Stats stats, Map<String, Stats> result) {
        if (stats == null) {
            return;
        }
        String index = stats.getIndex1();
        // The key is the name with index1 appended when it is non-empty, e.g. name "steps" and
        // index "2" give "steps2". A later stats with the same key replaces an earlier one.
        result.put(stats.getName() + (TextUtils.isEmpty(index) ? "" : index), stats);
    }

    // Decodes pairs of ints into four chars each, using a copy of the key.
    private static String decode(int[] data, int length) {
        char[] block = new char[4];
        // Each int yields two chars, so four ints give eight output chars. Data is read in pairs,
        // so its length must be even.
        char[] result = new char[data.length << 1];
        // transform gets a clone, so the static key array itself is never handed to it.
        int[] keyCopy = key.clone();
        int i = 0;
        while (i < data.length) {
            int first = data[i];
            // The high 16 bits of each int become one char and the low 16 bits the next.
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = data[i + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            XteaCipher.transform(block, keyCopy, false);
            // The pair starting at i writes chars 2i to 2i+3, e.g. i = 2 fills chars 4 to 7.
            int out = i << 1;
            result[out] = block[0];
            result[out + 1] = block[1];
            result[out + 2] = block[2];
            result[out + 3] = block[3];
            i += 2;
        }
        return new String(result, 0, length);
    }

    static void initKey() {
        key = new int[]{};
    }
}
