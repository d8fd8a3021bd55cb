/*
 * Adapts a ReportSender to the scheduler's Job contract, returning SUCCESS while the sender is
 * running and FAILURE otherwise.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

public final class ConditionJob implements Job {
  private final ReportSender condition;

  public ConditionJob(ReportSender condition) {
    this.condition = condition;
  }

  @Override
  public final Job.Result execute() {
    return condition.isRunning() ? Job.Result.SUCCESS : Job.Result.FAILURE;
  }
}
