/*
 * Binds an invite code through InviteCodeBindActivity, which gets its tips from the
 * BindInviteCodeInfo passed in the intent. An empty code is refused with a toast, and an unknown
 * code is refused by the server while the page stays open. A known friend's code binds, closes the
 * page and toasts the gold reward.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.booklib.bean.BindInviteCodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a friend's invite code against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeBindActivityTest extends ServerTest {

    @Test
    public void emptyAndUnknownCodesStayAndAFriendsCodeBindsAndCloses() {
        login();
        BindInviteCodeInfo info = new BindInviteCodeInfo();
        info.setTips("每人只能绑定一次");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteCodeBindActivity.class).putExtra("info", info);
        InviteCodeBindActivity page = Robolectric.buildActivity(InviteCodeBindActivity.class, intent).setup().windowFocusChanged(true).get();
        // The page shows the bean's tips after a fixed prefix and a CRLF.
        assertEquals("温馨提示：\r\n每人只能绑定一次", ((TextView) page.findViewById(R.id.bind_tips)).getText().toString());
        EditText input = page.findViewById(R.id.bind_input_invitecode);
        TextView submit = page.findViewById(R.id.bind_submit);

        // An empty code toasts at once, without waiting for the server.
        submit.performClick();
        assertEquals("请输入好友邀请码", ShadowToast.getTextOfLatestToast());
        input.setText("RB9999");
        submit.performClick();
        // The server rejects an unknown code asynchronously, and the page stays open for another
        // try.
        waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        // RB1004 is known to the server, so binding succeeds; the page closes and the reward toast
        // follows.
        input.setText("RB1004");
        submit.performClick();
        waitUntil(page::isFinishing);
        assertEquals("绑定成功，获得500金币", ShadowToast.getTextOfLatestToast());
    }
}
