package com.fenronor.jedai.core.internal;

import javax.inject.Inject;

public final class ActivityRecordFactory {

    @Inject
    public ActivityRecordFactory() {
        // Nothing to do here;
    }
}
