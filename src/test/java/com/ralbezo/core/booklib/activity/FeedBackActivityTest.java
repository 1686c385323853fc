/*
 * Opens the feedback screen the way the app does, through CommandHelper.ToFeedBackActivity on a
 * bare host, and watches the server's recorded feedback list. An empty submission must only toast
 * and leave the screen open. A filled one must close the screen, thank the user, and reach the
 * server with the user id, book id and text.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralbezo.core.R;
import com.ralbezo.core.base.CommandHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Feedback about a book (CommandHelper.ToFeedBackActivity) reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends ReadingTest {

    @Test
    public void refusesEmptyTextAndSendsTheTextWithTheBookId() throws Exception {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // CommandHelper starts the feedback screen from the host, and started(host) hands that
        // intent on with the book id in it.
        new CommandHelper(host, null).ToFeedBackActivity("10002");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started(host)).setup().get();
        // The server's recorded feedback list, reached by reflection; the same list object is read
        // after submitting, so the new entry shows up in it.
        List<JSONObject> sent = server("actions", "feedbacks");

        feedback.findViewById(R.id.feedback_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The empty submission recorded nothing, and the screen is still open for input.
        assertTrue(sent.isEmpty());
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("第二章&第三章有错字");
        later();
        feedback.findViewById(R.id.feedback_submit).performClick();
        // A successful submission finishes the screen after the server replies, so poll for it.
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", sent.get(0).getString("userid"));
        assertEquals("10002", sent.get(0).getString("bookid"));
        assertEquals("第二章&第三章有错字", sent.get(0).getString("content"));
    }
}
