package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A base class for POI Json algorithms
 */
public abstract class JsonPoiAlgorithmBase extends SmartPoiAlgorithm {
    public JsonPoiAlgorithmBase(SmartPoiAlgorithmType algorithmType) {
        super(algorithmType);
    }

    /**
     * Parses a polling response and returns the raw POI results.
     *
     * @param rawResponse poll response
     * @return list of raw poi results
     */
    public abstract List<JSONObject> parseResponse(String rawResponse);

    /**
     * Parses a POI result to `Poi` objects
     *
     * @param poiParsed raw PoiJson result
     * @return Poi object
     */
    protected abstract Poi parsePoi(final JSONObject poiParsed) throws JSONException;
}
