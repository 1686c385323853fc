/*
 * Reads device identity and build details from Android: the ANDROID_ID secure setting as a device
 * code, plus brand, model and release version from Build.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtility {

    //Android 10起应用读不到IMEI，用ANDROID_ID作设备编码
    public static String getIMEI(Context ctx) {
        // ANDROID_ID comes from the secure settings provider and can change after a factory reset.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
