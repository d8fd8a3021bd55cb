/*
 * Dagger factory that builds a new SensorEventHandler on each get() call, taking one instance from
 * each of its four providers. create() captures the providers once, and every later get() reuses
 * them. The factory caches nothing itself, so whether the handler's dependencies are shared
 * depends on how those providers are scoped.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreFactory implements Factory {

   private final Provider<GyroscopeSensorChecker> stateProvider;
   private final Provider<AltitudeSensorSource> storageProvider;
   private final Provider<IdentityMerger> settingsProvider;
   private final Provider<Handler> handlerProvider;


   private StoreFactory(Provider<GyroscopeSensorChecker> stateProvider, Provider<AltitudeSensorSource> storageProvider, Provider<IdentityMerger> settingsProvider, Provider<Handler> handlerProvider) {
      this.stateProvider = stateProvider;
      this.storageProvider = storageProvider;
      this.settingsProvider = settingsProvider;
      this.handlerProvider = handlerProvider;
   }

   public static StoreFactory create(Provider<GyroscopeSensorChecker> stateProvider, Provider<AltitudeSensorSource> storageProvider, Provider<IdentityMerger> settingsProvider, Provider<Handler> handlerProvider) {
      return new StoreFactory(stateProvider, storageProvider, settingsProvider, handlerProvider);
   }

   @Override
   public final Object get() {
      // The arguments follow SensorEventHandler's constructor order, which is state, storage,
      // settings, then handler.
      return new SensorEventHandler(this.stateProvider.get(), this.storageProvider.get(), this.settingsProvider.get(), this.handlerProvider.get());
   }
}
