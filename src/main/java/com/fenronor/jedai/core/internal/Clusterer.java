package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;

import java.util.Collection;

/**
 * Groups {@link Entity} objects into {@link Clusters} using a threshold.
 *
 * @see Entity
 * @see Clusters
 */
public interface Clusterer {

    /**
     * Applies a clustering algorithm to a collection of entities.
     *
     * @param entities  A collection of {@link Entity} objects to be clustered.
     * @param threshold The threshold used by the clustering algorithm.
     * @return A {@link Clusters} object containing the resulting clusters.
     */
    Clusters cluster(Collection<Entity> entities, double threshold);
}
