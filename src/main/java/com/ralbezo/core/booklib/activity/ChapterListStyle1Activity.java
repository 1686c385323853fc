/*
 * Shows a book's chapter list as a themed side panel over the reader, lets the user flip between
 * ascending and descending order, and sends the tapped chapter's id back by broadcast before
 * closing. Downloading is driven by messages on the shared callback handler: the popup and ad
 * helpers it is passed to set flags, and onResume turns those flags into a getbookdowndata
 * request. The response's comma-separated chapter ids are then fetched one request per id. Each
 * chapter is cached as it arrives, and once every id has succeeded the last id is recorded and
 * more downloads may be offered.
 */
package com.ralbezo.core.booklib.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.adapter.ChapterListAdapter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookDownDataBean;
import com.ralbezo.core.booklib.bean.TagBooksInfo;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.bean.book.BookChapter;
import com.ralbezo.core.booklib.bean.book.BookChapterList;
import com.ralbezo.core.booklib.bean.book.ChapterListItem;
import com.ralbezo.core.booklib.contract.BookChapterDownInfoContract;
import com.ralbezo.core.booklib.contract.BookDownDataContract;
import com.ralbezo.core.booklib.popup.FreeDownloadPopUp;
import com.ralbezo.core.booklib.presenter.BookChapterDownInfoPresenter;
import com.ralbezo.core.booklib.presenter.BookDownDataPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.Config;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.DisplayUtility;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.LeDuUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.utility.ThirdAdUtility;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Collections;
import java.util.List;

/**
 * Implements both presenter views so one activity receives download-list results and per-chapter
 * results, with onError shared between them.
 */
public class ChapterListStyle1Activity extends BaseMvpActivity<MultiPresenter> implements BookDownDataContract.View, BookChapterDownInfoContract.View {

    private RelativeLayout parentview;
    private LinearLayout popupview;
    private TextView popup_title,popup_right,popup_catalogue,popup_chaptercount;
    private ImageView popup_viewline,popup_down_img;
    private LinearLayout ll_right,popup_down;
    private TextView popup_down_text;
    private FrameLayout popup_chapterlist_ad;
    private Config config=null;
    private CustumApplication application=null;
    private BookDownDataPresenter bookDownDataPresenter;
    private BookChapterDownInfoPresenter bookChapterDownInfoPresenter;
    private View toolbar;
    private CommandHelper helper=null;
    private ThirdAdUtility thirdad=null;
    private Boolean isload=true;
    private String chapterorder="asc";
    private ListView listview;
    private ChapterListAdapter adapter=null;
    private TagBooksInfo bookinfo=null;
    private BookChapterList info=null;
    private String selectedchapterid;
    private List<ChapterListItem> chapterlist=null;
    private int selectedposition=0;
    private boolean isvideocomplete=false;
    private boolean isclickdownchapterlist=false;
    private String LeftChapterCount="0";
    private int successchapterlength=0;
    private String[] chapters;

    /**
     * Registers both presenters in one MultiPresenter so the base class manages them, while
     * keeping direct references so the download methods can call each presenter without going
     * through the container.
     */
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter<BookDownDataContract.View>(this);

        bookDownDataPresenter = new BookDownDataPresenter();
        bookChapterDownInfoPresenter = new BookChapterDownInfoPresenter();
        multiPresenter.addPresenter(bookDownDataPresenter);
        multiPresenter.addPresenter(bookChapterDownInfoPresenter);
        return multiPresenter;
    }
    /**
     * Runs before the layout is inflated, because setTheme only affects views created afterwards;
     * background type 4 picks the night theme, and initData repeats the same check for colours set
     * in code.
     */
    @Override
    public void BeforeLayoutId() {
        application = (CustumApplication) this.getApplication();
        config= application.getconfig();
        if (config.getBookBgType() == 4) {
            setTheme(R.style.ChapterListViewStyleNight);
        } else {
            setTheme(R.style.ChapterListViewStyleDefault);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.popup_chapterlist;
    }

    /**
     * The callback handler is a field initialiser, so it already exists when both helpers are
     * built with it here. Extras are read only if present, but initData later dereferences info
     * and bookinfo, so callers must always supply both.
     */
    @Override
    public void dealBeforeInitView() {
        thirdad=new ThirdAdUtility(this,callback);
        helper=new CommandHelper(this,callback);
        if(this.getIntent().hasExtra("bookinfo")) {
            bookinfo = (TagBooksInfo) this.getIntent().getSerializableExtra("bookinfo");
        }
        if(this.getIntent().hasExtra("selectedchapterid"))
        {
            selectedchapterid=this.getIntent().getStringExtra("selectedchapterid");
        }
        if(this.getIntent().hasExtra("info")) {
            info = (BookChapterList) this.getIntent().getSerializableExtra("info");
        }
    }

    @Override
    public void initView() {
        parentview=findViewById(R.id.parentview);
        toolbar=findViewById(R.id.toolbar);
        popupview=findViewById(R.id.popupview);
        popup_title=findViewById(R.id.popup_title);
        popup_viewline=findViewById(R.id.popup_viewline);
        ll_right=findViewById(R.id.ll_right);
        popup_right=findViewById(R.id.popup_right);

        popup_chapterlist_ad=findViewById(R.id.popup_chapterlist_ad);
        popup_catalogue=findViewById(R.id.popup_catalogue);
        popup_chaptercount=findViewById(R.id.popup_chaptercount);
        popup_down=findViewById(R.id.popup_down);
        popup_down_img=findViewById(R.id.popup_down_img);
        popup_down_text=findViewById(R.id.popup_down_text);
        listview = findViewById(R.id.listview);
    }

    /**
     * Fast-scroll thumb visibility is applied only from API 11 up; the SDK version comes back as a
     * string and is parsed to an int before the comparison.
     */
    private void SetListViewFastScroll(ListView listview, Boolean value) {
        if (Integer.valueOf(LeDuUtility.getAndroidSDKVersion()) >= Build.VERSION_CODES.HONEYCOMB) {
            listview.setFastScrollAlwaysVisible(value);
        }
    }
    /**
     * Panel width is the window width minus a sixth, using integer division: a 1080 px window
     * gives 1080 - 180 = 900 px, leaving a strip of parent view that closes the screen when
     * tapped.
     */
    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        Integer[] intarray = DisplayUtility.getWidthAndHeight(getWindow());
        ViewGroup.LayoutParams param = popupview.getLayoutParams();
        param.width = intarray[0] - intarray[0] / 6;
        popupview.setLayoutParams(param);
        initData();
    }
    /**
     * Takes the list object straight from info, so the later in-place reversal changes that same
     * list and the adapter's list too. It also themes every view, shows the chapter count and
     * optional banner, binds the adapter and scrolls near the current chapter.
     */
    @Override
    protected void initData() {
        chapterlist = info.getChapterList();
        //设置背景色
        if (config.getBookBgType() == 4) {
            popupview.setBackgroundColor(getResources().getColor(R.color.color_2d2d2d));
            popup_viewline.setBackgroundColor(getResources().getColor(R.color.color_272727));
            popup_chapterlist_ad.setBackgroundColor(getResources().getColor(R.color.color_333333));
            popup_title.setTextColor(getResources().getColor(R.color.color_555555));
            popup_right.setTextColor(getResources().getColor(R.color.color_555555));
            popup_catalogue.setTextColor(getResources().getColor(R.color.color_555555));
            popup_chaptercount.setTextColor(getResources().getColor(R.color.color_555555));
            popup_down.setBackground(getResources().getDrawable(R.drawable.bg_down_chapterlist_night));
            popup_down_img.setImageResource(R.mipmap.ic_down_night);
            popup_down_text.setTextColor(getResources().getColor(R.color.color_e7522a));

            //设置倒序和正序的图片信息
            Drawable newDrawable = getResources().getDrawable(R.mipmap.ic_dx_night);
            popup_right.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null);//设置左图标
            popup_right.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 7));
        } else {
            popupview.setBackgroundColor(getResources().getColor(R.color.white_color));
            popup_viewline.setBackgroundColor(getResources().getColor(R.color.divisionline_color));
            popup_chapterlist_ad.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
            popup_title.setTextColor(getResources().getColor(R.color.color_333333));
            popup_right.setTextColor(getResources().getColor(R.color.color_666666));
            popup_catalogue.setTextColor(getResources().getColor(R.color.color_333333));
            popup_chaptercount.setTextColor(getResources().getColor(R.color.color_999999));
            popup_down.setBackground(getResources().getDrawable(R.drawable.bg_down_chapterlist_day));
            popup_down_img.setImageResource(R.mipmap.ic_down_day);
            popup_down_text.setTextColor(getResources().getColor(R.color.white_color));
            //设置倒序和正序的图片信息
            Drawable newDrawable = getResources().getDrawable(R.mipmap.ic_dx);
            popup_right.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null);//设置左图标
            popup_right.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 7));
        }
        popup_title.setText(bookinfo.getBookTitle());
        // The count comes from the list size, so it is correct whichever order the list is in.
        popup_chaptercount.setText("共" + chapterlist.size() + "章");
        //展现第三方广告
        AdInfo item = application.GetThirdAdInfo(this);
        // The banner is shown only when ad info exists and its showad flag equals "1" ignoring
        // case; otherwise the ad container is hidden so it takes no space.
        if (item != null && "1".equalsIgnoreCase(item.getShowad())) {
            thirdad.ad_chapterbanner(popup_chapterlist_ad, 300, 47, false);
            popup_chapterlist_ad.setVisibility(View.VISIBLE);
        } else {
            popup_chapterlist_ad.setVisibility(View.GONE);
        }

        // The adapter is created once with the book id and config; later calls only swap its list
        // and selection, so the ListView keeps the same adapter.
        if (adapter == null) {
            adapter = new ChapterListAdapter(this, bookinfo.getBookID(), config);
            adapter.setList(chapterlist);
            adapter.setSelectedchapterid(selectedchapterid);
            listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setList(chapterlist);
            adapter.setSelectedchapterid(selectedchapterid);
            adapter.notifyDataSetChanged();
        }
        listview.setFastScrollEnabled(true);
        SetListViewFastScroll(listview, true);
        // Scrolls to one row above the current chapter so it is not pinned to the top edge: a
        // match at index 5 gives position 4. A match at index 0, a null or an unknown
        // selectedchapterid leaves selectedposition at its prior value, 0 at first, because
        // equalsIgnoreCase(null) is false.
        for (int i = 0; i < chapterlist.size(); i++) {
            ChapterListItem item1 = chapterlist.get(i);
            if (item1.getChapterID().equalsIgnoreCase(selectedchapterid)) {
                if (i > 0) {
                    selectedposition = i - 1;
                }
                break;
            }
        }
        MoveToPosition(listview, selectedposition);
    }


    @Override
    public void initListener() {
        // Tapping anywhere on the parent outside the panel closes the list without choosing a
        // chapter.
        parentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //正序、倒序
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Collections.reverse(chapterlist);
                if (!chapterorder.equalsIgnoreCase("asc")) {
                    adapter.setList(chapterlist);
                    adapter.setSelectedchapterid(selectedchapterid);
                    // Indices change after reversal, so the current chapter's row is searched
                    // again, using the same one-row-above rule as initData.
                    for (int i = 0; i < chapterlist.size(); i++) {
                        ChapterListItem item = chapterlist.get(i);
                        if (item.getChapterID().equalsIgnoreCase(selectedchapterid)) {
                            if (i > 0) {
                                selectedposition = i - 1;
                            }
                            break;
                        }
                    }
                    // Setting the adapter again resets the ListView's scroll and recycled rows
                    // before the explicit move below.
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // Only the ascending branch returns to the current chapter; descending always
                    // starts at the top.
                    MoveToPosition(listview, selectedposition);
                    chapterorder = "asc";

                    //根据不同的情况设置正序、倒序的大图标
                    if (config.getBookBgType() == 4) {
                        Drawable newDrawable = getResources().getDrawable(R.mipmap.ic_dx_night);
                        popup_right.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null);//设置左图标
                        popup_right.setCompoundDrawablePadding(DisplayUtility.dip2px(ChapterListStyle1Activity.this, 7));
                    } else {
                        Drawable newDrawable = getResources().getDrawable(R.mipmap.ic_dx);
                        popup_right.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null);//设置左图标
                        popup_right.setCompoundDrawablePadding(DisplayUtility.dip2px(ChapterListStyle1Activity.this, 7));
                    }
                    popup_right.setText("倒序");
                } else {

                    adapter.setList(chapterlist);
                    adapter.setSelectedchapterid(selectedchapterid);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    MoveToPosition(listview, 0);
                    // Recording "desc" here is what sends the next tap into the ascending branch
                    // above.
                    chapterorder = "desc";

                    //根据不同的情况设置正序、倒序的大图标
                    if (config.getBookBgType() == 4) {
                        Drawable newDrawable = getResources().getDrawable(R.mipmap.ic_zhx_night);
                        popup_right.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null);//设置左图标
                        popup_right.setCompoundDrawablePadding(DisplayUtility.dip2px(ChapterListStyle1Activity.this, 7));
                    } else {
                        Drawable newDrawable = getResources().getDrawable(R.mipmap.ic_zhx);
                        popup_right.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null);//设置左图标
                        popup_right.setCompoundDrawablePadding(DisplayUtility.dip2px(ChapterListStyle1Activity.this, 7));
                    }
                    popup_right.setText("正序");
                }
            }
        });

        //章节列表item点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                // Reads from the adapter's own list so the position matches what is on screen in
                // either order.
                ChapterListItem item = adapter.getList().get(position);
                if (item != null) {
                    selectedchapterid = item.getChapterID();
                    adapter.setSelectedchapterid(selectedchapterid);
                    adapter.notifyDataSetChanged();

                    // The reader is told which chapter to open through an app-level broadcast
                    // carrying only the chapter id, and this screen then closes.
                    Intent data = new Intent("android.intent.action.read.loadchapter");
                    data.putExtra("chapterid", selectedchapterid);
                    sendBroadcast(data);

                    finish();
                } else {
                    CustomToast.ShowToast(ChapterListStyle1Activity.this, "获取章节内容失败，请稍候重试！");
                    return;
                }
            }
        });
        //下载
        popup_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped so only one popup opens.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                if (application.GetThirdAdInfo(ChapterListStyle1Activity.this) != null && StringUtility.isNotNull(application.GetThirdAdInfo(ChapterListStyle1Activity.this).getShowad()) && application.GetThirdAdInfo(ChapterListStyle1Activity.this).getShowad().equalsIgnoreCase("1")) {
                    //登录之后才可以下载
                    if (helper.CheckLogin()) {
                        // The popup gets the same callback handler, so its buttons and the video
                        // flow report back through handleMessage.
                        FreeDownloadPopUp freedownvideo=new FreeDownloadPopUp(ChapterListStyle1Activity.this, helper, callback, "看视频免费下载后100章", "已下载章节自动跳过", "取消", "看视频免费下载");
                        freedownvideo.ShowPopupFromCenter(ChapterListStyle1Activity.this);
                    }
                } else {
                    CustomToast.ShowToast(ChapterListStyle1Activity.this, "下载服务出现问题，请稍后再试");
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * isload is set to false the first time the window gains focus and is never set back to true.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus&&isload==true) {
            isload=false;
        }
        super.onWindowFocusChanged(hasFocus);
    }
    /**
     * setSelection puts the given row at the top of the visible list; an index past the end is
     * handled by ListView itself.
     */
    public void MoveToPosition(ListView listView, int position) {
        listView.setSelection(position);
    }
    /**
     * Holds the download state machine: 10000019 marks that the user asked to download, 10000018
     * clears that request, and 10000012 marks that the video finished. The flags are only acted on
     * in onResume.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000019:
                    isclickdownchapterlist=true;
                    break;
                case 10000012:
                    isvideocomplete=true;
                    break;
                case 10000018:
                    isclickdownchapterlist=false;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * A code of 0 means success; the remaining count is kept for the follow-up prompt and the
     * comma-separated id string starts the per-chapter fetch. Any other code is ignored without a
     * message.
     */
    @Override
    public void onSuccessBookDownData(BaseObjectBean<BookDownDataBean> booksections) {
        if(booksections.getCode()==0) {
            LeftChapterCount=booksections.getData().getLeftChapterCount();
            getbookchapterdowninfo(booksections.getData().getChapterList());
        }
    }
    /**
     * Returning from the video brings the activity back to the foreground. A completed video is
     * always consumed, but it starts a download only if the download request flag is also set, and
     * that flag is cleared afterwards so a later resume does not repeat the request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isvideocomplete) {
            isvideocomplete=false;
            //开启看视频下载章节任务
            if(isclickdownchapterlist) {
                getbookdowndata();
                isclickdownchapterlist=false;
            }
        }
    }
    /**
     * Sends the last cached chapter id so the server can hand out the next batch after it. The
     * body looks like listtype=v5.getbookdowndata&bookid=B&downmode=addown&lastcachechapterid=L
     * before it is signed with the user's token.
     */
    private void getbookdowndata() {
        String lastcachechapterid=BookChapter.GetLastCacheChapterId(this,bookinfo.getBookID());
        String listtype = "listtype=v5.getbookdowndata";
        String bookid = "&bookid=" + bookinfo.getBookID();
        String downmode = "&downmode=addown";
        String lastchapterid="&lastcachechapterid="+lastcachechapterid;
        String body = listtype+bookid+downmode+lastchapterid;
        String action = "getbookdowndata";
        Boolean needtoken = true;
        body = SignUtility.GetRequestParams(this, needtoken, action, body);
        bookDownDataPresenter.getbookdowndata(this, needtoken, body);
    }
    /**
     * An empty id string does nothing. Otherwise the success counter is reset and the ids array
     * kept, because onSuccessBookChapterDownInfo compares the count against that array's length to
     * know when the batch has finished.
     */
    private void getbookchapterdowninfo(String chapterids) {
        if(StringUtility.isNullOrEmpty(chapterids)) {
            return;
        }
        successchapterlength=0;
        chapters=chapterids.split(",");
        // One unsigned-token request per chapter, all fired at once, so replies may arrive in any
        // order.
        for(String chapterid:chapters) {
            String listtype = "listtype=v5.getbookchapterdowninfo";
            String bookid = "&bookid=" + bookinfo.getBookID();
            String chapterid_param="&chapterid="+chapterid;
            String body = listtype+bookid+chapterid_param;
            String action = "getbookchapterdowninfo";
            Boolean needtoken = false;
            body = SignUtility.GetRequestParams(this, needtoken, action, body);
            bookChapterDownInfoPresenter.getbookchapterdowninfo(this, needtoken, body);
        }

    }

    /**
     * Shared by both presenters, so a failed list request and a failed single chapter show the
     * same toast. A failed chapter never increments the counter, so that batch never reaches its
     * completion step.
     */
    @Override
    public void onError(Throwable e) {
        CustomToast.ShowToast(this, "下载服务出现问题，请稍后再试");
    }

    /**
     * Each successful chapter is cached under the book and its own id as soon as it arrives.
     */
    @Override
    public void onSuccessBookChapterDownInfo(BaseObjectBean<BookChapter> booksections) {
        if(booksections.getCode()==0) {
            successchapterlength++;
            BookChapter item=booksections.getData();
            BookChapter.CacheBookChapterInfo(this,bookinfo.getBookID(),item.getChapterID(),item);
            // Completion is counted, not ordered: with ids "a,b,c", the third success in any order
            // caches "c" as the last id, because that is the last entry in the array rather than
            // the last reply. The next getbookdowndata sends "c" as its starting point.
            if(successchapterlength==chapters.length) {
                CustomToast.ShowToast(this,"章节已下载成功！");
                BookChapter.CacheLastChapterId(this,bookinfo.getBookID(),chapters[chapters.length-1]);
                // A follow-up popup appears only when the server reported a positive number of
                // chapters left; its confirm button goes through the same callback flags, so
                // another video and resume start the next batch.
                if(StringUtility.isNotNull(LeftChapterCount)&&Integer.parseInt(LeftChapterCount)>0) {
                    FreeDownloadPopUp freedownvideo=new FreeDownloadPopUp(ChapterListStyle1Activity.this, helper, callback, "还有"+LeftChapterCount+"章可继续下载，是否继续看视频下载", "已下载章节自动跳过", "取消", "确定");
                    freedownvideo.ShowPopupFromCenter(ChapterListStyle1Activity.this);
                }
            }

        }
    }
}
