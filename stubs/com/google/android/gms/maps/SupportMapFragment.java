// Stand-in for Google Maps' SupportMapFragment: an empty view and one GoogleMap per fragment,
// handed to getMapAsync callbacks on the main looper once the fragment's view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    /** Argument: the initial camera as {latitude, longitude, zoom}. */
    private static final String ARG_CAMERA = "camera";

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        CameraPosition camera = options.getCamera();
        if (camera != null) {
            Bundle args = new Bundle();
            // Only target and zoom are kept, so the map starts with tilt and bearing 0 whatever
            // the options said; Google Maps keeps the whole camera position and the other options
            // too.
            args.putDoubleArray(ARG_CAMERA, new double[] {camera.target.latitude, camera.target.longitude, camera.zoom});
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pendingCallbacks) {
            post(callback);
        }
        pendingCallbacks.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            post(callback);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    private void post(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(getMap()));
    }

    private GoogleMap getMap() {
        if (map == null) {
            double[] camera = getArguments() == null ? null : getArguments().getDoubleArray(ARG_CAMERA);
            map = new GoogleMap(this, camera == null ? null
                    : new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2], 0, 0));
        }
        return map;
    }
}
