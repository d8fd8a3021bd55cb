/*
 * A timeline that can also be started and stopped.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;

public interface LifecycleHelper extends JedAITimeline {

    void start();

    void stop();
}
