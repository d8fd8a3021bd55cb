/*
 * Dagger component that draws bindings from JedAIComponent, AlarmModule and RankedEntry and
 * injects them into a JedAIApiWrapperThreadSafe. Its builder takes the parent component plus an
 * Android Context and a Handler bound under the name main.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Named;

@Component(dependencies = JedAIComponent.class, modules = {AlarmModule.class, RankedEntry.class})
public interface ApiComponent {
  void inject(JedAIApiWrapperThreadSafe wrapper);

  @Component.Builder
  interface Builder {
    Builder jedAIComponent(JedAIComponent component);

    @BindsInstance
    Builder context(Context context);

    @BindsInstance
    Builder mainHandler(@Named("main") Handler mainHandler);

    ApiComponent build();
  }
}
