package com.fenronor.jedai.core.internal;

public interface LocationMonitor {

  /** Checks if location providers are enabled. */
  boolean isGpsEnabled();

  boolean reportResult(Equivalent lastDetectionTimestamp);

  /** Stops listening to location providers. */
  boolean stopListening();

  String getProviderName();
}
