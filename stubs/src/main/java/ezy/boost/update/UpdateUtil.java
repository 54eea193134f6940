/*
 * Stand-in for ezy.boost.update.UpdateUtil (an app-update library no Maven registry serves).
 * Plain: the installed version code the app compares with the server's.
 */
package ezy.boost.update;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
