package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;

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

    private Provider<AlarmScheduler> apiProvider;

    private Provider<AlarmManager> alarmManagerProvider;

    private Provider<WatchdogAlarms> sessionManagerProvider;

    private Provider<AppPreferences> handleProvider;

    private Provider<WatchdogScheduler> networkProvider;

    private Provider<KeyValueStore> clockProvider;

    private Provider<EventSink> storageProvider;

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

    private Provider<ReportWriter> eventProvider;

    private Provider<ReportExporter> dispatcherProvider;

    private Provider<IdStore> idProvider;

    private Provider<ScheduledTasks> cacheProvider;

    private Provider<ReportFactoryRegistry> coreProvider;

    private Provider<CrashHandler> sensorProvider;

    private Provider<PoiRepository> locationProvider2;

    private Provider<EventRecorder> activityProvider;

    private Provider<VisitDao> wifiProvider;

    private Provider<LocationEventSink> bluetoothProvider;

    private Provider<DevTools> devToolsProvider;

    private Provider<LocationRecorder> uploadProvider;

    private Provider<ActivityTracker> configProvider;

    private Provider<PoiDatabaseNotifier> sessionProvider;

    private Provider<MotionListener> logProvider;

    private Provider<ActivityEventHandler> reporterProvider;

    private Provider<IntervalListener> trackerProvider;

    private Provider<DatabaseHelper> geofenceProvider;

    private Provider<EventSink> dataProvider;

    private Provider<TripRepository> networkProbeProvider;

    private Provider<LocationGeofenceListener> scannerProvider;

    private Provider<TripExporter> stateProvider;

    private Provider<OperationalCountries> poolProvider;

    private Provider<com.fenronor.jedai.core.internal.StateProvider> queueProvider;

    private Provider<LicenseManager> filterProvider;

    private Provider<CacheManager> matcherProvider;

    private Provider<EventSink> analyzerProvider;

    private Provider<NetworkStatus> exporterProvider;

    private Provider<JedAITimeline> timelineProvider;

    private Provider<LifecycleHelper> authTokenProvider;

    private Provider<CoreSdk> apiProvider2;

    private Provider<ApiService> apiServiceProvider;

    private Provider<AlarmScheduler> alarmSchedulerProvider;

    private Provider<AlarmManager> provideAlarmManagerProvider;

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

    static final class AuthTokenProvider implements Provider<LifecycleHelper> {
        private static int flowCounter = 1;
        private static int flowState;
        private static char[] table = {};
        private static char gridWidth = '\u0005';
        private final JedAIComponent module;

        AuthTokenProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final LifecycleHelper get() {
            int next = flowState + 111;
            flowCounter = next % 128;
            int parity = next % 2;
            LifecycleHelper lifecycle = Preconditions.checkNotNull(this.module.getTimelineLifecycle(), decode(56, "", (byte) 109).intern());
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

  static final class ComponentProvider implements Provider {
    private static long xorKey = -7937781321070150172L;

    private static int keyOffset = 1;

    private static int index;

    private final JedAIComponent component;

    ComponentProvider(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant.
    private static String decryptString(String encoded) {
      char[] encryptedChars = null;
      int current = index;
      int pos = current + 99;
      keyOffset = pos % 128;
      if (pos % 2 == 0) {
        throw null;
      }
      if (encoded != null) {
        current += 109;
        keyOffset = current % 128;
        encryptedChars = encoded.toCharArray();
      }
      final char[] permuted = CharPermuter.permute(xorKey, encryptedChars);
      for (int i = 4; i < permuted.length; i++) {
        permuted[i] = (char)
                (((int) permuted[i]) ^ ((int) (long)
                        (((long) permuted[i % 4] ^ ((i - 4) * xorKey)))));
      }
      return new String(permuted, 4, permuted.length - 4);
    }

    @Override public final Object get() {
      int temp = keyOffset + 95;
      index = temp % 128;
      boolean parity = temp % 2 == 0;
      if (parity) {
        return Preconditions.checkNotNull(
                component.getCountries(),
                decryptString("").intern());
      } else {
        OperationalCountries res = Preconditions.checkNotNull(
                component.getCountries(),
                decryptString("").intern());
        throw null;
      }
    }
  }

  static final class ConfigProvider2 implements Provider {
    private static int keyVar = 1;

    private static int keyIndex;

    private static char k0 = '\u957b';
    private static char k1 = '\u7ffe';
    private static char k2 = '\ucd02';
    private static char k3 = '\u2298';

    private final JedAIComponent component;

    ConfigProvider2(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant, two chars at a time.
    private static String decryptText(String encrypted) {
      int l = keyVar + 85;
      keyIndex = l % 128;
      if (l % 2 != 0) {
        int x = 45 / 0;
      }
      char[] chars = null;
      if (encrypted != null) {
        keyVar = (keyIndex + 109) % 128;
        chars = encrypted.toCharArray();
        int m = keyVar + 97;
        keyIndex = m % 128;
      }
      int length = chars.length;
      char[] decrypted = new char[length];
      char[] buffer = new char[2];
      for (int i = 0; i < chars.length; i += 2) {
        buffer[0] = chars[i];
        buffer[1] = chars[i + 1];
        CharSwapper.decrypt(buffer, k0, k1, k2, k3);
        decrypted[i] = buffer[0];
        decrypted[i + 1] = buffer[1];
      }
      // The first decoded char holds the length of the text.
      return new String(decrypted, 1, decrypted[0]);
    }

    @Override public final Object get() {
      int c = keyIndex + 19;
      keyVar = c % 128;
      Object obj;
      if (c % 2 != 0) {
        obj = Preconditions.checkNotNull(
                component.getTripExporter(),
                decryptText("").intern());
      } else {
        obj = Preconditions.checkNotNull(
                component.getTripExporter(),
                decryptText("").intern());
        int x = 68 / 0;
      }
      int n = keyIndex + 121;
      keyVar = n % 128;
      return obj;
    }
  }

  static final class ManagerProvider implements Provider {
    private static int encKey = 1;

    private static char[] chars = {}

    ;

    private static int number = 197;

    private static boolean flag = true;

    private static int cIndex;

    private static boolean useChars = true;

    private final JedAIComponent component;

    ManagerProvider(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant through a lookup table.
    private static String decryptWithTable(int[] ints, String enc, int count, String str) {
      try {
        int i1 = cIndex + 27;
        encKey = i1 % 128;
        if (i1 % 2 == 0) {
          throw null;
        }
        byte[] strIntArray = (str != null) ? str.getBytes("") : null;
        char[] buf = null;
        if (enc != null) {
          int i2 = cIndex + 51;
          encKey = i2 % 128;
          buf = enc.toCharArray();
        }
        final char[] cOps = chars;
        final int cop = number;
        int i = 0;
        if (useChars) {
          int i4 = cIndex + 107;
          encKey = i4 % 128;
          int length = strIntArray.length;
          char[] result = new char[length];
          for (; i < length; i++) {
            result[i] = (char) (cOps[strIntArray[length - 1 - i] + count] - cop);
          }
          return new String(result);
        }
        if (flag) {
          int length = buf.length;
          char[] result = new char[length];
          int i4 = encKey + 111;
          cIndex = i4 % 128;
          for (; i < length; i++) {
            result[i] = (char) (cOps[buf[length - 1 - i] - count] - cop);
          }
          return new String(result);
        }
        int length = ints.length;
        char[] result = new char[length];
        while (i < length) {
          int i4 = encKey + 67;
          cIndex = i4 % 128;
          if (i4 % 2 == 0) {
            result[i] = (char) (cOps[ints[length - 1 - i] - count] - cop);
            i++;
            continue;
          }
          result[i] = (char) (cOps[ints[length >> 0 >> i] >>> count] >>> cop);
          i += 27;
        }
        return new String(result);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    private static <T extends Throwable> RuntimeException rethrow(
            Throwable x) throws T {
      throw (T) x;
    }

    @Override public final Object get() {
      Object obj;
      int num = cIndex + 69;
      encKey = num % 128;
      int count;
      if (num % 2 == 0) {
        obj = component.getGeofenceSource();
        count = 35;
      } else {
        obj = component.getGeofenceSource();
        count = 127;
      }
      return Preconditions.checkNotNull(
              obj,
              decryptWithTable(null, null, count, "").intern());
    }
  }

  static final class StateProvider implements Provider {
    private static long mask = -6309116071462252835L;

    private static int encPos = 1;

    private static int posIndex;

    private final JedAIComponent component;

    StateProvider(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant; the first char is the key.
    private static String decryptChars(String text) {
      char[] chars = null;
      if (text != null) {
        int p = encPos + 81;
        posIndex = p % 128;
        chars = text.toCharArray();
      }
      int key = chars[0];
      int length = chars.length;
      final char[] result = new char[length - 1];
      int q = posIndex + 105;
      encPos = q % 128;
      for (int k = 1; k < chars.length; k++) {
        result[k - 1] = (char) (chars[k] ^ (k * key) ^ mask);
      }
      String decoded = new String(result);
      int r = posIndex + 85;
      encPos = r % 128;
      return decoded;
    }

    @Override public final Object get() {
      int b = posIndex + 51;
      encPos = b % 128;
      Object repository = Preconditions.checkNotNull(
              component.getTripRepository(),
              decryptChars("").intern());
      int d = posIndex + 43;
      encPos = d % 128;
      return repository;
    }
  }

  static final class ServiceProvider implements Provider {
    private static int enc = 1;

    private static int index;

    private static char[] arr = {}

    ;

    private static int arrIterator = 146;

    private static boolean b = true;

    private static boolean bo = true;

    private final JedAIComponent component;

    ServiceProvider(JedAIComponent component) {
      this.component = component;
    }

    private static <T extends Throwable> RuntimeException rethrow(
            Throwable x) throws T {
      throw (T) x;
    }

    // Decodes an obfuscated string constant through a lookup table.
    private static String decryptWithKey(int[] keys, String word, int num, String st) {
      try {
        byte[] bytes = (st != null)
                ? st.getBytes("")
                : null;
        char[] array = null;
        if (word != null) {
          int i1 = index + 121;
          enc = i1 % 128;
          array = word.toCharArray();
        }
        final char[] substitutionTable = arr;
        int currentIndex = arrIterator;
        int iterator = 0;
        if (b) {
          int i1 = enc + 27;
          index = i1 % 128;
          int keyLength = bytes.length;
          char[] chars1 = new char[keyLength];
          while (iterator < keyLength) {
            chars1[iterator] =
                    (char) (substitutionTable[bytes[keyLength - 1 - iterator] + num] - currentIndex);
            iterator++;
          }
          String decoded = new String(chars1);
          int i3 = enc + 83;
          index = i3 % 128;
          if (i3 % 2 == 0) {
            return decoded;
          }
          throw null;
        }
        if (bo) {
          int keyLength = array.length;
          char[] chars2 = new char[keyLength];
          for (; (iterator < keyLength ? 47 : 88) != 88; iterator++) {
            chars2[iterator] =
                    (char) (substitutionTable[array[keyLength - 1 - iterator] - num] - currentIndex);
          }
          return new String(chars2);
        }
        int keyLength = keys.length;
        char[] chars3 = new char[keyLength];
        while (iterator < keyLength) {
          chars3[iterator] =
                  (char) (substitutionTable[keys[keyLength - 1 - iterator] - num] - currentIndex);
          iterator++;
        }
        return new String(chars3);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    @Override public final Object get() {
      int num = enc + 75;
      index = num % 128;
      Object obj;
      if (num % 2 != 0) {
        obj = component.getEventSink();
        obj = Preconditions.checkNotNull(
                obj,
                decryptWithKey(null, null, 63, "").intern());
      } else {
        obj = component.getEventSink();
        obj = Preconditions.checkNotNull(
                obj,
                decryptWithKey(null, null, 127, "").intern());
      }
      return obj;
    }
  }

  static final class HandlerProvider implements Provider {
    private static int v = 1195197782;

    private static long l;

    private static int j = 1;

    private static int x;

    private static char c;

    private final JedAIComponent component;

    HandlerProvider(JedAIComponent component) {
      this.component = component;
    }

    // Decodes an obfuscated string constant with a rolling key block.
    private static String decryptMixed(
            int k,
            String text,
            String key,
            char ch,
            String encodedString) {
      char[] textChars = null;
      if (encodedString != null) {
        int z = j + 15;
        x = z % 128;
        if (z % 2 == 0) {
          textChars = encodedString.toCharArray();
        } else {
          textChars = encodedString.toCharArray();
          int a = 45 / 0;
        }
      }
      char[] keyChars = (key != null) ? key.toCharArray() : null;
      char[] copy1 = null;
      if (text != null) {
        int z = j + 23;
        x = z % 128;
        copy1 = text.toCharArray();
      }
      copy1 = copy1.clone();
      char[] copy2 = textChars.clone();
      copy1[0] = (char) (ch ^ copy1[0]);
      copy2[2] += (char) k;
      final int length = keyChars.length;
      char[] result = new char[length];
      for (int i = 0; i < length; i++) {
        CipherHelper.mixBlock(copy1, copy2, i);
        result[i] = (char) (keyChars[i] ^
                copy1[(i + 3) % 4] ^ l ^ v ^ c);
      }
      return new String(result);
    }

    @Override public final Object get() {
      int z = x + 13;
      j = z % 128;
      DatabaseHelper databaseHelper =
              Preconditions.checkNotNull(
                      component.getDatabaseHelper(),
                      decryptMixed(
                              0, "", "", '\ude0e', "").intern());
      z = x + 109;
      j = z % 128;
      if (z % 2 == 0) {
        int m = 52 / 0;
      }
      return databaseHelper;
    }
  }

    /** Supplies the component's interval listener, failing with a decoded message when it is missing. */
    static final class IntervalListenerProvider implements Provider {
        private static int counter;
        private static int stateIndex = 1;
        private static char[] string = {};
        private static char keyChar = '\u0005';
        private final JedAIComponent bindings;

        IntervalListenerProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 27;
            stateIndex = step % 128;
            IntervalListener listener;
            int length;
            int shift;
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                listener = bindings.getIntervalListener();
                length = 75;
                shift = 52;
            } else {
                listener = bindings.getIntervalListener();
                length = 56;
                shift = 8;
            }
            IntervalListener checked = Preconditions.checkNotNull(listener,
                    decode("",
                    length, (byte) shift).intern());
            int nextStep = counter + 77;
            stateIndex = nextStep % 128;
            int parity = nextStep % 2;
            return checked;
        }

        // Decodes character pairs by looking them up in a square table of side keyChar.
        private static String decode(String text, int length, byte shift) {
            int step = stateIndex + 59;
            counter = step % 128;
            int parity = step % 2;
            char[] source = (char[]) ((text != null ? 92 : 91) == 92 ? text.toCharArray() : text);
            char[] table = string;
            char size = keyChar;
            char[] result = new char[length];
            if (length % 2 != 0) {
                int oddStep = stateIndex + 83;
                counter = oddStep % 128;
                if ((oddStep % 2 == 0 ? 82 : 83) != 82) {
                    length += 9;
                    result[length] = (char) (source[length] >>> shift);
                } else {
                    length--;
                    result[length] = (char) (source[length] - shift);
                }
            }
            if ((length > 1 ? 23 : 27) != 27) {
                for (int pos = 0; (pos < length ? 80 : 60) != 60; pos += 2) {
                    int loopStep = counter + 123;
                    stateIndex = loopStep % 128;
                    int loopParity = loopStep % 2;
                    char first = source[pos];
                    int nextPos = pos + 1;
                    char second = source[nextPos];
                    if (first == second) {
                        result[pos] = (char) (first - shift);
                        result[nextPos] = (char) (second - shift);
                    } else {
                        int firstRow = CharGrid.rowOf(first, size);
                        int firstColumn = CharGrid.columnOf(first, size);
                        int secondRow = CharGrid.rowOf(second, size);
                        int secondColumn = CharGrid.columnOf(second, size);
                        if (firstColumn == secondColumn) {
                            int shiftedFirst = CharGrid.shift(firstRow, size);
                            int shiftedSecond = CharGrid.shift(secondRow, size);
                            int firstIndex = CharGrid.cellIndex(shiftedFirst, firstColumn, size);
                            int secondIndex = CharGrid.cellIndex(shiftedSecond, secondColumn, size);
                            result[pos] = table[firstIndex];
                            result[nextPos] = table[secondIndex];
                        } else if (firstRow == secondRow) {
                            int shiftedFirst = CharGrid.shift(firstColumn, size);
                            int shiftedSecond = CharGrid.shift(secondColumn, size);
                            int firstIndex = CharGrid.cellIndex(firstRow, shiftedFirst, size);
                            int secondIndex = CharGrid.cellIndex(secondRow, shiftedSecond, size);
                            result[pos] = table[firstIndex];
                            result[nextPos] = table[secondIndex];
                        } else {
                            int firstIndex = CharGrid.cellIndex(firstRow, secondColumn, size);
                            int secondIndex = CharGrid.cellIndex(secondRow, firstColumn, size);
                            result[pos] = table[firstIndex];
                            result[nextPos] = table[secondIndex];
                        }
                    }
                }
            }
            return new String(result);
        }
    }

    /** Supplies the component's activity event handler, failing with a decoded message when it is missing. */
    static final class ActivityEventHandlerProvider implements Provider {
        private static int counter;
        private static int stateIndex = 1;
        private static int iKey = 1692096851;
        private static short[] sString;
        private static byte[] bString = {};
        private static int iOffset = -699419501;
        private static int cLimit = 81;
        private final JedAIComponent bindings;

        ActivityEventHandlerProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 117;
            stateIndex = step % 128;
            int parity = step % 2;
            ActivityEventHandler handler = Preconditions.checkNotNull(bindings.getActivityEventHandler(),
                    decode((byte) 13, -25, 699419501, (short) 0, -1692096784).intern());
            int nextStep = counter + 105;
            stateIndex = nextStep % 128;
            if ((nextStep % 2 == 0 ? 21 : 31) != 21) {
                return handler;
            }
            try {
                ((ActivityEventHandlerProvider) null).superHashCode();
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Builds a string from a seed character and running deltas read from the byte or short table.
        private static String decode(byte mask, int length, int offset, short delta, int seed) {
            StringBuilder builder = new StringBuilder();
            int bias = cLimit;
            int count = length + bias;
            int fromTable;
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = bString;
                if (bytes != null) {
                    count = (byte) (bytes[iOffset + offset] + bias);
                } else {
                    count = (short) (sString[iOffset + offset] + bias);
                }
            }
            if (count > 0) {
                int index = offset + count - 2 + iOffset + (fromTable != 0 ? 1 : 0);
                char c = (char) (seed + iKey);
                builder.append(c);
                for (int pos = 1; pos < count; pos++) {
                    byte[] bytes = bString;
                    int nextIndex;
                    if (bytes != null) {
                        int step = stateIndex + 7;
                        int state = step % 128;
                        counter = state;
                        int value;
                        if ((step % 2 != 0 ? 1 : 0) != 1) {
                            nextIndex = index - 1;
                            value = c + ((byte) (bytes[index] + delta) ^ mask);
                        } else {
                            nextIndex = index + 72;
                            value = c / ((byte) (bytes[index] % delta) & mask);
                        }
                        c = (char) value;
                        state += 91;
                        stateIndex = state % 128;
                        int parity = state % 2;
                    } else {
                        short[] shorts = sString;
                        nextIndex = index - 1;
                        c += (short) (shorts[index] + delta) ^ mask;
                    }
                    index = nextIndex;
                    builder.append(c);
                }
            }
            return builder.toString();
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /** Supplies the component's activity recorder, failing with a decoded message when it is missing. */
    static final class ActivityRecorderProvider implements Provider {
        private static int counter;
        private static long lKey = -2207600979144194977L;
        private static int stateIndex = 1;
        private final JedAIComponent bindings;

        ActivityRecorderProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 119;
            stateIndex = step % 128;
            int parity = step % 2;
            int fallback = 88;
            if ((parity == 0 ? 3 : 88) != 3) {
                ActivityRecorder recorder = Preconditions.checkNotNull(bindings.getActivityRecorder(),
                        decode("")
                        .intern());
                int nextStep = stateIndex + 79;
                counter = nextStep % 128;
                if ((nextStep % 2 != 0 ? 99 : fallback) != 99) {
                    return recorder;
                }
                try {
                    int quotient = 34 / 0;
                    return recorder;
                } catch (Throwable e) {
                    throw e;
                }
            }
            ActivityRecorder recorder = Preconditions.checkNotNull(bindings.getActivityRecorder(),
                    decode("")
                    .intern());
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Permutes the characters with the key, then XORs each one after the first four with the key stream.
        private static String decode(String text) {
            Object source = text;
            if ((text != null ? 76 : 68) == 76) {
                int step = counter + 73;
                stateIndex = step % 128;
                if ((step % 2 == 0 ? 30 : 27) == 30) {
                    text.toCharArray();
                    try {
                        ((ActivityRecorderProvider) null).superHashCode();
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                source = text.toCharArray();
            }
            char[] chars = (char[]) source;
            char[] permuted = CharPermuter.permute(lKey, chars);
            int i = 4;
            while ((i < permuted.length ? 41 : 47) == 41) {
                int loopStep = stateIndex + 9;
                int state = counter = loopStep % 128;
                int parity = loopStep % 2;
                permuted[i] = (char) (int) (permuted[i] ^ permuted[i % 4] ^ (i - 4) * lKey);
                i++;
                int nextStep = state + 37;
                stateIndex = nextStep % 128;
                int nextParity = nextStep % 2;
            }
            return new String(permuted, 4, permuted.length - 4);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /** Supplies the component's activity tracker, failing with a decoded message when it is missing. */
    static final class ActivityTrackerProvider implements Provider {
        private static int stateIndex = 1;
        private static boolean useIndexPath = true;
        private static int key = 269;
        private static int counter;
        private static char[] string = {};
        private static boolean useFirstPath = true;
        private final JedAIComponent bindings;

        ActivityTrackerProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 121;
            stateIndex = step % 128;
            ActivityTracker tracker;
            int offset;
            if ((step % 2 == 0 ? 33 : 83) != 83) {
                tracker = bindings.getActivityTracker();
                offset = 78;
            } else {
                tracker = bindings.getActivityTracker();
                offset = 127;
            }
            return (ActivityTracker) Preconditions.checkNotNull(tracker,
                    decode(null, offset, null,
                    "")
                    .intern());
        }

        // Maps each code, read back to front, through the table and subtracts the key.
        private static String decode(String text, int offset, int[] codes, String encoded) {
            try {
                Object byteSource = encoded;
                Object charSource = text;
                int pos = 0;
                if ((encoded != null ? 1 : 0) == 1) {
                    int step = stateIndex + 9;
                    counter = step % 128;
                    if (step % 2 != 0) {
                        encoded.getBytes("");
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    byteSource = encoded.getBytes("");
                }
                byte[] bytes = (byte[]) byteSource;
                if (text != null) {
                    int step = counter + 13;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    charSource = text.toCharArray();
                }
                char[] chars = (char[]) charSource;
                char[] table = string;
                int subtrahend = key;
                if (useFirstPath) {
                    int step = counter + 69;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    int length = bytes.length;
                    char[] result = new char[length];
                    while (pos < length) {
                        int loopStep = stateIndex + 85;
                        counter = loopStep % 128;
                        if (loopStep % 2 != 0) {
                            result[pos] = (char) (table[bytes[length - 1 << pos] >>> offset] * subtrahend);
                            pos += 121;
                            continue;
                        }
                        result[pos] = (char) (table[bytes[length - 1 - pos] + offset] - subtrahend);
                        pos++;
                    }
                    return new String(result);
                }
                if (useIndexPath) {
                    int length = chars.length;
                    char[] result = new char[length];
                    for (int index = 0; (index < length ? 1 : 0) == 1; index++) {
                        result[index] = (char) (table[chars[length - 1 - index] - offset] - subtrahend);
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                for (; pos < length; pos++) {
                    result[pos] = (char) (table[codes[length - 1 - pos] - offset] - subtrahend);
                }
                return new String(result);
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /** Supplies the component's location store, failing with a decoded message when it is missing. */
    static final class LocationStoreProvider implements Provider {
        private static int shift = 8;
        private static int counter;
        private static int stateIndex = 1;
        private final JedAIComponent bindings;

        LocationStoreProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 59;
            stateIndex = step % 128;
            LocationRecorder locationStore;
            String message;
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                locationStore = bindings.getLocationStore();
                message = decode(2, 33,
                        "",
                        60, true);
            } else {
                locationStore = bindings.getLocationStore();
                message = decode(4, 103,
                        "",
                        56, true);
            }
            return (LocationRecorder) Preconditions.checkNotNull(locationStore, message.intern());
        }

        // Offsets each character, rotates the result left and optionally reverses it.
        private static String decode(int rotation, int offset, String text, int length, boolean reverse) {
            Object source = text;
            if (text != null) {
                int step = counter + 119;
                stateIndex = step % 128;
                int parity = step % 2;
                source = text.toCharArray();
                int nextStep = stateIndex + 111;
                counter = nextStep % 128;
                int nextParity = nextStep % 2;
            }
            char[] chars = (char[]) source;
            char[] result = new char[length];
            int pos = 0;
            for (int index = 0; index < length; index++) {
                result[index] = (char) ((result[index] = (char) (chars[index] + offset)) - shift);
            }
            if ((rotation > 0 ? 65 : 78) != 78) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, result, tail, rotation);
                System.arraycopy(copy, rotation, result, 0, tail);
            }
            if (reverse) {
                int state = stateIndex;
                int step = state + 99;
                counter = step % 128;
                int parity = step % 2;
                char[] reversed = new char[length];
                int loopStep = state + 107;
                while (true) {
                    counter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    if (pos >= length) {
                        break;
                    }
                    reversed[pos] = result[length - pos - 1];
                    pos++;
                    loopStep = stateIndex + 125;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    // In every provider below, flowA and flowB are flow counters; the parity checks on them
    // always take the same branch, so the throwing branches are never reached.
    static final class DevToolsProvider implements Provider {
        private static int flowA = 1;
        private static long xorKey = -3203165652191581948L;
        private static int flowB;
        private static char[] cipherData = {};
        private final JedAIComponent module;

        DevToolsProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowA + 119;
            flowB = i % 128;
            DevTools tools = Preconditions.checkNotNull(module.getDevTools(), decode(0, '\0', 56).intern());
            int j = flowA + 81;
            flowB = j % 128;
            if (j % 2 == 0) {
                return tools;
            }
            ((DevToolsProvider) null).baseHashCode();
            throw null;
        }

        // XORs each char of cipherData with its position times the key and with the mask
        private static String decode(int offset, char mask, int length) {
            int i = flowB + 15;
            flowA = i % 128;
            char[] output = new char[length];
            for (int k = 0; k < length; k++) {
                output[k] = (char) (cipherData[offset + k] ^ k * xorKey ^ mask);
            }
            String result = new String(output);
            int j = flowB + 19;
            flowA = j % 128;
            return result;
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    static final class ConfigProvider implements Provider {
        private static int flowA = 1;
        private static char cipherKeyA = '\u4d57';
        private static char cipherKeyB = '\uef49';
        private static char cipherKeyC = '\u92a2';
        private static char cipherKeyD = '\u9b93';
        private static int flowB;
        private final JedAIComponent module;

        ConfigProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowB + 59;
            flowA = i % 128;
            if (i % 2 != 0) {
                return (LocationEventSink) Preconditions.checkNotNull(
                        module.getEventListeners(), decodeString("").intern());
            }
            Preconditions.checkNotNull(module.getEventListeners(), decodeString("").intern());
            throw null;
        }

        // Decrypts the string two chars at a time; the first decoded char holds the length
        private static String decodeString(String cipherString) {
            int i = flowB + 71;
            flowA = i % 128;
            if (i % 2 != 0) {
                char[] expectedBuf = cipherString != null ? cipherString.toCharArray() : null;
                char[] resBuf = new char[expectedBuf.length];
                char[] buf = new char[2];
                int k = 0;
                while (k < expectedBuf.length) {
                    int j = flowB + 77;
                    flowA = j % 128;
                    buf[0] = expectedBuf[k];
                    int next = k + 1;
                    buf[1] = expectedBuf[next];
                    CharPairCipher.decode(buf, cipherKeyC, cipherKeyA, cipherKeyD, cipherKeyB);
                    resBuf[k] = buf[0];
                    resBuf[next] = buf[1];
                    k += 2;
                    int m = flowA + 23;
                    flowB = m % 128;
                }
                char size = resBuf[0];
                return new String(resBuf, 1, size);
            }
            ((ConfigProvider) null).baseHashCode();
            throw null;
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    static final class SessionProvider implements Provider {
        private static char cipherKeyA = '\u47b1';
        private static char cipherKeyB = '\uc936';
        private static char cipherKeyC = '\u1b35';
        private static char cipherKeyD = '\ud228';
        private static int flowA = 1;
        private static int flowB;
        private final JedAIComponent module;

        SessionProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowB + 61;
            flowA = i % 128;
            VisitDao dao = Preconditions.checkNotNull(module.getPoiDao(), decodeString("").intern());
            int j = flowA + 57;
            flowB = j % 128;
            if (j % 2 == 0) {
                return dao;
            }
            int overflow = 16 / 0;
            return dao;
        }

        // Decrypts the string two chars at a time; the first decoded char holds the length
        private static String decodeString(String cipherString) {
            char[] expectedBuf = cipherString != null ? cipherString.toCharArray() : null;
            char[] resBuf = new char[expectedBuf.length];
            char[] buf = new char[2];
            int i = flowA + 27;
            flowB = i % 128;
            for (int k = 0; k < expectedBuf.length; k += 2) {
                buf[0] = expectedBuf[k];
                int next = k + 1;
                buf[1] = expectedBuf[next];
                CharPairCipher.decode(buf, cipherKeyC, cipherKeyB, cipherKeyD, cipherKeyA);
                resBuf[k] = buf[0];
                resBuf[next] = buf[1];
            }
            char size = resBuf[0];
            String result = new String(resBuf, 1, size);
            int j = flowA + 71;
            flowB = j % 128;
            if (j % 2 == 0) {
                return result;
            }
            ((SessionProvider) null).baseHashCode();
            throw null;
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    static final class StorageProvider implements Provider {
        private static int flowA = 1;
        private static long xorKey = -4882845884821166040L;
        private static int flowB;
        private final JedAIComponent module;

        StorageProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowB + 69;
            flowA = i % 128;
            VisitTracker tracker;
            if (i % 2 == 0) {
                tracker = Preconditions.checkNotNull(module.getVisitTracker(), decodeString("").intern());
                int overflow = 86 / 0;
            } else {
                tracker = Preconditions.checkNotNull(module.getVisitTracker(), decodeString("").intern());
            }
            int j = flowA + 41;
            flowB = j % 128;
            return tracker;
        }

        // Permutes the chars with the key, then unmixes them; the first four chars are padding
        private static String decodeString(String map) {
            int i = flowB + 111;
            flowA = i % 128;
            char[] chars = null;
            if (i % 2 == 0) {
                int overflow = 87 / 0;
                if (map != null) {
                    chars = map.toCharArray();
                }
            } else if (map != null) {
                chars = map.toCharArray();
            }
            char[] resBytes = CharPermutation.permute(xorKey, chars);
            int k = 4;
            while (k < resBytes.length) {
                int j = flowA + 17;
                flowB = j % 128;
                if (j % 2 != 0) {
                    resBytes[k] = (char) (resBytes[k] ^ resBytes[k + 5] ^ (k << 4 ^ xorKey));
                    k += 70;
                    continue;
                }
                resBytes[k] = (char) (resBytes[k] ^ resBytes[k % 4] ^ (k - 4) * xorKey);
                k++;
            }
            return new String(resBytes, 4, resBytes.length - 4);
        }
    }

    static final class SettingsProvider implements Provider {
        private static int flowA = 1;
        private static int flowB;
        private static char[] cipherMap = {};
        private static char gridWidth = '\u0005';
        private final JedAIComponent module;

        SettingsProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowA + 97;
            flowB = i % 128;
            PoiRepository repository;
            int length;
            int delta;
            if (i % 2 != 0) {
                repository = module.getPoiRepository();
                length = 101;
                delta = 29;
            } else {
                repository = module.getPoiRepository();
                length = 56;
                delta = 64;
            }
            return (PoiRepository) Preconditions.checkNotNull(repository,
                    decodeBytes("", length, (byte) delta).intern());
        }

        // Playfair-style decoding of char pairs over the cipherMap grid
        private static String decodeBytes(String map, int length, byte delta) {
            char[] input = null;
            if (map != null) {
                int i = flowA + 115;
                flowB = i % 128;
                input = map.toCharArray();
            }
            char[] grid = cipherMap;
            char width = gridWidth;
            char[] arrChars = new char[length];
            if (length % 2 != 0) {
                int i = flowB + 51;
                flowA = i % 128;
                if (i % 2 == 0) {
                    length += 124;
                    arrChars[length] = (char) (input[length] << delta);
                } else {
                    length--;
                    arrChars[length] = (char) (input[length] - delta);
                }
            }
            if (length > 1) {
                for (int k = 0; k < length; k += 2) {
                    char first = input[k];
                    int next = k + 1;
                    char second = input[next];
                    int step;
                    if (first != second) {
                        int row1 = PlayfairGrid.rowOf(first, width);
                        int column1 = PlayfairGrid.columnOf(first, width);
                        int row2 = PlayfairGrid.rowOf(second, width);
                        int column2 = PlayfairGrid.columnOf(second, width);
                        if (column1 == column2) {
                            int shiftedRow1 = PlayfairGrid.next(row1, width);
                            int shiftedRow2 = PlayfairGrid.next(row2, width);
                            int index1 = PlayfairGrid.cellIndex(shiftedRow1, column1, width);
                            int index2 = PlayfairGrid.cellIndex(shiftedRow2, column2, width);
                            arrChars[k] = grid[index1];
                            arrChars[next] = grid[index2];
                            continue;
                        }
                        if (row1 == row2) {
                            int j = flowB + 119;
                            flowA = j % 128;
                            int shiftedColumn1 = PlayfairGrid.next(column1, width);
                            int shiftedColumn2 = PlayfairGrid.next(column2, width);
                            int index1 = PlayfairGrid.cellIndex(row1, shiftedColumn1, width);
                            int index2 = PlayfairGrid.cellIndex(row2, shiftedColumn2, width);
                            arrChars[k] = grid[index1];
                            arrChars[next] = grid[index2];
                            continue;
                        }
                        int index1 = PlayfairGrid.cellIndex(row1, column2, width);
                        int index2 = PlayfairGrid.cellIndex(row2, column1, width);
                        arrChars[k] = grid[index1];
                        arrChars[next] = grid[index2];
                        step = flowB + 93;
                        flowA = step % 128;
                    } else {
                        arrChars[k] = (char) (first - delta);
                        arrChars[next] = (char) (second - delta);
                        step = flowA + 81;
                        flowB = step % 128;
                    }
                }
            }
            String result = new String(arrChars);
            int j = flowB + 31;
            flowA = j % 128;
            if (j % 2 != 0) {
                return result;
            }
            ((SettingsProvider) null).baseHashCode();
            throw null;
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    static final class ReporterProvider implements Provider {
        private static int flowB;
        private static int flowA = 1;
        private static int[] cipherKeyTable = {};
        private final JedAIComponent module;

        ReporterProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowA + 41;
            flowB = i % 128;
            ExceptionHandlerFactory factory = Preconditions.checkNotNull(
                    module.getExceptionHandlerFactory(), decodeInts(new int[]{}, 56).intern());
            int j = flowA + 79;
            flowB = j % 128;
            return factory;
        }

        // Decrypts pairs of ints as 64-bit XTEA blocks of four chars
        private static String decodeInts(int[] cipherData, int cipherLength) {
            int i = flowB + 75;
            flowA = i % 128;
            char[] charBuf;
            char[] charArray;
            int[] key;
            if (i % 2 != 0) {
                charBuf = new char[4];
                charArray = new char[cipherData.length << 1];
                key = cipherKeyTable.clone();
            } else {
                charBuf = new char[3];
                charArray = new char[cipherData.length];
                key = cipherKeyTable.clone();
            }
            for (int k = 0; k < cipherData.length; k += 2) {
                int j = flowA + 123;
                flowB = j % 128;
                int high = cipherData[k];
                charBuf[0] = (char) (high >> 16);
                charBuf[1] = (char) high;
                int low = cipherData[k + 1];
                charBuf[2] = (char) (low >> 16);
                charBuf[3] = (char) low;
                XteaCipher.processBlock(charBuf, key, false);
                int pos = k << 1;
                charArray[pos] = charBuf[0];
                charArray[pos + 1] = charBuf[1];
                charArray[pos + 2] = charBuf[2];
                charArray[pos + 3] = charBuf[3];
            }
            String result = new String(charArray, 0, cipherLength);
            int j = flowB + 3;
            flowA = j % 128;
            return result;
        }
    }

    static final class ValueProvider
            implements Provider<ScheduledTasks> {
        private static int seed = 1;
        private static int state;
        private static int intKey;
        private static char charKey = '\uf53c';
        private static long longKey;
        private final JedAIComponent component;

        ValueProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final ScheduledTasks get() {
            int i = seed + 5;
            state = i % 128;
            int i2 = i % 2;
            ScheduledTasks tasks = Preconditions.checkNotNull(
                    component.getStatsStore(), decode(0, "", "", '\u9dde', "\0\0\0\0").intern());
            int i3 = seed + 45;
            state = i3 % 128;
            int i4 = i3 % 2;
            return tasks;
        }

        // Decodes an obfuscated string.
        private static String decode(int i, String str, String str2, char c, String str3) {
            Object keySource = str3;
            Object dataSource = str2;
            Object seedSource = str;
            int index = 0;
            if (str3 != null) {
                int i3 = seed + 31;
                state = i3 % 128;
                if (i3 % 2 != 0) {
                    keySource = str3.toCharArray();
                    try {
                        int i5 = 33 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    keySource = str3.toCharArray();
                }
            }
            char[] cArr = (char[]) keySource;
            if ((str2 != null ? 76 : 48) != 48) {
                int i6 = seed + 79;
                state = i6 % 128;
                int i7 = i6 % 2;
                dataSource = str2.toCharArray();
            }
            char[] cArr2 = (char[]) dataSource;
            if ((str != null ? 1 : 0) == 1) {
                seedSource = str.toCharArray();
                int i8 = state + 13;
                seed = i8 % 128;
                int i9 = i8 % 2;
            }
            char[] cArr3 = (char[]) ((char[]) seedSource).clone();
            char[] cArr4 = (char[]) cArr.clone();
            cArr3[0] = (char) (c ^ cArr3[0]);
            cArr4[2] += (char) i;
            int length = cArr2.length;
            char[] cArr5 = new char[length];
            while (index < length) {
                int i12 = seed + 65;
                state = i12 % 128;
                if (i12 % 2 != 0) {
                    CharMixer.mixBlock(cArr3, cArr4, index);
                    cArr5[index] = (char) (int) ((cArr2[index] & cArr3[(index - 2) % 2] & longKey) * intKey ^ charKey);
                    index += 17;
                } else {
                    CharMixer.mixBlock(cArr3, cArr4, index);
                    cArr5[index] = (char) (int) (cArr2[index] ^ cArr3[(index + 3) % 4] ^ longKey ^ intKey ^ charKey);
                    index++;
                }
                int i14 = seed + 101;
                state = i14 % 128;
                int i15 = i14 % 2;
            }
            return new String(cArr5);
        }
    }

    static final class ObjectProvider
            implements Provider<TimeSource> {
        private static int seed;
        private static boolean useDirectPath = true;
        private static int shift = 121;
        private static int state = 1;
        private static char[] charTable = {};
        private static boolean flag = true;
        private final JedAIComponent component;

        ObjectProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final TimeSource get() {
            int i = seed + 29;
            state = i % 128;
            int i2 = i % 2;
            TimeSource timeSource = Preconditions.checkNotNull(
                    component.getSystemTime(), decode(null, null, 127, "").intern());
            int i3 = seed + 19;
            state = i3 % 128;
            int i4 = i3 % 2;
            return timeSource;
        }

        // Decodes an obfuscated string.
        private static String decode(int[] iArr, String str, int i, String str2) {
            try {
                Object bytesSource = str2;
                Object charsSource = str;
                int i1 = state;
                int i2 = i1 + 31;
                seed = i2 % 128;
                int i3 = i2 % 2;
                int index = 0;
                if ((str2 != null ? 47 : 23) != 23) {
                    i1 += 53;
                    seed = i1 % 128;
                    if ((i1 % 2 != 0 ? 0 : 1) != 1) {
                        str2.getBytes("ISO-8859-1");
                        try {
                            throw null;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    bytesSource = str2.getBytes("ISO-8859-1");
                }
                byte[] bArr = (byte[]) bytesSource;
                char[] cArr = (char[]) (str != null ? str.toCharArray() : charsSource);
                char[] cArr2 = charTable;
                int i6 = shift;
                if ((flag ? 64 : 38) != 38) {
                    int i7 = state + 75;
                    seed = i7 % 128;
                    int length;
                    char[] cArr3;
                    if ((i7 % 2 != 0 ? 1 : 0) != 0) {
                        length = bArr.length;
                        cArr3 = new char[length];
                        index = 1;
                    } else {
                        length = bArr.length;
                        cArr3 = new char[length];
                    }
                    for (; (index < length ? 96 : 11) != 11; index++) {
                        cArr3[index] = (char) (cArr2[bArr[length - 1 - index] + i] - i6);
                    }
                    return new String(cArr3);
                }
                if (useDirectPath) {
                    int length = cArr.length;
                    char[] cArr3 = new char[length];
                    for (; index < length; index++) {
                        cArr3[index] = (char) (cArr2[cArr[length - 1 - index] - i] - i6);
                    }
                    return new String(cArr3);
                }
                int length2 = iArr.length;
                char[] cArr4 = new char[length2];
                int i8 = state + 87;
                seed = i8 % 128;
                int i10 = i8 % 2;
                int i9 = 0;
                while ((i9 < length2 ? 0 : 1) == 0) {
                    cArr4[i9] = (char) (cArr2[iArr[length2 - 1 - i9] - i] - i6);
                    i9++;
                    int i11 = state + 99;
                    seed = i11 % 128;
                    int i12 = i11 % 2;
                }
                return new String(cArr4);
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    static final class DependencyProvider
            implements Provider<ReportExporter> {
        private static int seed;
        private static int state = 1;
        private static char[] charTable = {};
        private final JedAIComponent component;

        DependencyProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final ReportExporter get() {
            int i = seed + 91;
            state = i % 128;
            int i2 = i % 2;
            ReportExporter exporter = Preconditions.checkNotNull(
                    component.getReportExporter(), decode("", new int[]{}, true).intern());
            int i3 = state + 77;
            seed = i3 % 128;
            if ((i3 % 2 != 0 ? 67 : 51) != 67) {
                return exporter;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        // Decodes an obfuscated string.
        private static String decode(String str, int[] iArr, boolean z) {
            try {
                Object bytesSource = str;
                int index = 0;
                if (str != null) {
                    int i5 = seed + 87;
                    state = i5 % 128;
                    if ((i5 % 2 == 0 ? 0 : 50) != 50) {
                        str.getBytes("ISO-8859-1");
                        try {
                            throw null;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    bytesSource = str.getBytes("ISO-8859-1");
                }
                byte[] bytes = (byte[]) bytesSource;
                int i = iArr[0];
                int i2 = iArr[1];
                int i3 = iArr[2];
                int i4 = iArr[3];
                char[] cArr = charTable;
                char[] cArr2 = new char[i2];
                System.arraycopy(cArr, i, cArr2, 0, i2);
                if ((bytes != null ? 0 : 1) != 1) {
                    char[] cArr3 = new char[i2];
                    char c = '\0';
                    for (int i8 = 0; i8 < i2; i8++) {
                        if (bytes[i8] == 1) {
                            int i9 = seed + 63;
                            state = i9 % 128;
                            int i10 = i9 % 2;
                            cArr3[i8] = (char) ((cArr2[i8] << 1) + 1 - c);
                        } else {
                            cArr3[i8] = (char) ((cArr2[i8] << 1) - c);
                        }
                        c = cArr3[i8];
                    }
                    cArr2 = cArr3;
                }
                if ((i4 > 0 ? 0 : 1) != 1) {
                    char[] cArr4 = new char[i2];
                    System.arraycopy(cArr2, 0, cArr4, 0, i2);
                    int i11 = i2 - i4;
                    System.arraycopy(cArr4, 0, cArr2, i11, i4);
                    System.arraycopy(cArr4, i4, cArr2, 0, i11);
                }
                if (z) {
                    char[] cArr5 = new char[i2];
                    for (int i12 = 0; i12 < i2; i12++) {
                        cArr5[i12] = cArr2[i2 - i12 - 1];
                    }
                    cArr2 = cArr5;
                }
                if (i3 > 0) {
                    int i13 = state + 95;
                    seed = i13 % 128;
                    int i14 = i13 % 2;
                    while (index < i2) {
                        int i16 = state + 123;
                        seed = i16 % 128;
                        if ((i16 % 2 != 0 ? 84 : 67) != 84) {
                            cArr2[index] -= iArr[2];
                            index++;
                            continue;
                        }
                        cArr2[index] += iArr[4];
                        index += 65;
                    }
                }
                return new String(cArr2);
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    static final class ReportJsonWriterProvider
            implements Provider<ReportWriter> {
        private static int seed = 143;
        private static int state = 1;
        private static int counter;
        private final JedAIComponent component;

        ReportJsonWriterProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final ReportWriter get() {
            int i = counter + 91;
            state = i % 128;
            int i2 = i % 2;
            ReportWriter writer = Preconditions.checkNotNull(
                    component.getReportWriter(), decode(54, 238, "", 56, false).intern());
            int i3 = state + 57;
            counter = i3 % 128;
            if ((i3 % 2 != 0 ? 38 : 83) == 83) {
                return writer;
            }
            try {
                ((ReportJsonWriterProvider) null).superHashCode();
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        // Decodes an obfuscated string.
        private static String decode(int i, int i2, String str, int i3, boolean z) {
            Object charsSource = str;
            int i4 = state + 33;
            counter = i4 % 128;
            if ((i4 % 2 != 0 ? 0 : 1) != 0) {
                char[] cArr2 = (char[]) (str != null ? str.toCharArray() : charsSource);
                char[] cArr3 = new char[i3];
                for (int i5 = 0; (i5 < i3 ? 9 : 18) == 9; i5++) {
                    cArr3[i5] = (char) ((cArr3[i5] = (char) (cArr2[i5] + i2)) - seed);
                }
                if (i > 0) {
                    int i6 = counter + 3;
                    state = i6 % 128;
                    int i12 = i6 % 2;
                    char[] cArr4 = new char[i3];
                    System.arraycopy(cArr3, 0, cArr4, 0, i3);
                    int i7 = i3 - i;
                    System.arraycopy(cArr4, 0, cArr3, i7, i);
                    System.arraycopy(cArr4, i, cArr3, 0, i7);
                }
                if (z) {
                    int i8 = counter + 101;
                    state = i8 % 128;
                    int i9 = i8 % 2;
                    char[] cArr5 = new char[i3];
                    int i10 = 0;
                    while (i10 < i3) {
                        int i11 = state + 45;
                        counter = i11 % 128;
                        if (i11 % 2 != 0) {
                            cArr5[i10] = cArr3[i3 / i10];
                            i10 += 30;
                            continue;
                        }
                        cArr5[i10] = cArr3[(i3 - i10) - 1];
                        i10++;
                    }
                    cArr3 = cArr5;
                }
                return new String(cArr3);
            }
            try {
                ((ReportJsonWriterProvider) null).superHashCode();
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static final class RepositoryProvider
            implements Provider<DeviceInfo> {
        private static int seed = 210;
        private static boolean flag = true;
        private static int state;
        private static int counter = 1;
        private static char[] charTable = {};
        private static boolean flagEnabled = true;
        private final JedAIComponent component;

        RepositoryProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final DeviceInfo get() {
            int i = counter + 17;
            state = i % 128;
            int i2 = i % 2;
            DeviceInfo deviceInfo = Preconditions.checkNotNull(
                    component.getDeviceInfo(), decode(null, null, 127, "").intern());
            int i3 = counter + 39;
            state = i3 % 128;
            int i4 = i3 % 2;
            return deviceInfo;
        }

        // Decodes an obfuscated string.
        private static String decode(int[] iArr, String str, int i, String str2) {
            try {
                byte[] bArr = (byte[]) (str2 != null ? str2.getBytes("ISO-8859-1") : str2);
                int i1 = 0;
                char[] cArr2 = (char[]) ((str != null ? 1 : 0) == 1 ? str.toCharArray() : str);
                char[] cArr3 = charTable;
                int i3 = seed;
                if (flagEnabled) {
                    int i5 = state + 121;
                    counter = i5 % 128;
                    int i6 = i5 % 2;
                    int length = bArr.length;
                    char[] cArr4 = new char[length];
                    for (; i1 < length; i1++) {
                        cArr4[i1] = (char) (cArr3[bArr[(length - 1) - i1] + i] - i3);
                    }
                    return new String(cArr4);
                }
                if ((flag ? 0 : 1) != 1) {
                    int length3 = cArr2.length;
                    char[] cArr6 = new char[length3];
                    for (; i1 < length3; i1++) {
                        cArr6[i1] = (char) (cArr3[cArr2[(length3 - 1) - i1] - i] - i3);
                    }
                    String str4 = new String(cArr6);
                    int i11 = state + 9;
                    counter = i11 % 128;
                    int i12 = i11 % 2;
                    return str4;
                }
                int length2 = iArr.length;
                char[] cArr5 = new char[length2];
                while (i1 < length2) {
                    cArr5[i1] = (char) (cArr3[iArr[(length2 - 1) - i1] - i] - i3);
                    i1++;
                    int i8 = state + 9;
                    counter = i8 % 128;
                    int i9 = i8 % 2;
                }
                return new String(cArr5);
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
            throw (T) th;
        }
    }

  static final class ReportIDCreatorProvider implements Provider<ReportIDCreator> {
    private final JedAIComponent component;

    ReportIDCreatorProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public ReportIDCreator get() {
      int counter = stateCounter + 67;
      lastState = counter % 128;
      int parity = counter % 2;
      ReportIDCreator creator = Preconditions.checkNotNull(component.getReportIDCreator(), decryptString("")
        .intern());
      int after = stateCounter + 43;
      lastState = after % 128;
      int afterParity = after % 2;
      return creator;
    }

    private static int lastState;
    private static int stateCounter = 1;

    // Decodes the text two chars at a time; the first decoded char holds the text's length.
    private static String decryptString(String encrypted) {
      int counter = stateCounter + 17;
      lastState = counter % 128;
      if (counter % 2 == 0) {
        char[] source = encrypted != null ? encrypted.toCharArray() : null;
        char[] decrypted = new char[source.length];
        char[] pair = new char[2];
        for (int i = 0; i < source.length; i += 2) {
          pair[0] = source[i];
          int next = i + 1;
          pair[1] = source[next];
          CharPairCipher.decrypt(pair, charKeyC, charKeyD, charKeyB, charKeyA);
          decrypted[i] = pair[0];
          decrypted[next] = pair[1];
        }
        char textLength = decrypted[0];
        String result = new String(decrypted, 1, textLength);
        int after = lastState + 17;
        stateCounter = after % 128;
        if (after % 2 != 0) {
          return result;
        }
        throw null;
      }
      ((ReportIDCreatorProvider) null).hashCode();
      throw null;
    }

    private static char charKeyA = 53245;

    private static char charKeyB = 15305;

    private static char charKeyC = 18579;

    private static char charKeyD = 26387;
  }

  static final class SystemTimeProvider implements Provider<SystemTime> {
    private final JedAIComponent component;

    SystemTimeProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public SystemTime get() {
      int counter = stateCounter + 67;
      lastState = counter % 128;
      SystemTime time;
      String message;
      if (counter % 2 == 0) {
        time = component.getSystemTime2();
        message = decryptString(new int[]{}, 56);
      } else {
        time = component.getSystemTime2();
        message = decryptString(new int[]{}, 81);
      }
      return Preconditions.checkNotNull(time, message.intern());
    }

    private static int stateCounter = 1;

    private static int lastState;

    private static int[] keyTable = new int[] {};

    // Each pair of ints is one four-char block run through the block cipher.
    private static String decryptString(int[] blocks, int length) {
      int counter = stateCounter + 21;
      lastState = counter % 128;
      int parity = counter % 2;
      char[] chars = new char[4];
      char[] value = new char[((blocks.length << 1))];
      int[] keys = keyTable.clone();
      for(int i=0;i<blocks.length;i+=2) {
        int roundCounter = lastState + 15;
        stateCounter = roundCounter % 128;
        int roundParity = roundCounter % 2;
        int block = blocks[i];
        chars[0]=((char) (block >> 16));
        chars[1]=((char) (block));
        block=blocks[i+1];
        chars[2]=((char) (block >> 16));
        chars[3]=((char) (block));
        XteaCipher.processBlock(chars,keys,false);
        int ofs=i << 1;
        value[ofs]=((char) (chars[0]));
        value[ofs + 1]=((char) (chars[1]));
        value[ofs + 2]=((char) (chars[2]));
        value[ofs + 3]=((char) (chars[3]));
        }
      return new String(value, 0, length);
      }
  }

  static final class SchedulerProvider implements Provider<StatsStorage> {
    private final JedAIComponent component;

    SchedulerProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public StatsStorage get() {
      int counter = stateCounter + 55;
      lastState = counter % 128;
      StatsStorage repository;
      String message;
      if (counter % 2 == 0) {
        repository = component.getStatsRepository();
        message = decryptString((byte)0, 1237033563, (short)0, 40, 364470600);
      } else {
        repository = component.getStatsRepository();
        message = decryptString((byte)0, 1237033563, (short)1, 102, 364470600);
      }
      StatsStorage checked = Preconditions.checkNotNull(repository, message.intern());
      int after = stateCounter + 23;
      lastState = after % 128;
      int afterParity = after % 2;
      return checked;
    }

    private static short[] shortTable;

    private static int stateCounter = 1;

    private static byte[] byteTable = new byte[] {};

    private static int lastState;

    private static int keyA = -364470533;

    private static int keyB = -1237033563;

    private static int length = 16;

    // Each char is derived from the previous one and a table entry read backwards.
    private static String decryptString(byte mask, int offset, short delta, int lengthDelta, int seed) {
      StringBuilder sb = new StringBuilder();
      int base = length;
      int count = lengthDelta + base;
      int index = 1;
      int fromTable;
      if(count == -1) {
        int counter = stateCounter + 49;
        lastState = counter % 128;
        int parity = counter % 2;
        fromTable = 1;
        }
      else {
        fromTable = 0;
        }
      if(fromTable != 0) {
        byte[] bytes = byteTable;
        if(bytes != null) {
          count = (byte) (bytes[keyB + offset] + base);
          }
        else {
          count = (short) (shortTable[keyB + offset] + base);
          }
        }
      if(count > 0) {
        int state = stateCounter;
        int counter = state + 89;
        lastState = counter % 128;
        int parity = counter % 2;
        int start = offset + count - 2 + keyB;
        int extra;
        if(fromTable != 0) {
          state += 75;
          lastState = state % 128;
          if(state % 2 == 0) {
            extra = 1;
            }
          else {
            extra = 0;
            }
          }
        else {
          extra = 0;
          }
        int position = start + extra;
        char current = (char) (seed + keyA);
        sb.append(current);
        for(;index<count;index++) {
          int loopState = lastState;
          int step = loopState + 41;
          stateCounter = step % 128;
          int nextPosition;
          int nextChar;
          decode: {
            if(step % 2 == 0) {
              byte[] bytes = byteTable;
              int trap = 99 / 0;
              if(bytes == null) {
                nextPosition = position - 1;
                nextChar = current + ((short) (shortTable[position] + delta) ^ mask);
                break decode;
                }
              }
            else if(byteTable == null) {
              nextPosition = position - 1;
              nextChar = current + ((short) (shortTable[position] + delta) ^ mask);
              break decode;
              }
            loopState += 53;
            stateCounter = loopState % 128;
            if(loopState % 2 == 0) {
              byte[] bytes = byteTable;
              nextPosition = position + 22;
              nextChar = current / ((byte) (bytes[position] / delta) | mask);
              }
            else {
              byte[] bytes = byteTable;
              nextPosition = position - 1;
              nextChar = current + ((byte) (bytes[position] + delta) ^ mask);
              }
            }
          current = (char) nextChar;
          position = nextPosition;
          sb.append(current);
          }
        }
      return sb.toString();
      }
  }

  static final class StorageManagerProvider implements Provider<StateListener> {
    private final JedAIComponent component;

    StorageManagerProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public StateListener get() {
      int counter = lastState + 107;
      stateCounter = counter % 128;
      int parity = counter % 2;
      StateListener listener = Preconditions.checkNotNull(component.getStateListener(), decryptString("", 56, (byte)20)
        .intern());
      int after = stateCounter + 55;
      lastState = after % 128;
      int afterParity = after % 2;
      return listener;
    }

    private static int stateCounter = 1;

    private static char[] charTable = {};

    private static int lastState;

    // Decodes char pairs by their row and column in the char table.
    private static String decryptString(String key, int length, byte xorMask) {
      char[] charValues = key != null ? key.toCharArray() : null;
      char[] table = charTable;
      char keyChar = charKey;
      char[] decrypted = new char[length];
      if(length % 2 != 0) {
        length--;
        decrypted[length]=((char)(charValues[length]-xorMask));
        int counter = stateCounter + 13;
        lastState = counter % 128;
        int parity = counter % 2;
        }
      if(length > 1) {
        int counter = stateCounter + 29;
        lastState = counter % 128;
        int parity = counter % 2;
        int i=0;
        while(i < length) {
          char c1 = charValues[i];
          char c2 = charValues[(i + 1)];
          if(c1 == c2) {
            decrypted[i]=((char)(c1-xorMask));
            decrypted[(i + 1)]=((char)(c2-xorMask));
            }
          else {
            int div1 = CharCipher.divide(c1, keyChar);
            int rem1 = CharCipher.remainder(c1, keyChar);
            int div2 = CharCipher.divide(c2, keyChar);
            int rem2 = CharCipher.remainder(c2, keyChar);
            if(rem1 == rem2) {
              int rowCounter = stateCounter + 23;
              lastState = rowCounter % 128;
              int rowParity = rowCounter % 2;
              int prev1 = CharCipher.previousIndex(div1, keyChar);
              int prev2 = CharCipher.previousIndex(div2, keyChar);
              int index1 = CharCipher.linearIndex(prev1, rem1, keyChar);
              int index2 = CharCipher.linearIndex(prev2, rem2, keyChar);
              decrypted[i]=(table[index1]);
              decrypted[(i + 1)]=(table[index2]);
              }
            else if(div1 == div2) {
              int prev1 = CharCipher.previousIndex(rem1, keyChar);
              int prev2 = CharCipher.previousIndex(rem2, keyChar);
              int index1 = CharCipher.linearIndex(div1, prev1, keyChar);
              int index2 = CharCipher.linearIndex(div2, prev2, keyChar);
              decrypted[i]=(table[index1]);
              decrypted[(i + 1)]=(table[index2]);
              }
            else {
              int index1 = CharCipher.linearIndex(div1, rem2, keyChar);
              int index2 = CharCipher.linearIndex(div2, rem1, keyChar);
              decrypted[i]=(table[index1]);
              decrypted[(i + 1)]=(table[index2]);
              }
            }
          i += 2;
          int stepCounter = stateCounter + 47;
          lastState = stepCounter % 128;
          int stepParity = stepCounter % 2;
          }
        }
      return new String(decrypted);
      }

    private static char charKey = 0x5;
  }

  static final class ConfigStoreProvider implements Provider<Clusterer> {
    private final JedAIComponent component;

    ConfigStoreProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public Clusterer get() {
      int counter = lastState + 37;
      stateCounter = counter % 128;
      int parity = counter % 2;
      Clusterer clusterer = Preconditions.checkNotNull(component.getClusterer(), decryptString(0, "",
        "",
        '\u31d7', "")
        .intern());
      int after = lastState + 117;
      stateCounter = after % 128;
      int afterParity = after % 2;
      return clusterer;
    }

    private static long longKey = -8226354493877305704l;

    private static int stateCounter = 1;

    private static int lastState;

    private static int keyA;

    private static char charKey;

    // Stream-style decoding: the key state is mixed per char and XORed into the cipher text.
    private static String decryptString(int shift, String key, String cipher, char mask, String strMask) {
      char[] maskChars = null;
      if(strMask != null) {
        maskChars = strMask.toCharArray();
        int counter = lastState + 1;
        stateCounter = counter % 128;
        int parity = counter % 2;
        }
      char[] cipherChars = null;
      if(cipher != null) {
        int counter = stateCounter + 21;
        lastState = counter % 128;
        int parity = counter % 2;
        cipherChars = cipher.toCharArray();
        int after = lastState + 111;
        stateCounter = after % 128;
        int afterParity = after % 2;
        }
      char[] keyChars = null;
      if(key != null) {
        keyChars = key.toCharArray();
        int counter = stateCounter + 123;
        lastState = counter % 128;
        int parity = counter % 2;
        }
      char[] state = keyChars.clone();
      char[] block = maskChars.clone();
      state[0]=((char)(mask ^ state[0]));
      block[2]+=((char)(shift));
      int count = cipherChars.length;
      char[] decrypted = new char[count];
      for(int i=0;i<count;i++) {
        CipherHelper.mixBlock(state, block, i);
        decrypted[i]=((char) ((cipherChars[i] ^ state[(i + 3) % 4] ^ longKey ^ keyA ^ charKey)));
        }
      return new String(decrypted);
      }
  }

  static final class NetworkClientProvider implements Provider<ConfigManager> {
    private final JedAIComponent component;

    NetworkClientProvider(JedAIComponent component) {
      this.component = component;
    }

    @Override
    public ConfigManager get() {
      int counter = lastState + 17;
      stateCounter = counter % 128;
      ConfigManager manager;
      String message;
      if(counter % 2 == 0) {
        manager = component.getConfigManager();
        message = decryptString(32, 29822,
          "",
          119, true);
        }
      else {
        manager = component.getConfigManager();
        message = decryptString(35, 173,
          "",
          56, false);
        }
      return Preconditions.checkNotNull(manager, message.intern());
      }

    private static int stateCounter = 1;

    private static int lastState;

    private static int xorKey = 78;

    // Shifts each char, rotates the result by the given length and optionally reverses it.
    private static String decryptString(int length, int xorMask, String text, int span, boolean direction) {
      int counter=stateCounter + 107;
      lastState = (counter) % 128;
      int parity=(counter) % 2;
      char[] chars=text != null ? text.toCharArray() : null;
      char[] value=new char[span];
      int i=0;
      while(i<span) {
        int step=stateCounter + 99;
        lastState = (step) % 128;
        if((step) % 2 != 0) {
          value[i]=((char) ((xorMask << chars[i])));
          value[i]=((char) (value[i] * xorKey));
          i+= 32;
          continue;
          }
        value[i]=((char) ((chars[i] + xorMask)));
        value[i]=((char) (value[i] - xorKey));
        i++;
        }
      if(length > 0) {
        char[] copy=new char[span];
        System.arraycopy(value, 0, copy, 0, span);
        int split=span - length;
        System.arraycopy(copy, 0, value, split, length);
        System.arraycopy(copy, length, value, 0, split);
        }
      if(direction) {
        char[] reversed=new char[span];
        int j=0;
        while(j < span) {
          int step=stateCounter + 71;
          lastState = step % 128;
          if((step % 2) != 0) {
            reversed[j]=(value[((span << j)>>> 0)]);
            j+= 14;
            continue;
            }
          reversed[j]=(value[(span - j - 1)]);
          j++;
          }
        value=reversed;
        }
      return new String(value);
      }
  }

	static final class ModuleObjectProvider implements Provider {
		private final JedAIComponent module;
		
		private static int stateSlot = 1;
		private static boolean charInput = true;
		private static int charOffset = 256;
		private static int stateCounter;
		private static char[] charTable = {};
		private static boolean byteInput = true;
		
		ModuleObjectProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int state = stateCounter + 37;
			stateSlot = state % 128;
			int parity = state % 2;
			ReportScheduler explodedResult = Preconditions.checkNotNull(this.module.getReportScheduler(), decode(null, null, 127, "").intern());
			int next = stateCounter + 39;
			stateSlot = next % 128;
			int nextParity = next % 2;
			return explodedResult;
		}
		
		// Decodes an obfuscated string from bytes, chars or codes, read back to front through the char table.
		private static String decode(int[] codes, String shaped, int shift, String encoded) {
			try {
				byte[] rawBytes = encoded != null ? encoded.getBytes("") : null;
				char[] rawData = null;
				if (shaped != null) {
					rawData = shaped.toCharArray();
					int rawSl = stateSlot + 55;
					stateCounter = rawSl % 128;
					int rawParity = rawSl % 2;
				}
				char[] table = charTable;
				int offset = charOffset;
				int sCtr = 0;
				if (byteInput) {
					int length = rawBytes.length;
					char[] underlying = new char[length];
					while (sCtr < length) {
						int shc = stateCounter + 23;
						stateSlot = shc % 128;
						if (shc % 2 == 0) {
							underlying[sCtr] = (char) (table[rawBytes[(length - 1) * sCtr] + shift] * offset);
							sCtr += 38;
							continue;
						}
						underlying[sCtr] = (char) (table[rawBytes[length - 1 - sCtr] + shift] - offset);
						sCtr++;
					}
					return new String(underlying);
				}
				if (!charInput) {
					int length = codes.length;
					char[] underlying = new char[length];
					for (; sCtr < length; sCtr++) {
						underlying[sCtr] = (char) (table[codes[length - 1 - sCtr] - shift] - offset);
					}
					return new String(underlying);
				}
				int length = rawData.length;
				char[] underlying = new char[length];
				int shc = stateCounter + 13;
				while (true) {
					stateSlot = shc % 128;
					int shcParity = shc % 2;
					if (sCtr >= length) {
						return new String(underlying);
					}
					underlying[sCtr] = (char) (table[rawData[length - 1 - sCtr] - shift] - offset);
					sCtr++;
					shc = stateCounter + 21;
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}
		
		// Rethrows any throwable without declaring it.
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
	
	static final class ModuleValueProvider implements Provider {
		private final JedAIComponent module;
		
		private static char[] refTable = {};
		private static int stateSlot = 1;
		private static char primKey = '\u0005';
		private static int stateCounter;
		
		ModuleValueProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int slot = stateCounter + 7;
			stateSlot = slot % 128;
			TripRepository value;
			int size;
			int shift;
			if (slot % 2 == 0) {
				value = this.module.getTripRepository();
				size = 63;
				shift = 111;
			} else {
				value = this.module.getTripRepository();
				size = 56;
				shift = 84;
			}
			TripRepository explodedResult = Preconditions.checkNotNull(value, decode(size, "", (byte) shift).intern());
			int st = stateCounter + 57;
			stateSlot = st % 128;
			int stParity = st % 2;
			return explodedResult;
		}
		
		// Decodes an obfuscated string pair by pair through a character grid keyed by primKey.
		private static String decode(int chSz, String hashed, byte keyphrase) {
			char[] deckard = null;
			if (hashed != null) {
				int f = stateSlot + 45;
				stateCounter = f % 128;
				int fParity = f % 2;
				deckard = hashed.toCharArray();
			}
			char[] table = refTable;
			char key = primKey;
			char[] extract = new char[chSz];
			if (chSz % 2 != 0) {
				chSz--;
				extract[chSz] = (char) (deckard[chSz] - keyphrase);
			}
			if (chSz > 1) {
				int f = stateSlot + 41;
				stateCounter = f % 128;
				int fParity = f % 2;
				for (int pos = 0; pos < chSz; pos += 2) {
					char first = deckard[pos];
					int nextPos = pos + 1;
					char second = deckard[nextPos];
					if (first != second) {
						int firstRow = CharGrid.rowOf(first, key);
						int firstColumn = CharGrid.columnOf(first, key);
						int secondRow = CharGrid.rowOf(second, key);
						int secondColumn = CharGrid.columnOf(second, key);
						if (firstColumn != secondColumn) {
							if (firstRow == secondRow) {
								int g = stateSlot + 17;
								stateCounter = g % 128;
								int gParity = g % 2;
								int shiftedFirstColumn = CharGrid.shift(firstColumn, key);
								int shiftedSecondColumn = CharGrid.shift(secondColumn, key);
								int firstCell = CharGrid.cellIndex(firstRow, shiftedFirstColumn, key);
								int secondCell = CharGrid.cellIndex(secondRow, shiftedSecondColumn, key);
								extract[pos] = table[firstCell];
								extract[nextPos] = table[secondCell];
							} else {
								int firstCell = CharGrid.cellIndex(firstRow, secondColumn, key);
								int secondCell = CharGrid.cellIndex(secondRow, firstColumn, key);
								extract[pos] = table[firstCell];
								extract[nextPos] = table[secondCell];
							}
						} else {
							int g = stateCounter + 15;
							stateSlot = g % 128;
							int gParity = g % 2;
							int shiftedFirstRow = CharGrid.shift(firstRow, key);
							int shiftedSecondRow = CharGrid.shift(secondRow, key);
							int firstCell = CharGrid.cellIndex(shiftedFirstRow, firstColumn, key);
							int secondCell = CharGrid.cellIndex(shiftedSecondRow, secondColumn, key);
							extract[pos] = table[firstCell];
							extract[nextPos] = table[secondCell];
						}
					} else {
						extract[pos] = (char) (first - keyphrase);
						extract[nextPos] = (char) (second - keyphrase);
					}
				}
			}
			return new String(extract);
		}
	} 
	
	static final class ModuleServiceProvider implements Provider {
		private final JedAIComponent module;
		private static int stateCounter;
		private static int stateSlot = 1;
		private static long key = 4589138016306509350L;
		
		ModuleServiceProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int mod = stateCounter + 87;
			stateSlot = mod % 128;
			int modParity = mod % 2;
			SharedPrefs explodedResult = Preconditions.checkNotNull(this.module.getPreferences(), decode("").intern());
			int st = stateCounter + 111;
			stateSlot = st % 128;
			int stParity = st % 2;
			return explodedResult;
		}
		
		// Decodes an obfuscated string: permutes it with the key, then XORs past the four-char header.
		private static String decode(String litter) {
			char[] xerox = null;
			int stte = stateCounter + 101;
			int slot = stte % 128;
			stateSlot = slot;
			int stteParity = stte % 2;
			if (litter != null) {
				slot += 7;
				stateCounter = slot % 128;
				if (slot % 2 != 0) {
					litter.toCharArray();
					try {
						throw null;
					} catch (Throwable e) {
						throw e;
					}
				}
				xerox = litter.toCharArray();
			}
			char[] copies = CharPermuter.permute(key, xerox);
			for (int copy = 4; copy < copies.length; copy++) {
				int step = stateSlot + 115;
				stateCounter = step % 128;
				int stepParity = step % 2;
				copies[copy] = (char) (copies[copy] ^ copies[copy % 4] ^ (copy - 4) * key);
			}
			String replicant = new String(copies, 4, copies.length - 4);
			int end = stateCounter + 107;
			stateSlot = end % 128;
			if (end % 2 == 0) {
				try {
					int zero = 14 / 0;
					return replicant;
				} catch (Throwable e) {
					throw e;
				}
			}
			return replicant;
		}
	}
	
	static final class ModuleHelperProvider implements Provider {
		private static int stateSlot = 1;
		private static char keyA = '\uDC2F';
		private static char keyB = '\uD912';
		private static char keyC = '\uF0AB';
		private static char keyD = '\uF875';
		private static int stateCounter;
		
		private final JedAIComponent module;
		
		ModuleHelperProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int f = stateSlot + 45;
			stateCounter = f % 128;
			int fParity = f % 2;
			KeyValueStore explodedResult = Preconditions.checkNotNull(this.module.getConfigUpdater(), decode("").intern());
			int mod = stateSlot + 111;
			stateCounter = mod % 128;
			if (mod % 2 == 0) {
				return explodedResult;
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		
		// Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
		private static String decode(String master) {
			int f = stateSlot + 35;
			stateCounter = f % 128;
			if (f % 2 == 0) {
				char[] slave = master != null ? master.toCharArray() : null;
				char[] mittens = new char[slave.length];
				char[] pair = new char[2];
				int moc = 0;
				while (moc < slave.length) {
					pair[0] = slave[moc];
					int next = moc + 1;
					pair[1] = slave[next];
					CharSwapper.decrypt(pair, keyA, keyC, keyB, keyD);
					mittens[moc] = pair[0];
					mittens[next] = pair[1];
					moc += 2;
				}
				char length = mittens[0];
				String heartbeat = new String(mittens, 1, length);
				int end = stateCounter + 9;
				stateSlot = end % 128;
				if (end % 2 != 0) {
					return heartbeat;
				}
				try {
					throw null;
				} catch (Throwable e) {
					throw e;
				}
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
	}
	
	static final class ModuleHandlerProvider implements Provider {
		private static int stateCounter;
		private final JedAIComponent module;
		private static long keyQ = 11564275920215856L;
		private static char keyCharA; // 0x0000
		private static int keyInt; // 0x0
		private static int stateSlot = 1;
		
		ModuleHandlerProvider(JedAIComponent module) {
			this.module = module;
		}
		
		@Override
		public final Object get() {
			int s = stateSlot + 63;
			stateCounter = s % 128;
			int sParity = s % 2;
			AlarmScheduler explodedResult = Preconditions.checkNotNull(this.module.getAlarmScheduler(), decode(0, "", '\u4376', "", "").intern());
			int i = stateCounter + 73;
			stateSlot = i % 128;
			int iParity = i % 2;
			return explodedResult;
		}
		
		// Decodes an obfuscated string by XOR with a rolling key block.
		private static String decode(int code, String commandCode, char cmd, String commands, String command) {
			char[] command1 = command != null ? command.toCharArray() : null;
			char[] commands1 = null;
			if (commands != null) {
				int codeNum = stateSlot + 89;
				stateCounter = codeNum % 128;
				int codeParity = codeNum % 2;
				commands1 = commands.toCharArray();
			}
			char[] cc = commandCode != null ? commandCode.toCharArray() : null;
			char[] secretCode = commands1.clone();
			char[] xorKey = command1.clone();
			secretCode[0] = (char) (cmd ^ secretCode[0]);
			xorKey[2] += (char) code;
			int length = cc.length;
			char[] codeIt = new char[length];
			for (int commandNum = 0; commandNum < length; commandNum++) {
				CipherHelper.mixBlock(secretCode, xorKey, commandNum);
				codeIt[commandNum] = (char) (cc[commandNum] ^ secretCode[(commandNum + 3) % 4] ^ keyQ ^ keyInt ^ keyCharA);
			}
			String codemaker = new String(codeIt);
			int end = stateSlot + 125;
			stateCounter = end % 128;
			int endParity = end % 2;
			return codemaker;
		}
	}
	
	static final class Builder implements ApiComponent.ComponentBuilder {
		private JedAIComponent module;
		
		private Context context;
		
		private Handler provideHandlerProvider;
		
		private Builder() {
		}
		
		Builder(byte marker) {
			this();
		}
		
		@Override
		public final ComponentBuilder dependencies(JedAIComponent amodule) {
			this.module = Preconditions.checkNotNull(amodule);
			return this;
		}
		
		@Override
		public final ComponentBuilder mainHandler(Handler MainHandler) {
			this.provideHandlerProvider = Preconditions.checkNotNull(MainHandler);
			return this;
		}
		
		@Override
		public final ComponentBuilder context(Context context) {
			this.context = Preconditions.checkNotNull(context);
			return this;
		}
		
		@Override
		public final ApiComponent build() {
			Preconditions.checkBuilderRequirement(this.context, Context.class);
			Preconditions.checkBuilderRequirement(this.provideHandlerProvider, Handler.class);
			Preconditions.checkBuilderRequirement(this.module, JedAIComponent.class);
			return new AlarmDependencies(new AlarmModule(), this.module, this.context, (byte) 0);
		}
	}
}
