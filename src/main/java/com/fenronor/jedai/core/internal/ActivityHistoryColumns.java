/*
 * Builds the public values array once, when the class loads. A base string is decoded first, then
 * seven more strings are decoded, and each is combined with the base through
 * StringArrayUtils.formatTemplate. Every decoded piece is interned. decodeKey has to be set before
 * the first decode call, because decode subtracts it from every char. decodeState and
 * decodeCounter are counters that decode and the initializer write in turn, but no decoded
 * character depends on them.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.contracts.ActivityHistoryContract;

/**
 * Strings built from decoded templates on top of {@link ActivityHistoryContract}
 */
public final class ActivityHistoryColumns extends ActivityHistoryContract {

	private static int decodeState;
	private static int decodeCounter;
	/**
	 * Holds seven entries in the order of the array initializer below, filled only by the static
	 * block.
	 */
	public final static String[] values;
	private static int decodeKey;

	static {
		decodeCounter = 1;
		// Must run before the first decode call, since decodeKey stays 0 until this assigns it.
		initDecodeKey();

		String base = decode(6, 146, 8, "", true).intern();

		values = new String[]{
				StringArrayUtils.formatTemplate(base, decode(8, 142, 15, "", true).intern()),
				StringArrayUtils.formatTemplate(base, decode(8, 142, 14, "", true).intern()),
				StringArrayUtils.formatTemplate(base, decode(6, 146, 12, "", true).intern()),
				StringArrayUtils.formatTemplate(base, decode(6, 146, 14, "", true).intern()),
				StringArrayUtils.formatTemplate(base, decode(14, 144, 19, "", true).intern()),
				StringArrayUtils.formatTemplate(base, decode(5, 146, 13, "", true).intern()),
				StringArrayUtils.formatTemplate(base, decode(10, 144, 18, "", true).intern())
		};

		int code = decodeState + 77;
		decodeCounter = code % 128;

		if (code % 2 == 0) {
			int p = 12 / 0;
		}
	}

	// Shifts each char, rotates the result left and optionally reverses it
	private static String decode(int length, int pct, int count, String encoded, boolean reverse) {
		int code = decodeCounter + 77;
		decodeState = code % 128;
		int parity = code % 2;
		char[] source = encoded != null ? encoded.toCharArray() : null;
		char[] ch = new char[count];

		// Each output char is the source char plus pct minus decodeKey, cut to 16 bits by the char
		// cast; with pct 146 and key 41, a source 'A' (65) becomes 170.
		for (int i = 0; i < count; i++) {
			int loopCode = decodeState + 79;
			decodeCounter = loopCode % 128;
			int loopParity = loopCode % 2;
			ch[i] = source[i];
			int shifted = ch[i] + pct;
			char shiftedChar = (char) shifted;
			ch[i] = shiftedChar;
			ch[i] = (char) (ch[i] - decodeKey);
		}

		// Rotates left by length, so with count 8 and length 3 "abcdefgh" becomes "defghabc";
		// length must not exceed count or arraycopy throws IndexOutOfBoundsException.
		if (length > 0) {
			char[] copy = new char[count];
			System.arraycopy(ch, 0, copy, 0, count);
			int tail = count - length;
			System.arraycopy(copy, 0, ch, tail, length);
			int head = count - length;
			System.arraycopy(copy, length, ch, 0, head);
		}

		// Reversal is applied after the rotation, and swapping the two steps gives a different
		// string.
		if (reverse) {
			char[] reversed = new char[count];

			for (int i = 0; i < count; i++) {
				int loopCode = decodeState + 109;
				decodeCounter = loopCode % 128;
				int loopParity = loopCode % 2;
				char c = ch[count - i - 1];
				reversed[i] = c;
			}

			int endCode = decodeState + 31;
			decodeCounter = endCode % 128;
			int endParity = endCode % 2;
			ch = reversed;
		}

		String string = new String(ch);
		return string;
	}

	static void initDecodeKey() {
		decodeKey = 41;
	}

}
