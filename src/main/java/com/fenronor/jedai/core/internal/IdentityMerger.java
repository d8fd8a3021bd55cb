/*
 * A CandidateSelector that ignores the candidates and returns the given base itself as both the
 * max and the min.
 */
package com.fenronor.jedai.core.internal;

import java.util.Collection;

import javax.inject.Inject;

/**
 * As max and min it returns the base equivalent.
 */
public final class IdentityMerger implements CandidateSelector {

  @Inject
  public IdentityMerger() {
  }

  @Override
  public Equivalent selectMax(Collection<Equivalent> candidates, Equivalent base) {
    return base;
  }

  @Override
  public Equivalent selectMin(Collection<Equivalent> candidates, Equivalent base) {
    return base;
  }
}
