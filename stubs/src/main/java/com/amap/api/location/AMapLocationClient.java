/*
 * Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient); the
 * location is a device that no Maven registry serves. Plain: the device's position comes from the
 * system property haodian.location = "lng,lat,province,city,citycode,district,address" (default a
 * point in Beijing). startLocation reports one fix to the listener on the main thread, and again
 * after each interval until stopLocation unless the option is once-only.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String PROPERTY = "haodian.location";
    public static final String DEFAULT_LOCATION = "116.397500,39.908700,北京市,北京市,010,东城区,东长安街";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            boolean once = option.isOnceLocation();
            if (once) {
                started = false;
            }
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
            // The listener may have called stopLocation.
            if (started && !once) {
                main.postDelayed(this, Math.max(1000, option.getInterval()));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(report);
        started = true;
        main.post(report);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The fix the setting describes; a malformed setting gives an error fix. */
    static AMapLocation readFix() {
        String value = System.getProperty(PROPERTY, DEFAULT_LOCATION);
        String[] p = value.split(",", -1);
        try {
            if (p.length < 7) {
                throw new IllegalArgumentException(value);
            }
            double lng = Double.parseDouble(p[0].trim());
            double lat = Double.parseDouble(p[1].trim());
            return new AMapLocation(AMapLocation.LOCATION_SUCCESS, AMapLocation.LOCATION_TYPE_GPS, lat, lng, "中国",
                    p[2].trim(), p[3].trim(), p[4].trim(), p[5].trim(), p[6].trim());
        } catch (IllegalArgumentException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_INVALID_PARAMETER, 0, 0, 0, null, null, null, null, null, null);
        }
    }
}
