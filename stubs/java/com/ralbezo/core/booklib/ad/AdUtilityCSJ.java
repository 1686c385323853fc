// Stand-in for the CSJ (穿山甲) ad SDK wrapper (not served by a registry): placeholders instead of ads.
package com.ralbezo.core.booklib.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.ralbezo.core.booklib.utility.Config;

import java.util.HashSet;
import java.util.Set;

/** 穿山甲广告，AdDestroy清掉放过广告的容器 */
public class AdUtilityCSJ extends AdStandIn {
    private final Set<ViewGroup> containers = new HashSet<ViewGroup>();

    public AdUtilityCSJ(Activity activity, Handler handler, Config config) {
        super(activity, handler);
    }

    @Override
    void fill(ViewGroup parent, int widthDp, float heightDp) {
        super.fill(parent, widthDp, heightDp);
        containers.add(parent);
    }

    public void loadSplashAd(ViewGroup parent, String posid) {
        fill(parent, 0, 0);
    }

    public void loadChapterTurnAd(ViewGroup parent, String posid) {
        fill(parent, 0, 0);
    }

    public void loadBannerAd(String posid, ViewGroup parent, int widthDp, float heightDp) {
        fill(parent, widthDp, heightDp);
    }

    public void loadExpressAd(String posid, ViewGroup parent, int width, int height) {
        fill(parent, width, height);
    }

    // 播放完成后handler收到10000012
    public void loadRewardVideoAd(String posid, int orientation) {
        // posid and orientation are ignored: the placeholder screen opens at once, where the ad
        // SDK would first load a video for that slot.
        playVideo();
    }

    public void AdDestroy() {
        for (ViewGroup parent : containers) {
            parent.removeAllViews();
        }
        containers.clear();
    }
}
