/*
 * Bundles what PoiWorkerFactory builds for one WorkMode: the filter, PoiCache, ProviderBase and
 * mode, all final. callbacks starts null and is the only mutable field.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.poi.WorkMode;

public final class WorkContext {

    final LocationChangeFilter2 pipeline;

    final PoiCache context;

    final ProviderBase strategy;


    final WorkMode mode;

    LocationLookupTask callbacks;

    public WorkContext(LocationChangeFilter2 pipeline, PoiCache context, ProviderBase strategy, WorkMode mode) {
        this.pipeline = pipeline;
        this.context = context;
        this.strategy = strategy;
        this.mode = mode;
    }

}
