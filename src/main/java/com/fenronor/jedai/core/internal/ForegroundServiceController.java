package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.service.JedAIForegroundService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ForegroundServiceController implements EventSink {
  private final Context context;

  @Inject
  public ForegroundServiceController(
          final Context context) {
    this.context = context;
  }

  @Override
  public final void schedule() {
    if (JedAIApiWrapperThreadSafe.getForegroundNotification() != null) {
      JedAIForegroundService.start(context);
    }
  }

  @Override
  public final void cancel() {
    if (JedAIApiWrapperThreadSafe.getForegroundNotification() != null) {
      JedAIForegroundService.stop(context);
    }
  }
}
