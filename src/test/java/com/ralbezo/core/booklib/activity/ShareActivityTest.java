/*
 * Opens ShareActivity with a filled ShareBean and checks that each button hands the bean's link to
 * WeChat chat, WeChat moments or QQ, then closes the screen. It reuses InviteActivityTest's
 * install, click and WeChat checks. A second test runs under an application subclass that reports
 * an empty QQ app id, where QQ sharing must start nothing and only toast.
 */
package com.ralbezo.core.booklib.activity;

import static com.ralbezo.core.booklib.activity.InviteActivityTest.assertWeChat;
import static com.ralbezo.core.booklib.activity.InviteActivityTest.click;
import static com.ralbezo.core.booklib.activity.InviteActivityTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.ralbezo.core.BookApplication;
import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.booklib.bean.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The share popup hands its bean to WeChat, moments and QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends ServerTest {
    /**
     * The page link set on the bean; every share must carry exactly this.
     */
    private static final String URL = "http://127.0.0.1:18080/page/book?bookid=10001";

    /** The app built without a QQ app id. */
    public static class NoQQApplication extends BookApplication {
        @Override
        public String GetQQAppId(Context context) {
            // An empty id makes QQ sharing unavailable, as the second test expects.
            return "";
        }
    }

    /**
     * Builds the bean with a title, description, image from the test server and the page link,
     * then opens the popup on it.
     */
    private static ShareActivity open() {
        ShareBean bean = new ShareBean();
        bean.setSharetitle("山城旧书店");
        bean.setSharedesc("一起来读");
        bean.setShareimage("http://127.0.0.1:18080/img/share.png");
        bean.setShareurl(URL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("info", bean);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    @Test
    public void sharesTheBeanToWeChatMomentsAndQQThenCloses() throws Exception {
        InviteActivityTest.installWeChatAndQQ();
        ShareActivity popup = open();
        assertWeChat(share(popup, R.id.popup_weixin), SendMessageToWX.Req.WXSceneSession, URL);
        assertWeChat(share(popup, R.id.popup_pyq), SendMessageToWX.Req.WXSceneTimeline, URL);
        Intent qq = click(popup, R.id.popup_qq);
        // QQ receives the title, the description and the link, joined by newlines.
        assertEquals("山城旧书店\n一起来读\n" + URL, qq.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The close button finishes the popup.
        click(popup, R.id.popup_close);
        assertTrue(popup.isFinishing());
    }

    @Test
    @Config(application = NoQQApplication.class)
    public void withoutQQAppIdQQShareOnlyToasts() throws Exception {
        InviteActivityTest.installWeChatAndQQ();
        // Even with QQ installed, the missing app id means nothing is started.
        assertNull(click(open(), R.id.popup_qq));
        assertEquals("暂不支持QQ分享", ShadowToast.getTextOfLatestToast());
    }
}
