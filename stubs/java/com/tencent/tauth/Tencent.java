// Stand-in for the QQ open SDK (not served by a registry): shares a link by handing its text to the QQ app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** QQ分享入口；结果在主线程回调，releaseResource之后不再回调 */
public class Tencent {
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private boolean released = false;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    // 把标题、摘要和链接发给QQ，没有AppId或没装QQ时回调onError
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        UiError error = null;
        if (TextUtils.isEmpty(appId)) {
            error = new UiError(-1, "未配置QQ AppId", null);
        } else {
            try {
                activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                // Only the title, summary and link reach QQ, as plain text; the image URL is
                // dropped, though the real SDK shows it with the share.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE);
                send.putExtra(Intent.EXTRA_TEXT, params.getString(SHARE_TO_QQ_TITLE) + "\n"
                        + params.getString(SHARE_TO_QQ_SUMMARY) + "\n" + params.getString(SHARE_TO_QQ_TARGET_URL));
                activity.startActivity(send);
            } catch (PackageManager.NameNotFoundException e) {
                error = new UiError(-1, "未安装QQ", QQ_PACKAGE);
            } catch (ActivityNotFoundException e) {
                error = new UiError(-1, "QQ不支持分享", e.getMessage());
            }
        }
        // This stub reports success as soon as QQ's activity starts, not after the user finishes
        // sharing as the real SDK does.
        report(listener, error, params);
    }

    private void report(final IUiListener listener, final UiError error, final Bundle params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onComplete(params);
                }
            }
        });
    }

    public void releaseResource() {
        released = true;
    }
}
