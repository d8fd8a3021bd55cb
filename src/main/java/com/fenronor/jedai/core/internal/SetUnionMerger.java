package com.fenronor.jedai.core.internal;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Selects max as the union of the base and all the candidates, and min as the union of the
 * candidates other than the base. The implicit supposition is that the {@code base} and the
 * {@code candidates} are instances of {@link TagSet}.
 */
public final class SetUnionMerger implements CandidateSelector {

    @Inject
    public SetUnionMerger() {
    }

    @Override
    public Equivalent selectMax(Collection<Equivalent> candidates, Equivalent base) {
        Set<String> tags = new HashSet<>();
        for (Equivalent candidate : candidates) {
            tags.addAll(((TagSet) candidate).tags);
        }
        tags.addAll(((TagSet) base).tags);
        return new TagSet(tags);
    }

    @Override
    public Equivalent selectMin(Collection<Equivalent> candidates, Equivalent base) {
        Set<String> tags = new HashSet<>();
        for (Equivalent candidate : candidates) {
            if (candidate != base) {
                tags.addAll(((TagSet) candidate).tags);
            }
        }
        return new TagSet(tags);
    }
}
