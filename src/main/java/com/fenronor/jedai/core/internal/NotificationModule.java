package com.fenronor.jedai.core.internal;

import dagger.Module;

/**
 * A module that JedAIComponent lists. No binding of the component is known to come from it (the
 * component's hand-kept code takes none from it), so it provides nothing.
 */
@Module
public final class NotificationModule {
}
