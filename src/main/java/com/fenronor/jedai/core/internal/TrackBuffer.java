/*
 * Collects timestamped locations into one track anchored on its first point, which the constructor
 * adds. tryAdd accepts a point only while it lies under 50 km from that first point and the
 * caller's threshold is below 180; removeByTimestamp drops only the first match.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class TrackBuffer {
  final List<Pair<Long, Location>> points = new ArrayList<>();
  /**
   * In metres, the unit that Location.distanceTo returns.
   */
  private final double radius = 50000;

  private TrackBuffer(final Pair<Long, Location> point, byte b) {
    this.points.add(point);
  }

  final Pair<Long, Location> getLast() {
    if (points.size() > 0)
      return points.get(points.size() - 1);
    else
      return null;
  }

  final boolean tryAdd(final Pair<Long, Location> point, final double thershold) {
    final Pair<Long, Location> first = points.size() > 0 ? points.get(0) : null;
    if (first != null && point.second.distanceTo(first.second) < radius && thershold < 180.0) {
      this.points.add(point);
      return true;
    } else
      return false;
  }

  final boolean removeByTimestamp(final Long timestamp) {
    for (Iterator<Pair<Long, Location>> it = this.points.iterator(); it.hasNext(); ) {
      Pair<Long, Location> point = it.next();
      if (point.first.equals(timestamp)) {
        it.remove();
        return true;
      }
    }
    return false;
  }

  final boolean spansFiveMinutes() {
    if (points.size() > 2) {
      Pair<Long, Location> f = points.size() > 0 ? points.get(0) : null;
      // Needs more than two points and compares each Location's own time, not the Pair's Long;
      // with the first at 0 ms and the last at 300001 ms the span exceeds 300000 and this returns
      // true, while exactly 300000 returns false.
      return getLast().second.getTime() - ((Location) f.second).getTime() > TimeUnit.MINUTES.toMillis(5L);
    } else
      return false;
  }

  TrackBuffer(Pair<Long, Location> point) {
    this(point, (byte) 0);
  }
}
