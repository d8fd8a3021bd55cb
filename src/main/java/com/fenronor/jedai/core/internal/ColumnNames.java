/*
 * Builds a static array of four column-name strings once, when the class loads, by running stored
 * parameters through decode() and interning each result. The static block calls initOffset()
 * first, because decode() subtracts offset from every character and would otherwise read the
 * default of zero. Implementing BaseColumns also gives the class that interface's standard _ID and
 * _COUNT constants.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

public final class ColumnNames implements BaseColumns {
	private static int offset;
	private static int cursor = 1;
	private static int state;
	public static final String[] COLUMNS;
	static {
		initOffset();
		// Each element is interned, so equal strings elsewhere resolve to the same instance.
		COLUMNS = new String[]{decode(1, "", 3, 156, false).intern(), decode(12, "", 13, 160, true).intern(), decode(11, "", 11, 158, false).intern(), decode(8, "", 9, 161, false).intern()};
		int next = cursor + 41;
		state = next % 128;
		int parity = next % 2;
	}

	// Shifts each char by (key - offset), rotates left by rotationAmount and optionally reverses the result.
	private static String decode(int rotationAmount, String input, int alignment, int resKeyLowNibble, boolean flag) {
		char[] inputChars = null;
		if (input != null) {
			int next = state + 63;
			cursor = next % 128;
			int parity = next % 2;
			inputChars = input.toCharArray();
		}
		// The output length is always alignment, whatever the input length.
		char[] decoded = new char[alignment];
		int index = 0;
		while (index < alignment) {
			int base = cursor;
			int next = base + 7;
			state = next % 128;
			int parity = next % 2;
			// The char casts make the arithmetic wrap within 16 bits rather than overflow into an
			// int.
			decoded[index] = (char) ((char) (inputChars[index] + resKeyLowNibble) - offset);
			index++;
			int after = base + 87;
			state = after % 128;
			int afterParity = after % 2;
		}
		if (rotationAmount > 0) {
			int next = state + 55;
			cursor = next % 128;
			int parity = next % 2;
			char[] temp = new char[alignment];
			System.arraycopy(decoded, 0, temp, 0, alignment);
			// Example: alignment 5 and rotationAmount 2 turn abcde into cdeab, because tail is 3,
			// the first two chars land at positions 3 and 4, and the remaining three shift to the
			// front.
			int tail = alignment - rotationAmount;
			System.arraycopy(temp, 0, decoded, tail, rotationAmount);
			System.arraycopy(temp, rotationAmount, decoded, 0, tail);
		}
		if (flag) {
			char[] reversed = new char[alignment];
			int reverseIndex = 0;
			while (reverseIndex < alignment) {
				int next = cursor + 13;
				state = next % 128;
				if (next % 2 != 0) {
					reversed[reverseIndex] = decoded[alignment / reverseIndex];
					reverseIndex += 34;
					continue;
				}
				reversed[reverseIndex] = decoded[alignment - reverseIndex - 1];
				reverseIndex++;
			}
			// Reversal runs after rotation, so the two steps combine in that fixed order.
			decoded = reversed;
		}
		return new String(decoded);
	}

	static void initOffset() {
		offset = 56;
	}
}
