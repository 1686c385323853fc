/*
 * Opens a book's page, taps its catalogue, and builds the chapter list from the intent that the
 * page started. It then checks the order toggle and a tap on a row. The sort icon switches between
 * two drawables on each click. After the third click the list is in descending order, so row 1
 * holds the fourth chapter. Tapping that row finishes the list and starts the reader at that
 * chapter.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralbezo.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The book page's catalogue (style 2 popup): order toggle, a tap opens the reader there.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterListStyle2ActivityTest extends ReadingTest {

    @Test
    public void reordersAndOpensTheReaderAtTheTappedChapter() {
        BookPageActivity page = BookPageActivityTest.open("10002");
        page.findViewById(R.id.bookpage_catalogue).performClick();
        // The list is built from the intent the book page started, so it receives whatever the
        // page passes to the catalogue.
        ChapterListStyle2Activity list = Robolectric.buildActivity(ChapterListStyle2Activity.class, started(page)).setup().windowFocusChanged(true).get();
        ImageView order = list.findViewById(R.id.popup_imageview);
        assertEquals(R.mipmap.ic_paixu_sheng, shadowOf(order.getDrawable()).getCreatedFromResId());
        order.performClick();
        assertEquals(R.mipmap.ic_paixu_jiang, shadowOf(order.getDrawable()).getCreatedFromResId());
        order.performClick();
        assertEquals(R.mipmap.ic_paixu_sheng, shadowOf(order.getDrawable()).getCreatedFromResId());
        order.performClick();
        // Idling the main looper runs the posted list refresh, so the screen text reflects the
        // third toggle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(list).contains("共5章\n第五章 雾散\n免费\n第四章 纸船\n"));

        ListView rows = list.findViewById(R.id.listview);
        later();
        // After reversing, position 1 is the fourth of the five chapters, because the fifth comes
        // first.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(list.isFinishing());
        // The reader opened from the list's started intent must first show the tapped chapter.
        read(started(list), "第四章 纸船");
    }
}
