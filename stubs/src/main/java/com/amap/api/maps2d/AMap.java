/*
 * Stand-in for the AMap 2D map controller (com.amap.api.maps2d.AMap); the map SDK is a renderer fed
 * by a tile server, which no Maven registry serves. Plain: it keeps the camera and the markers of its
 * MapView. moveCamera changes the camera at once; animateCamera moves it in frames on the main
 * thread (250 ms unless told) and can be cancelled by a newer move or a drag. Every change is reported
 * to the OnCameraChangeListener (onCameraChange while moving, onCameraChangeFinish at the end).
 */
package com.amap.api.maps2d;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the camera, the markers and at most one running animation, all touched on the main thread.
 * Every camera change goes through setCamera or clamp, which keep zoom within 3 to 19 and latitude
 * within ±85 and redraw the owning MapView. Starting any move first calls stopAnimation, so a
 * running animation's callback gets onCancel before the new move begins.
 */
public final class AMap {

    /** My-location type: locate once and show the point. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 19;
    private static final long DEFAULT_ANIMATION_MS = 250;
    private static final long FRAME_MS = 16;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908700, 116.397500), 10, 0, 0);
    private OnCameraChangeListener cameraListener;
    private MyLocationStyle myLocationStyle;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private Runnable animation;
    private CancelableCallback animationCallback;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    List<Marker> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        setCamera(update.apply(camera));
        notifyFinish();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, final long durationMs, CancelableCallback callback) {
        stopAnimation();
        final CameraPosition from = camera;
        final CameraPosition to = clamp(update.apply(camera));
        final long start = SystemClock.uptimeMillis();
        animationCallback = callback;
        animation = new Runnable() {
            @Override
            public void run() {
                float t = durationMs <= 0 ? 1 : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) durationMs);
                if (t < 1) {
                    setCamera(new CameraPosition(new LatLng(
                            from.target.latitude + (to.target.latitude - from.target.latitude) * t,
                            from.target.longitude + (to.target.longitude - from.target.longitude) * t),
                            from.zoom + (to.zoom - from.zoom) * t, to.tilt, to.bearing));
                    main.postDelayed(this, FRAME_MS);
                    return;
                }
                setCamera(to);
                animation = null;
                CancelableCallback done = animationCallback;
                animationCallback = null;
                notifyFinish();
                if (done != null) {
                    done.onFinish();
                }
            }
        };
        main.post(animation);
    }

    /** Ends a running animation where it is; its callback gets onCancel. */
    public void stopAnimation() {
        if (animation == null) {
            return;
        }
        main.removeCallbacks(animation);
        animation = null;
        CancelableCallback cancelled = animationCallback;
        animationCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    /** Sets the camera, redraws and reports onCameraChange. */
    void setCamera(CameraPosition position) {
        camera = clamp(position);
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
    }

    /** Sets the camera without reporting (state restored by MapView.onCreate). */
    void restoreCamera(CameraPosition position) {
        camera = clamp(position);
        view.invalidate();
    }

    void notifyFinish() {
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    void onDestroy() {
        if (animation != null) {
            main.removeCallbacks(animation);
            animation = null;
            animationCallback = null;
        }
        markers.clear();
        cameraListener = null;
    }

    private static CameraPosition clamp(CameraPosition p) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom));
        double lat = Math.max(-85, Math.min(85, p.target.latitude));
        double lng = p.target.longitude;
        if (zoom == p.zoom && lat == p.target.latitude) {
            return p;
        }
        return new CameraPosition(new LatLng(lat, lng), zoom, p.tilt, p.bearing);
    }
}
