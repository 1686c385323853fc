// Stand-in for the GDT (广点通) ad SDK wrapper (not served by a registry): placeholders instead of ads.
package com.ralbezo.core.booklib.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

/** 广点通广告 */
public class AdUtilityGDT extends AdStandIn {
    public AdUtilityGDT(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void loadSplashAd(ViewGroup parent, TextView skip, String appid, String posid, int fetchDelay) {
        // fetchDelay, appid and posid are ignored; the splash is the same immediate placeholder as
        // the chapter-turn ad.
        loadChapterTurnAd(parent, skip, appid, posid);
    }

    // 全屏广告，带跳过按钮
    public void loadChapterTurnAd(ViewGroup parent, TextView skip, String appid, String posid) {
        if (skip != null) {
            skip.setText("跳过");
        }
        fill(parent, 0, 0);
    }

    public void loadBannerAd(ViewGroup parent, String appid, String posid, int widthDp, float heightDp) {
        fill(parent, widthDp, heightDp);
    }

    public void loadFlowAd(ViewGroup parent, int width, int height, String appid, String posid) {
        fill(parent, width, height);
    }

    // 播放完成后handler收到10000012
    public void loadRewardVideoAd(String appid, String posid) {
        playVideo();
    }
}
