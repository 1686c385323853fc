/*
 * Shows one book chapter at a time in a scroll view and handles the reader's chapter turns,
 * restyling, ad slots and a three-circle reading timer. Chapters come from a per-chapter cache or
 * from ReadPresenter. A load runs loadchapterinfo, then BeforeHandlePageData, which may hold the
 * chapter back for a turn screen or video every few chapters, then HandlePageData, which sets the
 * neighbour ids, shows or hides the ad slots and rebuilds the paragraph views. Broadcasts and the
 * callback Handler bring events from popups, other screens and the background ThreadProgress back
 * onto the main thread. Timer values, the last chapter, the scroll position and reading time are
 * saved on pause and destroy, and read time and each render are reported with signed GET requests.
 */
package com.ralbezo.core.booklib.activity.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.TagBooksInfo;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.bean.book.BookChapter;
import com.ralbezo.core.booklib.bean.book.BookChapterList;
import com.ralbezo.core.booklib.bean.book.ChapterListItem;
import com.ralbezo.core.booklib.contract.ChapterListContract;
import com.ralbezo.core.booklib.contract.ReadContract;
import com.ralbezo.core.booklib.popup.LightClickPopUp;
import com.ralbezo.core.booklib.popup.ReadMorePopUp;
import com.ralbezo.core.booklib.presenter.ChapterListPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.presenter.ReadPresenter;
import com.ralbezo.core.booklib.utility.Config;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.DateUtility;
import com.ralbezo.core.booklib.utility.DisplayUtility;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.LeDuUtility;
import com.ralbezo.core.booklib.utility.NetUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.utility.ThirdAdUtility;
import com.ralbezo.core.booklib.utility.cache.IndexDataCache;
import com.ralbezo.core.booklib.utility.db.LocalData;
import com.ralbezo.core.booklib.widget.progress.CustomProgress;
import com.ralbezo.core.booklib.widget.scrollview.CustomScrollView;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implements both view contracts, so the two presenters held by the MultiPresenter deliver chapter
 * content and chapter lists to this one screen.
 */
public class ReadActivity extends BaseMvpActivity<MultiPresenter> implements ReadContract.View, ChapterListContract.View {
    private ImageView iv_left, toolbar_viewline;
    private LinearLayout ll_left, read_progresscontainer, read_container, read_parent, read_topad_paerntview, read_bottomad_paerntview, read_prechapter_ll, read_nextchapter_ll;
    private CustomProgress progress_1, progress_2, progress_3;
    /**
     * The chapter now loaded. HandlePageData renders it, and the layout listener and
     * LogBookLastReadInfo read its id. It can be set before it is shown, while a turn ad holds it
     * back.
     */
    private BookChapter chapter = null;
    /**
     * bookid comes from the opened book. chapterid is the id to load next; turns, list picks and
     * the loadchapter broadcast overwrite it before loadchapterinfo runs.
     */
    private String bookid = "", chapterid = "";
    /**
     * Ad size in dip, computed once in dealAfterInitView and passed to every ad_chapterturn call.
     */
    private int adwidth, adheight;
    /**
     * Direction of the last turn: true for moving back, false for moving forward. The layout
     * listener reads it to scroll to the end or the start of the new chapter.
     */
    private boolean isup = true;
    private LayoutInflater inflater;
    /**
     * Neighbour ids of the shown chapter, taken from it in HandlePageData. "0" is the starting
     * value, and a prechapterid of "0" stops the scroll to the bottom after a backward turn.
     */
    private String prechapterid = "0", nextchapterid = "0";
    private RelativeLayout read_topad_rl, read_bottomad_rl;
    /**
     * Paragraph counter shared by createContentView and createparagraph, reset to 0 for each
     * chapter.
     */
    private int index = 0;
    private ThirdAdUtility thirdad = null;
    private CustomScrollView read_scrollview;
    private Config config = null;
    /**
     * Id of the chapter last rendered. It marks the current entry in the chapter list and is
     * compared by the layout listener.
     */
    private String selectedchapterid = "";
    /**
     * Latest vertical scroll offset, saved as the last read position when the screen is destroyed.
     */
    private int lastpos = 0;
    private boolean isstartthread = true;
    /**
     * Time of the last chapter turn. The counter thread stops adding seconds once
     * DateUtility.calLastedTime on it reaches 10.
     */
    private Date startdate = null;
    private TextView read_chaptername, tv_catalogue, tv_title, tv_right, tv_zanshang_intro, raad_prechapter_text, raad_nextchapter_text;
    private ThreadProgress threadProgress;
    /**
     * Length of one timer circle in minutes, read from the application. Each circle holds minutes
     * * 60 seconds.
     */
    private int minutes = 0;
    /**
     * Seconds across all three circles, minutes * 60 * 3; for example, minutes = 5 gives 900. The
     * counter thread stops at this value.
     */
    private int totalProgress = 0;
    private CommandHelper helper = null;
    /**
     * Set by the progress update broadcast. onResume then reloads the saved timer values and
     * restarts the counter.
     */
    private boolean isupdateprogress = false;
    /**
     * Set when the Handler gets code 10000012, and consumed once in onResume.
     */
    private boolean isvideocomplete = false;
    /**
     * False while the in-chapter ads are closed. updatePageAd sets it from the time since they
     * were closed.
     */
    private boolean isshowad = true;
    /**
     * Marks that the video was opened from tv_read_toad, not by a chapter turn, so onResume knows
     * which action to finish.
     */
    private boolean isclickfreead = false;
    /**
     * Start of the current foreground stretch, reset in onResume. onPause adds the length of the
     * stretch to readtime.
     */
    private Long beginreadtime = System.currentTimeMillis();
    /**
     * Seconds read across foreground stretches, reported on destroy once it reaches 60.
     */
    private Integer readtime = 0;
    private ReadPresenter readPresenter;
    private ChapterListPresenter chapterListPresenter;
    /**
     * Caches chapter lists under page key "commonpage" and param "bookid=<id>".
     * onSuccessChapterList fills it, and getbookchapterlist reads it when offline.
     */
    private IndexDataCache<BookChapterList> cachehelper;
    private TagBooksInfo bookinfo;
    private View toolbar;
    /**
     * Ad settings from the application. A null value, or a showad other than "1", turns every ad
     * slot off.
     */
    private AdInfo adInfo = null;
    private ImageView read_prechapter_img, read_nextchapter_img;
    private TextView tv_read_toad;
    /**
     * Main-thread handler shared with ThirdAdUtility, CommandHelper and ReadMorePopUp.
     * ThreadProgress also posts its ticks here, so the background counter never touches the
     * progress views itself.
     */
    private Handler callback = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Opens the read settings screen and closes the more popup.
                case 10000007:
                    helper.ToReadSettingsActivity();
                    ReadMorePopUp.HidePopup();
                    break;
                // A timer tick: msg.obj is the running total of seconds, which is mapped onto one
                // of the three circles. With minutes = 5, a total of 450 falls in (300, 600], so
                // progress_2 shows 450 - 300 = 150 of 300.
                case 10000010:
                    if (msg.obj != null) {
                        int seconds = (int) msg.obj;
                        // The first circle takes every total up to one full circle, 0 included.
                        if (seconds <= minutes * 60) {
                            progress_1.setProgress(seconds);
                        }
                        if (minutes * 60 < seconds && seconds <= minutes * 60 * 2) {
                            progress_2.setProgress(seconds - minutes * 60);

                        }
                        if (minutes * 60 * 2 < seconds && seconds <= minutes * 60 * 3) {
                            progress_3.setProgress(seconds - minutes * 60 * 2);
                        }
                        // Only the exact boundary second switches a circle to the gold look. A
                        // circle that is restored already full gets that look from InitProgressUI
                        // instead.
                        if (seconds == minutes * 60) {
                            progress_1.setBigCircleColor(Color.parseColor("#f7e848"));
                            progress_1.setCircleColor(Color.parseColor("#fec72e"));
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.money_s);
                            progress_1.setBitmap(bitmap);
                        } else if (seconds == minutes * 60 * 2) {
                            progress_2.setBigCircleColor(Color.parseColor("#f7e848"));
                            progress_2.setCircleColor(Color.parseColor("#fec72e"));
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.money_s);
                            progress_2.setBitmap(bitmap);
                        } else if (seconds == minutes * 60 * 3) {
                            progress_3.setBigCircleColor(Color.parseColor("#f7e848"));
                            progress_3.setCircleColor(Color.parseColor("#fec72e"));
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.money_s);
                            progress_3.setBitmap(bitmap);
                        }
                    }
                    break;
                // Only records that the video finished; onResume acts on it when the screen
                // returns.
                case 10000012:
                    isvideocomplete = true;
                    break;
            }

        }

    };
    /**
     * Receives the five actions registered in dealBeforeInitView. It is registered as not
     * exported, so broadcasts from other apps don't reach it.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("android.intent.action.read.progress.update")) {
                // Only raises a flag; the reload itself happens in onResume.
                isupdateprogress = true;
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.hidead.received")) {
                // Runs the turn-ad check again on the loaded chapter, and this call also counts
                // toward the turn interval.
                BeforeHandlePageData();
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.read.updateui")) {
                updateUI();
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.read.loadchapter")) {
                chapterid = intent.getStringExtra("chapterid");
                if (StringUtility.isNotNull(chapterid)) {
                    initData();
                    read_scrollview.scrollTo(0, 0);
                }
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.chapterturn.goread.received")) {
                HandlePageData();

            }
        }
    };
    boolean isclickchapterlist = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    public void initView() {
        read_parent = findViewById(R.id.read_parent);
        iv_left = findViewById(R.id.iv_left);
        toolbar_viewline = findViewById(R.id.toolbar_viewline);
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        tv_right = findViewById(R.id.tv_right);
        tv_catalogue = findViewById(R.id.tv_catalogue);
        tv_title = findViewById(R.id.center_title);
        read_chaptername = findViewById(R.id.read_chaptername);
        read_topad_paerntview = findViewById(R.id.read_topad_paerntview);
        read_topad_rl = findViewById(R.id.read_topad_rl);
        read_banner_rl = findViewById(R.id.read_banner);
        read_bottomad_paerntview = findViewById(R.id.read_bottomad_paerntview);
        read_bottomad_rl = findViewById(R.id.read_bottomad_rl);
        read_progresscontainer = findViewById(R.id.read_progresscontainer);
        progress_1 = findViewById(R.id.progress_1);
        progress_2 = findViewById(R.id.progress_2);
        progress_3 = findViewById(R.id.progress_3);
        read_prechapter_ll = findViewById(R.id.read_prechapter);
        read_nextchapter_ll = findViewById(R.id.read_nextchapter);
        raad_prechapter_text = findViewById(R.id.raad_prechapter_text);
        raad_nextchapter_text = findViewById(R.id.raad_nextchapter_text);
        read_prechapter_img = findViewById(R.id.read_prechapter_img);
        read_nextchapter_img = findViewById(R.id.read_nextchapter_img);
        read_scrollview = findViewById(R.id.read_scrollview);
        read_container = findViewById(R.id.read_container);
        tv_read_toad = findViewById(R.id.read_toad);
        tv_zanshang_intro = findViewById(R.id.read_zanshang_intro);
    }

    /**
     * Rebuilds the chapter body: sets the title, clears read_container and adds one TextView per
     * paragraph. When ads are on and not closed, one inline ad goes before the middle paragraph.
     * With 7 paragraphs, middle = 3, so the ad sits between paragraphs 2 and 3. With one
     * paragraph, middle = 0, and the index != 0 test keeps the ad out. Null or empty data leaves
     * the previous chapter's views in place.
     */
    private void createContentView(String title, List<String> data) { // 文章内容
        if (data == null || data.size() == 0) {
            return;
        }
        index = 0;
        read_chaptername.setText(title);
        // The title uses setTextSize's default unit, sp, while createparagraph sets dip for the
        // paragraphs.
        read_chaptername.setTextSize(config.getFontSize());
        read_container.removeAllViews();
        int middle = data.size() / 2;
        for (String text : data) {
            if (index == middle && index != 0 && adInfo != null && StringUtility.isNotNull(adInfo.getShowad()) && adInfo.getShowad().equalsIgnoreCase("1")) {
                if (isshowad) {
                    read_container.addView(createImage());
                }
            }
            // createparagraph reads the index field, so index must still hold this paragraph's
            // position here and only goes up afterwards.
            read_container.addView(createparagraph(middle, text));
            index++;

        }


    }

    /**
     * Builds one paragraph view from the configured font size in dip and line spacing (extra
     * added, multiplier 1), with its own text color on theme 4. middle only decides the margin;
     * title is the paragraph text.
     */
    private View createparagraph(int middle, String title) {
        TextView textView = new TextView(ReadActivity.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every paragraph except the first and the one at middle gets a 90 px top gap. The middle
        // one follows the ad block, which has its own margins, and it gets no gap even when no ad
        // was inserted.
        if (index != middle && index != 0) {
            layoutParams.setMargins(0, 90, 0, 0);
        }
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.getFontSize());
        textView.setLineSpacing(config.getLinespace(), 1);
        if (config.getBookBgType() == 4) {
            textView.setTextColor(ReadActivity.this.getResources().getColor(R.color.color_959595));
        } else {
            textView.setTextColor(ReadActivity.this.getResources().getColor(R.color.color_454646));
        }

        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Inflates the inline ad block with the theme's background (themes 1 to 4; any other value
     * uses theme 1's) and a height of screen width * 500 / 720, which is 750 px on a 1080 px
     * screen. It sets 46 px margins above and below, then asks ThirdAdUtility to fill the
     * container at adwidth by adheight.
     */
    private View createImage() {
        View view = inflater.inflate(R.layout.part_read_image, null);
        LinearLayout ad_paerntview = view.findViewById(R.id.ad_paerntview);
        RelativeLayout ad_container = view.findViewById(R.id.ad_container);
        if (config.getBookBgType() == 1) {
            setAdBg(ad_paerntview, R.drawable.bg_read_ad);
        } else if (config.getBookBgType() == 2) {
            setAdBg(ad_paerntview, R.drawable.bg_read_ad2);
        } else if (config.getBookBgType() == 3) {
            setAdBg(ad_paerntview, R.drawable.bg_read_ad3);
        } else if (config.getBookBgType() == 4) {
            setAdBg(ad_paerntview, R.drawable.bg_read_ad4);
        } else {
            setAdBg(ad_paerntview, R.drawable.bg_read_ad);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ad_paerntview.getLayoutParams();
        layoutParams.setMargins(0, 46, 0, 46);
        layoutParams.height = application.getScreen().width() * 500 / 720;
        ad_paerntview.setLayoutParams(layoutParams);

        thirdad.ad_chapterturn(ad_container, adwidth, adheight);
        return view;
    }

    /**
     * Banner ad slot, bound in initView and filled in HandlePageData with ad_chapterbanner at 320
     * by 50.
     */
    private LinearLayout read_banner_rl;

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        read_progresscontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the hint popup only when no circle is exactly full. Otherwise the counter
                // is stopped before the reward screen opens; a later progress update broadcast
                // lets onResume start a new one from the saved values.
                if (progress_1.getProgress() != minutes * 60 && progress_2.getProgress() != minutes * 60 && progress_3.getProgress() != minutes * 60) {
                    new LightClickPopUp(ReadActivity.this).ShowPopupFromButton(ReadActivity.this);
                } else {
                    threadProgress.interrupt();
                    helper.ToFuLiActivity();
                }

            }
        });
        read_scrollview.setOnScrollTopAndBottomScrollListener(new CustomScrollView.OnScrollTopAndBottomScrollListener() {
            @Override
            public void onScrollTopAndBottomScroll(boolean isBottom, boolean isTop) {
                // Registers the listener that positions the scroll once the new chapter has laid
                // out; a listener still waiting from an earlier edge is replaced, not doubled.
                read_scrollview.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                read_scrollview.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                // A turn counts as activity, so resetting startdate keeps the timer counting.
                startdate = new Date();
                // Reaching the bottom loads the next chapter; once laid out, the listener scrolls
                // it to the top.
                if (isBottom) {
                    chapterid = nextchapterid;
                    loadchapterinfo();
                    // isup is set only after loadchapterinfo. That still works because the
                    // listener reads it on a later layout pass, not during the load.
                    isup = false;
                }
                // Reaching the top loads the previous chapter. Once laid out, it is scrolled to
                // its end unless its own previous id is "0".
                if (isTop) {
                    isup = true;
                    chapterid = prechapterid;
                    loadchapterinfo();

                }
            }
        });

        read_prechapter_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isup = true;
                startdate = new Date();
                chapterid = prechapterid;
                // Unlike the edge scroll, the button adds no layout listener, so the scroll
                // position is not adjusted after the load.
                loadchapterinfo();

            }
        });
        read_nextchapter_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isup = false;
                startdate = new Date();
                chapterid = nextchapterid;
                loadchapterinfo();
                // Jumps to the top straight after the request, since button turns have no layout
                // listener to do it.
                read_scrollview.scrollTo(0, 0);

            }
        });
        tv_catalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps before the in-flight flag is even checked.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // isclickchapterlist blocks repeat requests until the chapter list page opens. It
                // is set back to true on an open, a failed request, or offline with nothing cached.
                if (isclickchapterlist) {
                    isclickchapterlist = false;
                    getbookchapterlist();
                }

            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup needs a book id. It gets the shared callback, whose code 10000007
                // opens settings and hides this popup.
                if (StringUtility.isNotNull(bookid)) {
                    new ReadMorePopUp(ReadActivity.this, callback, helper, bookid).ShowPopupFromCenter(ReadActivity.this);
                }

            }
        });
        read_scrollview.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrollListener(int pl, int pt, int opl, int opt) {
                // Only the new top offset is kept; it becomes the saved reading position.
                lastpos = pt;
            }
        });
        tv_read_toad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells onResume that the finished video should close in-chapter ads, by stamping
                // the close time.
                isclickfreead = true;
                helper.OpenVideo();
            }
        });
    }

    /**
     * Opens the chapter list for bookid. Offline, it uses the list that onSuccessChapterList
     * cached under the same "commonpage" and "bookid=<id>" key. Online, it signs the request and
     * waits for onSuccessChapterList or onError. With no bookid, nothing happens and
     * isclickchapterlist is left as the caller set it.
     */
    private void getbookchapterlist() {
        if (StringUtility.isNotNull(bookid)) {
            String param = "bookid=" + bookid;
            if (!NetUtility.isNetworkAvailable(this)) {
                BookChapterList chapterlist = cachehelper.GetCacheData("commonpage", param);
                if (chapterlist != null && chapterlist.getChapterList() != null && chapterlist.getChapterList().size() > 0) {
                    List<ChapterListItem> list = chapterlist.getChapterList();
                    if (list != null && list.size() > 0) {
                        helper.ToChapterListStyle1Activity(bookinfo, chapterlist, selectedchapterid);
                        isclickchapterlist = true;
                    }
                } else {
                    isclickchapterlist = true;
                }
            } else {
                String param1 = SignUtility.GetRequestParams(this, false, "getbookchapterlist", param);
                chapterListPresenter.getbookchapterlist(this, false, bookid, param1);
            }
        }
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar and navigation icons over a white navigation bar, with keyboard handling
        // turned off.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void dealBeforeInitView() {
        try {
            bookinfo = application.getToopenbookinfo();
            config = application.getconfig();
            inflater = LayoutInflater.from(this);
            thirdad = new ThirdAdUtility(ReadActivity.this, callback);
            // Set now so the timer counts from the moment the screen opens, before any turn.
            startdate = new Date();
            helper = new CommandHelper(this, callback);
            cachehelper = new IndexDataCache<>(this, "indexdata");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.read.progress.update");
            intentFilter.addAction("android.intent.action.hidead.received");
            intentFilter.addAction("android.intent.action.read.updateui");
            intentFilter.addAction("android.intent.action.read.loadchapter");
            intentFilter.addAction("android.intent.action.chapterturn.goread.received");
            ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            minutes = application.GetMinutes(this);
            totalProgress = minutes * 60 * 3;
            adInfo = application.GetThirdAdInfo(this);
        } catch (Exception exd) {
            exd.printStackTrace();
        }

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(ReadActivity.this, toolbar);
        // Both ad dimensions scale with screen width / 720: a 1080 px screen gives 930 by 712 px
        // (712.5 truncated), which is then converted to dip.
        adwidth = DisplayUtility.px2dip(this, application.getScreen().width() * 620 / 720);
        adheight = DisplayUtility.px2dip(this, application.getScreen().width() * 475 / 720);
        LinearLayout.LayoutParams read_topad_paerntviewlayoutParams = (LinearLayout.LayoutParams) read_topad_paerntview.getLayoutParams();
        // The top and bottom ad parents use the same height rule as the inline ad block, screen
        // width * 500 / 720.
        read_topad_paerntviewlayoutParams.height = application.getScreen().width() * 500 / 720;
        read_topad_paerntview.setLayoutParams(read_topad_paerntviewlayoutParams);
        LinearLayout.LayoutParams bottomlayoutParams = (LinearLayout.LayoutParams) read_bottomad_paerntview.getLayoutParams();
        bottomlayoutParams.height = application.getScreen().width() * 500 / 720;
        read_bottomad_paerntview.setLayoutParams(bottomlayoutParams);
        // Without a book there is nothing to load, so the screen closes after a toast.
        if (bookinfo == null) {
            CustomToast.ShowToast(this, "获取书籍信息失败，请稍候重试！");
            finish();
        } else {
            if (StringUtility.isNotNull(bookinfo.getBookID())) {
                bookid = bookinfo.getBookID();
            }
            // getBookLastReadChapterIDInteger() is dereferenced here, so it must not return null.
            if (StringUtility.isNotNull(bookinfo.getBookLastReadChapterIDInteger().toString())) {
                chapterid = bookinfo.getBookLastReadChapterIDInteger().toString();
            }
            if (StringUtility.isNotNull(bookinfo.getBookTitle())) {
                tv_title.setText(bookinfo.getBookTitle());
            }
            // Posted so the scroll runs after a layout pass has sized the view. The saved position
            // is stored as a string and parsed here.
            read_scrollview.post(new Runnable() {
                @Override
                public void run() {
                    if (bookinfo != null && StringUtility.isNotNull(bookinfo.getLastReadPosition())) {
                        read_scrollview.scrollTo(0, Integer.parseInt(bookinfo.getLastReadPosition()));
                    }
                }
            });
            initData();
        }
    }

    /**
     * Sets one circle to a value and picks its look from two things: whether the theme is 4, and
     * whether the value is exactly one full circle (minutes * 60). Within each theme, the ring
     * color is the same whether the circle is full or not.
     */
    private void InitProgressUI(CustomProgress progress, int progressdata) {
        progress.setProgress(progressdata);
        if (config.getBookBgType() == 4) {
            if (progressdata == minutes * 60) {
                progress.setBigCircleColor(getResources().getColor(R.color.color_917802));
                progress.setCircleColor(getResources().getColor(R.color.color_917802));
                progress.setRingColor(getResources().getColor(R.color.color_c3a207));
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.money_s_night);
                progress.setBitmap(bitmap);
            } else {
                progress.setBigCircleColor(getResources().getColor(R.color.color_6e6e6e));
                progress.setCircleColor(getResources().getColor(R.color.color_555555));
                progress.setRingColor(getResources().getColor(R.color.color_c3a207));
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.money_n_night);
                progress.setBitmap(bitmap);
            }
        } else {
            if (progressdata == minutes * 60) {
                progress.setBigCircleColor(getResources().getColor(R.color.color_fec72e));
                progress.setCircleColor(getResources().getColor(R.color.color_fec72e));
                progress.setRingColor(getResources().getColor(R.color.color_f7e848));
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.money_s);
                progress.setBitmap(bitmap);
            } else {
                progress.setBigCircleColor(getResources().getColor(R.color.color_e7e7e7));
                progress.setCircleColor(getResources().getColor(R.color.color_d0d0ce));
                progress.setRingColor(getResources().getColor(R.color.color_f7e848));
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.money_n);
                progress.setBitmap(bitmap);
            }
        }


    }

    @Override
    protected void initData() {
        if (application.HasFuLi(this)) {
            read_progresscontainer.setVisibility(View.VISIBLE);
            initProgressData();
        } else {
            read_progresscontainer.setVisibility(View.GONE);
        }
        loadchapterinfo();
    }

    /**
     * Sets each circle's capacity, restores the three saved values and starts a new counter at
     * their sum, so the count carries on where it stopped. For example, with minutes = 5 and saved
     * values 300, 300 and 40, the counter starts at 640, and the Handler maps that to progress_3 =
     * 640 - 600 = 40.
     */
    private void initProgressData() {
        progress_1.setTotalProgress(minutes * 60);
        progress_2.setTotalProgress(minutes * 60);
        progress_3.setTotalProgress(minutes * 60);
        // A reload (chapter picked from the list) replaces the running counter instead of adding one.
        if (threadProgress != null) {
            threadProgress.interrupt();
        }
        threadProgress = new ThreadProgress();
        InitProgressUI(progress_1, LocalData.getInstance(this).getProgress1());
        InitProgressUI(progress_2, LocalData.getInstance(this).getProgress2());
        InitProgressUI(progress_3, LocalData.getInstance(this).getProgress3());
        // A zero sum keeps the thread's starting value of 1.
        if (LocalData.getInstance(this).getProgress1() + LocalData.getInstance(this).getProgress2() + LocalData.getInstance(this).getProgress3() != 0) {
            threadProgress.seconds = LocalData.getInstance(this).getProgress1() + LocalData.getInstance(this).getProgress2() + LocalData.getInstance(this).getProgress3();

        }
        threadProgress.start();
    }

    /**
     * Applies the theme again, then takes chapterid from the chapter cache when the cached entry
     * passes CheckChapterValid, or requests it otherwise. Either way BeforeHandlePageData follows,
     * called directly or from onSuccess. Nothing loads without a bookid.
     */
    private void loadchapterinfo() {
        ConfigPageData();
        if (StringUtility.isNotNull(bookid)) {
            chapter = BookChapter.GetChapterInfoFromCache(this, bookid, chapterid);
            if (chapter != null && chapter.CheckChapterValid()) {
                BeforeHandlePageData();

            } else {
                getbookchapterinfo(chapterid);
            }
        }
    }

    /**
     * Decides whether the chapter is shown now or after a turn ad. With ads on, not closed and a
     * non-zero interval, each call adds one to readchaptercnt, and every interval-th call goes to
     * the turn screen (type "1") or a video (type "2") instead of rendering. With interval "3",
     * calls 1 and 2 render, and calls 3 and 6 go to the ad.
     */
    private void BeforeHandlePageData() {
        if (adInfo != null && "1".equalsIgnoreCase(adInfo.getShowad()) && StringUtility.isNotNull(adInfo.getChapterturntype())) {
            if (isshowad) {
                if (StringUtility.isNotNull(adInfo.getChapterturninterval()) && (!adInfo.getChapterturninterval().equalsIgnoreCase("0"))) {
                    readchaptercnt++;
                    // parseInt here requires the interval to be a plain integer string.
                    if (readchaptercnt % Integer.parseInt(adInfo.getChapterturninterval()) == 0) {
                        //在阅读模式依据adinfo的时间间隔选择跳转
                        if (adInfo.getChapterturntype().equalsIgnoreCase("1")) {
                            helper.ToChapterTurnActivity();
                        } else if (adInfo.getChapterturntype().equalsIgnoreCase("2")) {
                            helper.OpenVideo();
                            // Tells onResume to render the held chapter once this video has
                            // completed.
                            readchaptervideo = true;
                        }
                    } else {
                        HandlePageData();
                    }
                } else {
                    HandlePageData();

                }
                // The return keeps the HandlePageData call below from rendering the chapter a
                // second time.
                return;
            }
        }
        HandlePageData();
    }

    /**
     * Renders the loaded chapter. It refreshes the ad-closed state, takes the neighbour ids, shows
     * or hides the fixed ad slots, and rebuilds the paragraphs from the content split on CRLF. It
     * then records the chapter as selected and reports it. With no chapter it does nothing.
     */
    private void HandlePageData() {
        if (chapter == null) {
            return;
        }
        //判断是否显示章节广告
        updatePageAd();
        read_scrollview.setVisibility(View.VISIBLE);
        prechapterid = chapter.getPreChapterID();
        nextchapterid = chapter.getNextChapterID();
        String content = chapter.getChapterContent();
        // Only "\r\n" separates paragraphs. Content without it becomes a single paragraph, which
        // gets no inline ad.
        String[] str = content.split("\r\n");
        if (adInfo != null && StringUtility.isNotNull(adInfo.getShowad()) && adInfo.getShowad().equalsIgnoreCase("1")) {
            if (isshowad) {
                // The top and bottom slots request the same turn ad size; the banner between them
                // is requested at 320 by 50.
                thirdad.ad_chapterturn(read_topad_rl, adwidth, adheight);
                thirdad.ad_chapterbanner(read_banner_rl, 320, 50, true);
                thirdad.ad_chapterturn(read_bottomad_rl, adwidth, adheight);
                read_topad_paerntview.setVisibility(View.VISIBLE);
                read_banner_rl.setVisibility(View.VISIBLE);
                read_bottomad_paerntview.setVisibility(View.VISIBLE);
                tv_read_toad.setVisibility(View.VISIBLE);
                tv_zanshang_intro.setVisibility(View.VISIBLE);
            } else {
                read_topad_paerntview.setVisibility(View.GONE);
                read_banner_rl.setVisibility(View.GONE);
                read_bottomad_paerntview.setVisibility(View.GONE);
                tv_read_toad.setVisibility(View.GONE);
                tv_zanshang_intro.setVisibility(View.GONE);
            }
        } else {
            read_topad_paerntview.setVisibility(View.GONE);
            read_banner_rl.setVisibility(View.GONE);
            read_bottomad_paerntview.setVisibility(View.GONE);
            tv_read_toad.setVisibility(View.GONE);
            tv_zanshang_intro.setVisibility(View.GONE);

        }
        createContentView(chapter.getChapterTitle(), Arrays.asList(str));
        selectedchapterid = chapter.getChapterID();
        // Reports on every render, including restyles and renders after a turn ad for the same
        // chapter.
        UserReportReadChapter();
    }


    /**
     * Builds the request for one chapter. Id "0" is always signed without the key. Any other id is
     * signed with the key only when application.getChangDuEndTime() has passed or getChangDuURL()
     * is empty. Otherwise isusekey stays false, param1 keeps its initial value, and the presenter
     * is called with those.
     */
    private void getbookchapterinfo(String chapterid) {
        String param = "bookid=" + bookid + "&chapterid=" + chapterid;
        String param1 = "";
        boolean isusekey = false;
        if (chapterid.equalsIgnoreCase("0")) {
            param1 = SignUtility.GetRequestParams(this, isusekey, "getbookchapterinfo", param);
        } else {
            if (System.currentTimeMillis() >= application.getChangDuEndTime() || !StringUtility.isNotNull(application.getChangDuURL())) {
                isusekey = true;
                param1 = SignUtility.GetRequestParams(this, isusekey, "getbookchapterinfo", param);
            }
        }
        readPresenter.getbookchapterinfo(this, isusekey, bookid, param1);
    }

    @Override
    public void onSuccess(BaseObjectBean<BookChapter> t) {
        if (t.getCode() == 0) {
            chapter = t.getData();
            BookChapter.CacheBookChapterInfo(this, bookid, chapter.getChapterID(), chapter);
            BeforeHandlePageData();
        } else {
            CustomToast.ShowToast(this, t.getMessage());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed chapter or chapter list request: say so, and let the catalogue be tapped again.
        isclickchapterlist = true;
        CustomToast.ShowToast(this, "获取章节内容失败，请稍候重试！");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Restyles after a config change. Each circle keeps its value but takes the new theme's look,
     * then the page colors and the chapter body are rebuilt.
     */
    private void updateUI() {
        InitProgressUI(progress_1, progress_1.getProgress());
        InitProgressUI(progress_2, progress_2.getProgress());
        InitProgressUI(progress_3, progress_3.getProgress());
        ConfigPageData();
        // A restyle redraws the same chapter; it is no chapter turn, so no turn ad is counted.
        HandlePageData();

    }

    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Acts once, on the first layout that shows the loaded chapter (a chapter held back
            // for a turn ad is not shown yet); later layouts leave the reader's scroll alone.
            if (chapter == null || !selectedchapterid.equals(chapter.getChapterID())) {
                return;
            }
            read_scrollview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The scroll is posted after the listener removes itself, so it runs once this layout
            // pass has finished and the content height is final.
            read_scrollview.post(new Runnable() {
                @Override
                public void run() {
                    if (chapter == null) {
                        return;
                    }
                    // Forward turns start at the top. Backward turns land at the end of the
                    // previous chapter so reading continues upward, unless that chapter's own
                    // previous id is "0".
                    if (!isup) {
                        read_scrollview.fullScroll(ScrollView.FOCUS_UP);

                    } else {
                        if (!prechapterid.equalsIgnoreCase("0")) {
                            read_scrollview.fullScroll(ScrollView.FOCUS_DOWN);

                        }
                    }
                }
            });

        }
    };

    private void setAdBg(LinearLayout ad_paerntview, int resid) {
        ad_paerntview.setBackgroundResource(resid);

    }

    /**
     * Applies the theme from config.getBookBgType(). Themes 1 to 3 differ only in page background
     * and ad and button drawables. Theme 4 uses the _night icons and its own toolbar and text
     * colors. Any other value repeats theme 1.
     */
    private void ConfigPageData() {
        if (config.getBookBgType() == 1) {
            read_parent.setBackgroundResource(R.color.color_f9f9f9);
            toolbar.setBackgroundResource(R.color.white_color);
            Drawable rightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_more_grey);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(null, rightd, null, null);
            // The padding is given in dip and converted to px, so the gap is the same across
            // screen densities.
            tv_right.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            Drawable cataloguerightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_ml);
            tv_catalogue.setCompoundDrawablesWithIntrinsicBounds(null, cataloguerightd, null, null);
            tv_catalogue.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            iv_left.setImageResource(R.mipmap.header_back);
            toolbar_viewline.setBackgroundResource(R.color.divisionline_color);
            tv_title.setTextColor(getResources().getColor(R.color.color_333333));
            tv_zanshang_intro.setTextColor(getResources().getColor(R.color.color_888888));
            read_chaptername.setTextColor(getResources().getColor(R.color.color_454546));
            setAdBg(read_topad_paerntview, R.drawable.bg_read_ad);
            setAdBg(read_banner_rl, R.drawable.bg_read_ad);
            setAdBg(read_bottomad_paerntview, R.drawable.bg_read_ad);
            read_prechapter_ll.setBackgroundResource(R.drawable.btn_style1_read);
            read_nextchapter_ll.setBackgroundResource(R.drawable.btn_style1_read);
            raad_prechapter_text.setTextColor(getResources().getColor(R.color.color_333333));
            raad_nextchapter_text.setTextColor(getResources().getColor(R.color.color_333333));
            read_prechapter_img.setImageResource(R.mipmap.ic_last_day);
            read_nextchapter_img.setImageResource(R.mipmap.ic_next_day);
        } else if (config.getBookBgType() == 2) {
            read_parent.setBackgroundResource(R.color.color_e1decb);
            toolbar.setBackgroundResource(R.color.white_color);
            Drawable rightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_more_grey);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(null, rightd, null, null);
            tv_right.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            Drawable cataloguerightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_ml);
            tv_catalogue.setCompoundDrawablesWithIntrinsicBounds(null, cataloguerightd, null, null);
            tv_catalogue.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            iv_left.setImageResource(R.mipmap.header_back);
            toolbar_viewline.setBackgroundResource(R.color.divisionline_color);
            tv_title.setTextColor(getResources().getColor(R.color.color_333333));
            tv_zanshang_intro.setTextColor(getResources().getColor(R.color.color_888888));
            read_chaptername.setTextColor(getResources().getColor(R.color.color_454546));
            setAdBg(read_topad_paerntview, R.drawable.bg_read_ad2);
            setAdBg(read_banner_rl, R.drawable.bg_read_ad2);
            setAdBg(read_bottomad_paerntview, R.drawable.bg_read_ad2);
            read_prechapter_ll.setBackgroundResource(R.drawable.btn_style2_read);
            read_nextchapter_ll.setBackgroundResource(R.drawable.btn_style2_read);
            raad_prechapter_text.setTextColor(getResources().getColor(R.color.color_333333));
            raad_nextchapter_text.setTextColor(getResources().getColor(R.color.color_333333));
            read_prechapter_img.setImageResource(R.mipmap.ic_last_day);
            read_nextchapter_img.setImageResource(R.mipmap.ic_next_day);
        } else if (config.getBookBgType() == 3) {
            read_parent.setBackgroundResource(R.color.color_cce8cf);
            toolbar.setBackgroundResource(R.color.white_color);
            Drawable rightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_more_grey);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(null, rightd, null, null);
            tv_right.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            Drawable cataloguerightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_ml);
            tv_catalogue.setCompoundDrawablesWithIntrinsicBounds(null, cataloguerightd, null, null);
            tv_catalogue.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            iv_left.setImageResource(R.mipmap.header_back);
            toolbar_viewline.setBackgroundResource(R.color.divisionline_color);
            tv_title.setTextColor(getResources().getColor(R.color.color_333333));
            tv_zanshang_intro.setTextColor(getResources().getColor(R.color.color_888888));
            read_chaptername.setTextColor(getResources().getColor(R.color.color_454546));
            // Same effect as the setAdBg calls in the other branches, set directly.
            read_topad_paerntview.setBackgroundResource(R.drawable.bg_read_ad3);
            read_banner_rl.setBackgroundResource(R.drawable.bg_read_ad3);
            read_bottomad_paerntview.setBackgroundResource(R.drawable.bg_read_ad3);
            read_prechapter_ll.setBackgroundResource(R.drawable.btn_style3_read);
            read_nextchapter_ll.setBackgroundResource(R.drawable.btn_style3_read);
            raad_prechapter_text.setTextColor(getResources().getColor(R.color.color_333333));
            raad_nextchapter_text.setTextColor(getResources().getColor(R.color.color_333333));
            read_prechapter_img.setImageResource(R.mipmap.ic_last_day);
            read_nextchapter_img.setImageResource(R.mipmap.ic_next_day);
        } else if (config.getBookBgType() == 4) {
            // The only theme whose text and icons differ from the other three; createparagraph and
            // InitProgressUI test for the same value 4.
            read_parent.setBackgroundResource(R.color.color_292929);
            toolbar.setBackgroundResource(R.color.color_2d2d2d);
            Drawable rightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_more_night);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(null, rightd, null, null);
            tv_right.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            Drawable cataloguerightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_ml_night);
            tv_catalogue.setCompoundDrawablesWithIntrinsicBounds(null, cataloguerightd, null, null);
            tv_catalogue.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            iv_left.setImageResource(R.mipmap.ic_back_night);
            toolbar_viewline.setBackgroundResource(R.color.color_2d2d2d);
            tv_title.setTextColor(getResources().getColor(R.color.color_555555));
            tv_zanshang_intro.setTextColor(getResources().getColor(R.color.color_555555));
            read_chaptername.setTextColor(getResources().getColor(R.color.color_959595));
            setAdBg(read_topad_paerntview, R.drawable.bg_read_ad4);
            setAdBg(read_banner_rl, R.drawable.bg_read_ad4);
            setAdBg(read_bottomad_paerntview, R.drawable.bg_read_ad4);
            read_prechapter_ll.setBackgroundResource(R.drawable.btn_style4_read);
            read_nextchapter_ll.setBackgroundResource(R.drawable.btn_style4_read);
            raad_prechapter_text.setTextColor(getResources().getColor(R.color.color_959595));
            raad_nextchapter_text.setTextColor(getResources().getColor(R.color.color_959595));
            read_prechapter_img.setImageResource(R.mipmap.ic_last_night);
            read_nextchapter_img.setImageResource(R.mipmap.ic_next_night);
        } else {
            read_parent.setBackgroundResource(R.color.color_f9f9f9);
            toolbar.setBackgroundResource(R.color.white_color);
            Drawable rightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_more_grey);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(null, rightd, null, null);
            tv_right.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            Drawable cataloguerightd = ReadActivity.this.getResources().getDrawable(R.mipmap.ic_ml);
            tv_catalogue.setCompoundDrawablesWithIntrinsicBounds(null, cataloguerightd, null, null);
            tv_catalogue.setCompoundDrawablePadding(DisplayUtility.dip2px(this, 5));
            iv_left.setImageResource(R.mipmap.header_back);
            toolbar_viewline.setBackgroundResource(R.color.divisionline_color);
            tv_title.setTextColor(getResources().getColor(R.color.color_333333));
            tv_zanshang_intro.setTextColor(getResources().getColor(R.color.color_888888));
            read_chaptername.setTextColor(getResources().getColor(R.color.color_454546));
            setAdBg(read_topad_paerntview, R.drawable.bg_read_ad);
            setAdBg(read_banner_rl, R.drawable.bg_read_ad);
            setAdBg(read_bottomad_paerntview, R.drawable.bg_read_ad);
            read_prechapter_ll.setBackgroundResource(R.drawable.btn_style1_read);
            read_nextchapter_ll.setBackgroundResource(R.drawable.btn_style1_read);
            raad_prechapter_text.setTextColor(getResources().getColor(R.color.color_333333));
            raad_nextchapter_text.setTextColor(getResources().getColor(R.color.color_333333));
            read_prechapter_img.setImageResource(R.mipmap.ic_last_day);
            read_nextchapter_img.setImageResource(R.mipmap.ic_next_day);
        }
    }

    @Override
    public void onSuccessChapterList(BaseObjectBean<BookChapterList> t) {
        if (t != null && t.getCode() == 0) {
            BookChapterList data = t.getData();
            if (data != null && data.getChapterList() != null && data.getChapterList().size() > 0) {
                List<ChapterListItem> list = data.getChapterList();
                cachehelper.CacheIndexData("commonpage", "bookid=" + bookid, data, 1);
                if (list != null && list.size() > 0) {
                    helper.ToChapterListStyle1Activity(bookinfo, data, selectedchapterid);
                    isclickchapterlist = true;
                }
            }
        }
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter mMultiPresenter = new MultiPresenter<>(this);
        readPresenter = new ReadPresenter();
        chapterListPresenter = new ChapterListPresenter();
        mMultiPresenter.addPresenter(readPresenter);
        mMultiPresenter.addPresenter(chapterListPresenter);
        return mMultiPresenter;
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Writes the loaded chapter's id, the scroll offset as a string and the current date into
     * bookinfo, then saves it through bookinfo.Update.
     */
    public void LogBookLastReadInfo() {
        if (chapter != null) {
            bookinfo.setLastReadChapterID(chapter.getChapterID());//修改章节id
            bookinfo.setLastReadPosition(String.valueOf(lastpos));//修改阅读进度
            bookinfo.setLastReadDate(new Date(System.currentTimeMillis()));//修改最近阅读日期
            bookinfo.Update(bookinfo);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chapter != null) {
            LogBookLastReadInfo();
        }
        if (threadProgress != null) {
            threadProgress.interrupt();
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        LocalData.getInstance(this).setProgress1(progress_1.getProgress());
        LocalData.getInstance(this).setProgress2(progress_2.getProgress());
        LocalData.getInstance(this).setProgress3(progress_3.getProgress());
        application.setFulineedrefresh(true);
        if (readtime >= 60) {
            UserReportReadTime();
        }
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalData.getInstance(this).setProgress1(progress_1.getProgress());
        LocalData.getInstance(this).setProgress2(progress_2.getProgress());
        LocalData.getInstance(this).setProgress3(progress_3.getProgress());
        Long endreadtime = System.currentTimeMillis();
        // The cast applies to the millisecond difference before the division: 90500 ms adds 90
        // seconds, and any remainder under a second is dropped.
        readtime += (int) (endreadtime - beginreadtime) / 1000;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isupdateprogress) {
            upDateProgressUI();
            isupdateprogress = false;
        }
        // isvideocomplete is set by handler code 10000012. isclickfreead and readchaptervideo tell
        // which video it was.
        if (isvideocomplete) {
            if (isclickfreead) {
                application.setChaptercontentadclosetime(System.currentTimeMillis());
                HandlePageData();
                isclickfreead = false;
            }
            if (readchaptervideo) {
                HandlePageData();
                readchaptervideo = false;
            }
            isvideocomplete = false;
        }
        // A new foreground stretch starts here, after any rendering above.
        beginreadtime = System.currentTimeMillis();
        // Another screen can ask for a fresh render through this application flag, which is
        // cleared after use.
        if (application.getReadactivityneedrefresh()) {
            HandlePageData();
            application.setReadactivityneedrefresh(false);
        }
    }

    /**
     * Same restore as initProgressData, without setting the capacities again: the circles show the
     * saved values and a new counter continues from their sum.
     */
    private void upDateProgressUI() {
        InitProgressUI(progress_1, LocalData.getInstance(this).getProgress1());
        InitProgressUI(progress_2, LocalData.getInstance(this).getProgress2());
        InitProgressUI(progress_3, LocalData.getInstance(this).getProgress3());
        // The fresh counter replaces the running one instead of counting beside it.
        if (threadProgress != null) {
            threadProgress.interrupt();
        }
        threadProgress = new ThreadProgress();
        if (LocalData.getInstance(this).getProgress1() + LocalData.getInstance(this).getProgress2() + LocalData.getInstance(this).getProgress3() != 0) {
            threadProgress.seconds = LocalData.getInstance(this).getProgress1() + LocalData.getInstance(this).getProgress2() + LocalData.getInstance(this).getProgress3();

        }
        threadProgress.start();
    }

    /**
     * Sets isshowad from the time since in-chapter ads were closed. A getDistanceTime value of 15
     * or more reopens them and clears the stored time; a smaller value keeps them closed. With no
     * close time stored (0), isshowad keeps its current value.
     */
    private void updatePageAd() {
        long adclosetime = application.getChaptercontentadclosetime();
        if (adclosetime > 0) {
            String deviate = DateUtility.getDistanceTime(adclosetime, System.currentTimeMillis());
            int value = Integer.parseInt(deviate);
            if (value >= 15) {
                isshowad = true;
                application.setChaptercontentadclosetime(0);
            } else {
                isshowad = false;
            }
        }

    }


    /**
     * Background counter. Once a second, if the reader was recently active, it posts its running
     * total to callback and adds one, until it reaches totalProgress. It then posts the final
     * total once more, which gives the third circle its full look.
     */
    class ThreadProgress extends Thread {
        /**
         * Starts at 1, so the first tick shows one second. initProgressData and upDateProgressUI
         * replace it with a non-zero saved sum before start().
         */
        private int seconds = 1;

        public void run() {
            System.out.println(getName() + " is running");
            try {
                // When the restored sum already reaches totalProgress, the loop is skipped and
                // only the final post runs.
                while (seconds < totalProgress) {
                    // wait(1000) on its own monitor acts as a one-second sleep that interrupt()
                    // can cut short, ending the thread through the catch below; idle seconds
                    // wait too rather than spin.
                    synchronized (this) {
                        wait(1000);
                    }
                    // only counts while the reader has been active within the last moments
                    if (isstartthread && DateUtility.calLastedTime(startdate) < 10) {
                        Message message = Message.obtain();
                        message.what = 10000010;
                        message.obj = seconds;
                        callback.sendMessage(message);
                        seconds++;

                    }

                }
                // Reached only when the loop ends normally; an interrupt jumps past it to the
                // catch.
                Message message = Message.obtain();
                message.what = 10000010;
                message.obj = seconds;
                callback.sendMessage(message);
            } catch (InterruptedException e) {
                System.out.println("week up from blcok...");
            }
            System.out.println(getName() + " is exiting...");
        }
    }

    /**
     * Sends bookid and the accumulated readtime in a GET signed with the key; the response is
     * ignored.
     */
    private void UserReportReadTime() {
        String param = "bookid=" + bookid + "&readtime=" + readtime;
        Boolean isusekey = true;
        String param1 = SignUtility.GetRequestParams(this, isusekey, "userreportreadtime", param);
        String requesturl = LeDuUtility.getcommonRequestUrl(this, "book", isusekey, param1);
        // The URL is built on the main thread beforehand, and only the request itself runs on
        // AsyncTask's background thread.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {

                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);

            }
        }.execute();
    }

    /**
     * Same pattern for the chapter just rendered. It sends the chapterid field, which holds the id
     * last requested.
     */
    private void UserReportReadChapter() {
        if (StringUtility.isNotNull(bookid)) {
            String param = "bookid=" + bookid + "&chapterid=" + chapterid;
            Boolean isusekey = true;
            String param1 = SignUtility.GetRequestParams(this, isusekey, "userreportreadchapter", param);
            String requesturl = LeDuUtility.getcommonRequestUrl(this, "book", isusekey, param1);
            new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object... params) {

                    return NetUtility.request_get(requesturl);
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);

                }
            }.execute();
        }

    }

    /**
     * Chapter renders counted toward the turn-ad interval since this screen opened; only
     * BeforeHandlePageData changes it.
     */
    private int readchaptercnt = 0;
    /**
     * True while a turn video opened by BeforeHandlePageData is pending. onResume clears it after
     * the video completes and the chapter is rendered.
     */
    private boolean readchaptervideo = false;

}
