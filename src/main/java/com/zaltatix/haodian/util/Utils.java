package com.zaltatix.haodian.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic without double rounding errors, distance text and device details.
 */
public class Utils {

    /**
     * Distance in metres as text: under 1000 as whole metres ("860m"), else kilometres with one
     * decimal ("1.3km"). Text that is not a number is returned as it is; null or empty gives "".
     */
    public static String formatDistance(String meters) {
        if (TextUtils.isEmpty(meters)) {
            return "";
        }
        double m;
        try {
            m = Double.parseDouble(meters.trim());
        } catch (NumberFormatException e) {
            return meters;
        }
        if (m < 1000) {
            return new BigDecimal(m).setScale(0, RoundingMode.HALF_UP).toPlainString() + "m";
        }
        return new BigDecimal(m / 1000).setScale(1, RoundingMode.HALF_UP).toPlainString() + "km";
    }

    /**
     * v1 * v2, computed exactly on the decimal values, e.g. mul(3, 0.1) gives 0.3.
     */
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 + v2, computed exactly on the decimal values, e.g. add(0.1, 0.2) gives 0.3.
     */
    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 - v2, computed exactly on the decimal values, e.g. sub(1.0, 0.9) gives 0.1.
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * A money amount rounded to fen (two decimals, half up), e.g. round(12.345) gives 12.35.
     */
    public static double round(double v) {
        return new BigDecimal(Double.toString(v)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Whether the WeChat app (com.tencent.mm) is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
