package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Size and clearing of Glide's image cache (Glide 3 keeps its disk cache in
 * cacheDir/image_manager_disk_cache).
 */
public class GlideCacheUtil {

    private static volatile GlideCacheUtil instance;

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            synchronized (GlideCacheUtil.class) {
                if (instance == null) {
                    instance = new GlideCacheUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Bytes held by Glide's disk cache.
     */
    public long getCacheSize(Context context) {
        return getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
    }

    /**
     * Bytes as megabytes, e.g. 1572864 gives 1.5.
     */
    public static double getFormatSize(double size) {
        return size / 1024 / 1024;
    }

    /**
     * Clears the memory cache and the disk cache. Glide wants the memory on the main thread and
     * the disk off it, so each part is moved to its thread; the disk part ends a little later.
     */
    public void clearImageAllCache(Context context) {
        final Context app = context.getApplicationContext();
        final File dir = new File(app.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(app).clearMemory();
                }
            });
        }
        Runnable clearDisk = new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(app).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deleteContents(dir);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(clearDisk).start();
        } else {
            clearDisk.run();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
