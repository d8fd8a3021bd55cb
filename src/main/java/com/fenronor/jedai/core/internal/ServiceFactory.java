/*
 * Dagger factory that builds a new PrefsStore on each get() from the injected Context, DeviceInfo
 * and SystemTime. Instances come only through the static create, since the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<PrefsStore> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesProvider> stateProvider;

  private final Provider<DeviceInfo> storeProvider;

  private final Provider<SystemTime> timeProvider;

  private ServiceFactory(Provider<Context> contextProvider,
                         Provider<SharedPreferencesProvider> stateProvider,
                         Provider<DeviceInfo> storeProvider, Provider<SystemTime> timeProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
    this.storeProvider = storeProvider;
    this.timeProvider = timeProvider;
  }

  public static ServiceFactory create(Provider<Context> contextProvider,
                                      Provider<SharedPreferencesProvider> stateProvider,
                                      Provider<DeviceInfo> storeProvider,
                                      Provider<SystemTime> timeProvider) {
    return new ServiceFactory(contextProvider, stateProvider, storeProvider, timeProvider);
  }

  @Override
  public final PrefsStore get() {
    // Providers are queried in a fixed order on every call: Context first, then the preferences
    // provider, then DeviceInfo and SystemTime. Any side effects of those lookups happen in that
    // order.
    Context context = contextProvider.get();
    // resolved but not passed on
    stateProvider.get();
    return new PrefsStore(context, storeProvider.get(), timeProvider.get());
  }
}
