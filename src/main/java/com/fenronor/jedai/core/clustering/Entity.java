package com.fenronor.jedai.core.clustering;

/**
 * A point to cluster: an id (a trip, a visit) and its position.
 */
public class Entity {

    public final long id;
    public final double latitude;
    public final double longitude;

    public Entity(long id, double latitude, double longitude) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
