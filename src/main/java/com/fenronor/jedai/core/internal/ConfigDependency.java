package com.fenronor.jedai.core.internal;

/**
 * Keeps the SDK's scheduled jobs: stores a job's record, drops it by key, and takes the factory
 * that turns a due record into a job.
 */
public interface ConfigDependency {

    void upsertJob(CursorRecord task);

    void removeJob(String key);

    void setCallback(JobFactory jobFactory);
}
