/*
 * Robolectric tests of the reader's chapter list popup for book 10001, opened from the reader's
 * catalogue button. The first test checks the header, the download marks and the highlighted
 * current chapter. It then flips the order and taps a row to move the reader to that chapter. The
 * second test needs a login, then fetches batches of four chapters after each reward video until
 * none are left. With different ad settings, it finally expects the ad block hidden and an error
 * toast on download.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralbezo.core.R;
import com.ralbezo.core.booklib.activity.read.ReadActivity;
import com.ralbezo.core.booklib.bean.book.BookChapter;
import com.ralbezo.core.booklib.popup.FreeDownloadPopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader's chapter list popup (style 1): order, picking a chapter, batch download.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterListStyle1ActivityTest extends ReadingTest {

    //阅读器的目录按钮打开的弹窗
    private static Intent catalogue(ReadActivity read) {
        read.findViewById(R.id.tv_catalogue).performClick();
        return started(read);
    }

    private static String row(ChapterListStyle1Activity list, int i, int id) {
        // Idles the main looper first so the list has laid out its rows again after a reorder.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ((ListView) list.findViewById(R.id.listview)).getChildAt(i).findViewById(id)).getText().toString();
    }

    private static int icon(TextView label) {
        // Returns the resource id that the left compound drawable was created from, so the order
        // icon can be compared by id.
        return shadowOf(label.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void listsMarksReordersAndSendsTheTappedChapterToTheReader() {
        ads("1", "5");
        ReadActivity read = read(op("readbook", "bookid=10001&bookname=山城旧书店"), "第一章").get();
        ChapterListStyle1Activity list = Robolectric.buildActivity(ChapterListStyle1Activity.class, catalogue(read)).setup().get();
        assertTrue(screen(list).startsWith("山城旧书店\n倒序\n广告\n目录\n共6章\n批量下载\n第一章 回到山城\n已下载\n第二章 一屋子的书\n免费\n"));
        ListView rows = list.findViewById(R.id.listview);
        assertEquals(list.getColor(R.color.color_FF6400), ((TextView) rows.getChildAt(0).findViewById(R.id.item_title)).getCurrentTextColor());
        TextView order = list.findViewById(R.id.popup_right);
        list.findViewById(R.id.ll_right).performClick();
        // The label names the other order: after the tap the rows run from the sixth chapter down,
        // and the label offers 正序 to switch back.
        assertEquals("正序", order.getText().toString());
        assertEquals(R.mipmap.ic_zhx, icon(order));
        assertEquals("第六章 知还", row(list, 0, R.id.item_title));
        list.findViewById(R.id.ll_right).performClick();
        assertEquals("倒序", order.getText().toString());
        assertEquals(R.mipmap.ic_dx, icon(order));
        // The order is ascending again, so position 2 is the third chapter, which the reader must
        // then show.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertTrue(list.isFinishing());
        waitUntil(() -> title(read).equals("第三章 第一位客人"));
    }

    @Test
    public void downloadNeedsAUserThenFetchesBatchesAfterVideosUntilNoneAreLeft() throws Exception {
        ads("1", "5");
        // A server batch size of 4 splits the remaining chapters into two downloads: the first
        // caches up to chapter 104, and the second the last two, up to 106.
        this.<JSONObject>server("data", "config").put("downbatch", 4);
        Intent intent = catalogue(read(op("readbook", "bookid=10001&bookname=山城旧书店"), "第一章").get());
        ActivityController<ChapterListStyle1Activity> c = Robolectric.buildActivity(ChapterListStyle1Activity.class, intent).setup();
        later();
        c.get().findViewById(R.id.popup_down).performClick();
        // Without a logged-in user the download tap opens the login screen and creates no popup.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(FreeDownloadPopUp.instance);

        login();
        later();
        c.get().findViewById(R.id.popup_down).performClick();
        assertEquals("看视频免费下载后100章|看视频免费下载", popup());
        FreeDownloadPopUp.instance.getContentView().findViewById(R.id.popup_video).performClick();
        // Pauses the list while the video plays and resumes it afterwards, as when returning from
        // another screen.
        watchVideo(c.pause().get());
        c.resume();
        waitUntil(() -> FreeDownloadPopUp.instance != null);
        assertEquals("章节已下载成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("还有2章可继续下载，是否继续看视频下载|确定", popup());
        assertEquals("104", BookChapter.GetLastCacheChapterId(c.get(), "10001"));
        FreeDownloadPopUp.instance.getContentView().findViewById(R.id.popup_video).performClick();
        watchVideo(c.pause().get());
        c.resume();
        waitUntil(() -> "106".equals(BookChapter.GetLastCacheChapterId(c.get(), "10001")));
        // After the last batch no chapters remain, so no further popup is shown.
        assertNull(FreeDownloadPopUp.instance);

        ads("0", "5");
        ChapterListStyle1Activity again = Robolectric.buildActivity(ChapterListStyle1Activity.class, intent).setup().get();
        // A fresh list shows all six chapters as downloaded.
        for (int i = 0; i < 6; i++) {
            assertEquals("已下载", row(again, i, R.id.item_intro));
        }
        assertEquals(View.GONE, again.findViewById(R.id.popup_chapterlist_ad).getVisibility());
        later();
        again.findViewById(R.id.popup_down).performClick();
        assertEquals("下载服务出现问题，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(FreeDownloadPopUp.instance);
    }

    private static String popup() {
        // Joins the popup's title and video button text with a bar so both can be checked in one
        // assertion.
        View v = FreeDownloadPopUp.instance.getContentView();
        return ((TextView) v.findViewById(R.id.popup_title_text1)).getText() + "|" + ((TextView) v.findViewById(R.id.popup_video_text)).getText();
    }
}
