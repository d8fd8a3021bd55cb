/*
 * Contract for a component that holds a list of names, starts and stops scanning, reports a count,
 * and notifies PairCallback listeners.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

public interface OperationalCountries {
    void addNames(List<String> names);

    void removeNames(List<String> names);

    void startScanning();

    void stopScanning();

    int getCount();

    void addListener(PairCallback listener);

    void removeListener(PairCallback listener);
}
