/*
 * Shows an about screen with device, version and user details, and lets the user open the
 * agreement and privacy pages or ask for an app update. Views are looked up in initView, filled by
 * initData on the first window focus, and wired up in initListener. The agreement and privacy
 * clicks hand an "openweb" BookShelfTopRecom to CommandHelper, while the upgrade click signs a
 * request and passes it to AppUpdateInfoPresenter. onSuccess handles an update reply by either
 * showing a toast or opening the update screen. The application and helper fields are set in
 * dealBeforeInitView, and initData and the click handlers need them to exist by then.
 */
package com.ralbezo.core.booklib.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.bean.AppUpdateInfo;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.contract.AppUpdateInfoContract;
import com.ralbezo.core.booklib.presenter.AppUpdateInfoPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.DeviceUtility;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.LeDuUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;

public class AboutUsActivity extends BaseMvpActivity<MultiPresenter> implements AppUpdateInfoContract.View{

    //公用
    private CustumApplication application = null;
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;

    //专有
    private TextView aboutus_useragreement ;
    private TextView aboutus_userprivate ;
    private TextView aboutus_appupgrade ;
    private TextView aboutus_usercode ;
    private TextView aboutus_version ;
    private TextView aboutus_userid ;
    private TextView aboutus_android_phone_model ;
    private TextView aboutus_android_version ;


    /**
     * Guard for onWindowFocusChanged: it starts true and is cleared on the first focus gain, so
     * that path calls initData once even though focus can come and go many times.
     */
    private Boolean isload = true;
    private CommandHelper helper = null;
    /**
     * Same instance that createPresenter registers with MultiPresenter; getappupdateinfo calls it
     * directly, so it stays null until createPresenter has run.
     */
    private AppUpdateInfoPresenter appUpdateInfoPresenter;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        // The assignment inside the argument makes the field and the registered child presenter
        // one object.
        presenter.addPresenter(appUpdateInfoPresenter = new AppUpdateInfoPresenter());
        return presenter;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void dealBeforeInitView() {
        application = (CustumApplication)getApplication();

        // Built with this activity and a null second argument; the agreement, privacy and update
        // flows all navigate through it.
        helper = new CommandHelper(this,null);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);

        aboutus_useragreement = findViewById(R.id.aboutus_useragreement);
        aboutus_userprivate = findViewById(R.id.aboutus_userprivate);
        aboutus_appupgrade = findViewById(R.id.aboutus_appupgrade);
        aboutus_usercode = findViewById(R.id.aboutus_usercode);
        aboutus_version = findViewById(R.id.aboutus_version);
        aboutus_userid = findViewById(R.id.aboutus_userid);
        aboutus_android_phone_model = findViewById(R.id.aboutus_android_phone_model);
        aboutus_android_version = findViewById(R.id.aboutus_android_version);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        center_title.setText(getResources().getText(R.string.text_aboutus));
        // Joins the label, the DeviceUtility.getIMEI value and, in parentheses, the
        // LeDuUtility.getMediaCode value into one line.
        aboutus_usercode.setText("用户编码："+ DeviceUtility.getIMEI(this)+"("+ LeDuUtility.getMediaCode(this)+")");
        aboutus_version.setText("当前版本："+LeDuUtility.getVersionName(this));
        // Dereferences application, so dealBeforeInitView must have run before initData.
        aboutus_userid.setText("用户ID："+ application.GetUserInfo(this).getUserID());
        aboutus_android_phone_model.setText("手机型号："+ DeviceUtility.getDeviceBrand()+"  "+ DeviceUtility.getSystemModel());
        aboutus_android_version.setText("Android系统版本号："+ DeviceUtility.getSystemVersion());
    }

    @Override
    public void initListener() {

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        aboutus_useragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks that FastClickUtility flags as a quick repeat, so a double tap
                // does not open the page twice.
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                // The agreement page goes through the generic op path: op name "openweb" with the
                // GetAppAgreement value as its parameter. The privacy handler below does the same
                // with GetAppPrivate.
                BookShelfTopRecom bookShelfTopRecom = new BookShelfTopRecom();
                bookShelfTopRecom.setRecomOp("openweb");
                bookShelfTopRecom.setOpPara(application.GetAppAgreement(AboutUsActivity.this));
                helper.HandleOp(bookShelfTopRecom);
            }
        });
        aboutus_userprivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                BookShelfTopRecom bookShelfTopRecom = new BookShelfTopRecom();
                bookShelfTopRecom.setRecomOp("openweb");
                bookShelfTopRecom.setOpPara(application.GetAppPrivate(AboutUsActivity.this));
                helper.HandleOp(bookShelfTopRecom);

            }
        });
        aboutus_appupgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getappupdateinfo();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
    public void onError(Throwable e) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first focus gain runs initData and clears the flag; every later focus change only
        // reaches the superclass.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onSuccess(BaseObjectBean<AppUpdateInfo> data) {
        // Outcomes: null data does nothing. Code 0 with hasUpdate 0 toasts the update message.
        // Code 0 with any other hasUpdate, e.g. 1, opens the update screen with that
        // AppUpdateInfo. A non-zero code toasts the reply's own message.
        if(data != null){
            if(data.getCode() == 0){
                if(data.getData().getHasUpdate() == 0){
                    CustomToast.ShowToast(AboutUsActivity.this,data.getData().getUpdateMessage());
                }else{
                    helper.ToAppUpdateActivity(data.getData());
                }
            }else{
                CustomToast.ShowToast(AboutUsActivity.this,data.getMessage());
            }
        }
    }

    private void getappupdateinfo(){
        // The request is built as not logged in. The same flag value goes to both SignUtility and
        // the presenter, together with the action name "getappupdateinfo" and a null extra
        // argument for signing.
        Boolean isLogin = false;
        String signstr = SignUtility.GetRequestParams(this, isLogin, "getappupdateinfo",null);
        appUpdateInfoPresenter.getappupdateinfo( this, isLogin, signstr);
    }
}
