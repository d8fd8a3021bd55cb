/*
 * Base for location sources that keep one LocationListener in a protected field; subclasses must
 * assign it, because getListener and obtain both return it unchanged and return null until then.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

public abstract class LocationSource extends ListenerRegistry2<LocationListener> {
  protected LocationListener listener;
  public LocationSource(Settings config) {
      super(config);}
  public final LocationListener getListener() {
    return listener;
  }
  @Override
  public final LocationListener obtain() {
    return listener;
  }
}
