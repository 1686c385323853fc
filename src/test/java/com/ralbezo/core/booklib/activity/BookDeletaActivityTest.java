/*
 * Robolectric test of the book delete confirmation, which runs without the server. It opens the
 * page with one book and with twelve, and checks that the title names the first book, adds 等 for
 * twelve and colours only the count. It then checks that back is ignored, and that confirm
 * finishes the page and sends the book-management update broadcast.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.booklib.bean.TagBooksInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The book delete confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDeletaActivityTest {
    private BookDeletaActivity page;

    /** Opens it for count books and returns the title with its coloured part in brackets. */
    private String open(int count) {
        ArrayList<TagBooksInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new TagBooksInfo());
            list.get(i).setBookTitle("山城旧书店");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDeletaActivity.class).putExtra("list", list);
        page = Robolectric.buildActivity(BookDeletaActivity.class, intent).setup().windowFocusChanged(true).get();
        Spanned title = (Spanned) ((TextView) page.findViewById(R.id.popup_title_text)).getText();
        // Uses the first colour span, which must cover the count alone for the bracketed result to
        // match.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(page.getColor(R.color.color_FF6400), span.getForegroundColor());
        // The closing bracket goes in first so that the span start is still valid when the opening
        // bracket is inserted; a span from 10 to 12 over the 12 becomes [12].
        return new StringBuilder(title).insert(title.getSpanEnd(span), "]").insert(title.getSpanStart(span), "[").toString();
    }

    @Test
    public void coloursTheCountAndConfirmTellsTheBookManagement() {
        assertEquals("确定删除山城旧书店[1]本书", open(1));
        assertEquals("确定删除山城旧书店等[12]本书", open(12));

        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A full back key press leaves the page open, so only the confirm button closes it.
        assertFalse(page.isFinishing());
        page.findViewById(R.id.popup_confirm_text).performClick();
        assertTrue(page.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("android.intent.action.bookmanage.updateui", sent.get(sent.size() - 1).getAction());
    }
}
