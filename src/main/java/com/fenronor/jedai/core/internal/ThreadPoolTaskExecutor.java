/*
 * Maps each StoredRequest to a new HttpFetcher. Every fetcher from one instance gets the same
 * executor, a fixed pool of four threads created with the instance.
 */
package com.fenronor.jedai.core.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolTaskExecutor implements RecordMapper {
  private static int threadCount = 4;
  public ExecutorService executor = Executors.newFixedThreadPool(threadCount);

  @Override
  public final HttpFetcher map(StoredRequest request) {
    return new HttpFetcher(request, executor);
  }
}
