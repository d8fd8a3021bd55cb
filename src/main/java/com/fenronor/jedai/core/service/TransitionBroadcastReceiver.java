package com.fenronor.jedai.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.internal.ActivityRecognitionManager;
import com.fenronor.jedai.core.internal.ActivityTransitionListener;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import javax.inject.Inject;

public class TransitionBroadcastReceiver extends BroadcastReceiver  {

	@Inject
	public ActivityRecognitionManager transitionDispatcher;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if (!ActivityTransitionResult.hasResult(intent)) {
			return;
		}
		final ActivityTransitionResult activityTransitionResult = ActivityTransitionResult.extractResult(intent);
		if (activityTransitionResult == null) {
			return;
		}
		if (JedAIApiWrapperThreadSafe.getInstance().pipeline == null) {
			return;
		}
		JedAIApiWrapperThreadSafe.getInstance().pipeline.inject(this);

		final JedAIApiWrapperThreadSafe instance = JedAIApiWrapperThreadSafe.getInstance();
		instance.handler.post(new Runnable() {
			@Override
			public void run() {
				instance.resumeSleepIfNeeded();
			}
		});
		for (ActivityTransitionEvent transitionEvent : activityTransitionResult.getTransitionEvents()) {
			for (ActivityTransitionListener listener : transitionDispatcher.activityListeners) {
				listener.onActivityTransition(transitionEvent);
			}
		}

	}
}
