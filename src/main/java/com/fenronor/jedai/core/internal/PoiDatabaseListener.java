/*
 * Reacts to POI database updates on behalf of a PoiDatabaseNotifier. On each update, onUpdate
 * logs, calls onPoiDatabaseUpdated on each callback whose weak reference still holds it, and
 * empties the notifier's callback set. It then posts a NotifyRunnable that adds the notifier's
 * listener to its repository again. The notifier's callbacks and settings are state shared with
 * this class, so a callback is told of one update and must be added again to hear of a later one.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.common.JedAIApi;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;

final class PoiDatabaseListener implements PoiLocationTracker.UpdateListener {
    private static char[] keyTable = {};
    final PoiDatabaseNotifier coordinator;

    // Decodes an obfuscated string from the key table.
    private static String decryptString(String input, int[] array, boolean reversed) {
        try {
            byte[] bytes = input != null ? input.getBytes("") : null;
            int offset = array[0];
            int len = array[1];
            int shift = array[2];
            int rotation = array[3];
            char[] chars = new char[len];
            System.arraycopy(keyTable, offset, chars, 0, len);

            if (bytes != null) {
                char[] decoded = new char[len];
                char previous = 0;
                // Each output char is twice the table char, plus one when the input byte at the
                // same index is 1, minus the previous output char, so the input must hold at least
                // len bytes.
                for (int i = 0; i < len; i++) {
                    if (bytes[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }

            // Rotates left by rotation: with len 5 and rotation 2, abcde becomes cdeab.
            if (rotation > 0) {
                char[] copy = new char[len];
                System.arraycopy(chars, 0, copy, 0, len);
                System.arraycopy(copy, 0, chars, len - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, len - rotation);
            }

            if (reversed) {
                char[] reversedChars = new char[len];
                for (int i = 0; i < len; i++) {
                    reversedChars[i] = chars[len - i - 1];
                }
                chars = reversedChars;
            }

            if (shift > 0) {
                for (int i = 0; i < len; i++) {
                    chars[i] -= array[2];
                }
            }

            return new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    PoiDatabaseListener(PoiDatabaseNotifier coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final void onUpdate() {
        coordinator.logger.fine(decryptString("", new int[]{}, false).intern());
        if (coordinator.callbacks.size() == 0) {
            coordinator.logger.fine(decryptString("", new int[]{}, false).intern());
            return;
        }

        Iterator iterator = coordinator.callbacks.iterator();

        while(iterator.hasNext()) {
            Reference<JedAIApi.Callback> weak = (WeakReference)iterator.next();
            // Entries are weak references, so a callback already collected reads as null and is
            // skipped rather than called.
            if ((weak.get() == null ? 96 : 74) == 96) {
                continue;
            }

            ((JedAIApi.Callback)weak.get()).onPoiDatabaseUpdated();
        }

        // Clearing after the loop drops every entry, live or not; the new registration is posted
        // to a Handler on the calling thread's Looper, so it runs only after onUpdate has
        // returned.
        this.coordinator.callbacks.clear();
        (new Handler()).post(new NotifyRunnable(this));
    }

    /**
     * Rethrows any Throwable unchecked, because the cast to T is erased and checked exceptions
     * pass out without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
