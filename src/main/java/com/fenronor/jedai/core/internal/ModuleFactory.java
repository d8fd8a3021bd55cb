/*
 * Dagger factory that supplies a MotionListener on each get() call. It calls
 * CoreModule.provideMotionListener with an ActivityRecorder taken from the injected provider. The
 * module and the provider are fixed at create() time in final fields. The result passes through
 * Preconditions.checkNotNull, which throws a NullPointerException carrying a decoded message if
 * the module returns null. The static cursor and state counters are shared by all instances and by
 * decode(), and create(), get() and decode() each update them as a side effect.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleFactory implements Factory<MotionListener> {
	/**
	 * decode() subtracts this offset of 75 from every shifted character.
	 */
	private static int offset = 75;
	private static int cursor = 1;
	private static int state;
	private final Provider<ActivityRecorder> sourceProvider;
	private final CoreModule source;
	private ModuleFactory(CoreModule coreModule, Provider<ActivityRecorder> provider) {
		this.source = coreModule;
		this.sourceProvider = provider;
	}

	public static ModuleFactory create(CoreModule coreModule, Provider<ActivityRecorder> provider) {
		ModuleFactory moduleFactory = new ModuleFactory(coreModule, provider);
		int next = cursor + 87;
		state = next % 128;
		int parity = next % 2;
		return moduleFactory;
	}

	@Override
	public final MotionListener get() {
		MotionListener provideMotionListener;
		int next = cursor + 25;
		state = next % 128;
		int parity = next % 2;
		// Both branches make the same provider and module calls. The counter parity only decides
		// which decode() arguments build the error message.
		if (parity != 0) {
			provideMotionListener = this.source.provideMotionListener(this.sourceProvider.get());
			// The message is decoded before checkNotNull runs, so decode() executes on every call
			// even when the listener is not null.
			return (MotionListener) Preconditions.checkNotNull(provideMotionListener, decode(true, 53, 18768, "", 81).intern());
		}
		provideMotionListener = this.source.provideMotionListener(this.sourceProvider.get());
		return (MotionListener) Preconditions.checkNotNull(provideMotionListener, decode(false, 45, 169, "", 56).intern());
	}

	// Shifts each char by (key - offset), rotates left by rotationAmount and optionally reverses the result.
	private static String decode(boolean flag, int rotationAmount, int resKeyLowNibble, String input, int alignment) {
		char[] inputChars = input != null ? input.toCharArray() : null;
		// The output length is always alignment, independent of the input length.
		char[] decoded = new char[alignment];
		int reverseIndex = 0;
		for (int index = 0; index < alignment; index++) {
			int next = state + 113;
			cursor = next % 128;
			int parity = next % 2;
			decoded[index] = (char) ((char) (inputChars[index] + resKeyLowNibble) - offset);
		}
		if (rotationAmount > 0) {
			char[] temp = new char[alignment];
			System.arraycopy(decoded, 0, temp, 0, alignment);
			// Example: alignment 6 and rotationAmount 2 move the first two chars to positions 4
			// and 5 and shift the other four to the front, so abcdef becomes cdefab.
			int tail = alignment - rotationAmount;
			System.arraycopy(temp, 0, decoded, tail, rotationAmount);
			System.arraycopy(temp, rotationAmount, decoded, 0, tail);
		}
		if (flag) {
			int start = cursor;
			int next = start + 35;
			state = next % 128;
			int parity = next % 2;
			char[] reversed = new char[alignment];
			int step = start + 83;
			while (true) {
				state = step % 128;
				int stepParity = step % 2;
				if (reverseIndex >= alignment) {
					break;
				}
				// Copies back to front. With alignment 4, index 0 takes decoded[3] and index 3
				// takes decoded[0].
				reversed[reverseIndex] = decoded[alignment - reverseIndex - 1];
				reverseIndex++;
				step = cursor + 7;
			}
			int last = state + 25;
			cursor = last % 128;
			int lastParity = last % 2;
			decoded = reversed;
		}
		return new String(decoded);
	}
}
