package com.fenronor.jedai.core.internal;

import java.util.List;

public interface LocationQuery {

    public List<TripSegment> getLocations(long minTime, long maxTime);

}
