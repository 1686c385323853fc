/*
 * Settings screen that chooses which of three tabs the app opens on, opens the account, feedback
 * and login screens, clears the app folder and checks for updates. dealBeforeInitView reads the
 * stored open index once. initData, run on the first window focus, uses that index to highlight
 * the matching tab. Each tab click restyles all three tabs at once and writes its own index back
 * to LocalData. The update check signs a request and passes it to AppUpdateInfoPresenter, and
 * onSuccess either shows a toast or opens the update screen through CommandHelper.
 */
package com.ralbezo.core.booklib.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.AppUpdateInfo;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.contract.AppUpdateInfoContract;
import com.ralbezo.core.booklib.presenter.AppUpdateInfoPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.FileUtility;
import com.ralbezo.core.booklib.utility.LeDuUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.db.LocalData;
import com.gyf.immersionbar.ImmersionBar;

public class AppSettingActivity extends BaseMvpActivity<MultiPresenter> implements AppUpdateInfoContract.View {

    //公用
    private View toolbar = null;
    private LinearLayout ll_left = null;
    private TextView center_title = null;
    /**
     * Set to false on the first window focus so onWindowFocusChanged runs initData only once.
     */
    private Boolean isload = true;
    //个性tab
    private RadioButton rb_tab1;
    private RadioButton rb_tab2;
    private RadioButton rb_tab3;

    /**
     * Snapshot of LocalData's open index taken in dealBeforeInitView; tab clicks write to
     * LocalData but do not update this field, so it only drives the first styling pass.
     */
    private int index = 0;
    //个性
    private CommandHelper helper = null;

    private RelativeLayout setting_account;
    private RelativeLayout setting_feedback;
    private RelativeLayout setting_clearache;
    private RelativeLayout setting_checkupdate;
    private TextView appsetting_changeaccount;
    private TextView setting_appversion ;

    /**
     * Assigned inside createPresenter and used by getappupdateinfo, so it is null until
     * createPresenter has run.
     */
    private AppUpdateInfoPresenter appUpdateInfoPresenter;
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        // Assigning within the argument makes the field the same object that MultiPresenter holds.
        presenter.addPresenter(appUpdateInfoPresenter = new AppUpdateInfoPresenter());
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void dealBeforeInitView() {
         // Read before the views exist and used later by initData; the value is expected to be 0,
         // 1 or 2.
         index = LocalData.getInstance(AppSettingActivity.this).getOpenIndex();
         helper = new CommandHelper(AppSettingActivity.this,null);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);

        rb_tab1 = findViewById(R.id.rb_tab1);
        rb_tab2 = findViewById(R.id.rb_tab2);
        rb_tab3 = findViewById(R.id.rb_tab3);

        setting_account = findViewById(R.id.setting_account);
        setting_feedback = findViewById(R.id.setting_feedback);
        setting_clearache = findViewById(R.id.setting_clearache);
        setting_checkupdate = findViewById(R.id.setting_checkupdate);
        appsetting_changeaccount =findViewById(R.id.appsetting_changeaccount);
        setting_appversion = findViewById(R.id.setting_appversion);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        // Paints the toolbar white after ImmersionBar.setTitleBar has adjusted it for the status
        // bar.
        toolbar.setBackgroundColor(AppSettingActivity.this.getResources().getColor(R.color.white_color));

        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("软件设置");
    }

    @Override
    protected void initData() {
        // Selected style is the drawable_toptabselected background with white text; the other two
        // tabs get color_333333 text and no background. For example, a stored index of 1
        // highlights rb_tab2 and clears rb_tab1 and rb_tab3. An index other than 0, 1 or 2 matches
        // no branch and leaves all three tabs as the layout set them.
        if(index == 0){
            rb_tab1.setBackgroundResource(R.drawable.drawable_toptabselected);
            rb_tab1.setTextColor(getResources().getColor(R.color.white_color));
            rb_tab2.setTextColor(getResources().getColor(R.color.color_333333));
            rb_tab3.setTextColor(getResources().getColor(R.color.color_333333));

            rb_tab2.setBackground(null);
            rb_tab3.setBackground(null);

        }else if(index == 1){
            rb_tab2.setBackgroundResource(R.drawable.drawable_toptabselected);
            rb_tab2.setTextColor(getResources().getColor(R.color.white_color));
            rb_tab1.setTextColor(getResources().getColor(R.color.color_333333));
            rb_tab3.setTextColor(getResources().getColor(R.color.color_333333));

            rb_tab1.setBackground(null);
            rb_tab3.setBackground(null);
        }else if(index == 2) {
            rb_tab3.setBackgroundResource(R.drawable.drawable_toptabselected);
            rb_tab3.setTextColor(getResources().getColor(R.color.white_color));
            rb_tab1.setTextColor(getResources().getColor(R.color.color_333333));
            rb_tab2.setTextColor(getResources().getColor(R.color.color_333333));

            rb_tab1.setBackground(null);
            rb_tab2.setBackground(null);
        }
        // Builds the update row label from the current version name, shown in parentheses.
        setting_appversion.setText("检查软件更新("+ LeDuUtility.getVersionName(this)+")");
    }

    @Override
    public void initListener() {

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rb_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                // Same styling as initData's index 0 branch, applied at once so the screen
                // reflects the choice before it is saved.
                rb_tab1.setBackgroundResource(R.drawable.drawable_toptabselected);
                rb_tab1.setTextColor(getResources().getColor(R.color.white_color));
                rb_tab2.setTextColor(getResources().getColor(R.color.color_333333));
                rb_tab3.setTextColor(getResources().getColor(R.color.color_333333));
                rb_tab2.setBackground(null);
                rb_tab3.setBackground(null);

                // Saves the choice; the toast tells the user it takes effect after the app
                // restarts, because this screen does not switch tabs itself.
                LocalData.getInstance(AppSettingActivity.this).setOpenIndex(0);
                CustomToast.ShowToast(AppSettingActivity.this,"设置成功，重启应用后生效");
            }
        });
        rb_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                rb_tab2.setBackgroundResource(R.drawable.drawable_toptabselected);
                rb_tab2.setTextColor(getResources().getColor(R.color.white_color));
                rb_tab1.setTextColor(getResources().getColor(R.color.color_333333));
                rb_tab3.setTextColor(getResources().getColor(R.color.color_333333));
                rb_tab1.setBackground(null);
                rb_tab3.setBackground(null);
                // Stores 1, matching the rb_tab2 branch in initData.
                LocalData.getInstance(AppSettingActivity.this).setOpenIndex(1);
                CustomToast.ShowToast(AppSettingActivity.this,"设置成功，重启应用后生效");
            }
        });
        rb_tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                rb_tab3.setBackgroundResource(R.drawable.drawable_toptabselected);
                rb_tab3.setTextColor(getResources().getColor(R.color.white_color));
                rb_tab1.setTextColor(getResources().getColor(R.color.color_333333));
                rb_tab2.setTextColor(getResources().getColor(R.color.color_333333));
                rb_tab1.setBackground(null);
                rb_tab2.setBackground(null);
                // Stores 2, matching the rb_tab3 branch in initData.
                LocalData.getInstance(AppSettingActivity.this).setOpenIndex(2);
                CustomToast.ShowToast(AppSettingActivity.this,"设置成功，重启应用后生效");
            }
        });


        setting_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                // Account, feedback and change-account clicks only navigate through CommandHelper;
                // feedback passes null as its argument.
                helper.ToUserUpdateActivity();
            }
        });
        setting_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                helper.ToFeedBackActivity(null);
            }
        });
        setting_clearache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                // Deletes whatever FileUtility.GetAppFold returns for this activity, then shows a
                // completion toast.
                FileUtility.DeleteFoldOrFile(FileUtility.GetAppFold(AppSettingActivity.this));
                CustomToast.ShowToast(AppSettingActivity.this,"清理完成！");
            }
        });
        setting_checkupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                // Unlike the tab clicks, this click only sends a request; the result arrives later
                // through onSuccess.
                getappupdateinfo();
            }
        });
        appsetting_changeaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtility.isFastDoubleClick()){
                    return ;
                }
                helper.ShowUserLoginActivity();
            }
        });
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
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first focus gain runs initData and clears the flag; later focus changes go straight
        // to the superclass.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void BeforeLayoutId() {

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
    public void onSuccess(BaseObjectBean<AppUpdateInfo> data) {
        if(data != null){
            // Code 0 with hasUpdate 0 toasts the update message. Code 0 with any other hasUpdate
            // opens the update screen with the AppUpdateInfo. A non-zero code toasts the reply's
            // message. Null data is ignored.
            if(data.getCode() == 0){
                if(data.getData().getHasUpdate() == 0){
                    CustomToast.ShowToast(AppSettingActivity.this,data.getData().getUpdateMessage());
                }else{
                    helper.ToAppUpdateActivity(data.getData());
                }
            }else{
                CustomToast.ShowToast(AppSettingActivity.this,data.getMessage());
            }
        }
    }

    private void getappupdateinfo(){
        // The request is built as not logged in. The same flag value goes to both SignUtility and
        // the presenter call, with action name "getappupdateinfo" and a null extra argument.
        Boolean isLogin = false;
        String signstr = SignUtility.GetRequestParams(AppSettingActivity.this, isLogin, "getappupdateinfo",null);
        appUpdateInfoPresenter.getappupdateinfo(AppSettingActivity.this, isLogin, signstr);
    }
}
