package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.core.common.JedAIAsyncTask;

final class LocationLookupTask extends JedAIAsyncTask {
    public interface ResultCallback {
        void onResult(String value, Location location, WorkContext mArgs);
    }

    private Location location;
    private WorkContext mArgs;
    private GeoLookupClient geocoder;
    private ResultCallback resultCallback;

    public LocationLookupTask(String label, Location location, WorkContext requestArgs, ResultCallback callback, ConfigManager configManager) {
        this.location = location;
        mArgs = requestArgs;
        resultCallback = callback;
        geocoder = new GeoLookupClient(new ThreadPoolTaskExecutor(), label, configManager);
    }

    @Override
    public final Object doInBackground() {
        return geocoder.queryLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy());
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        super.onPostExecute(str);
        resultCallback.onResult(str, location, mArgs);
    }
}
