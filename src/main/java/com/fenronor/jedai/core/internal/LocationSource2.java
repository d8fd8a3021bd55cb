package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import java.util.concurrent.TimeUnit;

public interface LocationSource2 {
    long MAX_AGE_MS = TimeUnit.SECONDS.toMillis(30);
    long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);

    Pair<Long, Location> getLastLocation();
}
