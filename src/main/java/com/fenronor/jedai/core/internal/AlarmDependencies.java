package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmDependencies implements ApiComponent {

    private static int flowCounter = 1;

    private static char keyWord1 = '\u96db';

    private static int flowState;

    private static char keyWord2 = '\u291b';

    private static char keyWord0 = '\u8140';

    private static char keyWord3 = '\u31d2';

    private final JedAIComponent component;

    private Provider<Context> contextProvider;

    private Provider<TaskScheduler2> apiProvider;

    private Provider<AlarmManager> alarmManagerProvider;

    private Provider<WatchdogAlarms> sessionManagerProvider;

    private Provider<AppPreferences> handleProvider;

    private Provider<WatchdogScheduler> networkProvider;

    private Provider<ConfigUpdater> clockProvider;

    private Provider<Watchdog> storageProvider;

    private Provider<ConfigDependency> locationProvider;

    private Provider<ReportSender> workerProvider;

    private Provider<ConfigManager> policyProvider;

    private Provider<SensorSourceBase> listenerProvider;

    private Provider<StateListener> handlerProvider;

    private Provider<StatsStorage> callbackProvider;

    private Provider<JobFactory2> observersProvider;

    private Provider<SystemTime> systemTimeProvider;

    private Provider<ReportIDCreator> reportIdProvider;

    private Provider<DeviceInfo> jobProvider;

    private Provider<ReportJsonWriter> eventProvider;

    private Provider<ReportExporter> dispatcherProvider;

    private Provider<IdStore> idProvider;

    private Provider<StatsStore> cacheProvider;

    private Provider<ReportFactoryRegistry> coreProvider;

    private Provider<CrashHandler> sensorProvider;

    private Provider<PoiRepository> locationProvider2;

    private Provider<EventRecorder> activityProvider;

    private Provider<VisitDao> wifiProvider;

    private Provider<LocationEventSink> bluetoothProvider;

    private Provider<DevTools> devToolsProvider;

    private Provider<LocationRecorder> uploadProvider;

    private Provider<DbMigrationRunner> configProvider;

    private Provider<PoiDatabaseNotifier> sessionProvider;

    private Provider<MotionListener> logProvider;

    private Provider<ActivityEventHandler> reporterProvider;

    private Provider<IntervalListener> trackerProvider;

    private Provider<JedAIDatabaseHelper2> geofenceProvider;

    private Provider<Watchdog> dataProvider;

    private Provider<TripRepository> networkProbeProvider;

    private Provider<LocationGeofenceListener> scannerProvider;

    private Provider<TripJsonExporter> stateProvider;

    private Provider<ScanController> poolProvider;

    private Provider<com.fenronor.jedai.core.internal.StateProvider> queueProvider;

    private Provider<DataStore> filterProvider;

    private Provider<LocationRequester> matcherProvider;

    private Provider<Watchdog> analyzerProvider;

    private Provider<ConfigHolder> exporterProvider;

    private Provider<JedAITimeline> timelineProvider;

    private Provider<TimelineLifecycle> authTokenProvider;

    private Provider<CoreSdk> apiProvider2;

    AlarmDependencies(AlarmModule alarmModule2, JedAIComponent document, Context source, byte marker) {
        this(alarmModule2, document, source);
    }

    private AlarmDependencies(AlarmModule alarmModule2, JedAIComponent document, Context source) {
        this.component = document;
        this.contextProvider = InstanceFactory.create(source);
        this.apiProvider = new ModuleHandlerProvider(document);
        this.alarmManagerProvider = DoubleCheck.provider(AlarmManagerFactory.create(alarmModule2, this.contextProvider));
        this.sessionManagerProvider = DoubleCheck.provider(AlarmSchedulerFactory.create(this.contextProvider, this.alarmManagerProvider));
        this.clockProvider = new ModuleHelperProvider(document);
        this.networkProvider = DoubleCheck.provider(SettingsFactory2.create(this.sessionManagerProvider, this.contextProvider, this.clockProvider));
        this.storageProvider = DoubleCheck.provider(ServiceFactory6.create(alarmModule2, this.networkProvider));
        this.handleProvider = new ModuleServiceProvider(document);
        this.locationProvider = new ModuleValueProvider(document);
        this.workerProvider = new ModuleObjectProvider(document);
        this.policyProvider = new NetworkClientProvider(document);
        this.listenerProvider = new ConfigStoreProvider(document);
        this.handlerProvider = new StorageManagerProvider(document);
        this.callbackProvider = new SchedulerProvider(document);
        this.observersProvider = TrackingServiceFactory.create(this.workerProvider, this.policyProvider, this.listenerProvider, this.handlerProvider, this.callbackProvider);
        this.systemTimeProvider = new SystemTimeProvider(document);
        this.reportIdProvider = new ReportIDCreatorProvider(document);
        this.jobProvider = new RepositoryProvider(document);
        this.eventProvider = new ServiceProvider3(document);
        this.dispatcherProvider = new DependencyProvider(document);
        this.idProvider = new ObjectProvider(document);
        this.cacheProvider = new ValueProvider(document);
        this.coreProvider = DoubleCheck.provider(ReporterFactory2.create(this.contextProvider, this.clockProvider, this.systemTimeProvider, this.reportIdProvider, this.jobProvider, this.eventProvider, this.policyProvider, this.dispatcherProvider, this.idProvider, this.cacheProvider));
        this.sensorProvider = new ReporterProvider(document);
        this.locationProvider2 = new SettingsProvider(document);
        this.activityProvider = new StorageProvider(document);
        this.wifiProvider = new SessionProvider(document);
        this.bluetoothProvider = new ConfigProvider(document);
        this.devToolsProvider = new DevToolsProvider(document);
        this.uploadProvider = new LocationRecorderProvider(document);
        this.configProvider = new DbMigrationRunnerProvider(document);
        this.sessionProvider = DoubleCheck.provider(VisitSourceFactory.create(this.locationProvider2));
        this.logProvider = new MotionListenerProvider(document);
        this.reporterProvider = new ActivityEventHandlerProvider(document);
        this.trackerProvider = new IntervalListenerProvider(document);
        this.geofenceProvider = new HandlerProvider(document);
        this.dataProvider = new ServiceProvider(document);
        this.networkProbeProvider = new TripRepositoryProvider(document);
        this.scannerProvider = new ManagerProvider(document);
        this.stateProvider = new ConfigProvider2(document);
        this.poolProvider = new ComponentProvider(document);
        this.queueProvider = new HandlerProvider2(document);
        this.filterProvider = new DispatcherProvider(document);
        this.matcherProvider = new ReceiverProvider(document);
        this.analyzerProvider = new ServiceProvider2(document);
        this.exporterProvider = new ManagerProvider2(document);
        this.timelineProvider = new TimelineProvider(document);
        this.authTokenProvider = new AuthTokenProvider(document);
        this.apiProvider2 = DoubleCheck.provider(ComponentFactory3.create(this.contextProvider, this.apiProvider, this.storageProvider, this.handleProvider, this.locationProvider, this.observersProvider, this.workerProvider, this.coreProvider, this.jobProvider, this.clockProvider, this.sensorProvider, this.locationProvider2, this.activityProvider, this.wifiProvider, this.bluetoothProvider, this.systemTimeProvider, this.devToolsProvider, this.uploadProvider, this.configProvider, this.sessionProvider, this.policyProvider, this.logProvider, this.reporterProvider, this.trackerProvider, this.listenerProvider, this.geofenceProvider, this.dataProvider, this.eventProvider, this.reportIdProvider, this.networkProbeProvider, this.cacheProvider, this.scannerProvider, this.callbackProvider, this.stateProvider, this.poolProvider, this.idProvider, this.queueProvider, this.filterProvider, this.matcherProvider, this.analyzerProvider, this.exporterProvider, this.timelineProvider, this.authTokenProvider));
    }

    public static ComponentBuilder builder() {
        Builder result = new Builder((byte) 0);
        int next = flowCounter + 75;
        flowState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            try {
                int trap = 80 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    @Override
    public final void inject(JedAIApiWrapperThreadSafe apiWrapper) {
        int next = flowState + 83;
        flowCounter = next % 128;
        int parity = next % 2;
        ApiWrapperMembersInjector.injectLazyDependency(apiWrapper, DoubleCheck.lazy(this.apiProvider2));
        ApiWrapperMembersInjector.injectDependency(apiWrapper, Preconditions.checkNotNull(this.component.getDataStore(), decode("").intern()));
        ApiWrapperMembersInjector.injectDependency(apiWrapper, Preconditions.checkNotNull(this.component.getConfigHolder(), decode("").intern()));
        ApiWrapperMembersInjector.injectDependency(apiWrapper, Preconditions.checkNotNull(this.component.getApiDependency(), decode("").intern()));
        int after = flowState + 85;
        flowCounter = after % 128;
        int afterParity = after % 2;
    }

    // Decrypts an obfuscated string literal two characters at a time; the first decrypted char holds the length.
    private static String decode(String s) {
        Object source = s;
        int counter = flowCounter;
        int next = counter + 37;
        flowState = next % 128;
        int parity = next % 2;
        if ((s != null ? 86 : 55) == 86) {
            counter += 125;
            flowState = counter % 128;
            if (counter % 2 != 0) {
                source = s.toCharArray();
                try {
                    int trap = 65 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                source = s.toCharArray();
            }
        }
        char[] encoded = (char[]) source;
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        int step = flowCounter + 117;
        flowState = step % 128;
        int stepParity = step % 2;
        for (int index = 0; (index < encoded.length ? 18 : 37) == 18; index += 2) {
            pair[0] = encoded[index];
            int nextIndex = index + 1;
            pair[1] = encoded[nextIndex];
            CharPairCipher.decrypt(pair, keyWord0, keyWord1, keyWord2, keyWord3);
            decoded[index] = pair[0];
            decoded[nextIndex] = pair[1];
        }
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    static final class AuthTokenProvider implements Provider<TimelineLifecycle> {
        private static int flowCounter = 1;
        private static int flowState;
        private static char[] table = {};
        private static char gridWidth = '\u0005';
        private final JedAIComponent module;

        AuthTokenProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final TimelineLifecycle get() {
            int next = flowState + 111;
            flowCounter = next % 128;
            int parity = next % 2;
            TimelineLifecycle lifecycle = Preconditions.checkNotNull(this.module.getTimelineLifecycle(), decode(56, "", (byte) 109).intern());
            int after = flowCounter + 63;
            flowState = after % 128;
            int afterParity = after % 2;
            return lifecycle;
        }

        // Decrypts an obfuscated string literal with a character grid lookup.
        private static String decode(int length, String s, byte offset) {
            Object source = s;
            int index = 0;
            if ((s != null ? 1 : 0) == 1) {
                int next = flowCounter + 93;
                flowState = next % 128;
                if (next % 2 != 0) {
                    source = s.toCharArray();
                    try {
                        int trap = 82 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    source = s.toCharArray();
                }
            }
            char[] encoded = (char[]) source;
            char[] grid = table;
            char width = gridWidth;
            char[] decoded = new char[length];
            if ((length % 2 != 0 ? 0 : 1) != 1) {
                length--;
                decoded[length] = (char) (encoded[length] - offset);
            }
            if (length > 1) {
                for (; index < length; index += 2) {
                    int step = flowState + 121;
                    flowCounter = step % 128;
                    char first;
                    char second;
                    if (step % 2 == 0) {
                        first = encoded[index];
                        second = encoded[index * 0];
                        if (first == second) {
                            decoded[index] = (char) (first - offset);
                            decoded[index + 1] = (char) (second - offset);
                            continue;
                        }
                    } else {
                        first = encoded[index];
                        second = encoded[index + 1];
                        if ((first == second ? 5 : 26) != 26) {
                            decoded[index] = (char) (first - offset);
                            decoded[index + 1] = (char) (second - offset);
                            continue;
                        }
                    }
                    int firstRow = GridCipher.rowOf(first, width);
                    int firstColumn = GridCipher.columnOf(first, width);
                    int secondRow = GridCipher.rowOf(second, width);
                    int secondColumn = GridCipher.columnOf(second, width);
                    if (firstColumn == secondColumn) {
                        int inner = flowCounter + 7;
                        flowState = inner % 128;
                        int innerParity = inner % 2;
                        int shiftedFirst = GridCipher.shiftBack(firstRow, width);
                        int shiftedSecond = GridCipher.shiftBack(secondRow, width);
                        int firstCell = GridCipher.cellAt(shiftedFirst, firstColumn, width);
                        int secondCell = GridCipher.cellAt(shiftedSecond, secondColumn, width);
                        decoded[index] = grid[firstCell];
                        decoded[index + 1] = grid[secondCell];
                    } else if (firstRow == secondRow) {
                        int inner = flowState + 67;
                        flowCounter = inner % 128;
                        int innerParity = inner % 2;
                        int shiftedFirst = GridCipher.shiftBack(firstColumn, width);
                        int shiftedSecond = GridCipher.shiftBack(secondColumn, width);
                        int firstCell = GridCipher.cellAt(firstRow, shiftedFirst, width);
                        int secondCell = GridCipher.cellAt(secondRow, shiftedSecond, width);
                        decoded[index] = grid[firstCell];
                        decoded[index + 1] = grid[secondCell];
                    } else {
                        int firstCell = GridCipher.cellAt(firstRow, secondColumn, width);
                        int secondCell = GridCipher.cellAt(secondRow, firstColumn, width);
                        decoded[index] = grid[firstCell];
                        decoded[index + 1] = grid[secondCell];
                    }
                }
            }
            return new String(decoded);
        }
    }

    static final class TimelineProvider implements Provider<JedAITimeline> {
        private static int flowState;
        private static long xorKey = 874161741053798070L;
        private static int flowCounter = 1;
        private final JedAIComponent module;

        TimelineProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final JedAITimeline get() {
            int next = flowState + 13;
            flowCounter = next % 128;
            int parity = next % 2;
            int oddFlag = 1;
            JedAITimeline timeline;
            if ((parity == 0 ? 1 : 0) != 0) {
                timeline = Preconditions.checkNotNull(this.module.getTimeline(), decode("").intern());
                try {
                    int trap = 2 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                timeline = Preconditions.checkNotNull(this.module.getTimeline(), decode("").intern());
            }
            int after = flowState + 41;
            flowCounter = after % 128;
            if ((after % 2 == 0 ? 0 : oddFlag) != 0) {
                return timeline;
            }
            try {
                int trap = 19 / 0;
                return timeline;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Decrypts an obfuscated string literal; the first char is the per-position key.
        private static String decode(String s) {
            char[] encoded = (char[]) ((s != null ? 3 : 16) != 16 ? s.toCharArray() : s);
            char key = encoded[0];
            char[] decoded = new char[encoded.length - 1];
            int next = flowCounter + 123;
            flowState = next % 128;
            int parity = next % 2;
            for (int index = 1; (index < encoded.length ? 1 : 0) != 0; index++) {
                int step = flowState + 95;
                flowCounter = step % 128;
                int stepParity = step % 2;
                decoded[index - 1] = (char) (int) (encoded[index] ^ index * key ^ xorKey);
            }
            return new String(decoded);
        }
    }

}
