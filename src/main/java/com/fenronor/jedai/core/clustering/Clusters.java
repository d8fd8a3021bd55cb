/*
 * Wraps one engine run's list of clusters for iteration and size checks. It keeps the caller's
 * list itself, not a copy, so later changes to that list show through.
 */
package com.fenronor.jedai.core.clustering;

import java.util.Iterator;
import java.util.List;

/**
 * The clusters found in one run of the cluster engine.
 */
public class Clusters implements Iterable<Cluster> {

    private final List<Cluster> mClusters;

    public Clusters(List<Cluster> clusters) {
        mClusters = clusters;
    }

    public boolean isEmpty() {
        return mClusters.isEmpty();
    }

    public int size() {
        return mClusters.size();
    }

    @Override
    public Iterator<Cluster> iterator() {
        return mClusters.iterator();
    }
}
