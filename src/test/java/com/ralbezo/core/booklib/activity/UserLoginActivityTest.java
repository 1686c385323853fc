/*
 * Checks the login round trip. With no user stored, CommandHelper.CheckLogin returns false and
 * starts the login screen. A wrong password keeps that screen open and shows the server's message,
 * and the right one finishes it and stores the user.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.base.CommandHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login from CheckLogin.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest extends ServerTest {

    /**
     * Types a fixed phone number and the given password, taps submit and returns the first toast
     * raised after the tap. Recording the toast count beforehand keeps an earlier toast from being
     * returned. The method is package-visible because UserUpdateActivityTest reuses it.
     */
    static String submit(UserLoginActivity page, String password) {
        ((TextView) page.findViewById(R.id.login_phone)).setText("13800138000");
        ((TextView) page.findViewById(R.id.login_password)).setText(password);
        int shown = ShadowToast.shownToastCount();
        later();
        page.findViewById(R.id.login_submit).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wrongPasswordShowsTheServersMessageRightOneStoresTheUser() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommandHelper helper = new CommandHelper(from, null);
        // A false result both proves nobody is logged in and starts the login activity that is
        // read below.
        assertFalse(helper.CheckLogin());
        UserLoginActivity page = Robolectric.buildActivity(UserLoginActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("手机号或密码错误", submit(page, "654321"));
        // A failed attempt leaves the page open for another try.
        assertFalse(page.isFinishing());
        assertEquals("登录成功", submit(page, "123456"));
        assertTrue(page.isFinishing());
        assertTrue(helper.CheckLogin());
    }
}
