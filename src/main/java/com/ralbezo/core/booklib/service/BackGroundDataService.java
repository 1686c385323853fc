/*
 * Runs as a started service that loads the push config each time it starts; onBind returns null,
 * so clients cannot bind to it.
 */
package com.ralbezo.core.booklib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ralbezo.core.booklib.utility.PushUtility;

/**
 * 后台数据处理
 */

public class BackGroundDataService extends Service {

    private final String TAG = "BackGroundDataService";
    private Context ctx;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStart, so ctx is this service by the time getpushconfig uses it.
        ctx = this;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        try{
            // Any exception while loading the config is printed and not rethrown, so a failure
            // does not end the start call with an error.
            PushUtility.getpushconfig(ctx);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
