/*
 * Builds a scheduler Job identified by a string tag.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

public interface JobFactory {
    Job createJob(String tag);
}
