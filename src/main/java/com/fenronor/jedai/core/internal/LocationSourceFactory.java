package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for {@link ReportLocationFactoryImpl}.
 */
public final class LocationSourceFactory implements Factory<ReportLocationFactoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DiskCacheStore> bridgeProvider;

  private final Provider<DeviceInfo> settingsProvider;

  private final Provider<Handler> handlerProvider;

  private LocationSourceFactory(Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DiskCacheStore> bridgeProvider, Provider<DeviceInfo> settingsProvider,
      Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.bridgeProvider = bridgeProvider;
    this.settingsProvider = settingsProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final ReportLocationFactoryImpl get() {
    return new ReportLocationFactoryImpl(contextProvider.get(), locationManagerProvider.get(), bridgeProvider.get(), settingsProvider.get(), handlerProvider.get());
  }

  public static LocationSourceFactory create(Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DiskCacheStore> bridgeProvider, Provider<DeviceInfo> settingsProvider,
      Provider<Handler> handlerProvider) {
    return new LocationSourceFactory(contextProvider, locationManagerProvider, bridgeProvider, settingsProvider, handlerProvider);
  }
}
