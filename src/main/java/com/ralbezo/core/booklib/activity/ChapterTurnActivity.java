/*
 * Shows a third-party ad between chapters, behind a countdown that must end before the user can
 * continue or leave with the back key. A Runnable posted on the callback handler ticks once a
 * second. At zero it unlocks the continue button and the back key. Both continue and an unlocked
 * back key send the "chapterturn.goread.received" broadcast. The remove-ad button starts a video
 * through CommandHelper. When the handler receives message 10000012, onResume records the close
 * time, flags the reader for refresh and finishes.
 */
package com.ralbezo.core.booklib.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.utility.ThirdAdUtility;

/**
 * 章节跳转页面
 */
public class ChapterTurnActivity extends BaseMvpActivity<MultiPresenter> {
    private RelativeLayout ad_container;
    private FrameLayout chapterturn_goread;
    private RelativeLayout chapterturn_countdown_rl;
    private TextView chapterturn_countdown;
    private RelativeLayout chapterturn_removead;
    private TextView skipView;
    private Boolean isload = true;
    /**
     * Default countdown length; initData replaces it when the ad config supplies a value.
     */
    private int seconds = 5;
    /**
     * Gates the back and home keys in onKeyDown; it is set only when the countdown reaches zero.
     */
    private boolean canback = false;
    private ThirdAdUtility adUtility = null;
    private CommandHelper helper = null;
    private boolean isvideocomplete = false;
    private AdInfo adInfo=null;
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int message_id = msg.what;
            if (message_id == 10000012) {//视频播放完毕
                // Read and cleared in onResume, which then closes the screen.
                isvideocomplete = true;
            }
        }
    };

    /**
     * Counts down one second per run. With seconds = 5, the first run, one second after initData,
     * shows 4. The fifth run reaches 0 and unlocks the buttons, about five seconds in all.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            seconds = seconds - 1;
            if (seconds <= 0) {
                chapterturn_countdown.setText("" + seconds);
                canback = true;
                chapterturn_countdown_rl.setVisibility(View.GONE);
                chapterturn_goread.setBackgroundResource(R.mipmap.btn_jx_s);
                chapterturn_removead.setBackgroundResource(R.mipmap.btn_yjmgg_s);
                chapterturn_goread.setEnabled(true);
                // Clears any pending post of this Runnable so the countdown stops after unlocking.
                callback.removeCallbacks(this);
            } else {
                chapterturn_countdown.setText("" + seconds);
                callback.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapterturn;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        adUtility = new ThirdAdUtility(this, callback);
        helper = new CommandHelper(this, callback);
        adInfo=application.GetThirdAdInfo(this);
    }

    @Override
    public void initView() {
        ad_container = findViewById(R.id.container);
        chapterturn_goread = findViewById(R.id.chapterturn_goread);
        chapterturn_countdown_rl = findViewById(R.id.chapterturn_countdown_rl);
        chapterturn_countdown = findViewById(R.id.chapterturn_countdown);
        chapterturn_removead = findViewById(R.id.chapterturn_removead);
        skipView = findViewById(R.id.skipView);
    }

    @Override
    public void dealAfterInitView() {
        // Continue stays disabled until the countdown unlocks it.
        chapterturn_goread.setEnabled(false);
    }

    @Override
    protected void initData() {
        adUtility.ad_chapterturn(ad_container, skipView);
        // The configured value replaces the default 5; Integer.parseInt throws on a non-numeric
        // string.
        if(StringUtility.isNotNull(adInfo.getChapterturnseconds())){
            seconds=Integer.parseInt(adInfo.getChapterturnseconds());
        }
        // A configured 0 unlocks at once, but the Runnable is still posted below and runs its
        // unlock branch again.
        if (seconds == 0) {
            canback = true;
            chapterturn_countdown_rl.setVisibility(View.GONE);
            chapterturn_goread.setBackgroundResource(R.mipmap.btn_jx_s);
            chapterturn_removead.setBackgroundResource(R.mipmap.btn_yjmgg_s);
            chapterturn_goread.setEnabled(true);
        }
        chapterturn_countdown.setText("" + seconds);
        // The first tick comes one second after the ad request.
        callback.postDelayed(runnable, 1000);
    }

    @Override
    public void initListener() {
        chapterturn_removead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenVideo();
            }
        });

        chapterturn_goread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChapterTurnActivity.this.sendBroadcast(new Intent("android.intent.action.chapterturn.goread.received"));
                ChapterTurnActivity.this.finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While locked, returning true swallows back and home. After unlock the broadcast is sent
        // first, then the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (canback == false) return true;
            ChapterTurnActivity.this.sendBroadcast(new Intent("android.intent.action.chapterturn.goread.received"));
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reached when the user returns from the remove-ad video. The flag is cleared so the close
        // time and refresh flag are set only once. The screen then finishes without the goread
        // broadcast.
        if (isvideocomplete) {
            application.setChaptercontentadclosetime(System.currentTimeMillis());
            application.setReadactivityneedrefresh(true);
            isvideocomplete=false;
            finish();
        }
    }
}
