/*
 * Shows the invitation page: the user's invite code, four reward steps with amounts and texts, an
 * invite count, a scrolling news list, and buttons that copy the code or share a link through
 * CommandHelper or QQ. The first time the window gains focus, getinviteindex sends a signed
 * request through InviteIndexPresenter. onSuccess passes a code-0 payload to HandlePageData, which
 * fills the views and attaches the click listeners that need that payload. Before the response
 * arrives, dealAfterInitView fills the steps with locally coloured texts. The Tencent instance
 * built at startup backs QQ sharing and is released in onDestroy.
 */
package com.ralbezo.core.booklib.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.InviteIndexBean;
import com.ralbezo.core.booklib.bean.StepDataInfo;
import com.ralbezo.core.booklib.contract.InviteIndexContract;
import com.ralbezo.core.booklib.presenter.InviteIndexPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.share.QQUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

/*邀请*/
public class InviteActivity extends BaseMvpActivity<MultiPresenter> implements InviteIndexContract.View {
    private View toolbar;
    private TextView invite_reward,invite_code,invite_copy,invite_steps,invite_steps2,invite_steps3,invite_steps4,invite_hyjl,invite_facetoface,invite_qq,invite_reward2,invite_reward3,invite_reward4,invite_weixinmoments,invite_weixin,invite_ljyqzq;
    private TextView btn_ckwdhyjl;
    private LinearLayout ll_left,ll_right;
    private CustumApplication application = null;
    private InviteIndexPresenter inviteIndexPresenter;
    /**
     * Guards the one-time load in onWindowFocusChanged. It starts true and is cleared on the first
     * focus gain, so later focus gains do not request the page again.
     */
    private Boolean isload=true;
    private MarqueeView marqueeView;
    private CommandHelper helper = null;
    private Tencent mTencent;//qq分享
    private QQUtility qqUtils = null;
    /**
     * Only read by qqShareListener.onCancel, where the value 5 suppresses the cancel toast.
     */
    private int shareType;
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // The sub-presenter is also kept in its own field so getinviteindex can call it directly,
        // while MultiPresenter holds it as well.
        multiPresenter.addPresenter(inviteIndexPresenter = new InviteIndexPresenter());
        return multiPresenter;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }
    @Override
    public void BeforeLayoutId() {
    }
    @Override
    public void dealBeforeInitView() {
        application = (CustumApplication) getApplication();
        helper = new CommandHelper(this, null);
        // The QQ app id comes from the application object, so the cast above must succeed first.
        // QQUtility wraps this same instance, and onDestroy releases it.
        mTencent = Tencent.createInstance(application.GetQQAppId(this), this);
        qqUtils = new QQUtility(this,mTencent);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        ll_right = findViewById(R.id.ll_right);
        marqueeView = findViewById(R.id.marqueeView);
        invite_ljyqzq = findViewById(R.id.invite_ljyqzq);
        invite_reward = findViewById(R.id.invite_reward);
        invite_code = findViewById(R.id.invite_code);
        invite_copy = findViewById(R.id.invite_copy);
        invite_steps = findViewById(R.id.invite_steps);
        invite_steps2 = findViewById(R.id.invite_steps2);
        invite_steps3 = findViewById(R.id.invite_steps3);
        invite_steps4 = findViewById(R.id.invite_steps4);
        invite_hyjl= findViewById(R.id.invite_hyjl);
        invite_weixin= findViewById(R.id.invite_weixin);
        invite_weixinmoments= findViewById(R.id.invite_weixinmoments);
        invite_facetoface = findViewById(R.id.invite_facetoface);
        invite_qq= findViewById(R.id.invite_qq);

        btn_ckwdhyjl= findViewById(R.id.btn_ckwdhyjl);
        invite_reward2 = findViewById(R.id.invite_reward2);
        invite_reward3 = findViewById(R.id.invite_reward3);
        invite_reward4 = findViewById(R.id.invite_reward4);

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        // HandlePageData later replaces all four step texts with plain server text, so these
        // colour spans last only until a successful response arrives.
        String text = "邀请您的家人、朋友、同事，邀请的越多，成功率越高！";
        SpannableString ss2 = new SpannableString( text);
        // Colours characters 4 up to, but not including, 12. SpannableString indices count UTF-16
        // chars, so each Chinese character here is one index.
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f96d13)), 4, 12, Spanned.SPAN_MARK_MARK);
        invite_steps.setText(ss2);
        //分享到您的微信群、朋友圈或QQ群，分享的越多，成功邀请的概率可提升200%！
        String text2 = "分享到您的微信群、朋友圈或QQ群，分享的越多，成功邀请的概率可提升200%！";
        SpannableString ss3 = new SpannableString( text2);
        ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f96d13)), 5, 16, Spanned.SPAN_MARK_MARK);
        // The second span starts at index 33 and stops one before the end, which leaves the final
        // exclamation mark uncoloured.
        ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f96d13)), 33, ss3.length()-1, Spanned.SPAN_MARK_MARK);
        invite_steps2.setText(ss3);
        //如果您的朋友在身边，可以直接面对面扫码邀请哦！
        String text3 = "如果您的朋友在身边，可以直接面对面扫码邀请哦！";
        SpannableString ss4 = new SpannableString( text3);
        // Ends at length minus 2, so the last two characters keep the default colour.
        ss4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f96d13)), 14, ss4.length()-2, Spanned.SPAN_MARK_MARK);
        invite_steps3.setText(ss4);
        //可以告诉您的家人朋友：注册即可领现金红包，收益高提现秒到账哦！
        String text4 = "可以告诉您的家人朋友：注册即可领现金红包，收益高提现秒到账哦！";
        SpannableString ss5 = new SpannableString( text4);
        ss5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f96d13)), 11, 20, Spanned.SPAN_MARK_MARK);
        invite_steps4.setText(ss5);
    }

    @Override
    protected void initData() {
        getinviteindex();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_ckwdhyjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when FastClickUtility reports a rapid repeat tap, so a double tap
                // does not open the record screen twice.
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.ToInviteFriendsRecordActivity();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onSuccess(BaseObjectBean<InviteIndexBean> t) {
        // Only a non-null body with code 0 updates the page. Any other code, and onError, leave
        // the local texts in place and show nothing to the user.
        if (t != null) {
           if(t.getCode()==0)
            {
                HandlePageData(t.getData());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The request runs on the first focus gain only, and isload limits it to once per activity
        // instance. The super call runs in every case.
        if (hasFocus&&isload){
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /*获取需要渲染的数据*/
    private void getinviteindex() {
        // This request has no body parameters, so null is passed and SignUtility builds the signed
        // parameters from the method name "getinviteindex".
        String reqbodyparam=null;
        String bodyparams = SignUtility.GetRequestParams(
                InviteActivity.this, true, "getinviteindex", reqbodyparam);
        inviteIndexPresenter.getinviteindex(InviteActivity.this, true, bodyparams);
    }

    private void HandlePageData(final InviteIndexBean v) {
        // The step list is read at indexes 0 to 3, so the payload must carry at least four steps.
        // getSharelink must also be non-null whenever a share button is tapped.
        if(v==null) return;
        invite_code.setText(v.getUsercode());
        invite_reward.setText(v.getStepdata().get(0).getStepmoney());
        invite_reward2.setText(v.getStepdata().get(1).getStepmoney());
        invite_reward3.setText(v.getStepdata().get(2).getStepmoney());
        invite_reward4.setText(v.getStepdata().get(3).getStepmoney());
        invite_steps.setText(v.getStepdata().get(0).getSteptext());
        invite_steps2.setText(v.getStepdata().get(1).getSteptext());
        invite_steps3.setText(v.getStepdata().get(2).getSteptext());
        invite_steps4.setText(v.getStepdata().get(3).getSteptext());
        // These listeners are attached here rather than in initListener because they capture the
        // payload v. Until a successful response arrives, these views have no click action.
        invite_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.Copystr(v.getUsercode(),"复制成功！");
            }
        });
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right toolbar action is driven by the server-provided rightrecom value,
                // which CommandHelper interprets.
                helper.HandleOp(v.getRightrecom());
            }
        });

        // An empty or null topnews list is passed straight to the marquee without a check.
        setNoticeList(v.getTopnews());

        // The invite count is shown as the raw string from the payload.
        invite_hyjl.setText(v.getInvitecnt());
        invite_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) return;
                // The second argument, 0 here and 1 for invite_weixinmoments, is the only
                // difference between the two WeChat share calls.
                helper.ToShare(0,0,null,null,v.getSharelink().getSharetitle(),v.getSharelink().getSharedesc(),v.getSharelink().getShareimage(),v.getSharelink().getShareurl());
            }
        });
        invite_weixinmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.ToShare(0,1,null,null,v.getSharelink().getSharetitle(),v.getSharelink().getSharedesc(),v.getSharelink().getShareimage(),v.getSharelink().getShareurl());
            }
        });
        invite_ljyqzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) return;
                // Uses exactly the same arguments as invite_weixin, so the two buttons share
                // identically.
                helper.ToShare(0,0,null,null,v.getSharelink().getSharetitle(),v.getSharelink().getSharedesc(),v.getSharelink().getShareimage(),v.getSharelink().getShareurl());
            }
        });
        invite_facetoface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.ToFaceToFaceActivity();
            }
        });
        invite_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) return;
                // The result comes back through qqShareListener, which toasts success, failure or
                // cancel.
                qqUtils.ShareLinkToQQ(v.getSharelink().getSharetitle(),v.getSharelink().getShareurl(),v.getSharelink().getSharedesc(),v.getSharelink().getShareimage(),qqShareListener);

            }
        });


    }

    private void setNoticeList(List<String> list) {
        // Hands the topnews strings to the marquee view to scroll through.
        marqueeView.startWithList(list);
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // The cancel toast is skipped when shareType is 5. Complete and error always toast.
            if (shareType != 5) {
                CustomToast.showCentreToast(InviteActivity.this, "取消分享", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onComplete(Object response) {
            // Logs the raw QQ response before confirming success to the user.
            Log.e("anshuai", "onComplete===" + response.toString());
            CustomToast.showCentreToast(InviteActivity.this, "分享成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(UiError e) {
            Log.e("anshuai", "onError===" + e.errorMessage);
            CustomToast.showCentreToast(InviteActivity.this, "分享失败", Toast.LENGTH_SHORT);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTencent != null) {
            // Frees the Tencent instance after the base class's own teardown has run.
            mTencent.releaseResource();
        }
    }


}
