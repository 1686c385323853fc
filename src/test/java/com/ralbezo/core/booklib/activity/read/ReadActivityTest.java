/*
 * Exercises the reader against BookServer, using the helpers inherited from ReadingTest. It covers
 * chapter loading and turning by buttons and drags, the last-read and reading-time reports, and
 * resuming from the cache once the server stops. It also covers the ad placeholders controlled by
 * showad, the video that suspends them, the reading-circle counter threads, and the more popup
 * with its settings and links. Looper idling stands in for wall time, so minutes and seconds pass
 * without real waiting.
 */
package com.ralbezo.core.booklib.activity.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralbezo.core.R;
import com.ralbezo.core.booklib.activity.BookPageActivity;
import com.ralbezo.core.booklib.activity.FeedBackActivity;
import com.ralbezo.core.booklib.activity.FuLiActivity;
import com.ralbezo.core.booklib.activity.ReadSettingsActivity;
import com.ralbezo.core.booklib.activity.ReadingTest;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.popup.LightClickPopUp;
import com.ralbezo.core.booklib.popup.ReadMorePopUp;
import com.ralbezo.core.booklib.utility.db.LocalData;
import com.ralbezo.core.booklib.widget.progress.CustomProgress;
import com.ralbezo.core.stubserver.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Against the stand-in server: the reader, its ads, reading circles, more popup and
 * reading settings. The reader is instrumented so that its System.currentTimeMillis follows the
 * looper clock (read time, the 15 ad-free minutes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralbezo.core.booklib.activity.read")
public class ReadActivityTest extends ReadingTest {

    /** Opens book 10001, which has no last-read chapter yet, through op readbook. */
    private static ActivityController<ReadActivity> open(String first) {
        // first is the title prefix the reader must show once loaded.
        return read(op("readbook", "bookid=10001"), first);
    }

    /**
     * Waits on a title prefix, so "第二章" matches the chapter's full title.
     */
    private static void turn(ReadActivity a, int id, String chapter) {
        a.findViewById(id).performClick();
        waitUntil(() -> title(a).startsWith(chapter));
    }

    /** The ad placeholders shown: top, inline, bottom and banner. */
    private static long adCount(Activity a) {
        // Counts lines of the rendered screen that are exactly the placeholder text; all four
        // placeholders give 4.
        return screen(a).lines().filter("广告"::equals).count();
    }

    /** A finger drag on the view from y to y. */
    private static void drag(View v, float from, float to) {
        // Sends down, a move to the midpoint, a move to the end and up at the end, 10 ms apart at
        // x = 100. For example, 400 to 100 gives y values of 400, 250, 100 and 100, an upward
        // swipe.
        long t = SystemClock.uptimeMillis();
        float[] ys = {from, (from + to) / 2, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
    }

    /**
     * Reads the user's lastread entry for book 10001, or null while the user has no lastread
     * object.
     */
    private static String lastRead(JSONObject user) {
        JSONObject last = user.getJSONObject("lastread");
        return last == null ? null : last.getString("10001");
    }

    /** The live reading-circle counters. */
    private static Set<Thread> counters() {
        // Scans every thread in the JVM, so counters left by earlier tests are included; callers
        // subtract a baseline taken first.
        Set<Thread> set = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ReadActivity.ThreadProgress && t.isAlive()) {
                set.add(t);
            }
        }
        return set;
    }

    @Test
    public void readsChaptersReportsThemAndResumesWhereLeftFromTheCache() throws Exception {
        login();
        // The server's own user record, whose fields change as the reader reports to it.
        JSONObject user = this.<List<JSONObject>>server("data", "users").get(0);
        ActivityController<ReadActivity> c = open("第一章 回到山城");
        ReadActivity read = c.get();
        LinearLayout container = read.findViewById(R.id.read_container);
        // Four children, the fourth starting with the chapter's text.
        assertEquals(4, container.getChildCount());
        assertTrue(((TextView) container.getChildAt(3)).getText().toString().startsWith("柜台上压着一张字条"));
        waitUntil(() -> "101".equals(lastRead(user)));

        View scroll = read.findViewById(R.id.read_scrollview);
        turn(read, R.id.read_nextchapter, "第二章");
        waitUntil(() -> "102".equals(lastRead(user)));
        // Dragging up at the end of the chapter moves on to the next one.
        drag(scroll, 400, 100);
        waitUntil(() -> title(read).startsWith("第三章") && "103".equals(lastRead(user)));
        // the edge's positioning is done: a later layout pass leaves where the reader scrolled
        scroll.scrollTo(0, 80);
        scroll.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, scroll.getScrollY());
        turn(read, R.id.read_prechapter, "第二章");
        drag(scroll, 100, 400);
        waitUntil(() -> title(read).startsWith("第一章"));
        turn(read, R.id.read_nextchapter, "第二章");

        scroll.scrollTo(0, 120);
        int seconds = user.getIntValue("readseconds");
        // Sixty-one seconds of looper time; the reader's clock follows it, so after destroy the
        // reported total must grow by exactly 61.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        c.pause().stop().destroy();
        waitUntil(() -> user.getIntValue("readseconds") == seconds + 61);

        // With the server stopped, the reopened chapter and its scroll position of 120 must come
        // from the cache.
        this.<BookServer>server().stop();
        ReadActivity again = open("第二章").get();
        assertEquals(120, again.findViewById(R.id.read_scrollview).getScrollY());
        // with the server gone, each tap on the catalogue says that it failed and can be retried
        for (int i = 0; i < 2; i++) {
            int shown = ShadowToast.shownToastCount();
            later();
            again.findViewById(R.id.tv_catalogue).performClick();
            waitUntil(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("获取章节内容失败，请稍候重试！", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void adsFollowShowadAndTheFreeVideoHidesThemForFifteenMinutes() {
        // showad null and "0" both show no placeholders; "1" shows all four.
        ads(null, "5");
        ActivityController<ReadActivity> c = open("第一章");
        assertEquals(0, adCount(c.get()));
        c.pause().stop().destroy();
        ads("0", "5");
        c = open("第一章");
        assertEquals(0, adCount(c.get()));
        c.pause().stop().destroy();

        ads("1", "5");
        c = open("第一章");
        ReadActivity read = c.get();
        assertEquals(4, adCount(read));
        // The ad button starts the video; pause and resume wrap it as leaving and returning would.
        read.findViewById(R.id.read_toad).performClick();
        c.pause();
        watchVideo(read);
        c.resume();
        assertEquals(0, adCount(read));
        // At 14 minutes the next chapter is still free of ads; one more minute reaches 15 and the
        // ads return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        turn(read, R.id.read_nextchapter, "第二章");
        assertEquals(0, adCount(read));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        turn(read, R.id.read_nextchapter, "第三章");
        assertEquals(4, adCount(read));
    }

    @Test
    public void chapterTurnType2PlaysTheVideoBeforeTheThirdChapter() {
        ads("1", "5");
        AdInfo ad = app.GetThirdAdInfo(app);
        // Chapter-turn type "2" is written into the stored ad info before the reader opens.
        ad.setChapterturntype("2");
        app.SetThirdAdInfo(ad);
        ActivityController<ReadActivity> c = open("第一章");
        ReadActivity read = c.get();
        turn(read, R.id.read_nextchapter, "第二章");
        read.findViewById(R.id.read_nextchapter).performClick();
        // The second turn starts an activity instead of turning, and the title stays on chapter
        // two until the video is watched.
        waitUntil(() -> shadowOf(read).peekNextStartedActivity() != null);
        assertEquals("第二章 一屋子的书", title(read));
        c.pause();
        watchVideo(read);
        c.resume();
        assertEquals("第三章 第一位客人", title(read));
    }

    @Test
    public void circlesCountOnFromLocalDataWithOneCounterThatStopsWhenIdle() throws Exception {
        // Counters already alive from earlier tests, to be excluded below.
        Set<Thread> others = counters();
        // The circle starts from the stored 100 and counts on from there.
        LocalData.getInstance(app).setProgress1(100);
        ActivityController<ReadActivity> c = open("第一章");
        ReadActivity read = c.get();
        CustomProgress circle = read.findViewById(R.id.progress_1);
        waitUntil(() -> circle.getProgress() > 100);
        read.findViewById(R.id.read_progresscontainer).performClick();
        assertTrue(LightClickPopUp.instance.isShowing());

        c.pause();
        // Pausing writes the advanced progress back to LocalData.
        assertTrue(LocalData.getInstance(app).getProgress1() > 100);

        // the chapter list's pick reloads the reader: still one counter
        app.sendBroadcast(new Intent("android.intent.action.read.loadchapter").putExtra("chapterid", "103"));
        waitUntil(() -> title(read).startsWith("第三章"));
        // the welfare page's progress update, then back in the reader: still one counter
        app.sendBroadcast(new Intent("android.intent.action.read.progress.update"));
        shadowOf(Looper.getMainLooper()).idle();
        c.resume().pause();
        Set<Thread> mine = counters();
        // Keeps only threads still alive and not in the baseline, and waits until exactly one
        // remains, giving older counters time to end.
        waitUntil(() -> {
            mine.retainAll(counters());
            mine.removeAll(others);
            return mine.size() == 1;
        });
        // idle for long: the counter must still end with the reader
        Field startdate = ReadActivity.class.getDeclaredField("startdate");
        startdate.setAccessible(true);
        startdate.set(read, new Date(0));
        Thread.sleep(1500);
        c.stop().destroy();
        // Destroying the reader must end its counter even in the idle state.
        waitUntil(() -> !mine.iterator().next().isAlive());

        // With the stored progress at 300, the same tap opens FuLiActivity instead of the light
        // popup.
        LocalData.getInstance(app).setProgress1(300);
        ReadActivity full = open("第三章").get();
        full.findViewById(R.id.read_progresscontainer).performClick();
        assertEquals(FuLiActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void morePopupOpensSettingsThatRestyleTheReaderAndTheBookPageAndFeedback() {
        ReadActivity read = open("第一章").get();
        read.findViewById(R.id.tv_right).performClick();
        later();
        ReadMorePopUp.instance.getContentView().findViewById(R.id.popup_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(read).getNextStartedActivity();
        assertEquals(ReadSettingsActivity.class.getName(), next.getComponent().getClassName());
        ReadSettingsActivity settings = Robolectric.buildActivity(ReadSettingsActivity.class, next).setup().get();
        // One tap each on background 4, font size up and line spacing up.
        settings.findViewById(R.id.readsettings_bg4).performClick();
        settings.findViewById(R.id.readsettings_fontplus).performClick();
        settings.findViewById(R.id.readsettings_lineplus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView paragraph = (TextView) ((LinearLayout) read.findViewById(R.id.read_container)).getChildAt(0);
        assertEquals(read.getColor(R.color.color_292929), ((ColorDrawable) read.findViewById(R.id.read_parent).getBackground()).getColor());
        assertEquals(read.getColor(R.color.color_959595), paragraph.getCurrentTextColor());
        // The paragraph must show the restyled size and spacing, with zero tolerance.
        assertEquals(19f, paragraph.getTextSize(), 0f);
        assertEquals(12f, paragraph.getLineSpacingExtra(), 0f);

        // Parallel arrays mapping each popup item to the screen it starts; both must receive the
        // book id.
        String[] screens = {BookPageActivity.class.getName(), FeedBackActivity.class.getName()};
        int[] items = {R.id.popup_intro, R.id.popup_tousu};
        for (int i = 0; i < 2; i++) {
            read.findViewById(R.id.tv_right).performClick();
            later();
            ReadMorePopUp.instance.getContentView().findViewById(items[i]).performClick();
            next = shadowOf(read).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            assertEquals("10001", next.getStringExtra("bookid"));
        }
    }
}
