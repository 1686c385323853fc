/*
 * Holds process-wide reading state and sets up shared services when the app starts. onCreate
 * builds the config, opens the database, starts tracking the front activity, then works out an
 * analytics channel and initialises Umeng. Screens share refresh flags, ad close timestamps and
 * cached server data through plain fields and their accessors. User info, start tag, third-party
 * ad info and read sex are also written through to LocalData. Subclasses supply keys, codes and
 * switches through the abstract getters, and GetMediaCode and GetUmengKey must already work when
 * onCreate runs.
 */
package com.ralbezo.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.ralbezo.core.booklib.bean.BookShelfTopDataBean;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.bean.RightFloatDataBean;
import com.ralbezo.core.booklib.bean.TagBooksInfo;
import com.ralbezo.core.booklib.bean.UserInfo;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.utility.Config;
import com.ralbezo.core.booklib.utility.LeDuUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.utility.db.DatabaseManager;
import com.ralbezo.core.booklib.utility.db.LocalData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

/**
 *阅读APP基本的类
 */
public   abstract   class CustumApplication extends Application {

    //region 基础变量
    public static Context TopContext;//最前端的一个ACITIVITY，主要是一些弹窗用它

    //endregion

    /*region 相关业务变量*/

    public UserInfo uinfo=null;//当前用户信息
    /**
     * Starts empty; getStarttag fills it on first use from memory, then storage, then a newly
     * generated value.
     */
    private String starttag;//各种标记
    /**
     * The refresh flags are boxed Booleans, so passing null to a setter stores null and a caller
     * that unboxes the getter result would throw.
     */
    private Boolean  bookshelfneedrefresh=false;//书架是否需要刷新
    private Boolean  bookshelfneedresort=false;//书架是否重新排序一下
    private Boolean  discoverneedrefresh=false;//发现是否需要刷新
    private Boolean  fulineedrefresh=false;//福利中心是否需要刷新
    private Boolean  usercenterneedrefresh=false;//个人中心是否需要刷新
    private Boolean  readactivityneedrefresh=false;//阅读ativity界面是否刷新
    private TagBooksInfo toopenbookinfo=null;//当前点击要打开界面的书
    //endregion
    private String changDuURL;//畅读app的下载地址
    //region 悬浮窗广告区
    private long changDuEndTime;//检查畅读的结束时间
    /**
     * Stays null until a screen stores server data; readers must handle null.
     */
    private List<RightFloatDataBean> rightfloatdata=null;//右侧漂浮数据
    /**
     * Zero means never closed; compared against GetDragfloatMinutes to decide when the float may
     * show again.
     */
    private long dragfloatclosetime=0;//漂浮广告关闭的时间戳
    private long chaptercontentadclosetime=0;//章节末尾广告的关闭时间戳
    //endregion
    private BookShelfTopDataBean bookshelftopdata=null;//书架顶部数据
    private BookShelfTopRecom UserRecom=null;//书籍推荐模块用户浏览过的书籍列表接口返回数据
    /**
     * op and oppara are only stored here and handed back unchanged; oppara starts as an empty
     * string, not null.
     */
    private String op="";//外链提供参数
    private Object oppara="";//op参数的数据

    /**
     * Null until onCreate runs, so getconfig must not be called before the application is created.
     */
    private Config config;/*//加载基础配置*/
    /**
     * Default strategy until a caller changes it through setWebviewcachemode.
     */
    private int webviewcachemode=WebSettings.LOAD_NO_CACHE;//webview缓存策略预置
    /**
     * Starts as an empty rectangle with all sides zero until setScreen stores the real size.
     */
    private Rect screen=new Rect();//手机屏幕尺寸

    @Override
    public void onCreate() {
        super.onCreate();
        // Config and database come first so later startup steps and any activity can rely on them.
        config=Config.createConfig(this);
        DatabaseManager.initDB(this);
        // Registered before Umeng setup so TopContext is tracked even if a later startup step
        // fails.
        RegisterActivityCallbacks();

        //region   UMeng初始化
        String m=LeDuUtility.getChannelUmeng(this);
        // A channel from the distribution partner wins; otherwise the project media code is used
        // as the channel.
        if(StringUtility.isNotNull(m))
        {
        m=LeDuUtility.getChannelUmeng(this);
        }
        else {//如果联运提供的值没有取到用默认的
            m=  GetMediaCode(this);

        }
        // When the channel is not just the media code, every occurrence of the media code is
        // removed; for media code "rd" and channel "rd_store", m becomes "_store".
        if(!m.equalsIgnoreCase(GetMediaCode(this)))
        {
            m=m.replace(GetMediaCode(this),"");//把前缀去除
        }
        // The Umeng key comes from the subclass; the last argument passes no push secret.
        UMConfigure.init(this, GetUmengKey(this), m, UMConfigure.DEVICE_TYPE_PHONE, null);
        //endregion
    }
    //region get set方法区

    public Boolean getBookshelfneedrefresh() {
        return bookshelfneedrefresh;
    }

    /**
     * Any value, including null, replaces the current flag; nothing is persisted.
     */
    public void setBookshelfneedrefresh(Boolean bookshelfneedrefresh) {
        this.bookshelfneedrefresh = bookshelfneedrefresh;
    }

    public Boolean getBookshelfneedresort() {
        return bookshelfneedresort;
    }

    public void setBookshelfneedresort(Boolean bookshelfneedresort) {
        this.bookshelfneedresort = bookshelfneedresort;
    }

    public Boolean getDiscoverneedrefresh() {
        return discoverneedrefresh;
    }

    public void setDiscoverneedrefresh(Boolean discoverneedrefresh) {
        this.discoverneedrefresh = discoverneedrefresh;
    }

    public Boolean getFulineedrefresh() {
        return fulineedrefresh;
    }

    public void setFulineedrefresh(Boolean fulineedrefresh) {
        this.fulineedrefresh = fulineedrefresh;
    }

    public Boolean getUsercenterneedrefresh() {
        return usercenterneedrefresh;
    }

    public void setUsercenterneedrefresh(Boolean usercenterneedrefresh) {
        this.usercenterneedrefresh = usercenterneedrefresh;
    }

    public Boolean getReadactivityneedrefresh() {
        return readactivityneedrefresh;
    }

    public void setReadactivityneedrefresh(Boolean readactivityneedrefresh) {
        this.readactivityneedrefresh = readactivityneedrefresh;
    }

    public TagBooksInfo getToopenbookinfo() {
        return toopenbookinfo;
    }

    public void setToopenbookinfo(TagBooksInfo toopenbookinfo) {
        this.toopenbookinfo = toopenbookinfo;
    }

    public long getChangDuEndTime() {
        return changDuEndTime;
    }


    public void setChangDuEndTime(long changDuEndTime) {
        this.changDuEndTime = changDuEndTime;
    }

    public String getChangDuURL() {
        return changDuURL;
    }

    public void setChangDuURL(String changDuURL) {
        this.changDuURL = changDuURL;
    }

    public List<RightFloatDataBean> getRightfloatdata() {
        return rightfloatdata;
    }

    public void setRightfloatdata(List<RightFloatDataBean> rightfloatdata) {
        this.rightfloatdata = rightfloatdata;
    }

    public long getDragfloatclosetime() {
        return dragfloatclosetime;
    }

    public void setDragfloatclosetime(long dragfloatclosetime) {
        this.dragfloatclosetime = dragfloatclosetime;
    }

    public long getChaptercontentadclosetime() {
        return chaptercontentadclosetime;
    }

    public void setChaptercontentadclosetime(long chaptercontentadclosetime) {
        this.chaptercontentadclosetime = chaptercontentadclosetime;
    }

    /**
     *重新设置用户数据
     * @param userinfo
     */
    public void SetUserInfo(UserInfo userinfo)
    {
        // A user whose ID is "0" (any case) counts as logged out and is replaced by an empty
        // UserInfo.
        if(userinfo!=null&&!userinfo.getUserID().equalsIgnoreCase("0"))
        {
            this.uinfo=userinfo;
            LocalData.getInstance(this).setUser(uinfo);
        }
        else
        {
            // The empty user is also saved, so a later GetUserInfo will not reload the previous
            // login from storage.
            this.uinfo=new UserInfo()   ;
            LocalData.getInstance(this).setUser(uinfo);//把空的也Set下去
        }
    }

    public  UserInfo GetUserInfo(Context context){
        try
        {
            // Loads from storage only while nothing is cached and the stored user is real; storage
            // errors are printed and ignored.
            if(uinfo == null && LocalData.getInstance(context).getUser() != null && !LocalData.getInstance(context).getUser().getUserID().equalsIgnoreCase("0"))
                uinfo=    LocalData.getInstance(context).getUser();
        }catch (Exception ee){ee.printStackTrace();}
        // Never returns null, but the empty fallback is not cached, so each such call yields a new
        // instance.
        return uinfo == null ? new UserInfo() : uinfo;
        }

    public String getStarttag(Context context)
    {
        // Memory first, then stored value, then a generated one, so the tag stays the same across
        // calls and restarts.
        if(StringUtility.isNotNull(starttag)) return  starttag;
        starttag=LocalData.getInstance(context).getStarttag();
        if(!StringUtility.isNullOrEmpty(starttag))
        {
            return  starttag;
        }
        else
        {
            // A new tag is saved at once so the next launch reads it back instead of generating
            // another.
            starttag=   LeDuUtility.getstarttag();
            LocalData.getInstance(this).setStarttag(starttag);

        }
        return starttag;
    }

    /**
     *取中介缓存的广告信息
     * @return
     */
    public AdInfo GetThirdAdInfo(Context context)
    {
        AdInfo a  =null;
        try{
            a =     LocalData.getInstance(context).GetThirdAdInfo();
        }  catch (Exception e)
        {
            // Any storage or parse error is reported as no cached ad info.
            a=null;
        }
        return a   ;
    }

    /**
     *设置中介的广告信息
     */
    public void SetThirdAdInfo(AdInfo a)
    {


        // Null is ignored, so this method cannot clear an ad info already saved.
        if(a!=null)
        {
            LocalData.getInstance(this).SetThirdAdInfo(a);
        }
    }

    /**
     *只在获取到不是空的值时保存
     */
    public void setReadsex(String mValue)
    {
        // Empty or null values are dropped so an earlier saved choice is kept.
        if(StringUtility.isNotNull(mValue))
        {
            LocalData.getInstance(this).setReadSex(mValue);
        } }
    //region  基础读取布尔变量
    public abstract boolean HasFuLi(Context context);//福利中心是否打开
    public abstract boolean isopenhuaweipush(Context context);//华为推送是否打开
    public abstract boolean isopenxiaomipush(Context context);//小米推送是否打开
    public abstract boolean isopenoppopush(Context context);//OPPO推送是否打开
    public abstract boolean isopenvivopush(Context context);//VIVO是否打开

    public abstract String GetQQAppId(Context context);

    public abstract String GetWXAppId(Context context);//微信appid
    public abstract String GetWXAppsecret(Context context);//微信appsec

    public abstract String GetWWYAppKey(Context context);//万维易灵
    public abstract String GetWWYAppSecret(Context context);//万维易灵

    public abstract int GetDefaultBookCover(Context context);//默认封面

    /**
     * Also the fallback Umeng channel and the prefix stripped from a partner channel in onCreate.
     */
    public abstract String GetMediaCode(Context context);//阅读项目编号

    public abstract int GetMinutes(Context context);//书籍末尾显示福利广告说明使用
    /**
     * Minutes to wait after the float ad is closed, measured from dragfloatclosetime.
     */
    public abstract int GetDragfloatMinutes(Context context);//漂浮关闭以后的显示间隔（分钟）
    public abstract String GetChannelUmeng(Context context);//渠道Umeng统计默认值


    public abstract String GetAppAgreement(Context context);//app的用户协议地址
    public abstract String GetAppPrivate(Context context);//app的隐私协议地址
    public abstract boolean isopenagreement(Context context);
    public abstract String GetMiPushKey(Context context);
    public abstract String GetMiPushAppId(Context context);
    public abstract String GetOppoPushKey(Context context);
    public abstract String GetOppoPushSecret(Context context);
    public abstract Class<?> GetThirdLoginProvider(Context context);
    public abstract String GetReadSex(Context context);
    public abstract int GetAppIcon(Context context);//图标
    public abstract String GetAutoLoginOpenSite(Context context);//通过自动登录打开那个地址

    public abstract String GetBookId(Context context);

    public abstract  String GetBaseUrl(Context context);
    public abstract  String GetCdnUrl(Context context);
    /**
     * Read during onCreate, so it must not depend on state set up later.
     */
    public abstract  String GetUmengKey(Context context);

    // endregion

    public BookShelfTopRecom getUserRecom() {
        return UserRecom;
    }

    public void setUserRecom(BookShelfTopRecom userRecom) {
        UserRecom = userRecom;
    }

    public BookShelfTopDataBean getBookshelftopdata() {
        return bookshelftopdata;
    }

    public void setBookshelftopdata(BookShelfTopDataBean bookshelftopdata) {
        this.bookshelftopdata = bookshelftopdata;
    }

    public String getOp() {return op; }

    public void setOp(String op) {
        this.op = op;
    }

    public Object getOppara() {
        return oppara;
    }

    public void setOppara(Object oppara) {
        this.oppara = oppara;
    }

    public int getWebviewcachemode() {
        return webviewcachemode;
    }

    public void setWebviewcachemode(int webviewcachemode) {
        this.webviewcachemode = webviewcachemode;
    }

    public Rect getScreen() {

        return screen;
    }

    public void setScreen(Rect screen) {
        this.screen = screen;
    }

    /**
     * Returns the instance built in onCreate; the same object is shared by all callers.
     */
    public Config getconfig() {

        return config;
    }
    //endregion
    /*记录最前端的Activity*/
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only resume sets this; destroying that same activity clears it again.
            TopContext=activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The identity check keeps a newer resumed activity from being cleared when an older
            // one is destroyed later.
            if (TopContext == activity) {
                TopContext = null;
            }
        }
    };

    private void RegisterActivityCallbacks() {
        // Lifecycle callbacks exist only from API 14, so on older systems TopContext is never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }
    /**
     * Forwards to Umeng session tracking; each activity should call this in onPause and
     * OnActivityResume in onResume so sessions pair up.
     */
    public  void OnActivityPause(Context context)
    {
        MobclickAgent.onPause(context);
    }
    public  void OnActivityResume(Context context)
    {
        MobclickAgent.onResume(context);
    }

}
