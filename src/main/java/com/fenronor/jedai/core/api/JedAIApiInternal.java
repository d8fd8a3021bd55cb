/*
 * The internal surface behind the public API, giving the SDK's own parts one object for the
 * database, clock, handler, configuration and reporting. Reports are addressed by name as strings,
 * and configuration changes reach the ConfigListeners registered here.
 */
package com.fenronor.jedai.core.api;

import android.os.Handler;
import android.util.JsonWriter;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.config.JedAISDKConfig;
import com.fenronor.jedai.core.internal.DatabaseHelper;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;
import java.util.List;

/**
 * The public API together with what the SDK's own parts use of it: its clock, handler, database,
 * configuration and reports. The thread-safe wrapper and the core implement it.
 */
public interface JedAIApiInternal extends JedAIApi {

    List<TripModel> getTripsByRange(long from, long to);

    DatabaseHelper getJedAIDatabaseHelper();

    SystemTime getSystemTime();

    Handler getJedAIHandler();

    JedAISDKConfig getCurrentConfig();

    void forceConfigUpdate();

    /**
     * A listener added here keeps receiving onConfigUpdated until it is passed to
     * removeConfigListener.
     */
    void addConfigListener(ConfigListener listener);

    void removeConfigListener(ConfigListener listener);

    ReportIDCreator getReportIDCreator();

    /**
     * Errors from the writer propagate as IOException, so callers building a report must handle
     * it.
     */
    void writeReportMetaData(JsonWriter writer) throws IOException;

    void addReportsInventory(IScheduledReportsInventory inventory);

    /**
     * StartReportingTask calls scheduleReport and cancelReport on the core with names from
     * CoreSdk.decode.
     */
    void scheduleReport(String reportName);

    void cancelReport(String reportName);

    void forceReportSend();

    void forceFlightRecalculation(long startTimestamp, long endTimestamp);

    void forceClustering();
}
