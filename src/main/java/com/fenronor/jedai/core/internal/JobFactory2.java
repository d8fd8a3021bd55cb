/*
 * Turns a job ID string into a new Job instance, sharing the injected collaborators among the jobs
 * it builds. createJob first maps the ID to an index from 0 to 3 and then constructs the job for
 * that index in a second switch. ReportSender is passed to two different job types, and
 * SessionFlushJob takes two dependencies together. An ID that matches none of the four constants
 * yields null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

import javax.inject.Inject;

/**
 * Maps job IDs to the corresponding concrete {@link Job} implementations.
 */
public final class JobFactory2 implements JobFactory {

    /**
     * decodeKey is XORed into every output char of decode. Because the result is narrowed to char,
     * only its low 16 bits affect the output.
     */
    private static long decodeKey = 4364119961446404786L;

    private ReportSender scheduler;
    private final ConfigManager clock;
    private final SensorSourceBase repository;
    private final StateListener preferences;
    private final StatsStorage configStore;

    @Inject
    JobFactory2(ReportSender scheduler, ConfigManager clock, SensorSourceBase repository, StateListener preferences, StatsStorage configStore) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.repository = repository;
        this.preferences = preferences;
        this.configStore = configStore;
    }

    @Override
    public final Job createJob(String id) {
        // The ID is only compared against a decoded constant when its hash matches
        int jobIndex = -1;
        // A null id throws NullPointerException here. An ID whose hash matches no case leaves
        // jobIndex at -1.
        switch (id.hashCode()) {
            case -1859049732:
                if (id.equals(decode("").intern())) {
                    jobIndex = 1;
                }
                break;
            case -1723775574:
                if (id.equals(decode("").intern())) {
                    jobIndex = 3;
                }
                break;
            case -649755003:
                if (id.equals(decode("").intern())) {
                    jobIndex = 2;
                }
                break;
            case -154884861:
                if (id.equals(decode("").intern())) {
                    jobIndex = 0;
                }
                break;
            default:
                break;
        }
        switch (jobIndex) {
            case 0:
                return new ConditionJob(scheduler);
            case 1:
                return new UsageSessionJob(scheduler);
            case 2:
                return new ConditionalJob(clock);
            case 3:
                return new SessionFlushJob(preferences, configStore);
            default:
                // Reached for index -1, so callers must handle a null job.
                return null;
        }
    }

    /**
     * Decodes an obfuscated string constant; the first char is the seed for the rest.
     */
    private static String decode(String encoded) {
        // The first char is the seed, so the output is one char shorter than the input. Char i
        // becomes chars[i] ^ (i * seed) ^ decodeKey; for example, char 2 is XORed with twice the
        // seed. An empty string throws at chars[0].
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            result[i - 1] = (char) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(result);
    }
}
