/*
 * Stand-in for the AMap 2D map view (com.amap.api.maps2d.MapView); the real one renders tiles from a
 * map server, which no Maven registry serves and this machine may not reach. Plain: a FrameLayout
 * that draws a grey ground with a grid that moves with the camera, and each marker as a coloured dot
 * (Web Mercator projection, 256 dp per world tile at zoom 0). Dragging pans the camera. The lifecycle
 * calls keep the camera across a saved instance state.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

/**
 * The view owns its AMap and redraws from its camera on each invalidate. onDraw projects the
 * camera target and each marker to world pixels with Web Mercator and places them relative to the
 * view's centre, and a drag turns finger movement back into a new camera target through the
 * inverse projection. The host must forward onCreate, onSaveInstanceState and onDestroy, while
 * onResume and onPause only set a flag and redraw.
 */
public class MapView extends FrameLayout {

    private static final String STATE_KEY = "com.amap.api.maps2d.MapView.camera";
    private static final int GROUND = 0xFFE8E4DC;
    private static final int GRID = 0xFFD4CFC4;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] c = savedInstanceState.getDoubleArray(STATE_KEY);
            if (c != null && c.length == 5) {
                map.restoreCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]));
            }
        }
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(STATE_KEY, new double[]{p.target.latitude, p.target.longitude, p.zoom, p.tilt, p.bearing});
    }

    public void onDestroy() {
        map.onDestroy();
    }

    // ---- projection ----

    private double worldSize(float zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    private static double worldX(double lng, double size) {
        return (lng + 180) / 360 * size;
    }

    private static double worldY(double lat, double size) {
        double r = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * size;
    }

    private static double lngOf(double x, double size) {
        return x / size * 360 - 180;
    }

    private static double latOf(double y, double size) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(GROUND);
        CameraPosition cam = map.getCameraPosition();
        double size = worldSize(cam.zoom);
        double cx = worldX(cam.target.longitude, size);
        double cy = worldY(cam.target.latitude, size);

        float step = 64 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID);
        float x0 = (float) (((w / 2.0 - cx) % step + step) % step);
        float y0 = (float) (((h / 2.0 - cy) % step + step) % step);
        for (float x = x0; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = y0; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }

        float radius = 8 * density;
        for (Marker m : map.getMarkers()) {
            float px;
            float py;
            if (m.isPinnedToPixels()) {
                px = m.getPixelX();
                py = m.getPixelY();
            } else if (m.getPosition() != null) {
                px = (float) (w / 2.0 + worldX(m.getPosition().longitude, size) - cx);
                py = (float) (h / 2.0 + worldY(m.getPosition().latitude, size) - cy);
            } else {
                continue;
            }
            BitmapDescriptor icon = m.getIcon();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(icon == null ? 0xFFE53935 : icon.getColor());
            canvas.drawCircle(px, py, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(px, py, radius, paint);
        }
    }

    // ---- dragging pans the camera ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer's coordinates are read, so a second finger neither pans nor
        // zooms; the real map view's pinch and double-tap zoom are absent here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    map.stopAnimation();
                }
                lastX = event.getX();
                lastY = event.getY();
                CameraPosition cam = map.getCameraPosition();
                double size = worldSize(cam.zoom);
                double x = worldX(cam.target.longitude, size) - dx;
                double y = worldY(cam.target.latitude, size) - dy;
                double lng = lngOf(x, size);
                lng = ((lng + 180) % 360 + 360) % 360 - 180;
                map.setCamera(new CameraPosition(new LatLng(latOf(y, size), lng), cam.zoom, cam.tilt, cam.bearing));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dragging) {
                    dragging = false;
                    map.notifyFinish();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
