/*
 * Lets the user bind a friend's invite code. The launching intent must carry a BindInviteCodeInfo
 * under "info", whose tips are shown once the window first gains focus. Tapping submit checks that
 * the input is not empty. userbindinvitecodeopname then sends a signed userbindinvitecode request
 * through UserBindInviteCodePresenter. onSuccessUserBindInviteCode shows the server message and
 * closes the screen when the code is 0.
 */
package com.ralbezo.core.booklib.activity;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BindInviteCodeInfo;
import com.ralbezo.core.booklib.bean.ReportActionInfo;
import com.ralbezo.core.booklib.contract.UserBindInviteCodeContract;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.presenter.UserBindInviteCodePresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

/*邀请码绑定
* */
public class InviteCodeBindActivity extends BaseMvpActivity<MultiPresenter> implements UserBindInviteCodeContract.View {

    private View toolbar;
    private LinearLayout ll_left;
    private UserBindInviteCodePresenter userBindInviteCodePresenter;
    private TextView center_title,bind_submit,bind_tips;
    private EditText bind_input_invitecode;
    private Boolean isload=true;
    /**
     * Read from the intent in dealBeforeInitView and dereferenced in initData without a null
     * check, so the "info" extra is required.
     */
    private BindInviteCodeInfo info=null;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(userBindInviteCodePresenter = new UserBindInviteCodePresenter());
        return multiPresenter;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitecodebind;
    }

    @Override
    public void dealBeforeInitView() {
        // The extra must have been stored as a Serializable BindInviteCodeInfo, or this cast
        // throws.
        info = (BindInviteCodeInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        bind_input_invitecode = findViewById(R.id.bind_input_invitecode);
        bind_submit= findViewById(R.id.bind_submit);
        bind_tips= findViewById(R.id.bind_tips);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        // The back button is made visible explicitly, because this layout's toolbar may hide it by
        // default.
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("邀请码绑定");

    }

    @Override
    protected void initData() {
        // The \r\n line break puts the server tips on the line below the heading.
        bind_tips.setText("温馨提示：\r\n"+info.getTips());
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bind_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str=bind_input_invitecode.getText().toString();
                // Empty input, as judged by StringUtility, shows a prompt and sends nothing. Any
                // other text is sent untrimmed.
                if(StringUtility.isNullOrEmpty(str))
                {CustomToast.ShowToast(InviteCodeBindActivity.this,"请输入好友邀请码");return;}
                userbindinvitecodeopname(str);
            }
        });

    }

    /**
     * 发送邀请码绑定请求
     */
    private void userbindinvitecodeopname(String code) {
        // The body is a single key/value pair, for example "invitecode=AB12". SignUtility then
        // builds the signed query from it.
        String reqbodyparam="invitecode="+Uri.encode(code);
        // The "userbindinvitecode" method name must match the presenter call below.
        String bodyparams = SignUtility.GetRequestParams(
                InviteCodeBindActivity.this, true, "userbindinvitecode", reqbodyparam);
        userBindInviteCodePresenter.userbindinvitecode(InviteCodeBindActivity.this, true, bodyparams);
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
    public void onSuccessUserBindInviteCode(BaseObjectBean<ReportActionInfo> t) {
        // On code 0 the screen closes. The server message is toasted whether or not binding
        // succeeded, so failures are reported only through it. A null body and onError give no
        // feedback.
        if(t!=null){
            if(t.getCode()==0){
                finish();
            }
            CustomToast.ShowToast(InviteCodeBindActivity.this,t.getMessage());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Tips are filled on the first focus gain only. isload keeps later focus gains from
        // resetting the text.
        if (hasFocus&&isload){
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }


}
