// Stand-in for Google Maps' MapFragment (play-services-maps), whose renderer lives in the Play
// services app. A layout can hold it (<fragment android:name="com.google.android.gms.maps.MapFragment">);
// its view is an empty frame, and getMapAsync hands the one GoogleMap stand-in to the callback on the
// main thread.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap ready = getMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(ready);
            }
        });
    }

    /** The map that getMapAsync hands out, for a run to read back. */
    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(getActivity().getApplicationContext());
        }
        return map;
    }
}
