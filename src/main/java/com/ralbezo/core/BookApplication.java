/*
 * Supplies the app-wide settings that the base application class asks for, reading nearly all of
 * them from string, bool and integer resources. The four push switches check LocalData first, so a
 * value stored there overrides the bundled resource. The default book cover and the app icon both
 * resolve to the launcher mipmap, and the login provider is fixed to UserLoginActivity. onCreate
 * records the screen size as a rect once at startup.
 */
package com.ralbezo.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.activity.UserLoginActivity;
import com.ralbezo.core.booklib.utility.db.LocalData;

/**
 * 本应用的Application，各项设置取自res/values/config.xml
 */
public class BookApplication extends CustumApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The rect runs from (0,0) to (widthPixels, heightPixels); a 1080x2340 display, for
        // example, gives Rect(0, 0, 1080, 2340). It is taken only here, in onCreate.
        setScreen(new Rect(0, 0, dm.widthPixels, dm.heightPixels));
    }

    /**
     * Shared helpers for the getters below: text looks up a string resource and flag a bool
     * resource, both through the caller's context rather than the application's own resources.
     */
    private String text(Context context, int id) {
        return context.getResources().getString(id);
    }

    private boolean flag(Context context, int id) {
        return context.getResources().getBoolean(id);
    }

    /**
     * 推送开关：服务器下发的推送配置(PushUtility存入LocalData)优先，没有时用本地设置
     */
    private boolean push(Context context, String name, int id) {
        // The key is "push_" followed by the given name. If LocalData holds a bool under that key,
        // that value is returned; otherwise the resource flag is passed as GetBoolData's default,
        // so with nothing stored the bundled config decides.
        return LocalData.getInstance(context).GetBoolData("push_" + name, flag(context, id));
    }

    @Override
    public boolean HasFuLi(Context context) {
        return flag(context, R.bool.config_has_fuli);
    }

    @Override
    public boolean isopenhuaweipush(Context context) {
        // All four push getters follow this pattern; only the name passed to push and the fallback
        // resource differ.
        return push(context, "huawei", R.bool.config_huawei_push);
    }

    @Override
    public boolean isopenxiaomipush(Context context) {
        return push(context, "xiaomi", R.bool.config_xiaomi_push);
    }

    @Override
    public boolean isopenoppopush(Context context) {
        return push(context, "oppo", R.bool.config_oppo_push);
    }

    @Override
    public boolean isopenvivopush(Context context) {
        return push(context, "vivo", R.bool.config_vivo_push);
    }

    @Override
    public String GetQQAppId(Context context) {
        return text(context, R.string.config_qq_app_id);
    }

    @Override
    public String GetWXAppId(Context context) {
        return text(context, R.string.config_wx_app_id);
    }

    @Override
    public String GetWXAppsecret(Context context) {
        return text(context, R.string.config_wx_app_secret);
    }

    @Override
    public String GetWWYAppKey(Context context) {
        return text(context, R.string.config_wwy_app_key);
    }

    @Override
    public String GetWWYAppSecret(Context context) {
        return text(context, R.string.config_wwy_app_secret);
    }

    @Override
    public int GetDefaultBookCover(Context context) {
        // Returns a drawable resource id, not a URL; it is the launcher icon, the same id
        // GetAppIcon returns.
        return R.mipmap.ic_launcher;
    }

    @Override
    public String GetMediaCode(Context context) {
        return text(context, R.string.config_media_code);
    }

    @Override
    public int GetMinutes(Context context) {
        return context.getResources().getInteger(R.integer.config_minutes);
    }

    @Override
    public int GetDragfloatMinutes(Context context) {
        return context.getResources().getInteger(R.integer.config_dragfloat_minutes);
    }

    @Override
    public String GetChannelUmeng(Context context) {
        return text(context, R.string.config_umeng_channel);
    }

    @Override
    public String GetAppAgreement(Context context) {
        return text(context, R.string.config_agreement_url);
    }

    @Override
    public String GetAppPrivate(Context context) {
        return text(context, R.string.config_private_url);
    }

    @Override
    public boolean isopenagreement(Context context) {
        return flag(context, R.bool.config_open_agreement);
    }

    @Override
    public String GetMiPushKey(Context context) {
        return text(context, R.string.config_mipush_key);
    }

    @Override
    public String GetMiPushAppId(Context context) {
        return text(context, R.string.config_mipush_app_id);
    }

    @Override
    public String GetOppoPushKey(Context context) {
        return text(context, R.string.config_oppopush_key);
    }

    @Override
    public String GetOppoPushSecret(Context context) {
        return text(context, R.string.config_oppopush_secret);
    }

    @Override
    public Class<?> GetThirdLoginProvider(Context context) {
        // CommandHelper.ShowUserLoginActivity starts whatever class this returns, so every login
        // redirect goes to this screen.
        return UserLoginActivity.class;
    }

    @Override
    public String GetReadSex(Context context) {
        return text(context, R.string.config_read_sex);
    }

    @Override
    public int GetAppIcon(Context context) {
        return R.mipmap.ic_launcher;
    }

    @Override
    public String GetAutoLoginOpenSite(Context context) {
        return text(context, R.string.config_autologin_site);
    }

    @Override
    public String GetBookId(Context context) {
        return text(context, R.string.config_book_id);
    }

    @Override
    public String GetBaseUrl(Context context) {
        // The base and CDN addresses are read on each call from the resources of the context
        // passed in, so they follow whatever values folder that context resolves.
        return text(context, R.string.config_base_url);
    }

    @Override
    public String GetCdnUrl(Context context) {
        return text(context, R.string.config_cdn_url);
    }

    @Override
    public String GetUmengKey(Context context) {
        return text(context, R.string.config_umeng_key);
    }
}
