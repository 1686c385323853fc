/*
 * Shows a share panel for one ShareBean taken from the intent extra "info" and passes the chosen
 * target to CommandHelper.ToShare. dealBeforeInitView must run before initListener, because it
 * reads the bean, builds the helper, and creates the Tencent instance and QQUtility that the QQ
 * button passes on. The two non-QQ buttons call ToShare with target 0 and no QQ objects, and
 * differ only in the second argument. The QQ button uses target 1 with qqUtils and
 * qqShareListener, which reports the outcome as a toast. onDestroy releases the Tencent resources.
 */
package com.ralbezo.core.booklib.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.bean.ShareBean;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.utility.share.QQUtility;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareActivity extends BaseActivity{

    /**
     * Set to false on the first window focus, so initData runs once and not on every later focus
     * regain.
     */
    private Boolean isload=true;

    private TextView popup_weixin,popup_pyq,popup_qq,popup_close;
    private CommandHelper helper =null;
    private ShareBean info=null;
    private int shareType;
    private Tencent mTencent;
    private QQUtility qqUtils =null;
    private CustumApplication application=null;

    @Override
    public int getLayoutId() {
        return R.layout.popup_share;
    }

    @Override
    public void dealBeforeInitView() {
        // info stays null unless the launching intent carries the "info" extra; every share button
        // reads its title, description, image and url from it.
        if (getIntent().hasExtra("info")) {
            info = (ShareBean) getIntent().getSerializableExtra("info");
        }
        application= (CustumApplication) getApplication();
        helper=new CommandHelper(ShareActivity.this,callback);
        // The Tencent instance is built from the application's QQ app id even when that id is
        // empty; the QQ button checks the id again before using it.
        mTencent = Tencent.createInstance(application.GetQQAppId(this), this);
        qqUtils =new QQUtility(ShareActivity.this, mTencent);
    }

    @Override
    public void initView() {
        popup_weixin=findViewById(R.id.popup_weixin);
        popup_pyq=findViewById(R.id.popup_pyq);
        popup_qq=findViewById(R.id.popup_qq);
        popup_close=findViewById(R.id.popup_close);
    }

    @Override
    public void initListener() {
        popup_weixin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // A click that FastClickUtility counts as a rapid repeat is ignored, so one tap
                // starts one share.
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }

                helper.ToShare(0,0,null,null
                        ,info.getSharetitle(), info.getSharedesc(),info.getShareimage(),info.getShareurl());
            }
        });

        popup_pyq.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }

                // Same call as the popup_weixin button, except that the second argument is 1
                // instead of 0.
                helper.ToShare(0,1,null,null
                        ,info.getSharetitle(), info.getSharedesc(),info.getShareimage(),info.getShareurl());
            }
        });

        popup_qq.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }
                // Target 1 is used only when the application returns a QQ app id; otherwise a
                // toast is shown and nothing is shared.
                if (StringUtility.isNotNull(application.GetQQAppId(ShareActivity.this))) {
                    helper.ToShare(1,0,qqUtils, qqShareListener
                            ,info.getSharetitle(), info.getSharedesc(),info.getShareimage(),info.getShareurl());
                } else {
                    CustomToast.ShowToast(ShareActivity.this, "暂不支持QQ分享");
                }
            }
        });

        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Handler callback = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Receives the result of the QQ share started above and reports cancel, success or error as a
     * toast; onCancel stays silent only when shareType is 5.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if(shareType!=5) {
                CustomToast.ShowToast(ShareActivity.this, "取消分享");
            }
        }
        @Override
        public void onComplete(Object response) {
            CustomToast.ShowToast(ShareActivity.this, "分享成功");
        }
        @Override
        public void onError(UiError e) {
            CustomToast.ShowToast(ShareActivity.this, "分享失败");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTencent!=null) {
            // Frees the SDK resources held by the instance created in dealBeforeInitView.
            mTencent.releaseResource();
        }
    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus&&isload){
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initImmersionBar() {

    }
}
