/*
 * run fetches the URL with the shared client from client(), reads the whole body into memory,
 * decodes it into a Bitmap and passes that to save, which picks a folder, writes the JPEG and asks
 * the media scanner to index it. A failed HTTP status, a missing body, bytes that do not decode or
 * a failed write all become exceptions that end in onDownLoadFailed. In that case no success
 * callback runs.
 */
package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one image and saves it as a JPEG under the app's Pictures folder, then reports on
 * the thread it runs on: onDownLoadSuccess(File) with the saved file and onDownLoadSuccess(Bitmap)
 * with the picture, or onDownLoadFailed. Run it off the main thread (new Thread(service).start()).
 */
public class DownLoadImageService implements Runnable {

    /**
     * One client serves every download; client() creates it on first use and reuses it after that.
     */
    private static OkHttpClient client;

    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        // Holds the application context rather than the caller's, so a running download does not
        // keep an Activity alive.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callBack = callBack;
    }

    public interface ImageDownLoadCallBack {

        void onDownLoadSuccess(File file);

        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadFailed();
    }

    @Override
    public void run() {
        File file;
        Bitmap bitmap;
        try {
            byte[] bytes;
            Response response = client().newCall(new Request.Builder().url(url).build()).execute();
            try {
                ResponseBody body = response.body();
                // A non-2xx status or an absent body is thrown into the catch, so an error page is
                // never decoded as an image.
                if (!response.isSuccessful() || body == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                bytes = body.bytes();
            } finally {
                // Closed in finally, before decoding starts, and also when the status check
                // throws.
                response.close();
            }
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // decodeByteArray returns null for bytes it cannot read as an image; that is treated
            // as a failure.
            if (bitmap == null) {
                throw new IllegalStateException("not an image: " + url);
            }
            file = save(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onDownLoadFailed();
            return;
        }
        // Runs only after the file is written: first the file, then the bitmap, both on the
        // download thread.
        callBack.onDownLoadSuccess(file);
        callBack.onDownLoadSuccess(bitmap);
    }

    private File save(Bitmap bitmap) throws Exception {
        // getExternalFilesDir returns null when external storage is unavailable; the Pictures
        // folder under internal files is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        // Lets the gallery pick up the new picture.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * Synchronized, so two downloads starting at the same moment still create only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
