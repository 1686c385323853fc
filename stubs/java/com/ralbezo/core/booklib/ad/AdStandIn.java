// Stand-in for the GDT and CSJ ad SDKs (not served by a registry): what both ad utilities show instead of ads.
package com.ralbezo.core.booklib.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** 广告占位：容器里换成一块“广告”，激励视频打开占位页 */
abstract class AdStandIn {
    private final Activity activity;
    private final Handler handler;

    AdStandIn(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    // 宽高单位dp，不大于0时铺满容器
    void fill(ViewGroup parent, int widthDp, float heightDp) {
        TextView ad = new TextView(parent.getContext());
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(0xFF999999);
        ad.setBackgroundColor(0xFFEEEEEE);
        float density = parent.getResources().getDisplayMetrics().density;
        // Replaces the container's views with a local grey text; no ad is requested over the
        // network as an ad SDK would.
        parent.removeAllViews();
        parent.addView(ad, new ViewGroup.LayoutParams(px(widthDp, density), px(heightDp, density)));
    }

    private static int px(float dp, float density) {
        return dp > 0 ? Math.round(dp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    void playVideo() {
        RewardVideoActivity.play(activity, handler);
    }
}
