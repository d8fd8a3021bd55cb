// Stand-in for Google Maps' UiSettings (play-services-maps): which map controls are shown. The map
// stand-in draws no controls, so the settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
