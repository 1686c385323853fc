/*
 * Lets the user edit nickname, phone and password, confirmed by a verify code requested for the
 * phone number. Three presenters grouped under a MultiPresenter carry the requests. The first
 * window focus loads the current profile into the fields, the send button requests a code, and
 * submit sends the update. Each request builds its query string, passes it through
 * SignUtility.GetRequestParams, and hands the result to its presenter; replies come back through
 * the three contract View callbacks. A successful code request starts a background countdown that
 * posts ticks to the callback Handler, and the thread and the Handler share the seconds counter.
 */
package com.ralbezo.core.booklib.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserInfo;
import com.ralbezo.core.booklib.contract.GetUserUpdateInfoContract;
import com.ralbezo.core.booklib.contract.PhoneVerifyCodeContract;
import com.ralbezo.core.booklib.contract.UserUpdateInfoContract;
import com.ralbezo.core.booklib.presenter.GetUserUpdateInfoPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.presenter.PhoneVerifyCodePresenter;
import com.ralbezo.core.booklib.presenter.UserUpdateInfoPresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

public class UserUpdateActivity extends BaseMvpActivity<MultiPresenter> implements
        PhoneVerifyCodeContract.View,
        GetUserUpdateInfoContract.View,
        UserUpdateInfoContract.View{

    private LinearLayout ll_left;
    private TextView center_title;
    private TextView userinfo_submit;
    private View toolbar;

    private EditText userinfo_nickname;
    private ImageView userinfo_nicknamedelete;
    private EditText userinfo_phone;
    private EditText userinfo_verifycode;
    private TextView userinfo_verifycodesend;
    private EditText userinfo_pw;
    private EditText userinfo_verifypw;


    /**
     * Set to false on the first window focus, so the profile is loaded once and text typed later
     * is not overwritten when focus returns.
     */
    private Boolean isload=true;
    /**
     * Countdown counter shared by the startSend thread, which decrements it, and the callback
     * Handler, which resets it to 60 when the countdown ends.
     */
    private int seconds=60;
    private CustumApplication application=null;

    private PhoneVerifyCodePresenter phoneVerifyCodePresenter;
    private GetUserUpdateInfoPresenter getUserUpdateInfoPresenter;
    private UserUpdateInfoPresenter userUpdateInfoPresenter;


    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void dealBeforeInitView() {
        application= (CustumApplication) getApplication();
    }

    @Override
    public void initView() {

        toolbar=findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);

        userinfo_nickname=findViewById(R.id.userinfo_nickname);
        userinfo_phone=findViewById(R.id.userinfo_phone);
        userinfo_verifycode=findViewById(R.id.userinfo_verifycode);
        userinfo_pw=findViewById(R.id.userinfo_pw);
        userinfo_verifypw=findViewById(R.id.userinfo_verifypw);
        userinfo_verifycodesend=findViewById(R.id.userinfo_verifycodesend);
        userinfo_submit=findViewById(R.id.userinfo_submit);
        userinfo_nicknamedelete=findViewById(R.id.userinfo_nicknamedelete);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userinfo_nicknamedelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }

                userinfo_nickname.setText("");
            }
        });

        userinfo_verifycodesend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }

                String phone = userinfo_phone.getText().toString();
                // Only an empty phone is rejected here; any other text is sent as entered.
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToast.ShowToast(UserUpdateActivity.this, "手机号不能为空!");
                    return;
                }

                getphoneverifycode(phone);
            }
        });

        userinfo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }

                String nickname = userinfo_nickname.getText().toString();
                String phone = userinfo_phone.getText().toString();
                String verifycode = userinfo_verifycode.getText().toString();
                String userpass = userinfo_pw.getText().toString();
                String verifypw = userinfo_verifypw.getText().toString();

                // Fields are checked in form order, and the first empty one stops the submit with
                // its own toast, so one problem is reported per tap.
                if (StringUtility.isNullOrEmpty(nickname)) {
                    CustomToast.ShowToast(UserUpdateActivity.this, "昵称不能为空！");
                    return;
                }

                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToast.ShowToast(UserUpdateActivity.this, "手机号不能为空！");
                    return;
                }

                if (StringUtility.isNullOrEmpty(verifycode)) {
                    CustomToast.ShowToast(UserUpdateActivity.this, "验证码不能为空！");
                    return;
                }

                if (StringUtility.isNullOrEmpty(userpass)) {
                    CustomToast.ShowToast(UserUpdateActivity.this, "密码不能为空！");
                    return;
                }

                if(StringUtility.isNullOrEmpty(verifypw)) {
                    CustomToast.ShowToast(UserUpdateActivity.this, "确认密码不能为空！");
                    return;
                }

                // Exact, case-sensitive comparison with no trimming, so "abc " and "abc" count as
                // different.
                if(!verifypw.equals(userpass)) {
                    CustomToast.ShowToast(UserUpdateActivity.this, "两次密码输入不一致，请重新输入！");
                    return;
                }

                userupdateinfo(nickname,phone,verifycode,userpass);

            }
        });
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(UserUpdateActivity.this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("编辑我的信息");
    }

    @Override
    protected void initData() {
        getuserupdateinfo();
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multipleMvpPresenter = new MultiPresenter<>(this);

        // The three sub-presenters are also kept in fields so the private request methods can call
        // them directly rather than through the MultiPresenter.
        phoneVerifyCodePresenter =new PhoneVerifyCodePresenter();
        getUserUpdateInfoPresenter =new GetUserUpdateInfoPresenter();
        userUpdateInfoPresenter =new UserUpdateInfoPresenter();

        multipleMvpPresenter.addPresenter(phoneVerifyCodePresenter);
        multipleMvpPresenter.addPresenter(getUserUpdateInfoPresenter);
        multipleMvpPresenter.addPresenter(userUpdateInfoPresenter);

        return multipleMvpPresenter;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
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
    public void onError(Throwable e) {

    }

    @Override
    public void onSuccessUserUpdateInfo(BaseObjectBean<UserInfo> data) {
        if(data!=null){
            // Only code 0 closes the screen, stores the updated user (the server has the new
            // password now) and flags the user center for refresh. Any non-null
            // response shows its message; a null response does nothing.
            if(data.getCode()==0){
                finish();
                application.SetUserInfo(data.getData());
                application.setUsercenterneedrefresh(true);
                CustomToast.ShowToast(UserUpdateActivity.this, data.getMessage());
            }else {
                CustomToast.ShowToast(UserUpdateActivity.this, data.getMessage());
            }
        }
    }


    /**
     * The worker thread in startSend changes the button only through these messages. what 1010
     * shows the remaining seconds in parentheses; what 1011 restores the enabled background, text
     * colour and label, and resets seconds to 60 for the next request.
     */
    private Handler callback = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1010) {
                userinfo_verifycodesend.setText("(" + msg.arg1 + ")");
            } else if (what == 1011) {
                userinfo_verifycodesend.setEnabled(true);
                userinfo_verifycodesend.setBackgroundResource(R.drawable.bg_verifycode_userinfo);
                userinfo_verifycodesend.setTextColor(getResources().getColor(R.color.color_f96d13));
                userinfo_verifycodesend.setText("发送验证码");
                seconds = 60;
            }
        }
    };


    @Override
    public void onSuccessGetPhoneVerifyCode(BaseObjectBean<String> data) {
        // Code 0 starts the countdown and disables the button with its sending background and
        // colour until what 1011 arrives; any other code shows the server message, and a null
        // reply shows a generic failure toast.
        if(data!=null){
            if(data.getCode()==0){
                startSend();
                userinfo_verifycodesend.setEnabled(false);
                userinfo_verifycodesend.setBackgroundResource(R.drawable.bg_verifycodesend_userinfo);
                userinfo_verifycodesend.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                CustomToast.ShowToast(this,data.getMessage());
            }else{
                CustomToast.ShowToast(this,data.getMessage());
            }
        }else{
            CustomToast.ShowToast(this,"验证码获取失败，请稍后再试或者重新提交！");
        }
    }


    @Override
    public void onSuccess(BaseObjectBean<UserInfo> data) {
        // Only a code-0 reply fills the form; other codes and a null reply are ignored without a
        // message.
        if(data!=null){
            if(data.getCode()==0){
                HandlePageData(data.getData());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus&&isload){
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }


    private void getphoneverifycode(String phone){
        // Uri.encode percent-escapes the phone, so characters such as & or = cannot split the
        // query string; for example, "a&b" becomes "a%26b".
        String params="phone="+Uri.encode(phone)+"&codetype=3";
        String sign= SignUtility.GetRequestParams(this,true,"getphoneverifycode",params);
        phoneVerifyCodePresenter.getphoneverifycode(this,true,sign);
    }

    private void getuserupdateinfo(){
        // Passes null params, so the request carries only the method name and whatever
        // GetRequestParams adds itself.
        String params=null;
        String sign=SignUtility.GetRequestParams(this,true,"getuserupdateinfo",params);
        getUserUpdateInfoPresenter.getuserupdateinfo(this,true,sign);

    }

    private void userupdateinfo(String nickname,String phone,String verifycode,String userpass){
        // Each value is encoded separately, so a nickname like "x&phone=1" stays one value
        // ("x%26phone%3D1") instead of adding a field.
        String params="nickname="+Uri.encode(nickname)+"&phone="+Uri.encode(phone)+"&verifycode="+Uri.encode(verifycode)+"&userpass="+Uri.encode(userpass);
        String sign=SignUtility.GetRequestParams(this,true,"userupdateinfo",params);
        userUpdateInfoPresenter.userupdateinfo(this,true,sign);
    }

    /**
     * 处理数据
     * @param data
     */
    private void HandlePageData(UserInfo data){
        // Each field is filled only when StringUtility.isNotNull accepts the value, so a missing
        // nickname or phone leaves the box as it is.
        if(StringUtility.isNotNull(data.getNickName())) {
            userinfo_nickname.setText(data.getNickName());
        }
        if(StringUtility.isNotNull(data.getPhone())) {
            userinfo_phone.setText(data.getPhone());
        }
    }

    private void startSend(){
        // The countdown runs on its own thread so the one-second waits do not block the UI;
        // nothing notifies the Runnable's monitor, so wait(1000) acts as a timed pause.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Traced from 60: after one second "(60)" is posted and seconds becomes 59.
                    // The last tick posts "(1)" and leaves 0, then the loop ends and 1011 is sent,
                    // about 60 seconds after the code request.
                    while((seconds>0)) {
                        //更新界面
                        synchronized (this) {
                            this.wait(1000);
                        }
                        Message message = Message.obtain();
                        message.what = 1010;
                        message.arg1 = seconds;
                        callback.sendMessage(message);
                        seconds--;
                    }
                    Message message1 = Message.obtain();
                    message1.what = 1011;
                    callback.sendMessage(message1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


}
