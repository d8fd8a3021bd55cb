package com.fenronor.jedai.core.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Broadcast receiver holder that forwards every received Intent to its listeners
 * on the manager handler's thread.
 */
@Singleton
public final class ReceiverState {

	/** Application context. */
	public final Context context;

	/** Handler on which received Intents are dispatched. */
	final Handler handler;

	/** Listeners that receive the broadcasted Intents. */
	public List<IntentHandler> listeners = new ArrayList<>();

	/**
	 * The receiver that posts each Intent to the listeners.
	 */
	public final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override public final void onReceive(Context context, Intent intent) {
			handler.post(new Runnable() {
				@Override public final void run() {
					for (IntentHandler listener: listeners) {
						listener.handleIntent(intent);
					}
				}
			});
		}
	};

	@Inject
	public ReceiverState(Context context, @Named("manager") Handler manager) {
		this.context = context;
		this.handler = manager;
	}
}
