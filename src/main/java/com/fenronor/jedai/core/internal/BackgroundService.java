package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link LocationSource} that uses a {@link PrimaryLocationListener} as its listener.
 */
@Singleton
public final class BackgroundService extends LocationSource {

	@Inject
	public BackgroundService(Settings config) {
		super(config);

		listener = new PrimaryLocationListener(config, listeners);
	}
}
