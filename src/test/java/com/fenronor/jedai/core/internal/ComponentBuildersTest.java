/*
 * Checks that the generated component builders refuse to build while a required instance is
 * missing and name its type in the message. It also checks that the API component asks the core
 * component for nothing while it is built.
 */
package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentBuildersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Test
    public void theCoreComponentIsBuiltOnlyWithEveryInstanceTheWrapperBindsInIt() {
        // Every binding except the observers is set, so the build fails on that one alone.
        JedAIComponent.ComponentBuilder builder = DaggerCoreComponent.builder()
                .context(context)
                .mainHandler(handler)
                .listenerConfigs(new ListenerConfigHolder())
                .configListeners(new ConfigListeners())
                .uriHolder(new ParcelableUriHolder());
        try {
            builder.build();
            fail("built without the observers");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(ObserverHolder.class.getName()));
        }
        // The same builder keeps its earlier bindings, so adding the observers is enough for it to
        // build.
        assertNotNull(builder.observers(new ObserverHolder()).build());
    }

    @Test
    public void theApiComponentNeedsTheCoreComponentAndAsksItForNothingUntilTheSdkIsBuilt() {
        try {
            // A context and a handler alone are not enough, because the core component is
            // required.
            AlarmDependencies.builder().context(context).mainHandler(handler).build();
            fail("built without the core component");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(JedAIComponent.class.getName()));
        }

        List<String> asked = new ArrayList<>();
        // A proxy that records each method called on it and returns null; an empty list after the
        // build shows that the build called none of them.
        JedAIComponent core = (JedAIComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JedAIComponent.class}, (proxy, method, args) -> {
                    asked.add(method.getName());
                    return null;
                });
        assertNotNull(AlarmDependencies.builder().context(context).mainHandler(handler).jedAIComponent(core).build());
        assertEquals("[]", asked.toString());
    }
}
