/*
 * Decides whether to show the privacy agreement and then opens this app's book. On the first
 * window focus, ExitPopUp asks for consent if the agreement is enabled and this is the first open;
 * otherwise initData runs at once. The popup answers through the Handler: agreeing clears the
 * first-open flag and runs initData, and refusing closes the page. initData starts
 * BackGroundDataService and sends two requests. Each success or error calls OpenBook, which counts
 * down waitcount and, at zero, hands a "readbook" command to CommandHelper and finishes. Results
 * with code 0 are stored on the application for other pages.
 */
package com.ralbezo.core.booklib.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.bean.RightFloatDataBean;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.contract.RightFloatDataContract;
import com.ralbezo.core.booklib.contract.ThirdAdInfoContract;
import com.ralbezo.core.booklib.popup.ExitPopUp;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.presenter.RightFloatDataPresenter;
import com.ralbezo.core.booklib.presenter.ThirdAdInfoPresenter;
import com.ralbezo.core.booklib.service.BackGroundDataService;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.db.LocalData;

import java.util.List;

/**
 * 启动页：首次打开先同意隐私条款，取广告配置和漂浮数据后打开本应用的书
 */
public class SplashActivity extends BaseMvpActivity<MultiPresenter> implements ThirdAdInfoContract.View, RightFloatDataContract.View {
    private CommandHelper helper = null;
    private ThirdAdInfoPresenter thirdAdInfoPresenter;
    private RightFloatDataPresenter rightFloatDataPresenter;
    /**
     * Guards against re-running the check: focus returns after the popup or other windows, and
     * without the flag the requests would be sent again.
     */
    private boolean isload = true;
    /**
     * Starts at 2 for the two requests in initData. Each success callback and onError lowers it
     * once.
     */
    private int waitcount = 2;//等待返回的请求数
    /**
     * The same Handler is given to ExitPopUp for the consent answer and to CommandHelper.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10000022) {//同意
                // The flag is saved before the requests start, so the next launch skips the
                // agreement.
                LocalData.getInstance(SplashActivity.this).setIsFirstOpen(false);
                ExitPopUp.HidePopup();
                initData();
            } else if (msg.what == 10000023) {//不同意
                ExitPopUp.HidePopup();
                finish();
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter mMultiPresenter = new MultiPresenter(this);
        thirdAdInfoPresenter = new ThirdAdInfoPresenter();
        rightFloatDataPresenter = new RightFloatDataPresenter();
        mMultiPresenter.addPresenter(thirdAdInfoPresenter, rightFloatDataPresenter);
        return mMultiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void dealBeforeInitView() {
        helper = new CommandHelper(this, callback);
    }

    @Override
    public void dealAfterInitView() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isload) {
            // Cleared before branching, so only this first focus gain does anything.
            isload = false;
            // Both conditions are needed to show the popup. When the agreement is off, the
            // first-open flag is never cleared here.
            if (application.isopenagreement(this) && LocalData.getInstance(this).getIsFirstOpen()) {
                new ExitPopUp(this, callback, null).ShowPopupFromCenter(this);
            } else {
                initData();
            }
        }
    }

    @Override
    protected void initData() {
        // The service is started each time initData runs, before the two requests.
        startService(new Intent(this, BackGroundDataService.class));
        thirdAdInfoPresenter.getthirdadinfo(this, false, SignUtility.GetRequestParams(this, false, "getthirdadinfo", null));
        rightFloatDataPresenter.getrightfloatdata(this, false, SignUtility.GetRequestParams(this, false, "getrightfloatdata", null));
    }

    @Override
    public void onSuccessThirdAdInfo(BaseObjectBean<AdInfo> data) {
        // A non-zero code still counts toward opening the book; the application just keeps
        // whatever ad config it already had.
        if (data.getCode() == 0) {
            application.SetThirdAdInfo(data.getData());
        }
        OpenBook();
    }

    @Override
    public void onSuccessRightFloatData(BaseObjectBean<List<RightFloatDataBean>> data) {
        // As with ad info, a failure here only skips storing the float data.
        if (data.getCode() == 0) {
            application.setRightfloatdata(data.getData());
        }
        OpenBook();
    }

    /**
     * One handler serves both presenters, so a failed request counts as a returned one and cannot
     * keep the book from opening.
     */
    @Override
    public void onError(Throwable throwable) {
        OpenBook();
    }

    /**
     * 两个请求都返回后打开书
     */
    private void OpenBook() {
        // Example: the ad info succeeds (2 to 1), then the float data fails through onError (1 to
        // 0), and the book opens.
        waitcount--;
        if (waitcount == 0) {
            // The book id comes from the application. Finishing right after the hand-off removes
            // the splash from the back stack.
            helper.HandleOp(new BookShelfTopRecom("readbook", "bookid=" + application.GetBookId(this)));
            finish();
        }
    }

    @Override
    public void initImmersionBar() {
    }
}
