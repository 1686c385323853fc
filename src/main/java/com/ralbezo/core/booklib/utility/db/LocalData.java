/*
 * Keeps the app's small local settings in one private SharedPreferences file through a lazily
 * created single instance. Each setter writes one or a few keys and commits at once, and each
 * getter reads them back with a fixed default. Ad provider info is stored as a fastjson string.
 * Splash cover and splash recommendation fields are stored as separate string keys and rebuilt
 * into a SplashInfo when read.
 */
package com.ralbezo.core.booklib.utility.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.bean.SplashInfo;
import com.ralbezo.core.booklib.bean.UserInfo;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.utility.StringUtility;

/**
 * 保存些本地基本数据
 *
 */
public class LocalData {
	/**
	 * Name of the preferences file that every accessor here reads and writes.
	 */
	private static final String RESOURCE = "ledu";
	public final SharedPreferences prefs;
	/**
	 * Created on the first getInstance call and reused afterwards; the Context passed on later
	 * calls is ignored.
	 */
	private static LocalData accessor = null;
	private static final String IS_FIRST_OPEN = "isfirstopen";
	private LocalData(Context context) {
		prefs = context.getSharedPreferences(RESOURCE,Context.MODE_PRIVATE);
	}

	/**
	 * There is no locking, so the first call is expected from one thread before concurrent use.
	 */
	public static LocalData getInstance(Context context) {
		if (accessor == null) {
			accessor = new LocalData(context);
		}
		return accessor;
	}
	/**
	 * 活动页弹出页数1
	 * @param pro
	 */
	public void setProgress1(int pro){
		// commit writes synchronously; its success result is dropped by these small setters.
		prefs.edit().putInt("pro1",pro).commit();
	}
	public int getProgress1(){
		return prefs.getInt("pro1",0);
	}
	/**
	 * 活动页弹出页数2
	 * @param pro
	 */
	public void setProgress2(int pro){
		prefs.edit().putInt("pro2",pro).commit();
	}
	public int getProgress2(){
		return prefs.getInt("pro2",0);
	}
	/**
	 * 活动页弹出页数3
	 * @param pro
	 */
	public void setProgress3(int pro){
		prefs.edit().putInt("pro3",pro).commit();
	}
	public int getProgress3(){
		return prefs.getInt("pro3",0);
	}
	/**
	 * 生成书架快
	 * @param createShortCut
	 * @return
	 */
	public boolean setCreateShortCut(boolean createShortCut) {
		// Returns commit's result, so false means the flag was not saved.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("CreateShortCut", createShortCut);
		return editor.commit();
	}

	public boolean getIsCreateShortCut() {
		return prefs.getBoolean("CreateShortCut", false);
	}
	
	/**
	 * 保存登录用户信息
	 * @param userInfo UserInfo
	 * @return 是否保存成功
	 */
	public boolean setUser(UserInfo userInfo){
		// Stays false when commit fails or any getter on userInfo throws, for example on a null
		// userInfo.
		boolean bl = false;
		try{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("UserID", userInfo.getUserID());
			editor.putString("UserPWD", userInfo.getUserPass());
			editor.putString("NickName", userInfo.getNickName());
			bl =  editor.commit();
		}catch (Exception e){
			e.printStackTrace();
		}
		return bl;
	}
	/**
	 * 获取登录信息
	 * @return
	 */
	public UserInfo getUser(){
		UserInfo userInfo = new UserInfo();
		try{
			// With no saved login, the ID reads as "0" and the password and nickname read as "",
			// so callers can tell a logged-out user from the ID.
			userInfo.setUserID(prefs.getString("UserID", "0"));
			userInfo.setUserPass(prefs.getString("UserPWD", ""));
			userInfo.setNickName(prefs.getString("NickName", ""));
		}catch (Exception e){
			e.printStackTrace();
		}
		return userInfo;
	}
	/**保存1的时候是每天激活的，0是活动激活的*/
	public void setStarttag(String starttag){
		prefs.edit().putString("starttag",starttag).commit();
	}
	public String getStarttag() {
		return prefs.getString("starttag","");
	}
	public boolean GetBoolData(String key, boolean defaultValue){

		boolean flag = defaultValue;
		try{
			// getBoolean throws ClassCastException when the key holds a non-boolean value; that
			// case is caught and defaultValue is returned.
			flag = prefs.getBoolean(key, defaultValue);
		}
		catch(Exception e)
		{
			e .printStackTrace();
			return flag;
		}
		return flag;
	}
	public void SetBoolData(String key, boolean value) {
		try{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
		catch(Exception e)
		{
			e .printStackTrace();
			return;
		}
		return;
	}

    //保存一次书架不加载默认的数据（没有网络数据时used）
    public void setisloaddefaultbookshelfdata(boolean b) {
        prefs.edit().putBoolean("loaddefaultbookshelfdata", b).commit();
    }
    /**
     * Defaults to true, so default bookshelf data loads until false has been saved.
     */
    public boolean isloaddefaultbookshelfdata() {
        return prefs.getBoolean("loaddefaultbookshelfdata", true);
    }


	/**
	 * The whole AdInfo is serialized to JSON under one key; any failure returns false instead of
	 * throwing.
	 */
	public Boolean SetThirdAdInfo(AdInfo adInfo) {
		try{
			SharedPreferences.Editor editor =prefs.edit();
			editor.putString("ThirdAdInfo", JSONObject.toJSONString(adInfo));
			return editor.commit();
		}catch(Exception ex){
			return false;
		}
	}

    public AdInfo GetThirdAdInfo() {
		AdInfo adInfo = null;
        try {
			String _adInfo = prefs.getString("ThirdAdInfo", "");
			// Reads back what SetThirdAdInfo stored; if parsing throws, the exception is logged
			// and null is returned.
			adInfo = JSONObject.parseObject(_adInfo, AdInfo.class);
		} catch (Exception e) {
            e.printStackTrace();
        }
        return adInfo;
    }

    // 启动封面和活动
    public SplashInfo GetSplashInfo() {
        // Returns null only when all seven stored strings are empty. Recommendation fields alone
        // still produce a SplashInfo that carries only the recommendation.
        SplashInfo splashInfo = null;
        BookShelfTopRecom bInfo = null;
        try {
            String splashimg = prefs.getString("SplashImg", "");
            String begintime = prefs.getString("BeginTime", "");
            String endtime = prefs.getString("EndTime", "");
            String displaytime = prefs.getString("DisplayTime", "");

            String RecomText = prefs.getString("SplashRecomRecomText", "");
            String OpPara = prefs.getString("SplashRecomOpPara", "");
            String RecomOp = prefs.getString("SplashRecomRecomOp", "");

            // The SplashInfo is created only if some cover field is present, so the setters below
            // can run only when it is non-null, since they use the same checks.
            if (StringUtility.isNotNull(splashimg) ||
                    StringUtility.isNotNull(begintime) ||
                    StringUtility.isNotNull(endtime) ||
                    StringUtility.isNotNull(displaytime)) {
                splashInfo = new SplashInfo();
            }

            if (StringUtility.isNotNull(RecomText) ||
                    StringUtility.isNotNull(OpPara) ||
                    StringUtility.isNotNull(RecomOp)) {
                bInfo = new BookShelfTopRecom();
            }

            if (StringUtility.isNotNull(splashimg)) splashInfo.setSplashImg(splashimg);
            if (StringUtility.isNotNull(begintime)) splashInfo.setBeginTime(begintime);
            if (StringUtility.isNotNull(endtime)) splashInfo.setEndTime(endtime);
            if (StringUtility.isNotNull(displaytime)) splashInfo.setDisplayTime(displaytime);

            if (StringUtility.isNotNull(RecomText)) bInfo.setRecomText(RecomText);
            if (StringUtility.isNotNull(OpPara)) bInfo.setOpPara(OpPara);
            if (StringUtility.isNotNull(RecomOp)) bInfo.setRecomOp(RecomOp);

            // With cover fields empty but recText set, a fresh SplashInfo is created here just to
            // hold the recommendation.
            if (bInfo != null) {
                if (splashInfo == null) splashInfo = new SplashInfo();
                splashInfo.setSplashRecom(bInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return splashInfo;
    }

    // 保存启动封面
    public Boolean SetSplashInfo(SplashInfo splashInfo) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            // 没有推荐时存空值，封面照存
            BookShelfTopRecom recom = splashInfo.getSplashRecom() != null ? splashInfo.getSplashRecom() : new BookShelfTopRecom();
            // 启动封面
            editor.putString("SplashImg", splashInfo.getSplashImg());
            // Cover fields are written as given, and the recommendation fields come from the
            // placeholder object created above when the splash has no recommendation.
            editor.putString("BeginTime", splashInfo.getBeginTime());
            editor.putString("EndTime", splashInfo.getEndTime());
            editor.putString("DisplayTime", splashInfo.getDisplayTime());
            editor.putString("SplashRecomRecomText", recom.getRecomText());
            editor.putString("SplashRecomOpPara", recom.getOpPara());
            editor.putString("SplashRecomRecomOp", recom.getRecomOp());
            return editor.commit();
        } catch (Exception ex) {
            return false;
        }
    }

	/**
	 * 读者性别
	 * @param sex 0:男 1:女
	 */
	public void setReadSex(String sex){
		prefs.edit().putString("readsex", sex).commit();
	}
	public String getReadSex(){
		return prefs.getString("readsex", "");
	}

	//判断是否是第一次打开
	public void setIsFirstOpen(Boolean isFirstOpen){
	    prefs.edit().putBoolean(IS_FIRST_OPEN,isFirstOpen).commit();
    }
    /**
     * Defaults to true until false has been saved, so a fresh install counts as a first open.
     */
    public Boolean getIsFirstOpen(){
	    return prefs.getBoolean(IS_FIRST_OPEN,true);
    }

	public void setOpenIndex(int index){
		prefs.edit().putInt("index",index).commit();
	}
	/**
	 * Returns 0 when no index has been saved.
	 */
	public Integer getOpenIndex(){
		return prefs.getInt("index",0);
	}
}
