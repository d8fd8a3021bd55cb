package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.Report;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReportScheduler implements ReportSender {

    private static final JedAILogger logger = JedAILogger.getLogger(ReportScheduler.class);

    private static long cipherKey;
    private static char[] cipherData;

    static {
        initStrings();
    }

    private Set<IScheduledReportsInventory> inventories = new HashSet<>();
    private RecordMapper taskFactory;
    private final ConfigDependency workScheduler;
    private PreferenceStore3 reportPreferences;
    private KeyValueStore eventTracker;
    private SystemTime clock;
    private RecordRepository requestQueue;

    @Inject
    public ReportScheduler(RecordMapper taskFactory, PreferenceStore3 reportPreferences, ConfigDependency workScheduler, KeyValueStore eventTracker, SystemTime clock, RecordRepository requestQueue) {
        this.taskFactory = taskFactory;
        this.reportPreferences = reportPreferences;
        this.workScheduler = workScheduler;
        this.eventTracker = eventTracker;
        this.clock = clock;
        this.requestQueue = requestQueue;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled) {
            workScheduler.removeJob(decrypt('\u608c', 0, 13).intern());
        }
        CursorRecord.RecordColumns builder = new CursorRecord.RecordColumns(decrypt('\u608c', 0, 13).intern());
        builder.lastModified = 86400000L;
        builder.synced = true;
        builder.pending = false;
        builder.active = true;
        builder.lastAttempt = 3L;
        builder.nextAttempt = 3600000L;

        CursorRecord record = builder.build();
        workScheduler.upsertJob(record);
    }

    @Override
    public final void setInventory(IScheduledReportsInventory inventory) {
        inventories.add(inventory);
        setEnabled(false);
    }

    @Override
    public final void flush() {
        inventories.clear();
    }

    @Override
    public final void setEndpoint(String endpoint) {
        if (!reportPreferences.contains(endpoint)) {
            if (!reportPreferences.contains(endpoint)) {
                reportPreferences.preferences.edit().putBoolean(endpoint, PreferenceStore3.DEFAULT_VALUE).apply();
            }
            logger.finest(decrypt('\0', 13, 27).intern(), endpoint);
        }
    }

    @Override
    public final void cancelReport(String endpoint) {
        if (reportPreferences.remove(endpoint)) {
            logger.finest(decrypt('\0', 40, 29).intern(), endpoint);
        }
    }

    @Override
    public final void start() {
        CursorRecord.RecordColumns reportSchedulerParam = new CursorRecord.RecordColumns(decrypt('\0', 316, 10).intern());

        reportSchedulerParam.active = true;

        reportSchedulerParam.pending = false;

        reportSchedulerParam.synced = true;

        reportSchedulerParam.dirtyFlag = true;

        workScheduler.upsertJob(reportSchedulerParam.build());
    }

    @Override
    public final void stop() {
        Set<String> existingReports = reportPreferences.preferences.getAll().keySet();

        for (IScheduledReportsInventory inventory : inventories) {
            for (String reportEndpoint : existingReports) {
                IReportFactory reportFactory = inventory.get(reportEndpoint);
                if (reportFactory != null) {
                    Report report = null;
                    try {
                        report = reportFactory.generate();
                    } catch (IOException e) {
                        logger.error(e, decrypt('\0', 69, 29).intern(), reportFactory.getId());
                    }
                    if (report != null) {
                        if (reportEndpoint.equals(decrypt('\u699b', 98, 22).intern())) {
                            eventTracker.reset();
                            eventTracker.putLong(decrypt('\ub387', 120, 19).intern(), clock.currentTimeMillis());
                        }
                        StoredRequest request = report.createRequest();
                        requestQueue.save(request);
                    }
                }
            }
        }
    }

    @Override
    public final void setReportFactory(IReportFactory reportFactory) throws IOException {
        Report report;
        report = reportFactory.generate();
        if (report != null) {
            StoredRequest cancel = report.createRequest();
            requestQueue.save(cancel);
        }
    }

    @Override
    public final boolean isRunning() {
        Collection<StoredRequest> snapshot = requestQueue.loadAll();
        Map<Future<HttpResponseReader>, StoredRequest> taskRegistry = new HashMap<>();
        if (snapshot != null) {
            for (StoredRequest cancel : snapshot) {
                logger.finest(decrypt('\ue9b0', 139, 25).intern(), cancel);
                HttpFetcher runnableTask = null;
                runnableTask = taskFactory.map(cancel);
                runnableTask.future = runnableTask.executor.submit(new HttpFetcher.HttpTask(runnableTask, null));
                Future<HttpResponseReader> task = runnableTask.future;
                taskRegistry.put(task, cancel);
            }
            for (Map.Entry<Future<HttpResponseReader>, StoredRequest> entry : taskRegistry.entrySet()) {
                try {
                    HttpResponseReader response = entry.getKey().get();
                    requestQueue.deleteById(response.timestamp);
                    StoredRequest request = entry.getValue();
                    request.execute();
                    logger.finest(decrypt('\ua7a9', 164, 25).intern(), request);
                } catch (InterruptedException e) {
                    logger.error(e.getMessage(), decrypt('\0', 189, 48).intern(), entry.getValue());
                } catch (ExecutionException e) {
                    logger.error(e.getMessage(), decrypt('\u050f', 237, 37).intern(), entry.getValue());
                }
            }
            Collection<StoredRequest> requestQueueRest = requestQueue.loadAll();
            int requestCount = -1;
            if (requestQueueRest != null) requestCount = requestQueueRest.size();
            logger.fine(decrypt('\0', 274, 42).intern(), requestCount);
            return requestQueue.loadAll().size() > 0 ? false : true;
        }
        return false;
    }

    // Decodes an obfuscated string from the shared character table.
    private static String decrypt(char mask, int offset, int length) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (cipherData[offset + index] ^ index * cipherKey ^ mask);
        }
        return new String(chars);
    }

    static void initStrings() {
        cipherKey = 230219388432250880L;
        cipherData = new char[]{};
    }
}
