// Stand-in for Umeng's UMConfigure (the served SDK's classes fail bytecode verification under
// Robolectric, and no run may send analytics out of this machine): keeps what init was given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String sAppkey;
    public static String sChannel;
    public static boolean isInit;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sAppkey = appkey;
        sChannel = channel;
        isInit = true;
    }
}
