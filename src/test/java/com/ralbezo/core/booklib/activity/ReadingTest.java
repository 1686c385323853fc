/*
 * Base for the reading-screen tests. It holds helpers to override the ad config, run a
 * CommandHelper op and capture the screen it starts, open the reader and wait for a chapter title,
 * and follow started intents. server() reads the test server's private state by field names, so
 * tests can check what a request recorded. The subclasses' tests call these helpers in sequence:
 * ads() before read() when ads matter, then started() to carry each intent to the next screen.
 */
package com.ralbezo.core.booklib.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.activity.read.ReadActivity;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.utility.LeDuUtility;
import com.ralbezo.core.booklib.utility.NetUtility;
import com.ralbezo.core.booklib.utility.SignUtility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Base of the reading screens' tests: ad config, ops through CommandHelper, the server's state.
 */
public abstract class ReadingTest extends ServerTest {
    /**
     * The single application object shared by every activity in a test; the ad config is written
     * here.
     */
    protected final CustumApplication app = (CustumApplication) RuntimeEnvironment.getApplication();

    //服务器的广告配置(启动页存的那份)，改showad和chapterturnseconds
    protected void ads(String showad, String seconds) {
        // Fetches the config with the same signed request the app builds, so only the two fields
        // change and the rest stays as the server sends it.
        String url = LeDuUtility.getcommonRequestUrl(app, "book", false, SignUtility.GetRequestParams(app, false, "getthirdadinfo", ""));
        AdInfo ad = JSON.parseObject(NetUtility.request_get(url), new TypeReference<BaseObjectBean<AdInfo>>() {
        }).getData();
        ad.setShowad(showad);
        ad.setChapterturnseconds(seconds);
        app.SetThirdAdInfo(ad);
    }

    /**
     * Runs an op the way a shelf recommendation would: a throwaway host handles it, and the intent
     * it started is returned, or null if it started none.
     */
    protected static Intent op(String op, String para) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CommandHelper(host, null).HandleOp(new BookShelfTopRecom(op, para));
        return shadowOf(host).getNextStartedActivity();
    }

    //打开阅读器，等标题以first开头的章节显示出来
    protected static ActivityController<ReadActivity> read(Intent intent, String first) {
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        waitUntil(() -> title(c.get()).startsWith(first));
        return c;
    }

    protected static String title(ReadActivity read) {
        return ((TextView) read.findViewById(R.id.read_chaptername)).getText().toString();
    }

    /**
     * Waits until the activity has started something, then consumes that intent, so the next call
     * returns the one after it.
     */
    protected static Intent started(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    //替身服务器的私有字段，按字段名从BookServer往下找
    @SuppressWarnings("unchecked")
    protected <T> T server(String... path) throws ReflectiveOperationException {
        // Starts at ServerTest's private server field of this test and follows each name in turn;
        // for example, ("actions", "feedbacks") gives the feedback list.
        Object o = field(ServerTest.class, "server").get(this);
        for (String name : path) {
            o = field(o.getClass(), name).get(o);
        }
        return (T) o;
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on c itself, so each name must belong to the
        // exact runtime class reached so far.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
