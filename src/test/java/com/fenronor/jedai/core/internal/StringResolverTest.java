/*
 * Checks that StringResolver returns one logger per tag, and that each logger judges loggability
 * by the root logger's current level.
 */
package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.core.logger.JedAILogger;

import org.junit.Test;

public class StringResolverTest {

    @Test
    public void oneLoggerPerTagAndTheRootLevelGatesThemAll() {
        StringResolver resolver = new StringResolver();
        TaggedLogger sdk = resolver.getLogger("sdk");
        assertSame(sdk, resolver.getLogger("sdk"));
        // Before the root level is changed, INFO is not loggable.
        assertFalse(sdk.isLoggable(JedAILogLevel.INFO));

        // The root field is set directly; the earlier sdk logger and the later other logger both
        // see it, so the level is read at check time.
        resolver.rootLogger.logLevel = JedAILogLevel.INFO;
        assertTrue(sdk.isLoggable(JedAILogLevel.INFO));
        assertTrue(resolver.getLogger("other").isLoggable(JedAILogLevel.INFO));

        assertSame(JedAILogger.getLogger("sdk.cache"), JedAILogger.getLogger("sdk.cache"));
    }
}
