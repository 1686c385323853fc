/*
 * Robolectric tests of application start-up, covering the Config singleton and the UMConfigure
 * channel. The default application must expose the Config instance and set channel rb1001. A
 * subclass whose media code is a prefix of that channel shows the prefix being stripped, which
 * leaves 01.
 */
package com.ralbezo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ralbezo.core.booklib.utility.Config;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookApplicationTest {

    @Test
    public void applicationStartsWithConfigAndUmengChannel() {
        BookApplication app = (BookApplication) RuntimeEnvironment.getApplication();
        assertSame(Config.getInstance(), app.getconfig());
        assertEquals("rb1001", UMConfigure.sChannel);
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
}
