/*
 * A Dagger factory with one shared instance held by SingletonHolder. Each get builds a new
 * SignatureVerifier, so the factory is shared but the verifiers are not.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SignatureVerifierFactory implements Factory {
	public static SignatureVerifierFactory create() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public final Object get() {
		return new SignatureVerifier();
	}

	static final class SingletonHolder {
		private static final SignatureVerifierFactory INSTANCE = new SignatureVerifierFactory();
	}
}
