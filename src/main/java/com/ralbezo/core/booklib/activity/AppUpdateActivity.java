/*
 * Shows the version and notes of an available update passed in through the intent, and starts the
 * download on request. dealBeforeInitView reads the AppUpdateInfo stored under the "info" extra.
 * initData fills the two text views from it on the first window focus. The update button hands a
 * "downapp" op carrying the update URL to CommandHelper, and the close view finishes the screen.
 */
package com.ralbezo.core.booklib.activity;

import android.view.View;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.AppUpdateInfo;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.StringUtility;

public class AppUpdateActivity extends BaseActivity {

    //专有
    private TextView appupdate_version;
    private TextView appupdate_intro;
    private TextView btn_appupdate;
    private TextView appupdate_guanbi;

    private Boolean isload = true;
    private CommandHelper helper = null;
    /**
     * Read in dealBeforeInitView; initData and the update button both dereference it.
     */
    private AppUpdateInfo info = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appupdate;
    }

    @Override
    public void dealBeforeInitView() {
        // The extra key "info" must match the key the caller used when it put the serialized
        // AppUpdateInfo into the intent.
        info = (AppUpdateInfo) getIntent().getSerializableExtra("info");
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        appupdate_version = findViewById(R.id.appupdate_version);
        appupdate_intro = findViewById(R.id.appupdate_intro);
        btn_appupdate = findViewById(R.id.btn_appupdate);
        appupdate_guanbi = findViewById(R.id.appupdate_guanbi);
    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    protected void initData() {
        // Each text is set only when StringUtility.isNotNull accepts it; otherwise the view keeps
        // the text from the layout.
        if (StringUtility.isNotNull(info.getUpdateVersion())) {
            appupdate_version.setText("版本号："+info.getUpdateVersion());
        }
        if (StringUtility.isNotNull(info.getUpdateMessage())) {
            appupdate_intro.setText(info.getUpdateMessage());
        }
    }

    @Override
    public void initListener() {

        appupdate_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_appupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Without a URL the tap does nothing; with one, op "downapp" and the URL go to
                // CommandHelper.HandleOp.
                if(StringUtility.isNotNull(info.getUpdateURL())){
                    BookShelfTopRecom bookShelfTopRecom = new BookShelfTopRecom();
                    bookShelfTopRecom.setRecomOp("downapp");
                    bookShelfTopRecom.setOpPara(info.getUpdateURL());
                    helper.HandleOp(bookShelfTopRecom);
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // First focus gain runs initData once; later focus changes only reach the superclass.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
