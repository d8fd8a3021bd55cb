package com.fenronor.jedai.core.api;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Constructor;

import org.junit.Test;

/**
 * The API before setup: a plain test, so that it runs in a class loader where no other test has
 * set the SDK up.
 */
public class JedAITest {

    @Test
    public void beforeSetupThereIsNoInstanceAndAnInstanceMethodRefusesToRun() throws Exception {
        assertNull(JedAI.getInstance());

        Constructor<JedAI> constructor = JedAI.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        JedAI api = constructor.newInstance();
        try {
            api.start();
            fail("start ran before setup");
        } catch (IllegalStateException expected) {
            // validate stops it before the wrapper, and so the internals, are reached
        }
        assertNull(JedAI.getInstance());
    }
}
