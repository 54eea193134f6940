package com.zaltatix.haodian.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Started by MainActivity when the network goes away. The app ships no sound to play, so the
 * service records the start and stops itself.
 */
public class MediaService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("MediaService", "network lost");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
