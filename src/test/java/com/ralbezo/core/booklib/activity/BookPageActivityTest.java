/*
 * Robolectric test of the book page opened through the bookpage op. It waits for the server's book
 * info and checks the title, author and start of the intro. It then waits for the cover to load
 * and checks that the read button starts the reader on the first chapter, titled with the book's
 * name.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.booklib.activity.read.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The book page (op bookpage) with the server's book info; its catalogue is tested in
 * ChapterListStyle2ActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class BookPageActivityTest extends ReadingTest {

    //书籍详情页，等服务器的书籍信息显示出来
    static BookPageActivity open(String bookid) {
        BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, op("bookpage", "bookid=" + bookid)).setup().windowFocusChanged(true).get();
        TextView name = page.findViewById(R.id.bookpage_name);
        // The book info arrives from a background request, so this polls the main looper until the
        // name has text.
        waitUntil(() -> name.getText().length() > 0);
        return page;
    }

    @Test
    public void showsTheBookAndReadOpensTheReader() {
        BookPageActivity page = open("10002");
        assertTrue(screen(page).startsWith("书籍详情\n雾港来信\n作者：沈一舟\n港口邮局的分拣员陈屿，收到一封没有邮票的信"));
        ImageView cover = page.findViewById(R.id.bookpage_cover);
        waitUntil(() -> cover.getDrawable() != null);

        page.findViewById(R.id.bookpage_read).performClick();
        ReadActivity read = read(started(page), "第一章 没有邮票的信").get();
        assertEquals("雾港来信", ((TextView) read.findViewById(R.id.center_title)).getText().toString());
    }
}
