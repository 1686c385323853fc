/*
 * Collects app details from the package manager and the application object, makes random tags, and
 * builds request URLs by choosing the application's main base URL or its cdn URL. Methods that use
 * the application cast getApplicationContext to CustumApplication, so the Context must come from
 * that app.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralbezo.core.base.CustumApplication;

import java.util.UUID;

/**
 * 应用信息和请求地址
 */
public class LeDuUtility {

    //清单里的UMENG_CHANNEL，没有返回""
    public static String getChannelUmeng(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. get returns the declared
            // type, so toString also turns a numeric channel into text.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMediaCode(Context ctx) {
        return ((CustumApplication) ctx.getApplicationContext()).GetMediaCode(ctx);
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this fallback to an empty string is
            // not expected to be used.
            return "";
        }
    }

    public static String getAndroidSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    //新的随机标记（小写）
    public static String getstarttag() {
        // UUID.toString is lowercase hex with four dashes; removing them leaves 32 characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    //带用户的请求走主站，其他走cdn；module如"book"
    public static String getcommonRequestUrl(Context ctx, String module, boolean usekey, String query) {
        CustumApplication application = (CustumApplication) ctx.getApplicationContext();
        String base = usekey ? application.GetBaseUrl(ctx) : application.GetCdnUrl(ctx);
        // base and module are joined with no separator. query is appended as given, so it must
        // already be encoded, for example the output of SignUtility.GetRequestParams.
        return base + module + "?" + query;
    }
}
