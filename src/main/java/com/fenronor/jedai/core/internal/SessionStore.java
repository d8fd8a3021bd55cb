package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SessionStore extends LocationSource {

    @Inject
    public SessionStore(Settings settings) {
        super(settings);
        listener = new PrimaryLocationListener(settings, listeners);
    }
}
