/*
 * A Dagger factory that builds a ReportUploader. It calls ReportModule.provideReportUploader with
 * a RecordMapper, a StringCodec and a ReportBuilder taken from three providers, then null-checks
 * the result with a message from decodeString. The static fields stateCounter and stateIndex are
 * shared by get, create and decodeString and updated modulo 128. decodeString XORs a slice of
 * charData with a per-index multiple of decodeKey and with a key character.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceInstanceFactory implements Factory {
	private final ReportModule module;

    private final Provider<RecordMapper> firstProvider;

    private final Provider<StringCodec> secondProvider;

    private final Provider<ReportBuilder> thirdProvider;


	private ServiceInstanceFactory(ReportModule reportModule, Provider<RecordMapper> firstProvider, Provider<StringCodec> secondProvider, Provider<ReportBuilder> thirdProvider) {
		this.module = reportModule;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
	}

	@Override
	public final Object get() {
		int state = stateCounter + 29;
		stateIndex = state % 128;
		// Each provider is called once per get, in the order first, second, third, before the
		// module method runs.
		ReportUploader uploader = Preconditions.checkNotNull(module.provideReportUploader(firstProvider.get(), secondProvider.get(), thirdProvider.get()), decodeString('\0', 0, 56).intern());
		int nextState = stateCounter + 19;
		stateIndex = nextState % 128;
		return uploader;
	}

	public static ServiceInstanceFactory create(ReportModule reportModule, Provider<RecordMapper> firstProvider, Provider<StringCodec> secondProvider, Provider<ReportBuilder> thirdProvider) {
		ServiceInstanceFactory factory = new ServiceInstanceFactory(reportModule, firstProvider, secondProvider, thirdProvider);
		int state = stateCounter + 103;
		stateIndex = state % 128;
		if (state % 2 != 0) {
			int unused = 71 / 0;
			return factory;
		}
		return factory;
	}

    private static int stateIndex;
    private static int stateCounter = 1;
    private static long decodeKey = -3085304509784088376L;
    private static char[] charData = {};

    // Rebuilds an obfuscated string from the character table.
    private static String decodeString(char key, int offset, int charCount) {
        int state = stateCounter + 105;
        stateIndex = state % 128;
        // The result has exactly charCount characters.
        char[] result = new char[charCount];
        for (int index = 0; index < charCount; index++) {
            int loopState = stateCounter + 53;
            stateIndex = loopState % 128;
            // The call reads charData[offset] through charData[offset + charCount - 1], so that
            // range must lie inside the table or the array access throws. The long product index *
            // decodeKey keeps only its low 16 bits after the char cast.
            result[index] = (char)(charData[offset + index] ^ index * decodeKey ^ key);
        }

        String resultStr = new String(result);
        int endState = stateIndex + 105;
        stateCounter = endState % 128;
        // After a non-empty loop, stateIndex is (stateCounter + 53) % 128. With stateCounter 1
        // that gives 54, so endState is 159, which is odd, and the string is returned.
        if (endState % 2 != 0) {
            return resultStr;
        }
        throw null;
    }
}
