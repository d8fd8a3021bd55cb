/*
 * Callback contract reporting three outcomes: connected, disconnected or failed.
 */
package com.fenronor.jedai.core.internal;

public interface StateListener {
  void onConnected();

  void onDisconnected();

  void onFailed();
}
