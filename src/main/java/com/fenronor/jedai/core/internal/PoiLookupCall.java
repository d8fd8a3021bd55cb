/*
 * Runs one POI lookup for a point as a Callable and returns the list found, which is empty when
 * the session is unsupported or nothing turns up. The point's geohash at precision 8 keys a query
 * against the SQLite cache. The backend is consulted only when that query gives nothing and a
 * config exists, and its JSON is parsed into POIs and written back to the cache. Each stage's
 * result is logged through PoiFinder.logResults.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import com.fenronor.jedai.common.poi.Point;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Looks up POIs around a point, first in the cache and then at the backend
 */
public final class PoiLookupCall implements Callable {
  private PoiFinder finder;

  private Point point;

  public PoiLookupCall(PoiFinder finder, Point point) {
    this.finder = finder;
    this.point = point;
  }

  @Override
  public final Object call() throws Exception {
    List pois = new ArrayList();
    // An unsupported session returns the empty list without touching the cache or backend and
    // without logging.
    if (finder.session.isSupported()) {
      final SqlPoiCache cache = finder.session.store;
      final StringWrapper config = finder.session.config;

      // With no store, pois stays empty, so the cache stage logs a count of zero and the backend
      // path is taken.
      if (cache != null) {
        final String hash = GeoHashUtil
                .encode(point.getLatitude(), point.getLongitude(), 8);
        List columns = SqliteStore
                .queryColumn(cache.dbHelper.openWritable(), hash);
        pois = new ArrayList(SqlPoiCache.toPois(columns));
      }
      finder.logResults(SqlPoiCache.class, pois);
      if (pois.isEmpty()) {
        int cursor = PoiFinder.cursor;
        PoiFinder.cursorAlt = (cursor + 113) % 128;
        if (config != null) {
          PoiFinder.cursorAlt = (cursor + 15) % 128;
          // The unwrapped string from session.buildUrl is treated as the backend response; a null
          // or empty string skips parsing and leaves pois empty.
          String response = StringWrapper.unwrap(finder.session.buildUrl(config.value, point));
          if (!TextUtils.isEmpty(response)) {
            List<JSONObject> objects = finder.session.parseResponse(response);
            pois = finder.session.parsePois(objects);
          }
          finder.logResults(StringWrapper.class, pois);
          // Caching happens only for a non-empty backend result when a store exists; if storePois
          // returns false, a warning naming the point is logged and the POIs are still returned.
          if (!pois.isEmpty() && cache != null && !cache
              .storePois(pois, point)) {
            int i = PoiFinder.cursorAlt + 25;
            PoiFinder.cursor = i % 128;
            PoiFinder.logger.warning(PoiFinder.decodeString((byte) 0, -152248494, (short) 0, -4, -1153639552).intern(),
                point);
            int i2 = PoiFinder.cursor + 115;
            PoiFinder.cursorAlt = i2 % 128;
          }
        }
      }
    }
    return pois;
  }
}
