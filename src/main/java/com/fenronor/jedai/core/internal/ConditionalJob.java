/*
 * Adapts a ConfigManager readiness check to the scheduler's Job contract: execute returns SUCCESS
 * when isReady() is true and FAILURE otherwise.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

public final class ConditionalJob implements Job {
    private final ConfigManager worker;

    public ConditionalJob(ConfigManager manager) {
        this.worker = manager;
    }

    @Override // com.fenronor.jedai.core.scheduler.Job
    public final Job.Result execute() {
        if (this.worker.isReady()) {
            return Job.Result.SUCCESS;
        }
        return Job.Result.FAILURE;
    }
}
