/*
 * Shares a web link to QQ friends through the Tencent SDK, using the Activity and Tencent instance
 * given to the constructor.
 */
package com.ralbezo.core.booklib.utility.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ分享
 */
public class QQUtility {
    private Activity activity;
    private Tencent tencent;

    public QQUtility(Activity activity, Tencent tencent) {
        this.activity = activity;
        this.tencent = tencent;
    }

    // 分享链接给QQ好友，结果回调listener
    public void ShareLinkToQQ(String title, String url, String summary, String imageUrl, IUiListener listener) {
        // The Bundle carries the title, target link, summary and image URL under the SDK's keys.
        // shareToQQ starts the share from the stored activity and reports the result through
        // listener.
        Bundle params = new Bundle();
        params.putString(Tencent.SHARE_TO_QQ_TITLE, title);
        params.putString(Tencent.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(Tencent.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(Tencent.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        tencent.shareToQQ(activity, params, listener);
    }
}
