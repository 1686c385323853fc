/*
 * Tests the invite page, the face-to-face QR page and the friends record against the test server.
 * It also provides static helpers that ShareActivityTest reuses: installing WeChat and QQ,
 * clicking and reading the started intent, and checking what the WeChat SDK sent. The invite page
 * loads asynchronously, so openInvitePage logs in and waits for the code to appear. Shares only
 * start an app once installWeChatAndQQ has run, and one test relies on the apps being absent.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.stubserver.BookServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The invite page, face-to-face and the friends record against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest extends ServerTest {
    /**
     * The share link for invite code RB1001 that the WeChat and QQ shares and the face-to-face QR
     * code must carry.
     */
    static final String LINK = "http://127.0.0.1:18080/page/invite?usercode=RB1001";

    /** Installs WeChat (signed as its SDK checks) and QQ, so that shares reach them. */
    static void installWeChatAndQQ() throws Exception {
        // The SDK accepts a WeChat install only when its signature matches this private constant,
        // so it is read by reflection and given to both fake packages.
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.signatures = new Signature[]{new Signature((String) sign.get(null))};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Clicks the view and returns the screen or app it started (null if none), after its callbacks ran. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        later();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a WeChat share button and returns what it started once the share's image has loaded. */
    static Intent share(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // peek waits without consuming, and later() then lets the click's remaining callbacks run
        // before the intent is taken.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        later();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks that the WeChat SDK handed WeChat the link to the scene (chat or moments), with a
     * small thumbnail of the share image (the stand-in server's /img/share.png, one colour).
     */
    static void assertWeChat(Intent wx, int scene, String url) {
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // The SDK passes the scene and the page link as intent extras under these keys; -1 as the
        // default makes a missing scene fail.
        assertEquals(scene, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(url, wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        byte[] thumb = wx.getByteArrayExtra("_wxobject_thumbdata");
        assertNotNull("no thumbnail", thumb);
        Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        // The share image is scaled down to at most 150 px a side before it is sent as the
        // thumbnail.
        assertTrue(bitmap.getWidth() <= 150 && bitmap.getHeight() <= 150);
        int expected = BookServer.imageColor("/img/share.png");
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) of the centre pixel, each
        // within 4, because re-encoding the thumbnail can shift a one-colour image slightly; alpha
        // is not compared.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xff, pixel >> shift & 0xff, 4);
        }
    }

    private static InviteActivity openInvitePage() {
        login();
        InviteActivity page = Robolectric.buildActivity(InviteActivity.class).setup().windowFocusChanged(true).get();
        TextView code = page.findViewById(R.id.invite_code);
        // The invite data arrives asynchronously, and a non-empty code means it has been shown.
        waitUntil(() -> code.getText().length() > 0);
        return page;
    }

    @Test
    public void invitePageShowsCodeRewardsAndSharesThroughEachChannel() throws Exception {
        InviteActivity page = openInvitePage();
        String shown = screen(page);
        assertTrue(shown, shown.startsWith("邀请好友\n活动规则\n邀请好友，每人最高得10元\n"));
        assertTrue(shown, shown.contains("RB1001\n复制\n"));
        // The four rewards are 0.50 + 1.00 + 2.00 + 6.50 = 10.00, which matches the 10 yuan
        // maximum in the heading.
        assertTrue(shown, shown.contains("好友注册并登录\n0.50\n好友累计阅读30分钟\n1.00\n好友累计阅读2小时\n2.00\n好友累计阅读10小时\n6.50\n已邀请好友：\n2\n"));

        click(page, R.id.invite_copy);
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RB1001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        // The rules link in the title bar starts a page whose url extra must be the rule page.
        assertEquals("http://127.0.0.1:18080/page/inviterule", click(page, R.id.ll_right).getStringExtra("url"));

        // The shares below depend on both apps being installed; the next test runs without them.
        installWeChatAndQQ();
        assertWeChat(share(page, R.id.invite_weixin), SendMessageToWX.Req.WXSceneSession, LINK);
        assertWeChat(share(page, R.id.invite_weixinmoments), SendMessageToWX.Req.WXSceneTimeline, LINK);
        assertWeChat(share(page, R.id.invite_ljyqzq), SendMessageToWX.Req.WXSceneSession, LINK);
        Intent qq = click(page, R.id.invite_qq);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // QQ receives plain text that ends with the link, and the page toasts success.
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWeChatOrQQTheShareToastsAndStartsNothing() {
        InviteActivity page = openInvitePage();
        // Without WeChat the click starts nothing and the toast comes later, so it waits for the
        // toast and then checks that nothing was started meanwhile.
        assertNull(click(page, R.id.invite_weixin));
        waitUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(click(page, R.id.invite_qq));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faceToFaceShowsCodeAndQrCodeOfShareLink() throws Exception {
        Intent next = click(openInvitePage(), R.id.invite_facetoface);
        FaceToFaceActivity face = Robolectric.buildActivity(FaceToFaceActivity.class, next).setup().windowFocusChanged(true).get();
        ImageView qr = face.findViewById(R.id.facetoface_qrcode);
        waitUntil(() -> qr.getDrawable() != null);
        assertTrue(screen(face).contains("我的邀请码：RB1001\n"));
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Decoding the QR bitmap with ZXing must give back the same share link.
        assertEquals(LINK, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText());
    }

    @Test
    public void friendsRecordShowsEachStepDoneByReadingTime() {
        Intent next = click(openInvitePage(), R.id.btn_ckwdhyjl);
        InviteFriendsRecordActivity record = Robolectric.buildActivity(InviteFriendsRecordActivity.class, next).setup().windowFocusChanged(true).get();
        RecyclerView list = record.findViewById(R.id.invitefriends_list);
        // Two rows are expected, one for each friend in the server's record.
        waitUntil(() -> list.getChildCount() == 2);
        // 江边读书人 read 45 minutes, 雨巷 5
        assertTrue(screen(record).endsWith("江边读书人\n注册时间：2024-05-18\n1.50元\n注册\n已完成\n阅读30分钟\n已完成\n阅读2小时\n未完成\n阅读10小时\n未完成\n"
                + "雨巷\n注册时间：2024-06-01\n0.50元\n注册\n已完成\n阅读30分钟\n未完成\n阅读2小时\n未完成\n阅读10小时\n未完成\n"));
        // The first friend has done step 2 (30 minutes) but not step 3, so the two state labels
        // must show the done and undone colours.
        TextView done = list.getChildAt(0).findViewById(R.id.item_stepstate2);
        TextView undone = list.getChildAt(0).findViewById(R.id.item_stepstate3);
        assertEquals(0xFF2BB673, done.getCurrentTextColor());
        assertEquals(0xFF999999, undone.getCurrentTextColor());
    }
}
