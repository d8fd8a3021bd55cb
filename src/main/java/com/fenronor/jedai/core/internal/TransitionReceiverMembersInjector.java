/*
 * A Dagger members injector for TransitionBroadcastReceiver. The static injectTransitionManager
 * writes the given ActivityRecognitionManager straight into the receiver's transitionDispatcher
 * field and replaces any earlier value.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.service.TransitionBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransitionReceiverMembersInjector implements MembersInjector {
	public static void injectTransitionManager(TransitionBroadcastReceiver instance, ActivityRecognitionManager activityRecognitionManager) {
		instance.transitionDispatcher = activityRecognitionManager;
	}

	@Override
	public final void injectMembers(Object object) {
		TransitionBroadcastReceiver transitionBroadcastReceiver = (TransitionBroadcastReceiver) object;
		((Provider) null).get();
		throw null;
	}
}
