/*
 * Stand-in for ezy.boost.update.UpdateAgent (an app-update library no Maven registry serves).
 * Plain: POSTs an empty form to the update url through OkHttp on a worker thread, hands the reply
 * text to the app's InfoParser there, then on the main thread either reports an UpdateError to the
 * OnFailureListener or shows the app's dialog view in an AlertDialog. Accepting downloads the package
 * through OkHttp into the app's cache dir, checks its md5 and calls IPer.permission(), from where the
 * app calls UpdateManager.install.
 */
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAgent {

    public interface InfoParser {
        UpdateInfo parse(String source) throws Exception;
    }

    public interface IPer {
        /** Called once the package is downloaded; the app checks its install permission and installs. */
        void permission();

        /** The view shown in the update dialog. */
        View getAlertDialogView();
    }

    public interface OnFailureListener {
        void onFailure(UpdateError error);
    }

    private static final String TAG = "UpdateAgent";
    private static final String PREFS = "ezy_update";
    private static final String KEY_IGNORED = "ignored_version";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The package the last accepted update downloaded; UpdateManager.install opens it. */
    private static volatile File sDownloaded;

    private final Context context;
    private final String url;
    private final boolean manual;
    /**
     * notifyId and wifiOnly are stored but never read in this stub, so a download shows only a
     * toast and runs on any network, while the library's UpdateManager builder uses the notify id
     * for a download-progress notification and uses setWifiOnly to keep the download to Wi-Fi.
     */
    private final int notifyId;
    private final boolean wifiOnly;
    private final InfoParser parser;
    private final IPer per;
    private final OnFailureListener onFailure;
    private final Handler main = new Handler(Looper.getMainLooper());

    UpdateAgent(Context context, String url, boolean manual, int notifyId, boolean wifiOnly,
                InfoParser parser, IPer per, OnFailureListener onFailure) {
        this.context = context;
        this.url = url;
        this.manual = manual;
        this.notifyId = notifyId;
        this.wifiOnly = wifiOnly;
        this.parser = parser;
        this.per = per;
        this.onFailure = onFailure;
    }

    void check() {
        if (TextUtils.isEmpty(url) || parser == null) {
            fail(new UpdateError(UpdateError.CHECK_PARSE, "no url or parser"));
            return;
        }
        // The app's server endpoints are form POSTs; the update check sends an empty form.
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new UpdateError(UpdateError.CHECK_NETWORK, String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final UpdateInfo info;
                try {
                    if (!response.isSuccessful()) {
                        fail(new UpdateError(UpdateError.CHECK_NETWORK, "HTTP " + response.code()));
                        return;
                    }
                    info = parser.parse(response.body().string());
                } catch (Exception e) {
                    fail(new UpdateError(UpdateError.CHECK_PARSE, String.valueOf(e)));
                    return;
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onInfo(info);
                    }
                });
            }
        });
    }

    private void onInfo(UpdateInfo info) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (info == null || !info.hasUpdate) {
            fail(new UpdateError(UpdateError.UPDATE_NO_NEWER, "已经是最新版了"));
            return;
        }
        if (!manual && info.isIgnorable && prefs().getInt(KEY_IGNORED, -1) == info.versionCode) {
            fail(new UpdateError(UpdateError.UPDATE_IGNORED, "已忽略该版本"));
            return;
        }
        if (info.isSilent) {
            download(info);
        } else {
            prompt(info);
        }
    }

    private void prompt(final UpdateInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (info.versionName == null ? "" : info.versionName))
                .setMessage(info.updateContent)
                .setCancelable(!info.isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                });
        if (!info.isForce) {
            builder.setNegativeButton("以后再说", null);
            if (info.isIgnorable) {
                builder.setNeutralButton("忽略该版", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs().edit().putInt(KEY_IGNORED, info.versionCode).apply();
                    }
                });
            }
        }
        View view = per == null ? null : per.getAlertDialogView();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            builder.setView(view);
        }
        builder.show();
    }

    private void download(final UpdateInfo info) {
        Toast.makeText(context, "正在下载新版本…", Toast.LENGTH_SHORT).show();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File file = new File(dir, "update-" + info.versionCode + ".apk");
        Request request;
        try {
            request = new Request.Builder().url(info.url).build();
        } catch (IllegalArgumentException e) {
            fail(new UpdateError(UpdateError.DOWNLOAD_NETWORK, String.valueOf(e)));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new UpdateError(UpdateError.DOWNLOAD_NETWORK, String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(new UpdateError(UpdateError.DOWNLOAD_NETWORK, "HTTP " + response.code()));
                        return;
                    }
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            md5.update(buf, 0, n);
                        }
                    }
                    if (!TextUtils.isEmpty(info.md5) && !info.md5.equalsIgnoreCase(hex(md5.digest()))) {
                        file.delete();
                        fail(new UpdateError(UpdateError.DOWNLOAD_VERIFY, "md5 mismatch"));
                        return;
                    }
                } catch (Exception e) {
                    file.delete();
                    fail(new UpdateError(UpdateError.DOWNLOAD_NETWORK, String.valueOf(e)));
                    return;
                } finally {
                    response.close();
                }
                sDownloaded = file;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (per != null) {
                            per.permission();
                        } else {
                            install(context);
                        }
                    }
                });
            }
        });
    }

    static void install(Context context) {
        File file = sDownloaded;
        if (file == null || !file.exists()) {
            Log.e(TAG, "install: no downloaded package");
            return;
        }
        // A file:// uri: a device with Android 7+ and targetSdk 24+ needs a FileProvider entry in
        // the manifest to hand the package to the installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private void fail(final UpdateError error) {
        Log.e(TAG, error.toString());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onFailure != null) {
                    onFailure.onFailure(error);
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
