/*
 * Declares a strategy that picks the largest or smallest Equivalent from a collection, given an
 * execution request.
 */
package com.fenronor.jedai.core.internal;

import java.util.Collection;

public interface CandidateSelector {
    Equivalent selectMax(Collection<Equivalent> request, Equivalent executionRequest);

    Equivalent selectMin(Collection<Equivalent> request, Equivalent executionRequest);
}
