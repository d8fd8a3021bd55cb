/*
 * Dagger module that supplies the system AlarmManager and binds EventSink to the WatchdogScheduler
 * it is given, so code asking for an EventSink gets that scheduler.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module for alarm-related dependencies.
 */
@Module
public final class AlarmModule {
    private static long decodeKey = 8420829378192434194L;

    @Provides
    public final AlarmManager provideAlarmManager(Context context) {
        // getSystemService returns Object, so this cast holds only if the decoded name selects the
        // alarm service.
        return (AlarmManager) context.getSystemService(decode("").intern());
    }

    @Provides
    public final EventSink provideEventSink(WatchdogScheduler scheduler) {
        return scheduler;
    }

    /**
     * Permutes the chars with decodeKey, then XORs each char from the fifth on with one of the
     * first four and (i - 4) * decodeKey, and returns everything after those four.
     */
    private static String decode(String s) {
        char[] chars = s != null ? s.toCharArray() : null;
        char[] permuted = CharPermuter.permute(decodeKey, chars);
        for (int i = 4; i < permuted.length; i++) {
            permuted[i] = (char) (permuted[i] ^ permuted[i % 4] ^ (i - 4) * decodeKey);
        }
        return new String(permuted, 4, permuted.length - 4);
    }
}
