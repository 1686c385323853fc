/*
 * Shows a reward described by the serializable ReportActionInfo passed as the extra "info": title,
 * gold amount and intro. The close button finishes the page. No request is made, and
 * initImmersionBar is overridden with an empty body.
 */
package com.ralbezo.core.booklib.activity;

import android.view.View;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseActivity;
import com.ralbezo.core.booklib.bean.ReportActionInfo;

/**
 * 奖励弹窗：展示服务器返回的奖励（extra "info"）
 */
public class RewardActivity extends BaseActivity {
    private TextView reward_title, reward_gold, reward_intro, reward_close;
    /**
     * Null when the extra is missing; initData then returns and the layout texts stay.
     */
    private ReportActionInfo info = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    public void dealBeforeInitView() {
        info = (ReportActionInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    public void initView() {
        reward_title = findViewById(R.id.reward_title);
        reward_gold = findViewById(R.id.reward_gold);
        reward_intro = findViewById(R.id.reward_intro);
        reward_close = findViewById(R.id.reward_close);
    }

    @Override
    public void dealAfterInitView() {
        initData();
    }

    @Override
    protected void initData() {
        if (info == null) return;
        reward_title.setText(info.getTitle());
        // Example: a gold value of 50 shows "+50金币".
        reward_gold.setText("+" + info.getGold() + "金币");
        reward_intro.setText(info.getIntro());
    }

    @Override
    public void initListener() {
        reward_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Empty override, so this page does nothing to the status bar.
     */
    @Override
    public void initImmersionBar() {

    }
}
