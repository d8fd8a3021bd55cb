/*
 * Dagger component that builds one singleton-scoped object graph from the listed modules plus six
 * instances bound through its builder: a Context, a main-thread Handler and four holder objects.
 * Callers take graph objects from its getter methods, and inject fills the injectable members of a
 * TransitionBroadcastReceiver.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.service.TransitionBroadcastReceiver;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Component(
		modules = {
				ExecutorModule.class,
				CrashHandlerModule.class,
				StorageModule.class,
				StorageModule2.class,

				CoreModule.class,
				CoreModule2.class,
				CoreModule3.class,
				CoreModule4.class,
				CoreModule5.class,
				CoreModule6.class,
				CoreModule7.class,
				CoreModule8.class,

				TrackingModule.class,
				ActivityRecognitionModule.class,
				TrackerModule.class,
				PlatformModule.class,
				JedAIModule.class,
				ThreadModule.class,
				SourceProvidersModule.class,
				ServicesModule.class,
				ServiceModule.class,
				ProviderSelectionModule.class,
				CoreBindingModule.class,
				ReportModule.class,
				NetworkModule.class,
				StateModule.class,
				BindingModule.class,
				CoreBindingModule.class,
				ReportModule.class,
				NetworkModule.class,
				StateModule.class,
				CoreBindingModule2.class,
				NotificationModule.class,
				SensorSourceModule.class,
		}
)
public interface JedAIComponent {

	// Each getter returns the binding for its return type; the method name has no effect on which
	// binding is used.
	IdStore getIdStore();
	ReportWriter getReportJsonWriter();
	LifecycleHelper getTimelineLifecycle();
	MotionListener getActivityRecorder();
	MainThreadRunner getMainThreadRunner();
	AppPreferences getAppPreferences();
	ActivityEventHandler getActivityEventHandler();
	AlarmScheduler getTaskScheduler();
	VisitDao getVisitDao();
	CrashReporter getCrashReporter();
	ScheduledTasks getStatsStore();
	// This getter and getWatchdogSecondary share the unqualified EventSink type, so both resolve
	// to the same binding.
	EventSink getWatchdog();
	DeviceInfo getDeviceInfo();
	StatsStorage getStatsStorage();
	DatabaseHelper getDatabaseHelper();
	ActivityTracker getDbMigrationRunner();
	CrashHandler getCrashHandler();
	EventRecorder getEventRecorder();
	LicenseManager getDataStore();
	SensorSourceBase getSensorSource();
	LocationEventSink getLocationEventSink();
	PoiRepository getPoiRepository();
	SystemTime getSystemTime();
	KeyValueStore getKeyValueStore();
	StateProvider getStateProvider();
	TripRepository getTripRepository();
	StateListener getStateListener();
	ConfigManager getConfigManager();
	ConfigDependency getConfigDependency();
	IntervalListener getIntervalListener();
	LocationGeofenceListener getLocationGeofenceListener();
	EventSink getWatchdogSecondary();
	JedAITimeline getTimeline();
	LocationRecorder getLocationRecorder();

	// The receiver is not built by Dagger, so this sets the @Inject members of an instance created
	// elsewhere; it must run before those members are read.
	void inject(TransitionBroadcastReceiver system);

	NetworkStatus getConfigHolder();
	CacheManager getLocationRequester();
	OperationalCountries getScanController();
	DevTools getDevTools();
	ReportIDCreator getReportIDCreator();
	TripExporter getTripJsonExporter();
	ReportSender getReportSender();
	ReportExporter getReportExporter();

	// No @BindsInstance setter here is @Nullable, so build() throws IllegalStateException unless
	// all six were called; the order of the calls does not matter.
	@Component.Builder
	interface ComponentBuilder {

		@BindsInstance
		ComponentBuilder context(Context context);

		@BindsInstance
		ComponentBuilder listenerConfigs(ListenerConfigHolder configHolder);

		@BindsInstance
		ComponentBuilder observers(ObserverHolder holder);

		@BindsInstance
		ComponentBuilder configListeners(ConfigListeners holder);

		@BindsInstance
		ComponentBuilder uriHolder(ParcelableUriHolder holder);

		JedAIComponent build();

		@BindsInstance
		ComponentBuilder mainHandler(@Named("main") Handler handler);

	}

}
