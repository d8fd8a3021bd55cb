/*
 * Single-method callback interface that receives two int values in one call.
 */
package com.fenronor.jedai.core.internal;

public interface PairCallback {
	void onValue(int ragTopK, int fallback);
}
