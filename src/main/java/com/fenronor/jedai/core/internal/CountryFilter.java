package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CountryFilter implements TaskScheduler.Callback, OperationalCountries {
    private static long cipherKey;
    private static char[] encodedChars;
    private static final JedAILogger logger;
    private static final TaggedLogger logTag;
    private List<String> includedCountries = new ArrayList<>();
    private List<String> excludedCountries = new ArrayList<>();
    private final Context context;
    private final AlarmScheduler scheduler;
    private final DeviceInfo configStore;
    private final ObserverHolder listenerHolder;
    private int countryState;
    private final MainThreadRunner taskRunner;

    static {
        initDecoder();
        logger = JedAILogger.getLogger(CountryFilter.class);
        String loggerName = decode('\u30fc', 462, 5).intern();
        // The logger registry is created lazily on first use.
        if (StringResolver.instance == null) {
            StringResolver.instance = new StringResolver();
        }
        logTag = StringResolver.instance.getLogger(loggerName);
    }

    @Inject
    public CountryFilter(
            ObserverHolder listenerHolder,
            AlarmScheduler scheduler,
            Context context,
            DeviceInfo configStore,
            MainThreadRunner taskRunner) {
        this.listenerHolder = listenerHolder;
        this.scheduler = scheduler;
        this.context = context;
        this.configStore = configStore;
        this.taskRunner = taskRunner;
        countryState = resolveCountryState();
    }

    @Override
    public final void addNames(final List<String> countries) {
        if (excludedCountries.isEmpty()) {
            includedCountries.clear();
            for (String country : countries) {
                if (country.length() != 2) {
                    throw new IllegalArgumentException(String.format(Locale.ENGLISH, decode('\u6237', 259, 55).intern(), country)
                    );
                }
                includedCountries.add(country.toLowerCase(Locale.ENGLISH));
            }

            logger.info(decode('\u26c1', 34, 37).intern(), TextUtils.join(decode('\0', 71, 1).intern(), includedCountries));
        } else {
            throw new IllegalArgumentException(decode('\u90e9', 0, 34).intern());
        }
    }

    @Override
    public final void removeNames(final List<String> countries) {
        if (includedCountries.isEmpty()) {
            excludedCountries.clear();
            for (String country : countries) {
                if (country.length() != 2) {
                    throw new IllegalArgumentException(String.format(Locale.ENGLISH, decode('\u6237', 259, 55).intern(), country)
                    );
                }
                excludedCountries.add(country.toLowerCase(Locale.ENGLISH));
            }

            logger.info(decode('\uc3c8', 106, 37).intern(), TextUtils.join(decode('\0', 71, 1).intern(), excludedCountries));
        } else {
            throw new IllegalArgumentException(decode('\u2c8b', 72, 34).intern());
        }
    }

    @Override
    public final void startScanning() {
        if (listenerHolder.listeners.size() > 0) {
            onDone();
            scheduler.requestUpdates(this, 60000L);
        } else {
            throw new IllegalStateException(decode('\0', 143, 62).intern());
        }
    }

    @Override
    public final void stopScanning() {
        scheduler.removeListener(this);
    }

    @Override
    public final void addListener(PairCallback listener) {
        listenerHolder.listeners.add(listener);
    }

    @Override
    public final void removeListener(PairCallback listener) {
        listenerHolder.listeners.remove(listener);
    }

    @Override
    public final int getCount() {
        return countryState;
    }

    @Override
    public final void onDone() {
        final int newCount = resolveCountryState();
        logger.fine(decode('\u2d4a', 205, 54).intern(), Integer.valueOf(countryState), Integer.valueOf(newCount));
        final int oldCount = countryState;
        for (final PairCallback listener : listenerHolder.listeners) {
            taskRunner.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    listener.onValue(oldCount, newCount);
                }
            }, true);
        }
        countryState = newCount;
    }

    // Returns 0 when the current country passes the filter, -1 when it is filtered out.
    private int resolveCountryState() {
        if (!includedCountries.isEmpty() && !excludedCountries.isEmpty()) {
            String message = decode('\0', 314, 78).intern();
            Log.println(6, logTag.tag, String.format(Locale.ENGLISH, message));
            throw new IllegalStateException(decode('\u9a3e', 392, 70).intern());
        } else {
            String countryCode = configStore.getLocale(context);
            if (countryCode.isEmpty()) {
                return countryState;
            } else {
                countryCode = countryCode.toLowerCase(Locale.ENGLISH);
                if (!includedCountries.isEmpty() || !excludedCountries.isEmpty()) {
                    if (!includedCountries.isEmpty() && includedCountries.contains(countryCode)) {
                        return 0;
                    }
                    if (!excludedCountries.isEmpty() && !excludedCountries.contains(countryCode)) {
                        return 0;
                    }
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    private static String decode(char mask, int offset, int length) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * cipherKey ^ mask);
            index++;
        }
        return new String(chars);
    }

    static void initDecoder() {
        cipherKey = 652702024947117976L;
        encodedChars = new char[]{};
    }
}
