/*
 * Edits the reading Config held by the application object: background type 1 to 4, font size and
 * line spacing. Every tap writes to config and then calls updateRead. updateRead re-runs initData,
 * which renders this page from config, and broadcasts "android.intent.action.read.updateui" within
 * this app's package so the reading page can lay out again. initData is both the first render and
 * the refresh after every change.
 */
package com.ralbezo.core.booklib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseActivity;
import com.ralbezo.core.booklib.utility.Config;

/**
 * 阅读设置：背景、字号和行距，每次修改都通知阅读页刷新
 */
public class ReadSettingsActivity extends BaseActivity {
    /**
     * Four background cells; index i stands for background type i + 1.
     */
    private TextView[] readsettings_bg;
    private TextView readsettings_fontsize, readsettings_fontminus, readsettings_fontplus;
    private TextView readsettings_linespace, readsettings_lineminus, readsettings_lineplus;
    /**
     * Fetched from the application once; all reads and writes go through this object.
     */
    private Config config;

    @Override
    public int getLayoutId() {
        return R.layout.activity_readsettings;
    }

    @Override
    public void dealBeforeInitView() {
        config = application.getconfig();
    }

    @Override
    public void initView() {
        readsettings_bg = new TextView[]{findViewById(R.id.readsettings_bg1), findViewById(R.id.readsettings_bg2),
                findViewById(R.id.readsettings_bg3), findViewById(R.id.readsettings_bg4)};
        readsettings_fontsize = findViewById(R.id.readsettings_fontsize);
        readsettings_fontminus = findViewById(R.id.readsettings_fontminus);
        readsettings_fontplus = findViewById(R.id.readsettings_fontplus);
        readsettings_linespace = findViewById(R.id.readsettings_linespace);
        readsettings_lineminus = findViewById(R.id.readsettings_lineminus);
        readsettings_lineplus = findViewById(R.id.readsettings_lineplus);
    }

    @Override
    public void dealAfterInitView() {
        initTitleBar("阅读设置");
        initData();
    }

    @Override
    protected void initData() {
        // 当前背景打勾
        for (int i = 0; i < readsettings_bg.length; i++) {
            // Example: background type 3 puts the check mark on index 2 and clears the other
            // three. A type outside 1 to 4 leaves every cell blank.
            readsettings_bg[i].setText(config.getBookBgType() == i + 1 ? "✓" : "");
        }
        readsettings_fontsize.setText(String.valueOf(config.getFontSize()));
        readsettings_linespace.setText(String.valueOf(config.getLinespace()));
    }

    @Override
    public void initListener() {
        for (int i = 0; i < readsettings_bg.length; i++) {
            // A final per-iteration copy is needed because the anonymous listener can only capture
            // effectively final locals, not the loop variable.
            final int bgtype = i + 1;
            readsettings_bg[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.setBookBgType(bgtype);
                    updateRead();
                }
            });
        }
        // 字号12到30，行距0到30
        readsettings_fontminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by 1 with a floor of 12. At 12 it stays 12, but the update and
                // broadcast still run. A stored value below 12 jumps to 12 on the first tap.
                config.setFontSize(Math.max(12, config.getFontSize() - 1));
                updateRead();
            }
        });
        readsettings_fontplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up by 1 with a ceiling of 30; any stored value above 30 is pulled down to
                // 30.
                config.setFontSize(Math.min(30, config.getFontSize() + 1));
                updateRead();
            }
        });
        readsettings_lineminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by 2 with a floor of 0. Example: 1 becomes max(0, -1) = 0.
                config.setLinespace(Math.max(0, config.getLinespace() - 2));
                updateRead();
            }
        });
        readsettings_lineplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up by 2 with a ceiling of 30. Example: 28 and 29 both become 30.
                config.setLinespace(Math.min(30, config.getLinespace() + 2));
                updateRead();
            }
        });
    }

    /**
     * 刷新本页并通知阅读页按新设置重排
     */
    private void updateRead() {
        initData();
        // setPackage limits delivery to receivers inside this app. The action string must match
        // the reading page's filter for the change to show there.
        sendBroadcast(new Intent("android.intent.action.read.updateui").setPackage(getPackageName()));
    }
}
