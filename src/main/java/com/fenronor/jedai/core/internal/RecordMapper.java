/*
 * Maps a stored request record to the HttpFetcher that handles it.
 */
package com.fenronor.jedai.core.internal;

public interface RecordMapper {

    HttpFetcher map(StoredRequest record);
}
