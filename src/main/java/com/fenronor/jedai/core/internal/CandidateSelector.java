package com.fenronor.jedai.core.internal;

import java.util.Collection;

public interface CandidateSelector {
    ExecutionRequest selectMax(Collection<ExecutionRequest> request, ExecutionRequest executionRequest);

    ExecutionRequest selectMin(Collection<ExecutionRequest> request, ExecutionRequest executionRequest);
}
