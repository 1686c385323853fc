/*
 * Checks the cash and gold detail pages, chosen by the moneytype extra ("1" for cash, "2" for
 * gold). open() waits for a given piece of text before returning, because the log loads
 * asynchronously. The tests compare the whole screen text, the status badge colours and a type
 * icon. They then switch the app's user to one with no entries to see the empty state.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cash and gold details pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyDetailsActivityTest extends ServerTest {

    /**
     * `done` is any text from the last expected row, or the empty message, so the wait ends only
     * once the data is shown.
     */
    private static MoneyDetailsActivity open(String moneytype, String done) {
        Intent intent = new Intent().putExtra("moneytype", moneytype);
        MoneyDetailsActivity page = Robolectric.buildActivity(MoneyDetailsActivity.class, intent).setup().windowFocusChanged(true).get();
        waitUntil(() -> screen(page).contains(done));
        return page;
    }

    /**
     * The text colour of the status badge in the given visible row.
     */
    private static int badgeColour(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_moneystatus)).getCurrentTextColor();
    }

    @Test
    public void showsTheCashLogWithTypeIconsAndStatusBadges() {
        login();
        MoneyDetailsActivity page = open("1", "邀请好友奖励");
        // Only the two withdrawals carry a status, so rows 1 and 2 are the badge rows; the income
        // rows have none.
        assertEquals("零钱明细\n金币兑换\n2025-01-05 21:10\n+2.50\n元\n"
                + "提现到支付宝\n2024-12-28 10:15\n-1.00\n元\n已审核\n"
                + "提现到支付宝\n2024-12-20 19:40\n-1.00\n元\n已支付\n"
                + "邀请好友奖励\n2024-06-01 09:00\n+0.50\n元\n", screen(page));

        RecyclerView list = page.findViewById(R.id.moneydetails_list);
        assertEquals(page.getColor(R.color.color_38D2FC), badgeColour(list, 1));
        assertEquals(page.getColor(R.color.color_FDBE0A), badgeColour(list, 2));
        ImageView invite = list.getChildAt(3).findViewById(R.id.item_icon);
        // Row 3, the invite reward, must use the invite icon resource.
        assertEquals(R.mipmap.pic_sdjl, shadowOf(invite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void goldDetailsShowOnlyGoldAndAnEmptyLogSaysSo() {
        login();
        assertEquals("金币明细\n兑换现金\n2025-01-05 21:10\n-25000\n金币\n签到奖励\n2025-01-05 08:02\n+100\n金币\n",
                screen(open("2", "签到奖励")));

        // User 1004 has no entries, so setting it on the application makes the cash page show its
        // empty text.
        UserInfo user = new UserInfo();
        user.setUserID("1004");
        user.setUserPass("abc123");
        ((CustumApplication) RuntimeEnvironment.getApplication()).SetUserInfo(user);
        assertEquals("零钱明细\n暂无明细\n", screen(open("1", "暂无明细")));
    }
}
