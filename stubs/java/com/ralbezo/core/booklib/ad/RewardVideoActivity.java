// Stand-in for the ad SDKs' reward video (not served by a registry): a plain screen; closing it ends the video.
package com.ralbezo.core.booklib.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 激励视频占位页，关闭（按钮或返回）时给发起方的handler发一次10000012 */
public class RewardVideoActivity extends Activity {
    private static Handler pending = null;

    static void play(Activity activity, Handler handler) {
        pending = handler;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(this);
        title.setText("激励视频");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        root.addView(title);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(close);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        Handler handler = pending;
        pending = null;
        if (handler != null) {
            // Sends 10000012 on any close, back included, however briefly the screen was open,
            // whereas an SDK reward video reports completion only after the video has played.
            handler.sendEmptyMessage(10000012);
        }
        finish();
    }
}
