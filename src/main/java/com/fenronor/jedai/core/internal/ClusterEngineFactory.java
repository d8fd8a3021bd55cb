package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ClusterEngineFactory implements Factory<ClusterEngine> {
	@Override
	public ClusterEngine get() {
		return new ClusterEngine();
	}

	public static ClusterEngineFactory create() {
		return SingletonHolder.INSTANCE;
	}

	static final class SingletonHolder {
		private static final ClusterEngineFactory INSTANCE = new ClusterEngineFactory();
	}
}
