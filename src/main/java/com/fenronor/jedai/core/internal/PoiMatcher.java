/*
 * Scores how well a location's accuracy circle overlaps each POI polygon. Sixteen points on a
 * circle around the location and the centre itself are tested with polygon.contains. The result
 * maps each POI that has a polygon and a nonzero score to a value in (0, 1]. POIs without a
 * polygon, or with no hits, are left out.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PoiMatcher {


    @Inject
    public PoiMatcher() {
    }

    public static Map<Poi, Float> computeScores(Location loc, List<Poi> pois) {
        Map<Poi, Float> scores = new HashMap<>();

        // accuracy in meters converted to degrees
        double innerRadiusDegrees = loc.getAccuracy() / 1000f * 0.0090437173295711;

        for (Poi poi: pois) {
            if (poi.getPolygon() != null) {
                int score = 0;
                // Sixteen steps of π/8 go once round the full circle. The same degree radius is
                // added to latitude via cos and to longitude via sin.
                for (int i = 0; i < 16; i++) {
                    double angle = i * (Math.PI / 8);
                    Point inner_point = new Point(loc.getLatitude() + innerRadiusDegrees * Math.cos(angle),
                            loc.getLongitude() + innerRadiusDegrees * Math.sin(angle));
                    if (poi.getPolygon().contains(inner_point))
                        score++;

                }
                Point point = new Point(loc.getLatitude(), loc.getLongitude());
                // The centre is worth 4 against 1 per ring point, so the maximum is 16 + 4 = 20.
                // For example, the centre inside plus 6 ring points gives 10 / 20 = 0.5.
                if (poi.getPolygon().contains(point))
                    score += 4;


                // A POI missing from the map had no sampled point inside its polygon.
                if (score != 0)
                    scores.put(poi, score / 20f);
            }
        }
        return scores;
    }
}
