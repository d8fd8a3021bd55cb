/*
 * Dagger factory whose get() builds a fresh EventRecorder each time it is called. It pulls one
 * instance from each of seven providers, in field order, and passes them to the EventRecorder
 * constructor in that same order. Whether those dependencies are shared between recorders depends
 * on how each provider is scoped, not on this class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventRecorderFactory implements Factory {
    private final Provider<ReportUploader> reportUploaderProvider;
    private final Provider<LocationEventSink> eventListenersProvider;
    private final Provider<VisitDao> poiDaoProvider;
    private final Provider<PreferenceStore2> preferencesProvider;
    private final Provider<SimulationController> simulationControllerProvider;
    private final Provider<ConfigManager> configManagerProvider;
    private final Provider<Clusterer> clustererProvider;

    /**
     * Private, so instances come only from create, which takes the providers in the same order as
     * the fields.
     */
    private EventRecorderFactory(Provider<ReportUploader> provider, Provider<LocationEventSink> provider2, Provider<VisitDao> provider3, Provider<PreferenceStore2> provider4, Provider<SimulationController> provider5, Provider<ConfigManager> provider6, Provider<Clusterer> provider7) {
        this.reportUploaderProvider = provider;
        this.eventListenersProvider = provider2;
        this.poiDaoProvider = provider3;
        this.preferencesProvider = provider4;
        this.simulationControllerProvider = provider5;
        this.configManagerProvider = provider6;
        this.clustererProvider = provider7;
    }

    @Override
    public final Object get() {
        // Providers are asked in declaration order, so any side effects of creating dependencies
        // happen in this order. An exception from one provider ends the build before the later
        // providers are asked.
        ReportUploader reportUploader = this.reportUploaderProvider.get();
        LocationEventSink eventListeners = this.eventListenersProvider.get();
        VisitDao poiDao = this.poiDaoProvider.get();
        PreferenceStore2 preferences = this.preferencesProvider.get();
        SimulationController simulationController = this.simulationControllerProvider.get();
        ConfigManager configManager = this.configManagerProvider.get();
        Clusterer clusterer = this.clustererProvider.get();
        return new EventRecorder(reportUploader, eventListeners, poiDao, preferences, simulationController, configManager, clusterer);
    }

    /**
     * Stores the given providers without calling any of them; they are first called when get runs.
     */
    public static EventRecorderFactory create(Provider<ReportUploader> reportUploaderProvider, Provider<LocationEventSink> eventListenersProvider, Provider<VisitDao> poiDaoProvider, Provider<PreferenceStore2> preferencesProvider, Provider<SimulationController> simulationControllerProvider, Provider<ConfigManager> configManagerProvider, Provider<Clusterer> clustererProvider) {
        return new EventRecorderFactory(reportUploaderProvider, eventListenersProvider, poiDaoProvider, preferencesProvider, simulationControllerProvider, configManagerProvider, clustererProvider);
    }
}
