/*
 * A started service with no work of its own: it returns START_NOT_STICKY, so the system does not
 * restart it after killing it, and onBind returns null, so it cannot be bound. Its listener fields
 * are static, so they belong to the whole process and outlive any single screen or service
 * instance.
 */
package com.dradevel.sdk.milusdk.Manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;

/** Keeps the SDK's process alive while the game runs, and holds the game's listeners. */
public class MaiyAppService extends Service {
    public static OnLoginListener loginlistener;
    public static OnReportedDataListener reportedDataListener;

    public static void startService(Context context) {
        context.startService(new Intent(context, MaiyAppService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
