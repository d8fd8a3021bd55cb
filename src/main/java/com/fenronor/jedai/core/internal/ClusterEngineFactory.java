/*
 * Dagger factory whose get() builds a new DefaultClusterEngine on every call, while create()
 * always returns one shared factory instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ClusterEngineFactory implements Factory<DefaultClusterEngine> {
	@Override
	public DefaultClusterEngine get() {
		return new DefaultClusterEngine();
	}

	public static ClusterEngineFactory create() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Holder class: the JVM creates INSTANCE only when create() first touches this class, and does
	 * so once.
	 */
	static final class SingletonHolder {
		private static final ClusterEngineFactory INSTANCE = new ClusterEngineFactory();
	}
}
