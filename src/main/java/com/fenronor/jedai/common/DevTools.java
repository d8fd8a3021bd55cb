package com.fenronor.jedai.common;

/**
 * Development tools used to access additional JedAI utilities.
 */
public interface DevTools {

    /**
     * @param level The logger's level.
     * @see JedAILogLevel
     */
    void setLogLevel(JedAILogLevel level);

    /**
     * Enables or disables integration mode.
     */
    void setIntegrationMode(boolean mode);

    /**
     * @return true iff the module is in integration mode, false otherwise.
     */
    public boolean getIntegrationMode();

    /**
     * Clears the visits table.
     */
    public void clearVisitsTable();

    /**
     * For debug/test purposes: simulates a visit event built from the given configuration.
     */
    public void simulateEvent(SimulatedVisitConfig.Builder visitConfig);

    /**
     * For test purposes: send all periodic reports.
     */
    public void sendAllPeriodicReports();

    /**
     * Enables or disables JedAI sensors recording.
     *
     * @param enable true to start recording, false to stop it
     */
    public void setSensorsRecording(boolean enable);

    /**
     * @return true if JedAI is recording sensors, false otherwise.
     */
    public boolean isRecordingSensors();

    /**
     * Triggers a crash on demand, for tests like the other members here; it returns nothing, so
     * the caller gets no confirmation that it happened.
     */
    public void simulateCrash();
}
