/*
 * Value object pairing an Android Handler with a payload of any type, with equality and hashing
 * defined over both fields. A null handler or value is allowed, and it matches only another null
 * in the same field.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class HandlerKey<T> {
	public Handler handler;
	public T value;

	public HandlerKey(Handler h, T v) {
		handler = h;
		value = v;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		HandlerKey<?> other = (HandlerKey<?>) obj;
		if (handler != null) {
			if (!handler.equals(other.handler)) {
				return false;
			}
		} else if (other.handler != null) {
			return false;
		}
		if (value != null) {
			return value.equals(other.value);
		}
		return other.value == null;
	}

	@Override
	public final int hashCode() {
		// Combines the two hashes as 31 times the handler hash plus the value hash, with null
		// counting as 0. Equal keys therefore always hash equally, but changing a public field
		// after insertion into a hash-based collection changes the key's hash.
		int hc = handler != null ? handler.hashCode() : 0;
		return hc * 31 + (value != null ? value.hashCode() : 0);
	}
}
