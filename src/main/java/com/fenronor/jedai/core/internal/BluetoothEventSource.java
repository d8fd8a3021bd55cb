/*
 * Singleton that receives broadcast intents and fans them out. Its one IntentHandler reads a
 * BluetoothDevice extra and two int extras and passes them to the inherited config. It then posts
 * the same intent to every registered listener on that listener's own Handler. obtain hands out
 * this handler so it can be attached to an intent source.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class BluetoothEventSource extends ListenerRegistry2<IntentHandler> {
  private static long decodeKey = 5491062735822884163L;

  public final IntentHandler listener = new IntentHandler() {
    @Override
    public final void handleIntent(final Intent intent) {
      // Intents that lack an action are dropped, so neither config nor any listener sees them.
      if (intent != null && intent.getAction() != null) {
        final BluetoothDevice bluetoothDevice = (BluetoothDevice)intent.getParcelableExtra(this.decodeString("").intern());
        // Integer.MIN_VALUE is what each int read returns when the extra is absent.
        final int intExtra = intent.getIntExtra(this.decodeString("").intern(), Integer.MIN_VALUE);
        final int intExtra2 = intent.getIntExtra(this.decodeString("").intern(), Integer.MIN_VALUE);
        config.onBluetoothDevice(bluetoothDevice, intExtra, intExtra2);
        for (final Object entry : listeners) {
          final HandlerKey handlerKeySet = (HandlerKey) entry;
          // Each listener runs later on its own Handler's thread, not inside this call. The final
          // locals let the Runnable capture the entry and the intent.
          handlerKeySet.handler.post(new Runnable() {
            @Override
            public final void run() {
              ((IntentHandler)handlerKeySet.value).handleIntent(intent);
            }
          });
        }
      }
    }

    private String decodeString(String s) {
      final char[] array = s != null ? s.toCharArray() : null;
      final char[] permute = CharPermuter.permute(BluetoothEventSource.decodeKey, array);
      for (int i = 4; i < permute.length; i++) {
        permute[i] = (char)(permute[i] ^ permute[i % 4] ^ (i - 4) * BluetoothEventSource.decodeKey);
      }
      return new String(permute, 4, permute.length - 4);
    }
  };

  @Inject
  public BluetoothEventSource(final Settings settings) {
    super(settings);
  }

  @Override
  public final IntentHandler obtain() {
    return this.listener;
  }
}
