/*
 * Tests the user-info form of UserUpdateActivity for a logged-in user. Window focus loads the
 * nickname and phone. The send-code button returns a six-digit code in its toast and starts a
 * countdown on its own label. Submitting with the code and a new password finishes the page and
 * changes the server's record, which a fresh page and a login then confirm. A second test walks
 * through the form's refusals one field at a time.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * User info update with the verify-code countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUpdateActivityTest extends ServerTest {
    /**
     * Rebuilt by loggedIn before each test, and replaced mid-test to check the saved data.
     */
    private UserUpdateActivity page;

    @Before
    public void loggedIn() {
        login();
        page = Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
    }

    private TextView field(int id) {
        return page.findViewById(id);
    }

    /**
     * Returns the first toast raised after the click; capturing the count first ignores toasts
     * from earlier taps.
     */
    private String tap(int id) {
        int shown = ShadowToast.shownToastCount();
        later();
        page.findViewById(id).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private void waitFor(int id, String text) {
        waitUntil(() -> field(id).getText().toString().equals(text));
    }

    @Test
    public void fillsCountsDownAndUpdatesTheUser() {
        // Focus is what triggers loading the user's current data into the form.
        page.onWindowFocusChanged(true);
        waitFor(R.id.userinfo_nickname, "书友小林");
        assertEquals("13800138000", field(R.id.userinfo_phone).getText().toString());

        // The code is cut out of the toast text: six digits between a full-width colon and a
        // full-width comma.
        Matcher code = Pattern.compile("：(\\d{6})，").matcher(tap(R.id.userinfo_verifycodesend));
        assertTrue(code.find());
        // "(60)" shows the countdown started from sixty.
        waitFor(R.id.userinfo_verifycodesend, "(60)");
        // Setting the private counter to 1 skips the rest of the countdown; the next tick must
        // restore the label and re-enable the button.
        ReflectionHelpers.setField(page, "seconds", 1);
        waitFor(R.id.userinfo_verifycodesend, "发送验证码");
        assertTrue(field(R.id.userinfo_verifycodesend).isEnabled());

        // typed '&', '=', '%' and '+' stay in their own fields
        field(R.id.userinfo_nickname).setText("林&phone=1");
        field(R.id.userinfo_verifycode).setText(code.group(1));
        field(R.id.userinfo_pw).setText("abc&x=9%+");
        field(R.id.userinfo_verifypw).setText("abc&x=9%+");
        assertEquals("修改成功", tap(R.id.userinfo_submit));
        assertTrue(page.isFinishing());

        // the server has the new password now: the next keyed request must still get the user
        page = Robolectric.buildActivity(UserUpdateActivity.class).setup().windowFocusChanged(true).get();
        // A fresh page showing the nickname with its & and = intact, and the phone unchanged,
        // shows each field was sent on its own.
        waitFor(R.id.userinfo_nickname, "林&phone=1");
        assertEquals("13800138000", field(R.id.userinfo_phone).getText().toString());
        // Logging in with the new password, special characters included, must succeed.
        assertEquals("登录成功", UserLoginActivityTest.submit(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), "abc&x=9%+"));
    }

    @Test
    public void refusesEachEmptyFieldAndMismatchedPasswords() {
        assertEquals("手机号不能为空!", tap(R.id.userinfo_verifycodesend));
        // fields and names are parallel arrays in the order the form validates them.
        int[] fields = {R.id.userinfo_nickname, R.id.userinfo_phone, R.id.userinfo_verifycode, R.id.userinfo_pw, R.id.userinfo_verifypw};
        String[] names = {"昵称", "手机号", "验证码", "密码", "确认密码"};
        for (int i = 0; i < fields.length; i++) {
            // On pass i only the i-th field is still empty, because earlier passes filled the
            // fields before it with "1".
            assertEquals(names[i] + "不能为空！", tap(R.id.userinfo_submit));
            field(fields[i]).setText("1");
        }
        // All fields are now "1"; changing only the confirmation gives a mismatch.
        field(R.id.userinfo_verifypw).setText("2");
        assertEquals("两次密码输入不一致，请重新输入！", tap(R.id.userinfo_submit));
    }
}
