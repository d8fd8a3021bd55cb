/*
 * Base for reports that turn a url and header map into a StoredRequest; subclasses build the
 * request in createRequest and call updateHeaders to copy these headers onto it.
 */
package com.fenronor.jedai.core.reporter;

import com.fenronor.jedai.core.internal.StoredRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class Report {

    public final String mUrl;
    public Map<String, String> mHeaders;

    public Report(String url) {
        this(url, new HashMap<String, String>());
    }

    /**
     * The map itself is kept, not copied, so later changes to it reach requests built afterwards.
     */
    public Report(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    protected void updateHeaders(StoredRequest request){
        // A null map adds nothing; a key already on the request is overwritten.
        if (mHeaders != null) {
            for (String key : mHeaders.keySet()) {
                String value = mHeaders.get(key);
                request.headers.put(key, value);
            }
        }
    }

    public abstract StoredRequest createRequest();
}
