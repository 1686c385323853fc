/*
 * Central place for actions started from one activity. HandleOp takes an op name and its parameter
 * string, parses k=v pairs and dispatches to a web page, an external view intent, the reader, a
 * book page or the clipboard. The other methods are navigation shortcuts built on Start, plus
 * login checking, reward video, sharing to QQ or WX, and clipboard copy. It holds the activity, an
 * optional handler used only for video, and the CustumApplication cast from that activity.
 */
package com.ralbezo.core.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbezo.core.booklib.activity.AppUpdateActivity;
import com.ralbezo.core.booklib.activity.BookPageActivity;
import com.ralbezo.core.booklib.activity.ChapterListStyle1Activity;
import com.ralbezo.core.booklib.activity.ChapterTurnActivity;
import com.ralbezo.core.booklib.activity.ExchangeActivity;
import com.ralbezo.core.booklib.activity.FaceToFaceActivity;
import com.ralbezo.core.booklib.activity.FeedBackActivity;
import com.ralbezo.core.booklib.activity.FuLiActivity;
import com.ralbezo.core.booklib.activity.GuafenGoldActivity;
import com.ralbezo.core.booklib.activity.InviteActivity;
import com.ralbezo.core.booklib.activity.InviteFriendsRecordActivity;
import com.ralbezo.core.booklib.activity.MoneyDetailsActivity;
import com.ralbezo.core.booklib.activity.ReadSettingsActivity;
import com.ralbezo.core.booklib.activity.RewardActivity;
import com.ralbezo.core.booklib.activity.UserUpdateActivity;
import com.ralbezo.core.booklib.activity.WebActivity;
import com.ralbezo.core.booklib.activity.WithDrawActivity;
import com.ralbezo.core.booklib.activity.read.ReadActivity;
import com.ralbezo.core.booklib.bean.AppUpdateInfo;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.bean.ReportActionInfo;
import com.ralbezo.core.booklib.bean.TagBooksInfo;
import com.ralbezo.core.booklib.bean.book.BookChapterList;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.utility.ThirdAdUtility;
import com.ralbezo.core.booklib.utility.share.QQUtility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 界面跳转和各种操作(op)的统一入口
 */
public class CommandHelper {
    /**
     * Target edge length in pixels for the WX share thumbnail; Glide scales the image to fit
     * inside a 150x150 box.
     */
    private static final int WX_THUMB_SIZE = 150;
    private Activity ctx;
    private Handler handler;
    private CustumApplication application;

    /**
     * handler may be null when the caller never plays video; only OpenVideo passes it on.
     */
    public CommandHelper(Activity ctx, Handler handler) {
        this.ctx = ctx;
        this.handler = handler;
        this.application = (CustumApplication) ctx.getApplication();
    }

    /**
     * 执行一个op，opPara为k=v&k=v或者直接是地址
     */
    public void HandleOp(BookShelfTopRecom recom) {
        // Nothing happens for a null recommendation or a null op; an op not listed in the switch
        // is also ignored.
        if (recom == null || recom.getRecomOp() == null) {
            return;
        }
        String para = recom.getOpPara();
        // Parsed for every op, though openweb and downapp ignore the map and use the whole raw
        // parameter as the address.
        Map<String, String> map = ParsePara(para);
        switch (recom.getRecomOp()) {
            case "openweb":
                Start(WebActivity.class, "url", para);
                break;
            case "downapp":
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(para)));
                break;
            case "readbook":
                OpenBook(map);
                break;
            case "bookpage":
                // If the bookid key is missing, a null extra is put.
                Start(BookPageActivity.class, "bookid", map.get("bookid"));
                break;
            case "pasteboard":
                Copystr(map.get("pastecontent"), map.get("pastetip"));
                break;
        }
    }

    /**
     * Splits on & and then at the first =, so "bookid=7&url=a=b" gives bookid→7 and url→a=b. Items
     * with no =, or nothing before it, are skipped, and a repeated key keeps its last value. "k="
     * maps to an empty string, values are not URL-decoded, and a null string gives an empty map.
     */
    private Map<String, String> ParsePara(String para) {
        Map<String, String> map = new HashMap<>();
        if (para != null) {
            for (String item : para.split("&")) {
                int i = item.indexOf('=');
                if (i > 0) {
                    map.put(item.substring(0, i), item.substring(i + 1));
                }
            }
        }
        return map;
    }

    /**
     * 打开阅读：书架上有记录时接着读，指定了章节时从该章节读
     */
    private void OpenBook(Map<String, String> map) {
        // Without a bookid, nothing opens.
        String bookid = map.get("bookid");
        if (!StringUtility.isNotNull(bookid)) {
            return;
        }
        // Starts from the stored record for this book when one exists, so its saved fields carry
        // over; otherwise it builds a bare record holding only the id.
        TagBooksInfo info = TagBooksInfo.GetBookInfo(ctx, bookid);
        if (info == null) {
            info = new TagBooksInfo();
            info.setBookID(bookid);
        }
        if (StringUtility.isNotNull(map.get("bookname"))) {
            info.setBookTitle(map.get("bookname"));
        }
        if (StringUtility.isNotNull(map.get("bookimg"))) {
            info.setBookImg(map.get("bookimg"));
        }
        if (StringUtility.isNotNull(map.get("chapterid"))) {
            // A given chapterid replaces the saved chapter and resets the position to "0", so the
            // old position is not applied to the new chapter.
            info.setLastReadChapterID(map.get("chapterid"));
            info.setLastReadPosition("0");
        }
        // The book reaches the reader through the application object, not the intent, so
        // ReadActivity is started with no extras.
        application.setToopenbookinfo(info);
        Start(ReadActivity.class, null, null);
    }

    /**
     * With a null key no extra is added; String values qualify because String is Serializable.
     */
    private void Start(Class<?> cls, String key, Serializable value) {
        Intent intent = new Intent(ctx, cls);
        if (key != null) {
            intent.putExtra(key, value);
        }
        ctx.startActivity(intent);
    }

    /**
     * 没有登录时打开登录界面
     */
    public boolean CheckLogin() {
        // A user id that StringUtility.isNotNull rejects, or the id "0", counts as logged out; the
        // login screen opens and false is returned so the caller can stop.
        String userid = application.GetUserInfo(ctx).getUserID();
        if (!StringUtility.isNotNull(userid) || userid.equals("0")) {
            ShowUserLoginActivity();
            return false;
        }
        return true;
    }

    /**
     * 播放激励视频，播放完成后handler收到10000012
     */
    public void OpenVideo() {
        new ThirdAdUtility(ctx, handler).ad_video();
    }

    /**
     * type 0 微信(scene 0 会话，1 朋友圈)，type 1 QQ
     */
    public void ToShare(int type, final int scene, QQUtility qqUtility, IUiListener listener, String title, String desc, String imageurl, String url) {
        // type 1 goes to QQ and returns. Every other type shares to WX, where scene 1 means the
        // timeline and any other value the chat session.
        if (type == 1) {
            qqUtility.ShareLinkToQQ(title, url, desc, imageurl, listener);
            return;
        }
        // The WX API object is created with signature checking on, and it is registered with the
        // app id before each share.
        final IWXAPI api = WXAPIFactory.createWXAPI(ctx, application.GetWXAppId(ctx), true);
        api.registerApp(application.GetWXAppId(ctx));
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // With no image URL the message is sent at once; otherwise sending waits for the thumbnail
        // load.
        if (StringUtility.isNullOrEmpty(imageurl)) {
            SendToWX(api, msg, scene);
            return;
        }
        // 缩略图在后台加载，加载失败时不带缩略图分享
        Glide.with(ctx.getApplicationContext()).asBitmap().load(imageurl)
                .override(WX_THUMB_SIZE, WX_THUMB_SIZE).downsample(DownsampleStrategy.CENTER_INSIDE)
                .into(new CustomTarget<Bitmap>() {
                    // The ready and the failed callbacks both send, so the share goes out whether
                    // or not the thumbnail loads. Loading through the application context keeps
                    // the request off the activity's lifecycle.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        msg.setThumbImage(resource);
                        SendToWX(api, msg, scene);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        SendToWX(api, msg, scene);
                    }

                    // Nothing to release here: the bitmap was only attached to the message.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private void SendToWX(IWXAPI api, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" plus the current time in milliseconds, so consecutive
        // shares normally carry different ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // When sendReq reports that the request could not be sent, the install hint is toasted.
        if (!api.sendReq(req)) {
            CustomToast.ShowToast(ctx, "请先安装微信");
        }
    }

    public void Copystr(String text, String tip) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is always "text"; the tip is toasted after the copy.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        CustomToast.ShowToast(ctx, tip);
    }

    public void ToAppUpdateActivity(AppUpdateInfo info) {
        // The whole update info object travels as a Serializable extra under "info".
        Start(AppUpdateActivity.class, "info", info);
    }

    public void ToChapterListStyle1Activity(TagBooksInfo bookinfo, BookChapterList info, String selectedchapterid) {
        Intent intent = new Intent(ctx, ChapterListStyle1Activity.class);
        intent.putExtra("bookinfo", bookinfo);
        intent.putExtra("info", info);
        intent.putExtra("selectedchapterid", selectedchapterid);
        ctx.startActivity(intent);
    }

    public void ToChapterTurnActivity() {
        Start(ChapterTurnActivity.class, null, null);
    }

    public void ToReadSettingsActivity() {
        Start(ReadSettingsActivity.class, null, null);
    }

    public void ToFuLiActivity() {
        Start(FuLiActivity.class, null, null);
    }

    public void ToFeedBackActivity(String bookid) {
        Start(FeedBackActivity.class, "bookid", bookid);
    }

    public void ToUserUpdateActivity() {
        Start(UserUpdateActivity.class, null, null);
    }

    public void ShowUserLoginActivity() {
        // The login screen class comes from the application, so CheckLogin and every other
        // redirect follow GetThirdLoginProvider.
        Start(application.GetThirdLoginProvider(ctx), null, null);
    }

    public void ToMoneyDetailsActivity() {
        // Money and gold details share one screen, told apart by the moneytype extra: "1" here,
        // "2" in ToGoldDetailsActivity.
        Start(MoneyDetailsActivity.class, "moneytype", "1");
    }

    public void ToGoldDetailsActivity() {
        Start(MoneyDetailsActivity.class, "moneytype", "2");
    }

    public void ToWithDrawActivity() {
        Start(WithDrawActivity.class, null, null);
    }

    public void ToInviteFriendsRecordActivity() {
        Start(InviteFriendsRecordActivity.class, null, null);
    }

    public void ToFaceToFaceActivity() {
        Start(FaceToFaceActivity.class, null, null);
    }

    public void ToGuafenGoldActivity() {
        Start(GuafenGoldActivity.class, null, null);
    }

    public void ToGoldExchangeActivity() {
        Start(ExchangeActivity.class, null, null);
    }

    public void ToInviteActivity() {
        Start(InviteActivity.class, null, null);
    }

    public void ToRewardActivity(ReportActionInfo info) {
        Start(RewardActivity.class, "info", info);
    }
}
