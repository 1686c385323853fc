package com.ralbezo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.ralbezo.core.booklib.activity.AboutUsActivity;
import com.ralbezo.core.booklib.bean.TagBooksInfo;
import com.ralbezo.core.booklib.utility.Config;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookApplicationTest {

    @Test
    public void applicationStartsWithConfigDatabaseAndUmengChannel() {
        BookApplication app = (BookApplication) RuntimeEnvironment.getApplication();
        assertSame(Config.getInstance(), app.getconfig());
        assertEquals("rb1001", UMConfigure.sChannel);
        assertTrue(app.getScreen().width() > 0);
        TagBooksInfo info = new TagBooksInfo();
        info.setBookID("10001");
        info.setLastReadChapterID("103");
        info.Update(info);
        assertEquals(Integer.valueOf(103), TagBooksInfo.GetBookInfo(app, "10001").getBookLastReadChaperIDInteger());
    }

    /** The app under another media code, which the channel "rb1001" starts with. */
    public static class PrefixApplication extends BookApplication {
        @Override
        public String GetMediaCode(Context context) {
            return "rb10";
        }
    }

    @Test
    @org.robolectric.annotation.Config(application = PrefixApplication.class)
    public void channelLosesTheMediaCodeItStartsWith() {
        assertEquals("01", UMConfigure.sChannel);
    }

    @Test
    public void aboutScreenOpensWithItsLayout() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().windowFocusChanged(true).get();
        TextView title = activity.findViewById(R.id.center_title);
        assertNotNull(title);
        assertEquals(activity.getString(R.string.text_aboutus), title.getText().toString());
    }
}
