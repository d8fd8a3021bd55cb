package com.fenronor.jedai.core.internal;

import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ListenerRegistry2<T> {
  protected final Set<HandlerKey<T>> listeners = new LinkedHashSet<>();
  protected final Settings config;

  protected ListenerRegistry2(Settings config) {
    this.config = config;
  }

  public final boolean addListener(Handler handler, T value) {
    boolean flag = listeners.size() == 0;

    listeners.add(new HandlerKey<>(handler, value));

    return listeners.size() == 1 && flag;
  }

  public abstract T obtain();

  /**
   * @return true if the listener unregistered is the last registered and the registry now is empty
   */
  public final boolean removeListener(T value) {

    boolean flag = listeners.size() > 0;

    // remove every key holding this value
    Iterator<HandlerKey<T>> iterator = listeners.iterator();

    while (iterator.hasNext()) {
      HandlerKey<T> handlerKey = iterator.next();

      if (handlerKey.value.equals(value)) {
        iterator.remove();
      }
    }

    return flag && listeners.size() == 0;
  }

  public final int listenerCount() {
    return listeners.size();
  }
}
