/*
 * Stand-in for ezy.assist.compat.SettingsCompat (a settings helper library no Maven registry serves).
 * Plain: the two calls the app makes, handed to the platform's overlay permission API.
 */
package ezy.assist.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class SettingsCompat {

    /** Whether the app may draw over other apps; always granted before Android 6.0. */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /** Opens the system screen where the user grants this package the overlay permission. */
    public static void manageDrawOverlays(Activity activity) {
        Uri pkg = Uri.parse("package:" + activity.getPackageName());
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, pkg);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
        }
        activity.startActivity(intent);
    }
}
