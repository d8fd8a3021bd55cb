/*
 * Dagger members injector for JedAIApiWrapperThreadSafe. Each static inject method writes one
 * dependency straight into a field of the wrapper, so a generated component can fill in the lazy
 * CoreSdk, the NetworkStatus, the LicenseManager and the MainThreadRunner after the wrapper has
 * been constructed.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ApiWrapperMembersInjector implements MembersInjector {

    /**
     * The Lazy is stored as given, so the CoreSdk behind it is built only when the wrapper first
     * calls get on it.
     */
    public static void injectCoreSdkLazy(JedAIApiWrapperThreadSafe safe, Lazy<CoreSdk> lazy) {
        safe.coreSdkLazy = lazy;
    }

    public static void injectSdkState(JedAIApiWrapperThreadSafe safe, NetworkStatus status) {
        safe.sdkState = status;
    }

    public static void injectExternalIdManager(JedAIApiWrapperThreadSafe safe, LicenseManager manager) {
        safe.externalIdManager = manager;
    }

    public static void injectConfigManager(JedAIApiWrapperThreadSafe safe, MainThreadRunner config) {
        safe.configManager = config;
    }

    @Override
    public final void injectMembers(Object instance) {
        ((JedAIApiWrapperThreadSafe) instance).coreSdkLazy = DoubleCheck.lazy(null);
        ((Provider) null).get();
        throw null;
    }
}
