/*
 * Runs FuLiActivity and its FuLiFragment under Robolectric against the book server that ServerTest
 * provides, and checks what the page shows and which screens it starts. open() logs in, stores the
 * ad and float configs fetched through the app's own signed request code, builds the activity and
 * waits for the index data. Every test calls it first, because controller and page are only set
 * there. click() first passes the fast-click guard through ready(), and started() and reward() pop
 * intents from the page's started-activity queue, so each started screen is checked once. Some
 * tests change server state directly, by fetch() or by reflection into the server's config, before
 * or while the page runs.
 */
package com.ralbezo.core.booklib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.activity.ExchangeActivity;
import com.ralbezo.core.booklib.activity.FuLiActivity;
import com.ralbezo.core.booklib.activity.GuafenGoldActivity;
import com.ralbezo.core.booklib.activity.InviteActivity;
import com.ralbezo.core.booklib.activity.InviteFriendsRecordActivity;
import com.ralbezo.core.booklib.activity.RewardActivity;
import com.ralbezo.core.booklib.activity.UserLoginActivity;
import com.ralbezo.core.booklib.activity.WebActivity;
import com.ralbezo.core.booklib.activity.read.ReadActivity;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.ReportActionInfo;
import com.ralbezo.core.booklib.bean.RightFloatDataBean;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.LeDuUtility;
import com.ralbezo.core.booklib.utility.NetUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.db.LocalData;
import com.ralbezo.core.booklib.widget.progress.CustomProgress;
import com.ralbezo.core.stubserver.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The welfare page (FuLiActivity with FuLiFragment) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FuLiFragmentTest extends ServerTest {
    /**
     * Settings the page reads at creation or resume (third-party ad info, float data, the float
     * close time, user info) are set and read on this object directly.
     */
    private final CustumApplication app = (CustumApplication) RuntimeEnvironment.getApplication();
    /**
     * Both are set only by open(); the first test reassigns page after recreate() because the
     * controller then holds a new activity instance.
     */
    private ActivityController<FuLiActivity> controller;
    private FuLiActivity page;

    @Test
    public void pageLoadsAndSignsInWithTheRewardShown() {
        // Threads alive before the page opens; only threads not in this set are counted later as
        // the page's tickers.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_left).getVisibility());
        assertEquals("可提现 3.86 元", text(R.id.tv_tixian_money));
        assertEquals("已签到 3 天", text(R.id.tv_signdays));
        assertEquals("888888", text(R.id.tv_signjackpot));
        // cellText builds the row afresh from the adapter, so cell 0 is read even if the grid has
        // not laid it out.
        assertEquals("+50金币", cellText(0, R.id.item_gift));
        click(R.id.tv_qiandao);
        // The label changes only once the sign answer is back, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> text(R.id.tv_qiandao).equals("已签到"));
        // Robolectric records the started intent without launching it, so the reward screen is
        // built from that intent; the server's sign action raised the day count from 3 to 4,
        // giving the intro 已签到4天.
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, started()).setup().get();
        assertEquals("签到奖励\n+100金币\n已签到4天\n知道了\n", screen(reward));
        click(R.id.tv_qiandao);
        // This toast text is not the server's refusal message (今天已经签到过了), so it comes from the
        // page's own handling of a second click.
        assertEquals("今日已签到，明天再来吧！", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        // The count shown moves to 4 only after the page has reloaded on resume.
        waitUntil(() -> text(R.id.tv_signdays).equals("已签到 4 天"));
        //转屏后仍只有一个带返回按钮的福利页
        Set<Thread> tickers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).collect(Collectors.toSet());
        // java.util.Timer names its threads Timer-n; exactly one new one after open, sign and a
        // pause and resume means resuming started no second ticker.
        assertEquals(1, tickers.size());
        // recreate() rebuilds the activity as on a rotation and returns a new instance, so page
        // must be reassigned before the next lookups.
        page = controller.recreate().get();
        // A restored fragment plus a newly added one would make this count 2.
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FuLiFragment).count());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_left).getVisibility());
        // the old page's news ticker ended with its view
        waitUntil(() -> !tickers.iterator().next().isAlive());
    }

    @Test
    public void signModeOnePlaysTheVideoAndSignsOnReturn() throws Exception {
        // getDeclaredField finds only fields declared on the given class, so the server is read
        // through ServerTest and its data through BookServer; the config object is then changed in
        // place.
        Object data = field(BookServer.class, field(ServerTest.class, this, "server"), "data");
        JSONObject config = (JSONObject) field(data.getClass(), data, "config");
        // The server reads this same config object on each request, so the next index answer
        // carries signmode 1 to the page.
        config.getJSONObject("sign").put("signmode", "1");
        open();
        click(R.id.tv_qiandao);
        // The sign succeeds only after the video screen has closed and the page has resumed.
        comeBackFromVideo();
        waitUntil(() -> text(R.id.tv_qiandao).equals("已签到"));
        assertEquals("签到奖励", reward().getTitle());
    }

    @Test
    public void readGiftInStateOneIsClaimedAndStateZeroOnlyToasts() {
        // The read-time report needs a logged-in user on the request, so login comes before it;
        // open() logs in again.
        login();
        // Adds 360 reading seconds to today's record; the server gives each read gift status 2 if
        // claimed, 1 if today's minutes reach its readtime, else 0, which leaves ll_readtime at 1
        // and ll_readtime2 at 0.
        fetch("userreportreadtime", "bookid=10001&readtime=360", new TypeReference<BaseObjectBean<Object>>() {
        });
        open();
        click(R.id.ll_readtime2);
        assertEquals("今天累积阅读时长还没达到要求哦，赶紧去阅读来领取超多奖励吧", ShadowToast.getTextOfLatestToast());
        // started() returns null when nothing was started, so the state-0 click opened no screen.
        assertNull(started());
        click(R.id.ll_readtime);
        waitUntil(() -> text(R.id.tv_readgift).equals("已领"));
        assertEquals("阅读礼包", reward().getTitle());
        controller.pause().resume();
        // The gold figure is reloaded on resume and now includes the claimed gift.
        waitUntil(() -> text(R.id.user_gold).equals("38620"));
        assertEquals("已领", text(R.id.tv_readgift));
        assertEquals("+30", text(R.id.tv_readgift2));
    }

    @Test
    public void fullCircleIsClaimedAndTheCirclesShiftDown() {
        // A full circle is GetMinutes times 60; circles 1 and 2 start full and circle 3 at 200.
        int full = app.GetMinutes(app) * 60;
        LocalData local = LocalData.getInstance(app);
        local.setProgress1(full);
        local.setProgress2(full);
        local.setProgress3(200);
        open();
        // Trace: [full, full, 200] becomes [full, 200, 0] after the first claim, [200, 0, 0] after
        // the second, and the third click finds no full circle and only toasts.
        page.findViewById(R.id.read_progresscontainer).performClick();
        waitUntil(() -> local.getProgress3() == 0);
        assertEquals("点亮奖励", reward().getTitle());
        assertEquals(full, local.getProgress1());
        assertEquals(200, ((CustomProgress) page.findViewById(R.id.progress_2)).getProgress());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast after the claim carries the read-progress update action.
        assertEquals("android.intent.action.read.progress.update", sent.get(sent.size() - 1).getAction());
        page.findViewById(R.id.read_progresscontainer).performClick();
        waitUntil(() -> local.getProgress1() == 200);
        assertEquals(0, local.getProgress2());
        page.findViewById(R.id.read_progresscontainer).performClick();
        assertEquals("今天阅读时长还不够哦，赶紧去阅读点亮时长灯吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchedVideoCellReportsItsGoldAndIsMarked() {
        open();
        AdapterView<?> cells = page.findViewById(R.id.gridview_video);
        // ready() also runs before item clicks, so the fast-click guard does not drop them.
        ready();
        // Only cell 1 is clicked, so cell 0 still reading 看视频 shows that just the watched cell is
        // marked.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        comeBackFromVideo();
        ReportActionInfo info = reward();
        // The server caps the reported gold at its videomoney setting, so 50 is the amount after
        // that cap.
        assertEquals("视频奖励 50", info.getTitle() + " " + info.getGold());
        assertEquals("已观看", cellText(1, R.id.item_status));
        assertEquals("看视频", cellText(0, R.id.item_status));
        ready();
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        assertNull(started());
    }

    @Test
    public void floatButtonRunsItsOpAndStaysClosedForTheConfiguredMinutes() {
        open();
        // The float button is found by its tag under the content view; child 0 runs its op and
        // child 1 closes it.
        ViewGroup button = page.findViewById(android.R.id.content).findViewWithTag("rightfloat");
        assertEquals(View.VISIBLE, button.getVisibility());
        button.getChildAt(0).performClick();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/luck", web.getStringExtra("url"));
        button.getChildAt(1).performClick();
        controller.pause().resume();
        // Closing records a close time, and the button stays hidden across a resume while the
        // configured minutes have not passed.
        assertEquals(View.GONE, button.getVisibility());
        // Moves the stored close time back by GetDragfloatMinutes times 60000 ms, so the next
        // resume treats the wait as over, shows the button and resets the close time to 0.
        app.setDragfloatclosetime(app.getDragfloatclosetime() - app.GetDragfloatMinutes(app) * DateUtils.MINUTE_IN_MILLIS);
        controller.pause().resume();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(0, app.getDragfloatclosetime());
    }

    @Test
    public void areasOpenTheirScreensAndTasksAskForLogin() {
        open();
        assertOpens(R.id.fuli_exchange, ExchangeActivity.class);
        assertOpens(R.id.btn_invite, InviteActivity.class);
        assertOpens(R.id.btn_tudi, InviteFriendsRecordActivity.class);
        click(R.id.tv_copy);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RB1001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) page.findViewById(R.id.imageflash)).getChildAt(0).performClick();
        // Banner child 0 opens book 10002 and grid child 3 book 10001, read from the bookid extra
        // of each started intent.
        assertEquals("10002", started().getStringExtra("bookid"));
        ((ViewGroup) page.findViewById(R.id.gridview)).getChildAt(3).performClick();
        assertEquals("10001", started().getStringExtra("bookid"));
        AdapterView<?> tasks = page.findViewById(R.id.listview);
        ready();
        tasks.performItemClick(tasks.getChildAt(0), 0, 0);
        assertEquals(ReadActivity.class.getName(), started().getComponent().getClassName());
        // With the user info cleared on the app, the same task opens the login screen instead of
        // the reader.
        app.SetUserInfo(null);
        ready();
        tasks.performItemClick(tasks.getChildAt(0), 0, 0);
        assertEquals(UserLoginActivity.class.getName(), started().getComponent().getClassName());
        page.findViewById(R.id.ll_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void newsTurnsPullReloadsAndJackpotScreenShowsTheSign() throws Exception {
        open();
        // Waiting for both news texts in turn shows the ticker rotates them.
        waitUntil(() -> text(R.id.tv_news).equals("书友江边读书人邀请好友获得1.5元"));
        waitUntil(() -> text(R.id.tv_news).equals("书友雨巷刚刚领取了阅读礼包"));
        // Signs in on the server behind the page's back, so 已签到 can only appear after a reload.
        fetch("getuserqiandaoresult", "dataversion=2", new TypeReference<BaseObjectBean<ReportActionInfo>>() {
        });
        SwipeRefreshLayout pull = page.findViewById(R.id.refreshLayout);
        // setRefreshing(true) only shows the spinner and calls no listener, so the private
        // mListener is read by reflection and called by hand.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, pull, "mListener")).onRefresh();
        // The spinner is turned off once the reload has finished, so this waits for the new data.
        waitUntil(() -> !pull.isRefreshing());
        assertEquals("已签到", text(R.id.tv_qiandao));
        Intent intent = assertOpens(R.id.fuli_qiandao, GuafenGoldActivity.class);
        GuafenGoldActivity jackpot = Robolectric.buildActivity(GuafenGoldActivity.class, intent).setup().windowFocusChanged(true).get();
        // The day count shows 4 because the direct sign above raised it from 3.
        waitUntil(() -> screen(jackpot).contains("888888\n已签到 4 天\n今日已签到\n"));
    }

    //登录，存下启动页取的广告和漂浮配置，打开福利页等首页数据
    private void open() {
        login();
        // Ad info and float data are put on the app before the activity is built, so the page
        // finds them when it is created.
        app.SetThirdAdInfo(fetch("getthirdadinfo", null, new TypeReference<BaseObjectBean<AdInfo>>() {
        }));
        app.setRightfloatdata(fetch("getrightfloatdata", null, new TypeReference<BaseObjectBean<List<RightFloatDataBean>>>() {
        }));
        controller = Robolectric.buildActivity(FuLiActivity.class).setup();
        page = controller.get();
        // Waits until the gold text is no longer 0, taken as the sign that the index data has
        // loaded.
        waitUntil(() -> !text(R.id.user_gold).equals("0"));
    }

    //经app自己的签名和网络工具直接请求一次
    private <T> T fetch(String action, String params, TypeReference<BaseObjectBean<T>> type) {
        // The server rejects any query whose trailing sign does not match the md5 of everything
        // before it, so the app's own signing is used.
        String query = SignUtility.GetRequestParams(app, true, action, params);
        // A failed answer carries data null, so fetch returns null instead of throwing.
        return JSON.parseObject(NetUtility.request_get(LeDuUtility.getcommonRequestUrl(app, "book", true, query)), type).getData();
    }

    private static Object field(Class<?> cls, Object owner, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String cellText(int position, int id) {
        AdapterView<?> cells = page.findViewById(R.id.gridview_video);
        // Passing null as convertView makes the adapter build a new row, so the result does not
        // depend on which children the grid holds.
        View cell = cells.getAdapter().getView(position, null, cells);
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        ready();
        page.findViewById(id).performClick();
    }

    //过了防连击的间隔（上一个测试的点击时间可能在时钟之后）
    private static void ready() {
        FastClickUtility.isFastDoubleClick();
        later();
    }

    private Intent assertOpens(int id, Class<?> screen) {
        click(id);
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns and gives null when none is left,
        // so each call checks a different start.
        return shadowOf(page).getNextStartedActivity();
    }

    //等奖励页打开，取它要展示的奖励
    private ReportActionInfo reward() {
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // started() below reads it.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        return (ReportActionInfo) started().getSerializableExtra("info");
    }

    //看完视频回到福利页
    private void comeBackFromVideo() {
        // The page is paused while watchVideo runs and resumed after, the order it goes through
        // when the video screen covers it and then closes.
        controller.pause();
        watchVideo(page);
        controller.resume();
    }
}
