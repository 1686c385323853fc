/*
 * Walks through withdrawal on WithDrawActivity for a logged-in user with a 12.50 balance and no
 * bound account. Submitting an amount first shows the account-binding popup. Once the account is
 * bound, the withdrawal-code popup appears, and a valid code deducts the amount and logs a pending
 * entry in the money details. The second test checks each local refusal and each server refusal,
 * and that the code popup's question link opens a web page.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.base.BasePopUp;
import com.ralbezo.core.booklib.popup.BindAlipayAccountPopUp;
import com.ralbezo.core.booklib.popup.WithDrawCodePopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdrawal, binding the Alipay account first, then the withdrawal code.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest extends ServerTest {
    /**
     * ACCOUNT and CODE list each popup's edit fields in the order confirm fills them.
     */
    private static final int[] ACCOUNT = {R.id.popup_alipay_editext, R.id.popup_contacts_edittext};
    private static final int[] CODE = {R.id.withdrawcode_edittext};
    private WithDrawActivity page;

    /**
     * Returns the latest toast right after the click without waiting. A click that raises no
     * toast, or one answered asynchronously, returns whatever toast was shown before.
     */
    private static String tap(View view) {
        later();
        view.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills the popup's fields in order and taps its confirm. */
    private static String confirm(BasePopUp popup, int[] ids, String... texts) {
        // Only the first texts.length fields are set, so fields beyond that keep their current
        // content.
        View content = popup.getContentView();
        for (int i = 0; i < texts.length; i++) {
            ((TextView) content.findViewById(ids[i])).setText(texts[i]);
        }
        return tap(content.findViewById(R.id.popup_confirm));
    }

    private String shown(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Logs in, opens the page and waits for the balance from the server. It then checks the
     * unbound account and the minimum amount before typing the amount and tapping submit.
     */
    private void open(String amount) {
        login();
        page = Robolectric.buildActivity(WithDrawActivity.class).setup().windowFocusChanged(true).get();
        waitUntil(() -> shown(R.id.withdraw_restmoney).equals("12.50"));
        assertEquals("未绑定支付宝", shown(R.id.withdraw_account));
        assertEquals("最低提现 1.00 元", shown(R.id.withdraw_minmoney));
        ((TextView) page.findViewById(R.id.withdraw_amount)).setText(amount);
        tap(page.findViewById(R.id.withdraw_submit));
    }

    @Test
    public void bindsTheAccountAndWithdrawsWithTheCode() {
        open("5");
        // Binding the account replaces the bind popup with the code popup and shows the account on
        // the page.
        confirm(BindAlipayAccountPopUp.instance, ACCOUNT, "reader@example.com", "林书");
        waitUntil(() -> shown(R.id.withdraw_account).equals("支付宝：reader@example.com"));
        assertNull(BindAlipayAccountPopUp.instance);
        assertTrue(WithDrawCodePopUp.instance.isShowing());

        confirm(WithDrawCodePopUp.instance, CODE, "246810");
        // 12.50 − 5 = 7.50, which confirms the server deducted the amount.
        waitUntil(() -> shown(R.id.withdraw_restmoney).equals("7.50"));
        assertEquals("提现申请已提交，等待审核", ShadowToast.getTextOfLatestToast());
        assertNull(WithDrawCodePopUp.instance);
        // the next withdrawal asks to confirm the bound account
        ((TextView) page.findViewById(R.id.withdraw_amount)).setText("2");
        tap(page.findViewById(R.id.withdraw_submit));
        // Withdrawing again reuses the bind popup as a confirmation, prefilled with the bound
        // account.
        View confirm = BindAlipayAccountPopUp.instance.getContentView();
        assertEquals("  请确认提现至以下帐号", ((TextView) confirm.findViewById(R.id.popup_intro)).getText().toString());
        assertEquals("reader@example.com", ((TextView) confirm.findViewById(R.id.popup_alipay_editext)).getText().toString());

        Intent details = new Intent().putExtra("moneytype", "1");
        MoneyDetailsActivity log = Robolectric.buildActivity(MoneyDetailsActivity.class, details).setup().windowFocusChanged(true).get();
        waitUntil(() -> screen(log).contains("-5.00"));
        // The pattern expects the title, the entry type, a timestamp made of digits, dashes,
        // colons and spaces, then the amount, the unit and the pending status; (?s) lets the final
        // .* span any following lines. The screen text is the failure message.
        assertTrue(screen(log), screen(log).matches("(?s)零钱明细\n提现到支付宝\n[-0-9: ]+\n-5\\.00\n元\n待审核\n.*"));
    }

    @Test
    public void refusesMissingInputAndShowsTheServersRefusal() {
        // An empty amount is refused with a toast, and no popup opens.
        open("");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(BindAlipayAccountPopUp.instance);
        ((TextView) page.findViewById(R.id.withdraw_amount)).setText("20");
        tap(page.findViewById(R.id.withdraw_submit));

        // Each empty field is refused in turn while the popup stays open.
        assertEquals("请输入支付宝帐号！", confirm(BindAlipayAccountPopUp.instance, ACCOUNT, "", "林书"));
        assertEquals("请输入联系人姓名！", confirm(BindAlipayAccountPopUp.instance, ACCOUNT, "reader@example.com", ""));
        confirm(BindAlipayAccountPopUp.instance, ACCOUNT, "reader@example.com", "林书");
        waitUntil(() -> shown(R.id.withdraw_account).startsWith("支付宝"));

        assertEquals("请输入提现码！", confirm(WithDrawCodePopUp.instance, CODE, ""));
        // Five digits fails the local length check before anything reaches the server.
        assertEquals("提现码长度错误，请重新输入！", confirm(WithDrawCodePopUp.instance, CODE, "24681"));
        confirm(WithDrawCodePopUp.instance, CODE, "135790");
        // Server refusals arrive asynchronously, so the test waits for the toast instead of using
        // the value confirm returns.
        waitUntil(() -> "提现码错误".equals(ShadowToast.getTextOfLatestToast()));
        confirm(WithDrawCodePopUp.instance, CODE, "246810");
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the balance is unchanged.
        assertEquals("12.50", shown(R.id.withdraw_restmoney));

        // The question link in the code popup starts WebActivity on the withdrawal-code page.
        tap(WithDrawCodePopUp.instance.getContentView().findViewById(R.id.withdrawcode_question));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/page/withdrawcode"));
    }
}
