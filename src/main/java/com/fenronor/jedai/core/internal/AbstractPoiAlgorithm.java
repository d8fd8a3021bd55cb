/*
 * Base for smart POI algorithms: it fixes the supported flag from a configuration snapshot at
 * construction and gives subclasses the API, the personal POI manager and the API's database.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.smartpoi.personalpoi.PersonalPoiManager;

public abstract class AbstractPoiAlgorithm extends SmartPoiAlgorithm {

    protected final JedAIApiInternal api;
    protected final PersonalPoiManager poiManager;
    private final boolean enabled;


    public AbstractPoiAlgorithm(SmartPoiAlgorithmType type, ConfigSnapshot configuration,
                                JedAIApiInternal jedAIApi, PersonalPoiManager personalPoiManager) {

        super(type);

        api = jedAIApi;
        // Read once here, so isSupported returns this stored value rather than the snapshot's
        // later state.
        enabled = configuration.enabled;
        poiManager = personalPoiManager;
    }

    /**
     * Fetched from the API on every call instead of being cached, so subclasses always get what
     * the API currently returns.
     */
    protected final SQLiteDatabase getDatabase() {
        return api.getJedAIDb();
    }

    @Override
    public final boolean isSupported() {
        return enabled;
    }
}
