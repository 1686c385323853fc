/*
 * Shows a rewards page fed by one index request: the index presenter's success passes a
 * FuLiIndexBean to HandlePageData. HandlePageData fills the gold, sign-in, video cells, five
 * reading-gift rows, invite section, banner slideshow, icon grid and task list. Taps on sign-in,
 * video cells, lit progress rings and reading rows send signed requests through three presenters
 * held in one MultiPresenter. ReportActionType and ReadTimeType are set before each report so the
 * shared success callback knows which UI to update. Video rewards are deferred: the callback
 * Handler records completion, and onVisible sends the sign-in or video report later. A Timer posts
 * a message every five seconds that rotates the invite news ticker.
 */
package com.ralbezo.core.booklib.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpFragment;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.adapter.MakeMoneyAdapter;
import com.ralbezo.core.booklib.adapter.TaskListAdapter;
import com.ralbezo.core.booklib.adapter.VideoListAdapter;
import com.ralbezo.core.booklib.bean.BannerDataBean;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.bean.FuLiIndexBean;
import com.ralbezo.core.booklib.bean.ReportActionInfo;
import com.ralbezo.core.booklib.bean.VideoListInfo;
import com.ralbezo.core.booklib.bean.fuli.TaskListBean;
import com.ralbezo.core.booklib.contract.FuLiIndexContract;
import com.ralbezo.core.booklib.contract.ReportActionContract;
import com.ralbezo.core.booklib.contract.UserQianDaoResultContract;
import com.ralbezo.core.booklib.presenter.FuLiIndexPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.presenter.ReportActionPresenter;
import com.ralbezo.core.booklib.presenter.UserQianDaoResultPresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.DateUtility;
import com.ralbezo.core.booklib.utility.DisplayUtility;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.FloatingButton;
import com.ralbezo.core.booklib.utility.GlideUtils;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.utility.db.LocalData;
import com.ralbezo.core.booklib.widget.imageflash.SlideShowView;
import com.ralbezo.core.booklib.widget.noscroll.NoScrollGridView;
import com.ralbezo.core.booklib.widget.noscroll.NoScrollListView;
import com.ralbezo.core.booklib.widget.progress.CustomProgress;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 福利
 */

public class FuLiFragment extends BaseMvpFragment<MultiPresenter> implements
        FuLiIndexContract.View, UserQianDaoResultContract.View, ReportActionContract.View {

    private LinearLayout toolbar;
    /**
     * Measured toolbar height in px, taken in dealAfterInitView; the scroll listener switches the
     * title colour once scrollY reaches it.
     */
    private int toolbarheight;
    /**
     * Scroll distance over which the toolbar fades in: 217dp in px minus toolbarheight. For
     * example, at density 3 with a 150px toolbar, 651 - 150 = 501.
     */
    private int bannerHeight;
    private LinearLayout ll_left;
    private CustumApplication application;
    private TextView center_title;

    //上拉下拉刷新组件
    public SmartRefreshLayout refreshLayout;
    private FuLiIndexPresenter fuLiIndexPresenter;
    private UserQianDaoResultPresenter userQianDaoResultPresenter;
    private ReportActionPresenter reportActionPresenter;
    private TextView user_gold, tv_qiandao, tv_tixian_money, tv_signjackpot, tv_signdays, tv_readtime, tv_readgift,
            tv_todayread, tv_readtime2, tv_readgift2, tv_readtime3, tv_readgift3, tv_readtime4, tv_readgift4, tv_readtime5, tv_readgift5,
            tv_maxmoney, tv_usercode, tv_copy, tv_news, btn_invite, btn_tudi, fuli_invitedetails, tv_lucktext;
    private RelativeLayout fuli_qiandao, rl_luckrecom;
    private LinearLayout read_progresscontainer, ll_readtime,  ll_readtime2, ll_readtime3, ll_readtime4, ll_readtime5, fuli_exchange;
    private ImageView image_read, image_read2, image_read3, image_read4,image_read5, img_bannerimage;
    private CustomProgress progress_1, progress_2, progress_3;
    private SlideShowView imageflash;
    private NoScrollGridView gridview, gridview_video;
    private NoScrollListView listview;
    private NestedScrollView scrollView;
    /**
     * Built in dealBeforeInitView with the callback Handler; used throughout for login checks,
     * navigation, video playback and HandleOp actions.
     */
    private CommandHelper helper = null;
    /**
     * Next index into list for the news ticker; UpdateTopRecom advances it and wraps it to 0 when
     * it reaches the list size.
     */
    private Integer toprecomdisplayindex = 0;
    /**
     * News strings from the invite section, replaced on each page load and read by UpdateTopRecom.
     */
    private List<String> list = null;
    private MakeMoneyAdapter adapter = null;
    private TaskListAdapter adaptertask = null;
    /**
     * Set by the callback when the video-complete message arrives; onVisible consumes and clears
     * it.
     */
    private boolean isvideocomplete = false;
    /**
     * Marks that the last video came from a video cell tap, so onVisible marks that cell selected.
     */
    private boolean isclickvideolist = false;
    /**
     * Index of the tapped video cell, held as a string; while it is empty, onVisible skips marking
     * a cell.
     */
    private String selectedvideoposition = "";
    /**
     * True when sign-in needs a video first (sign mode 1); onVisible then sends the sign-in
     * request instead of a video report.
     */
    private boolean isclickqiandao = false;
    /**
     * Last successful index payload. It is kept when a reload returns a non-zero code, and click
     * listeners read it at tap time.
     */
    private FuLiIndexBean data = null;
    private FloatingButton floatingButton;
    /**
     * videomoney is the gold sent with the video report. minutes comes from the application, and
     * each progress ring's full value is minutes*60.
     */
    private int videomoney = 0, minutes = 0;
    /**
     * Which report was sent last: 1 for lighting a ring, 3 for a video, 4 for a reading gift.
     * HandleReportActionData reads it on success.
     */
    private int ReportActionType = 0;
    /**
     * Which of the five reading-gift rows (1 to 5) was claimed, so a successful report flips that
     * row's status to 2.
     */
    private int ReadTimeType = 0;
    private VideoListAdapter videoListAdapter = null;
    /**
     * Backing list for the video grid; onVisible marks a tapped cell selected in it.
     */
    private List<VideoListInfo> videolist = new ArrayList<>();
    /**
     * When true, the left back button is shown and finishes the activity, and initImmersionBar
     * styles the bars.
     */
    public boolean backfinish = false;

    //用于接收是否需要显示左侧返回按钮
    public FuLiFragment(boolean backfinish) {
        this.backfinish = backfinish;
    }
    public FuLiFragment() {
    }

    /**
     * Ticker task and its timer. timer is non-null only while a ticker runs, which HandlePageData
     * checks before starting another.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * Parsed in HandlePageData; readtime to readtime5 are the minute thresholds sent with each
     * reading-gift claim.
     */
    private int todayreadtime = 0, readtime = 0, readtime2 = 0, readtime3 = 0, readtime4 = 0, readtime5 = 0;
    /**
     * Claim state per reading-gift row: 0 not reached, 1 claimable, 2 claimed. The row click
     * listeners act only on 1.
     */
    private int status = 0, status2 = 0, status3 = 0, status4 = 0, status5 = 0;

    @Override
    public void dealBeforeInitView() {
        // callback is a field initializer created at construction, so it is already non-null when
        // it is passed to the helper here.
        application = (CustumApplication) getActivity().getApplication();
        helper = new CommandHelper(getActivity(), callback);

        //设置右边浮动图标
        floatingButton = new FloatingButton(getActivity(), helper);
        // Read once here. initData and every ring check use minutes*60 as the full value; for
        // example, 10 minutes gives 600.
        minutes = application.GetMinutes(getActivity());
    }

    @Override
    protected void initView(View view) {
        // Only binds views; initListener attaches the listeners and HandlePageData sets the
        // values.
        toolbar = view.findViewById(R.id.toolbar);
        ll_left = view.findViewById(R.id.ll_left);
        center_title = view.findViewById(R.id.center_title);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        user_gold = view.findViewById(R.id.user_gold);
        fuli_qiandao = view.findViewById(R.id.fuli_qiandao);
        tv_qiandao = view.findViewById(R.id.tv_qiandao);
        tv_tixian_money = view.findViewById(R.id.tv_tixian_money);
        tv_signjackpot = view.findViewById(R.id.tv_signjackpot);
        tv_signdays = view.findViewById(R.id.tv_signdays);
        tv_lucktext = view.findViewById(R.id.tv_lucktext);
        rl_luckrecom = view.findViewById(R.id.rl_luckrecom);

        tv_todayread = view.findViewById(R.id.tv_todayread);
        ll_readtime = view.findViewById(R.id.ll_readtime);
        ll_readtime2 = view.findViewById(R.id.ll_readtime2);
        ll_readtime3 = view.findViewById(R.id.ll_readtime3);
        ll_readtime4 = view.findViewById(R.id.ll_readtime4);
        ll_readtime5 = view.findViewById(R.id.ll_readtime5);

        tv_readtime = view.findViewById(R.id.tv_readtime);
        tv_readtime2 = view.findViewById(R.id.tv_readtime2);
        tv_readtime3 = view.findViewById(R.id.tv_readtime3);
        tv_readtime4 = view.findViewById(R.id.tv_readtime4);
        tv_readtime5 = view.findViewById(R.id.tv_readtime5);

        tv_readgift = view.findViewById(R.id.tv_readgift);
        tv_readgift2 = view.findViewById(R.id.tv_readgift2);
        tv_readgift3 = view.findViewById(R.id.tv_readgift3);
        tv_readgift4 = view.findViewById(R.id.tv_readgift4);
        tv_readgift5 = view.findViewById(R.id.tv_readgift5);


        image_read = view.findViewById(R.id.image_read);
        image_read2 = view.findViewById(R.id.image_read2);
        image_read3 = view.findViewById(R.id.image_read3);
        image_read4 = view.findViewById(R.id.image_read4);
        image_read5 = view.findViewById(R.id.image_read5);


        tv_maxmoney = view.findViewById(R.id.tv_maxmoney);
        tv_usercode = view.findViewById(R.id.tv_usercode);
        img_bannerimage = view.findViewById(R.id.img_bannerimage);
        tv_news = view.findViewById(R.id.tv_news);
        imageflash = view.findViewById(R.id.imageflash);
        gridview = view.findViewById(R.id.gridview);
        gridview_video = view.findViewById(R.id.gridview_video);
        listview = view.findViewById(R.id.listview);
        tv_copy = view.findViewById(R.id.tv_copy);
        read_progresscontainer = view.findViewById(R.id.read_progresscontainer);
        progress_1 = view.findViewById(R.id.progress_1);
        progress_2 = view.findViewById(R.id.progress_2);
        progress_3 = view.findViewById(R.id.progress_3);


        scrollView = view.findViewById(R.id.scrollView);
        fuli_exchange = view.findViewById(R.id.fuli_exchange);
        btn_invite = view.findViewById(R.id.btn_invite);
        btn_tudi = view.findViewById(R.id.btn_tudi);
        fuli_invitedetails = view.findViewById(R.id.fuli_invitedetails);

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(getActivity(), toolbar);
        // Measuring with zero specs (unspecified mode) yields a height before layout has run,
        // which the scroll fade math needs.
        toolbar.measure(0, 0);
        toolbarheight = toolbar.getMeasuredHeight();
        //banner高度 = 轮播高度 - 标题高度
        bannerHeight = DisplayUtility.dip2px(getActivity(), 217) - toolbarheight;
        floatingButton.createFloatView();
        // The title starts in the touming colour and changes only through the scroll listener.
        center_title.setTextColor(getActivity().getResources().getColor(R.color.touming_background));
        if (backfinish) {
            ll_left.setVisibility(View.VISIBLE);
        } else {
            ll_left.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fuli;
    }

    @Override
    protected void initData() {
        center_title.setText("福利");
        // Totals are set before InitProgress because InitProgress treats a ring as lit only when
        // its progress equals minutes*60.
        progress_1.setTotalProgress(minutes*60);
        progress_2.setTotalProgress(minutes*60);
        progress_3.setTotalProgress(minutes*60);
        // Saved ring progress is restored from LocalData; upDateProgressUI writes it back after a
        // ring is spent.
        InitProgress(progress_1,LocalData.getInstance(getActivity()).getProgress1());
        InitProgress(progress_2,LocalData.getInstance(getActivity()).getProgress2());
        InitProgress(progress_3,LocalData.getInstance(getActivity()).getProgress3());
        // Runs on first show, on pull-to-refresh, and from onVisible when the refresh flag is set.
        // The result arrives in onSuccess or onError.
        getfuliindex();
    }

    private void getfuliindex(){
        // SignUtility builds the signed body for the commonpage action with the getfuliindex list
        // type; the reply reaches onSuccess.
        String bodyparams = SignUtility.GetRequestParams(getActivity(), true, "commonpage", "listtype=v5.getfuliindex");
        fuLiIndexPresenter.getfuliindex(getActivity(), true, bodyparams);
    }
    private void getuserqiandaoresult(){
        // Reached directly in sign mode 0, or from onVisible after a video in mode 1. The reply
        // lands in onSuccessUserQianDaoResult.
        String bodyparams = SignUtility.GetRequestParams(getActivity(), true, "getuserqiandaoresult", "dataversion=2");
        userQianDaoResultPresenter.getuserqiandaoresult(getActivity(), true, bodyparams);
    }

    private void lightreportaction(){
        // The type is set before the request because onSuccessReportAction reads it to pick the UI
        // update; type 1 shifts the progress rings.
        ReportActionType = 1;
        String bodyparams = SignUtility.GetRequestParams(getActivity(), true, "reportaction", "actiontype=1");
        reportActionPresenter.reportaction(getActivity(), true, bodyparams);
    }
    private void readreportaction(int readtime){
        // Sends type 4 with the row's minute threshold; for example, readtime 30 sends
        // actiontype=4&readtime=30. ReadTimeType, set by the caller, selects which row turns
        // claimed.
        ReportActionType = 4;
        String paramsendpost = "actiontype=4" + "&readtime=" + readtime;
        String bodyparams = SignUtility.GetRequestParams(getActivity(), true, "reportaction", paramsendpost);
        reportActionPresenter.reportaction(getActivity(), true, bodyparams);
    }

    /*
     *
     * 给页面赋值
     */
    private void HandlePageData() {

        // Nothing is shown until a load has succeeded.
        if (null == data) {
            return;
        }
        user_gold.setText(data.getJinbi());
        // Withdrawable amount: gold divided by 100 and floored, then times 100 and divided by the
        // rate. For gold "25678" and rate "10000", 256.78 floors to 256, and 25600 / 10000 = 2.56,
        // shown as 2.56. Gold below a multiple of 100 is dropped by the floor. A non-numeric
        // string throws NumberFormatException.
        double jinbi = Double.parseDouble(data.getJinbi()) / 100;
        double tixianmoney = Math.floor(jinbi) * 100 / Double.parseDouble(data.getTixianrate());
        tv_tixian_money.setText("可提现 "+tixianmoney + " 元");
        tv_signjackpot.setText(data.getSigninfo().getSignjackpot());
        tv_signdays.setText("已签到 " + data.getSigninfo().getSigndays() + " 天");

        //给视频列表赋值
        if (videolist == null || videolist.size() == 0) {
            // Builds four placeholder cells, each carrying this load's video gold, only while the
            // list is empty. Later loads keep the existing cells, with their gold and selected
            // flags.
            for (int i = 0; i < 4; i++) {
                VideoListInfo videoListInfo = new VideoListInfo();
                videoListInfo.setSelected(false);
                videoListInfo.setGold(data.getVideomoney());
                videolist.add(videoListInfo);
            }
        }
        // The adapter is created once; later loads only hand it the list and notify it.
        if (videoListAdapter == null) {
            videoListAdapter = new VideoListAdapter(getActivity());
            videoListAdapter.setList(videolist);
            gridview_video.setAdapter(videoListAdapter);
        } else {
            videoListAdapter.setList(videolist);
            videoListAdapter.notifyDataSetChanged();
        }
        tv_lucktext.setText(data.getLucktext());
        tv_todayread.setText("今日阅读 " + data.getTodayread() + " 分钟");

        // Requires at least five readgift entries, since indexes 0 to 4 map to the five rows;
        // fewer entries throw IndexOutOfBoundsException.
        tv_readtime.setText(data.getReadgift().get(0).getReadtime() + "分钟");
        tv_readtime2.setText(data.getReadgift().get(1).getReadtime() + "分钟");
        tv_readtime3.setText(data.getReadgift().get(2).getReadtime() + "分钟");
        tv_readtime4.setText(data.getReadgift().get(3).getReadtime() + "分钟");
        tv_readtime5.setText(data.getReadgift().get(4).getReadtime() + "分钟");

        tv_readgift.setText("+" + data.getReadgift().get(0).getReadgift());
        tv_readgift2.setText("+" + data.getReadgift().get(1).getReadgift());
        tv_readgift3.setText("+" + data.getReadgift().get(2).getReadgift());
        tv_readgift4.setText("+" + data.getReadgift().get(3).getReadgift());
        tv_readgift5.setText("+" + data.getReadgift().get(4).getReadgift());

        tv_maxmoney.setText("邀请1个好友并活跃，最高可得" + data.getInviteuser().getMaxmoney() + "元");
        tv_usercode.setText(data.getInviteuser().getUsercode());
        // Replacing the list does not reset toprecomdisplayindex; UpdateTopRecom wraps the index
        // if the new list is shorter.
        list = data.getInviteuser().getNews();
        //给banner赋值
        HandleBanner(data.getBannerdata());
        //判断当前是否已签到
        if (data.getSigninfo().getTodaysign().equalsIgnoreCase("0")) {
            // Todaysign "0" shows the active sign button and "1" the done style; any other value
            // leaves the button as it was. The tap listener later reads this label to decide
            // whether to sign.
            tv_qiandao.setText("签到");
            tv_qiandao.setTextColor(getResources().getColor(R.color.white));
            tv_qiandao.setBackgroundResource(R.mipmap.btn_qiandao);
        } else if (data.getSigninfo().getTodaysign().equalsIgnoreCase("1")) {
            tv_qiandao.setText("已签到");
            tv_qiandao.setTextColor(getResources().getColor(R.color.color_666666));
            tv_qiandao.setBackgroundResource(R.mipmap.btn_yqd);
        }
        //启动定时器
        if (timer == null) {
            // Starts the ticker only once per view; onDestroyView cancels timer and clears it, so
            // a later load starts a fresh one. A new TimerTask is built because a TimerTask that
            // was already scheduled or cancelled cannot be scheduled again. The first tick runs at
            // once, then every 5000 ms.
            timer = new Timer();
            if (task != null) {
                task.cancel();
            }
            getnewtask();
            timer.schedule(task, 0, 5000);
        }
        //给底部广告图赋值
        if (StringUtility.isNotNull(data.getInviteuser().getBannerrecom().getRecomText())) {
            // The image is loaded only when the recom text is non-empty; otherwise the view is
            // left as is.
            GlideUtils.load(data.getInviteuser().getBannerrecom().getRecomText(), img_bannerimage);
        }

        // Listeners are reattached on every load and read data when tapped, so they act on the
        // latest payload.
        img_bannerimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.HandleOp(data.getInviteuser().getBannerrecom());
            }
        });

        rl_luckrecom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the user is logged in and the payload carries a luck recom.
                if(helper.CheckLogin()) {
                    if (data.getLuckrecom() != null) {
                        helper.HandleOp(data.getLuckrecom());
                    }
                }
            }
        });

        //赚钱分类icon
        if (adapter == null) {
            adapter = new MakeMoneyAdapter(getActivity());
            adapter.setList(data.getPicnav());
            gridview.setAdapter(adapter);
        } else {
            adapter.setList(data.getPicnav());
            adapter.notifyDataSetChanged();
        }

        if (adaptertask == null) {
            adaptertask = new TaskListAdapter(getActivity(), helper);
            adaptertask.setList(data.getTasklist());
            listview.setAdapter(adaptertask);
        } else {
            adaptertask.setList(data.getTasklist());
            adaptertask.notifyDataSetChanged();
        }

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (helper.CheckLogin()) {
                    // Passes a pasteboard action to HandleOp, with the user code as the content
                    // plus a success tip.
                    helper.HandleOp(new BookShelfTopRecom("pasteboard",
                            "pastecontent=" + data.getInviteuser().getUsercode() + "&pastetip=复制成功！"));
                }
            }
        });


        // Cached as ints so the row listeners can check status and send readtime without
        // reparsing.
        todayreadtime = Integer.parseInt(data.getTodayread());
        readtime = Integer.parseInt(data.getReadgift().get(0).getReadtime());
        readtime2 = Integer.parseInt(data.getReadgift().get(1).getReadtime());
        readtime3 = Integer.parseInt(data.getReadgift().get(2).getReadtime());
        readtime4 = Integer.parseInt(data.getReadgift().get(3).getReadtime());
        readtime5 = Integer.parseInt(data.getReadgift().get(4).getReadtime());

        // Status strings must parse as ints; the values drive both changeReadRewardUI and the
        // claim listeners.
        status = Integer.parseInt(data.getReadgift().get(0).getStatus());
        status2 = Integer.parseInt(data.getReadgift().get(1).getStatus());
        status3 = Integer.parseInt(data.getReadgift().get(2).getStatus());
        status4 = Integer.parseInt(data.getReadgift().get(3).getStatus());
        status5 = Integer.parseInt(data.getReadgift().get(4).getStatus());
        changeReadRewardUI(tv_readgift, image_read, status);
        changeReadRewardUI(tv_readgift2, image_read2, status2);
        changeReadRewardUI(tv_readgift3, image_read3, status3);
        changeReadRewardUI(tv_readgift4, image_read4, status4);
        changeReadRewardUI(tv_readgift5, image_read5, status5);

    }

    /*
     *
     * 处理banner
     */
    private void HandleBanner(List<BannerDataBean> list) {
        // A null or empty list leaves the slideshow unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        RelativeLayout.LayoutParams imageflash_params = (RelativeLayout.LayoutParams) imageflash.getLayoutParams();
        // Height scales with screen height at 170/1280; for example, 1920 px gives 255 px.
        imageflash_params.height = DisplayUtility.getScreenHeight(getActivity()) * 170 / 1280;
        imageflash.setLayoutParams(imageflash_params);
        // The helper and callback are passed so slides can run actions.
        imageflash.startPlay(getActivity(), helper, callback, list);
    }

    @Override
    protected void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        read_progresscontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断当前可领取的阅读礼包
                if(progress_1.getProgress() == minutes * 60){
                    // Any ring at full value, checked in order 1 to 3, allows lighting. Which ring
                    // is spent is decided later by upDateProgressUI when the report succeeds.
                    lightreportaction();
                }else if(progress_2.getProgress() == minutes * 60){
                    lightreportaction();
                }else if(progress_3.getProgress() == minutes * 60){
                    lightreportaction();
                }else {
                    CustomToast.ShowToast(getActivity(), "今天阅读时长还不够哦，赶紧去阅读点亮时长灯吧");
                }
            }});

        //刷新接口
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads everything; onSuccess or onError ends the refresh
                // animation.
                initData();
            }
        });
        fuli_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FastClickUtility drops taps that come too soon after the previous one; the other
                // listeners use the same guard.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToGuafenGoldActivity();
            }
        });

        tv_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if (helper.CheckLogin()) {
                    // The label doubles as state: only the unsigned label starts sign-in, and any
                    // other label shows the already-signed toast.
                    if (tv_qiandao.getText().toString().equalsIgnoreCase("签到") ) {
                        // Taps made before the first successful load, or when sign info is
                        // missing, are ignored.
                        if(data == null || (data != null && data.getSigninfo() == null)) {
                            return;
                        }
                        // Mode 0 signs at once. Mode 1 plays a video first and defers the request
                        // to onVisible through isclickqiandao. Other modes do nothing.
                        if(StringUtility.isNotNull(data.getSigninfo().getSignmode()) && data.getSigninfo().getSignmode().equalsIgnoreCase("0")){
                            getuserqiandaoresult();
                        }else if(StringUtility.isNotNull(data.getSigninfo().getSignmode()) && data.getSigninfo().getSignmode().equalsIgnoreCase("1")){
                            isclickqiandao = true;
                            helper.OpenVideo();
                        }
                    }
                    else {
                        CustomToast.ShowToast(getActivity(), "今日已签到，明天再来吧！");
                    }
                }
            }
        });
        gridview_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                VideoListInfo info = videoListAdapter.getList().get(position);
                // A cell already marked selected cannot be replayed.
                if (info.isSelected()) {
                    return;
                } else {
                    isclickvideolist = true;
                    // Position and gold are saved for onVisible, which marks the cell and sends
                    // the video report after playback. The gold string must parse as an int.
                    selectedvideoposition = String.valueOf(position);
                    videomoney = Integer.parseInt(info.getGold());
                    helper.OpenVideo();
                }
            }
        });

        // 页面滚动时 toolbar背景和标题颜色渐变
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At or above the top, both the bar and the title are fully transparent.
                if (scrollY <= 0) {   //设置标题的背景颜色
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    center_title.setTextColor(Color.argb(0, 255, 255, 255));
                } else if (scrollY > 0 && scrollY < bannerHeight) { //滑动距离小于banner图的高度时，设置背景颜色透明度渐变，并重新设置标题颜色
                    // Alpha grows linearly with scroll. For example, scrollY 250 with bannerHeight
                    // 500 gives scale 0.5, and alpha 127 after the int cast.
                    float scale = (float) scrollY / bannerHeight;
                    float alpha = (255 * scale);
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // Inside the fade range, the title is white until scrollY reaches
                    // toolbarheight, then grey.
                    if (scrollY >= toolbarheight) { //当滚动到标题栏时，字体颜色设置成灰色
                        center_title.setTextColor(Color.argb(255, 51, 51, 51));
                    } else if (scrollY < toolbarheight) { //滚动小于tooLbar都是白色字体
                        center_title.setTextColor(Color.argb(255, 255, 255, 255));
                    }
                } else {    //滑动到banner下面设置普通颜色
                    // Past the banner, the bar is opaque white with a grey title.
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    center_title.setTextColor(Color.argb(255, 51, 51, 51));
                }
            }
        });

        fuli_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToGoldExchangeActivity();
            }
        });

        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToInviteActivity();
            }
        });

        btn_tudi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToInviteFriendsRecordActivity();
            }
        });

        ll_readtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Only a claimable row (status 1) sends a claim. The other four row listeners
                // follow the same pattern, each with its own status, readtime and ReadTimeType.
                if(status == 1){
                    ReadTimeType = 1;
                    readreportaction(readtime);
                }else {
                    CustomToast.ShowToast(getActivity(),"今天累积阅读时长还没达到要求哦，赶紧去阅读来领取超多奖励吧");
                }
            }
        });

        ll_readtime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if(status2 == 1){
                    ReadTimeType = 2;
                    readreportaction(readtime2);
                }else {
                    CustomToast.ShowToast(getActivity(),"今天累积阅读时长还没达到要求哦，赶紧去阅读来领取超多奖励吧");
                }
            }
        });

        ll_readtime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if(status3 == 1){
                    ReadTimeType = 3;
                    readreportaction(readtime3);
                }else {
                    CustomToast.ShowToast(getActivity(),"今天累积阅读时长还没达到要求哦，赶紧去阅读来领取超多奖励吧");
                }
            }
        });

        ll_readtime4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if(status4 == 1){
                    ReadTimeType = 4;
                    readreportaction(readtime4);
                }else {
                    CustomToast.ShowToast(getActivity(),"今天累积阅读时长还没达到要求哦，赶紧去阅读来领取超多奖励吧");
                }
            }
        });

        ll_readtime5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if(status5 == 1){
                    ReadTimeType = 5;
                    readreportaction(readtime5);
                }else {
                    CustomToast.ShowToast(getActivity(),"今天累积阅读时长还没达到要求哦，赶紧去阅读来领取超多奖励吧");
                }
            }
        });

        fuli_invitedetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToInviteActivity();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Login is checked after the item is fetched; taps while logged out do nothing.
                TaskListBean info = adaptertask.getList().get(position);
                if (!helper.CheckLogin()) {
                    return;
                }
                if (info.getBtnrecom() != null) {
                    helper.HandleOp(info.getBtnrecom());
                    // Clearing videomoney means a later video report from this path sends gold=0,
                    // unless a gold message from the callback sets a new value.
                    videomoney = 0;
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // Bars are styled only when the page is shown with a back button; otherwise nothing is set
        // here.
        if(backfinish) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .navigationBarColor(R.color.white_color)
                    .navigationBarDarkIcon(true)
                    .keyboardEnable(false)
                    .init();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only ends the pull-to-refresh animation; the page keeps showing the last data.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccessReportAction(BaseObjectBean<ReportActionInfo> entity) {
        if(entity != null){
            // Code 0 means success; a null entity or any other code does nothing.
            if(entity.getCode() == 0){
                // Opens the reward screen and applies the local UI change for the report type. It
                // then flags the application so the next onVisible reloads the page.
                helper.ToRewardActivity(entity.getData());
                //处理激活数据
                HandleReportActionData();
                application.setFulineedrefresh(true);
            }
        }
    }

    @Override
    public void onSuccessUserQianDaoResult(BaseObjectBean<ReportActionInfo> entity) {
        if(entity != null){
            if(entity.getCode() == 0){
                // The button switches to the done style at once, so a second tap shows the
                // already-signed toast without waiting for a reload.
                tv_qiandao.setText("已签到");
                tv_qiandao.setTextColor(getResources().getColor(R.color.color_666666));
                tv_qiandao.setBackgroundResource(R.mipmap.btn_yqd);
                helper.ToRewardActivity(entity.getData());
                application.setFulineedrefresh(true);
            }
        }

    }

    @Override
    public void onSuccess(BaseObjectBean<FuLiIndexBean> bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                // Only a code-0 reply replaces data; the refresh animation ends in every case.
                data = bean.getData();
                HandlePageData();

            }
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests bound with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected MultiPresenter createPresenter() {
        // The three presenters are kept in fields as well as joined into the MultiPresenter,
        // because the request helpers call them directly. Those helpers need this method to have
        // run first.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        fuLiIndexPresenter = new FuLiIndexPresenter();
        userQianDaoResultPresenter = new UserQianDaoResultPresenter();
        reportActionPresenter = new ReportActionPresenter();
        multiPresenter.addPresenter(fuLiIndexPresenter);
        multiPresenter.addPresenter(userQianDaoResultPresenter);
        multiPresenter.addPresenter(reportActionPresenter);
        return multiPresenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide through a fragment transaction arrive here; onResume and onPause cover the
        // lifecycle cases.
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    private void onVisible() {
        // Runs only after the callback has reported a finished video. A sign-in video sends the
        // sign-in request; any other video sends the video report with videomoney.
        if (isvideocomplete) {
            if (isclickqiandao) {
                isclickqiandao = false;
                getuserqiandaoresult();
            } else {
                //调用上报
                videoreportaction();
            }
            // Marks the tapped cell selected so it cannot be replayed; selectedvideoposition must
            // be a valid index into videolist.
            if (isclickvideolist) {
                if (StringUtility.isNotNull(selectedvideoposition)) {
                    videolist.get(Integer.parseInt(selectedvideoposition)).setSelected(true);
                    videoListAdapter.setList(videolist);
                    videoListAdapter.notifyDataSetChanged();
                }
            }
            // Cleared so that returning again without a new video sends nothing.
            isvideocomplete = false;
        }
        //设置右边浮动图标
        ShowRightFloat();
        // The flag is set after a successful reward. Reloading here picks up server-side changes,
        // and clearing the flag makes this happen once.
        if(application.getFulineedrefresh() == true){
            initData();
            application.setFulineedrefresh(false);
        }

    }

    private void onHidden() {
        // The floating button is hidden whenever the page is hidden, or paused while visible.
        floatingButton.hideFloatView();
    }

    @Override
    public void onPause() {
        // Hides the float only if the page was visible when paused.
        if (isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while hidden does nothing; onHiddenChanged handles the page becoming visible
        // later.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The news ticker's timer ends with the view it updates; the next page load starts a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 右边浮动按钮显示
     * 1.当关闭时间大于0，并且与当前时间间隔 大于配置时间，显示悬浮按钮，并设定关闭时间为0
     * 2.当关闭时间大于0，并且当前间隔小于配置时间，隐藏悬浮按钮
     * 3.当关闭时间=0，显示出来
     */
    private void ShowRightFloat() {
        // The text from getDistanceTime must parse as an int to be compared with
        // GetDragfloatMinutes. After closetime is reset to 0, later calls take the direct show
        // branch.
        long closetime = application.getDragfloatclosetime();
        if (closetime > 0) {
            long currenttime = System.currentTimeMillis();
            String format = DateUtility.getDistanceTime(closetime, currenttime);
            if (Integer.parseInt(format) >= application.GetDragfloatMinutes(getActivity())) {
                floatingButton.updateFloatView();
                application.setDragfloatclosetime(0);
            } else {
                floatingButton.hideFloatView();
            }
        } else {
            floatingButton.updateFloatView();
        }
    }


    /**
     * 1.首先判断列表是否为空，如果为空，不做任何处理
     * 2.取集合的位置元素赋值，并且集合的位置+1
     * 3.如果当前的位置大于等于集合大小，则下标从0开始
     */
    private void UpdateTopRecom() {
        // Each tick arrives on the Handler's thread. For example, with three strings the ticks
        // show items 0, 1 and 2, then index 3 equals the size and wraps to 0.
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            String popstr = "";
            if (list != null && list.size() > 0) {
                try {
                    if (toprecomdisplayindex >= list.size()) {
                        toprecomdisplayindex = 0;
                    }

                    popstr = list.get(toprecomdisplayindex);
                    toprecomdisplayindex = toprecomdisplayindex + 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If fetching the item failed, the empty popstr clears the ticker text.
            tv_news.setText(popstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created as a field initializer, so it binds to the Looper of the thread that constructs the
     * fragment; ticks from the Timer thread are delivered there.
     */
    public Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Video completion only sets a flag; the report waits until onVisible.
                case 10000012: //视频完成
                    Log.e("fuli_debug", "FuLiFragment:");
                    isvideocomplete = true;
                    break;
                case 10000028://加载视频返回的金币
                    if (msg.obj != null) {
                        // Overrides videomoney with the gold carried in the message; obj must be
                        // an Integer for the cast to succeed.
                        videomoney = (int) msg.obj;
                    }
                    break;
                case 10000014: //刷新广告条
                    UpdateTopRecom();
                    break;
            }
        }
    };

    //广告条定时器
    private void getnewtask() {
        // The task only posts a message, so UpdateTopRecom updates the view on the Handler's
        // thread rather than on the Timer thread.
        task = new TimerTask() {
            @Override
            public void run() {
                callback.sendEmptyMessage(10000014);
            }
        };
    }
    /*
     *
     * 改变阅读礼包UI
     */
    private void changeReadRewardUI(TextView textView, ImageView image, int status) {
        // Size is reset to wrap content on every call, so a row leaving status 0 drops the fixed
        // dot size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (status == 0) { //0为未领取
            // An unreached row gets a small square scaled to screen width; for example, a 1080 px
            // screen gives 1080*20/720 = 30 px.
            params.width = DisplayUtility.getScreenWidth(getActivity()) * 20 / 720;
            params.height = DisplayUtility.getScreenWidth(getActivity()) * 20 / 720;
            textView.setTextColor(getResources().getColor(R.color.color_2A75C0));
            textView.setBackgroundResource(R.mipmap.bg_bubble);
            image.setImageResource(R.drawable.bg_readprogress_unto);
            image.setLayoutParams(params);
        } else if (status == 1) { //1为可领取
            textView.setTextColor(getResources().getColor(R.color.color_2A75C0));
            textView.setBackgroundResource(R.mipmap.bg_bubble);
            image.setImageResource(R.mipmap.bg_coin18);
            image.setLayoutParams(params);
        }else if (status == 2) { //2为已领取
            // A claimed row replaces the gift text, while status 1 keeps the +amount text. Values
            // other than 0, 1 and 2 change nothing.
            textView.setText("已领");
            textView.setTextColor(getResources().getColor(R.color.color_B8BCC0));
            textView.setBackgroundResource(R.mipmap.bg_bubble_dis);
            image.setImageResource(R.mipmap.bg_coin18);
            image.setLayoutParams(params);
        }
    }

    private void HandleReportActionData(){
        // Type 3 (the video report) needs no local change here; the reload flagged in
        // onSuccessReportAction covers it.
        if(ReportActionType == 1) {//点亮
            upDateProgressUI();

        }else if(ReportActionType == 4){ //领取
            // Marks only the claimed row; the other rows wait for the reload.
            switch (ReadTimeType){
                case 1:
                    status = 2;
                    changeReadRewardUI(tv_readgift,image_read,status);
                    break;
                case 2:
                    status2 = 2;
                    changeReadRewardUI(tv_readgift2,image_read2,status2);
                    break;
                case 3:
                    status3 = 2;
                    changeReadRewardUI(tv_readgift3,image_read3,status3);
                    break;
                case 4:
                    status4 = 2;
                    changeReadRewardUI(tv_readgift4,image_read4,status4);
                    break;
                case 5:
                    status5 = 2;
                    changeReadRewardUI(tv_readgift5,image_read5,status5);
                    break;
            }
        }
    }
    /*
     *
     * 初始化进度点亮UI
     */
    private void InitProgress(CustomProgress customProgress,int progress){
        // A ring counts as lit only at exactly minutes*60. Lit rings get the gold colours and
        // money_s; all others get the grey set and money_n.
        customProgress.setProgress(progress);
        if(progress == minutes*60){
            customProgress.setBigCircleColor(getResources().getColor(R.color.color_fec72e));
            customProgress.setCircleColor(getResources().getColor(R.color.color_fec72e));
            customProgress.setRingColor(getResources().getColor(R.color.color_f7e848));
            customProgress.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.money_s));
        }else {
            customProgress.setBigCircleColor(getResources().getColor(R.color.color_e7e7e7));
            customProgress.setCircleColor(getResources().getColor(R.color.color_d0d0ce));
            customProgress.setRingColor(getResources().getColor(R.color.color_f7e848));
            customProgress.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.money_n));
        }
    }

    private void upDateProgressUI(){
        //移除第一个已点亮的进度，后面的进度依次前移
        if(progress_1.getProgress() == minutes*60 ){
            // Example with full value 600 and rings at 600, 600 and 200: ring 1 is spent, leaving
            // 600, 200, 0.
            InitProgress(progress_1,progress_2.getProgress());
            InitProgress(progress_2,progress_3.getProgress());
            InitProgress(progress_3,0);
        }else if(progress_2.getProgress() == minutes*60){
            InitProgress(progress_2,progress_3.getProgress());
            InitProgress(progress_3,0);
        }else if(progress_3.getProgress() == minutes*60){
            InitProgress(progress_3,0);
        }
        // The new values are saved so initData restores the shifted state, and the broadcast
        // announces the progress change to any registered receiver.
        LocalData.getInstance(getActivity()).setProgress1(progress_1.getProgress());
        LocalData.getInstance(getActivity()).setProgress2(progress_2.getProgress());
        LocalData.getInstance(getActivity()).setProgress3(progress_3.getProgress());
        getActivity().sendBroadcast(new Intent("android.intent.action.read.progress.update"));
    }

    private void videoreportaction(){
        // Type 3 carries videomoney as gold, for example gold=50; the value comes from a video
        // cell tap or a gold message.
        ReportActionType = 3;
        String paramsendpost = "actiontype=3" + "&gold=" + videomoney;
        String bodyparams = SignUtility.GetRequestParams(getActivity(), true, "reportaction", paramsendpost);
        reportActionPresenter.reportaction(getActivity(), true, bodyparams);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }
}
