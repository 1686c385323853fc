/*
 * Robolectric test of the settings screen. It checks that choosing the third start tab stores open
 * index 2 and recolours the tabs, and that the account, feedback and change-account rows open
 * their screens. It also checks that clearing the cache removes a cached chapter, and that the
 * update check opens the update prompt because the installed version is older than the server's.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.booklib.bean.book.BookChapter;
import com.ralbezo.core.booklib.utility.db.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest extends ServerTest {
    private AppSettingActivity page;

    private String tap(int id) {
        // Each tap first moves the clock past the double-click window; the returned text is the
        // latest toast, which may come from an earlier tap if this one shows none.
        later();
        page.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String opened(int id) {
        tap(id);
        // Waits because a row may start its screen only after a server answer; peeking leaves the
        // intent for getNextStartedActivity to consume.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storesTheStartTabOpensItsScreensClearsTheCacheAndFindsTheUpdate() {
        page = Robolectric.buildActivity(AppSettingActivity.class).setup().windowFocusChanged(true).get();
        assertEquals("设置成功，重启应用后生效", tap(R.id.rb_tab3));
        assertEquals(page.getColor(R.color.white_color), ((TextView) page.findViewById(R.id.rb_tab3)).getCurrentTextColor());
        assertEquals(page.getColor(R.color.color_333333), ((TextView) page.findViewById(R.id.rb_tab1)).getCurrentTextColor());
        // The third tab is stored as the zero-based index 2.
        assertEquals(2, (int) LocalData.getInstance(page).getOpenIndex());

        assertEquals(UserUpdateActivity.class.getName(), opened(R.id.setting_account));
        assertEquals(FeedBackActivity.class.getName(), opened(R.id.setting_feedback));
        assertEquals(UserLoginActivity.class.getName(), opened(R.id.appsetting_changeaccount));

        BookChapter.CacheBookChapterInfo(page, "10001", "101", new BookChapter());
        assertEquals("清理完成！", tap(R.id.setting_clearache));
        assertNull(BookChapter.GetChapterInfoFromCache(page, "10001", "101"));

        // the app is 1.0.0, the server has 1.1.0
        assertEquals(AppUpdateActivity.class.getName(), opened(R.id.setting_checkupdate));
    }
}
