/*
 * Checks the gold-to-cash exchange screen against the server and against hand-made responses fed
 * to onSuccess. The helpers click a view after later() and read back the latest toast, the text of
 * a field, or the next started intent. The exchange button opens ExchangePopUp, whose static
 * instance the tests reach directly. The first test exchanges all the gold and follows the money
 * links. The second test covers the local refusals and a refusal from the server.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.DaiBiMoneyExchangeInfoBean;
import com.ralbezo.core.booklib.popup.ExchangePopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Gold exchange with its popup and checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest extends ServerTest {
    private ExchangeActivity page;

    /**
     * Returns the newest toast, which may be one left over from an earlier step if this click
     * raised none.
     */
    private String tap(int id) {
        later();
        page.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a button of the exchange popup and returns what the popup offered. */
    private static String popupTap(int id) {
        // The intro view is captured before the click, because confirming clears
        // ExchangePopUp.instance, as the later assertNull checks.
        TextView intro = ExchangePopUp.instance.getContentView().findViewById(R.id.popup_intro);
        later();
        ExchangePopUp.instance.getContentView().findViewById(id).performClick();
        return intro.getText().toString();
    }

    private String shown(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the started intent, so each call sees only the screen that its own click opened.
     */
    private Intent started(int id) {
        tap(id);
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * The application's flag for a refresh after a successful exchange; it must stay false when
     * the server refuses.
     */
    private static boolean needsRefresh() {
        return ((CustumApplication) RuntimeEnvironment.getApplication()).getFulineedrefresh();
    }

    @Test
    public void exchangesTheGoldAndOpensTheMoneyPages() {
        login();
        page = Robolectric.buildActivity(ExchangeActivity.class).setup().windowFocusChanged(true).get();
        // The page loads asynchronously, and 38600 gold marks the server data as shown.
        waitUntil(() -> shown(R.id.exchange_goldnum).equals("38600"));
        assertEquals("12.50", shown(R.id.exchange_money));
        assertEquals("(10000金币 = 1元现金)", shown(R.id.exchange_changerate));

        tap(R.id.exchange_duihuan);
        // 38600 gold at 10000 gold per yuan gives 3.86 yuan, which the popup offers and the
        // confirm button sends.
        assertEquals("是否将38600兑换成3.86元?", popupTap(R.id.popup_confirm));
        waitUntil(() -> shown(R.id.exchange_goldnum).equals("0"));
        // The cash rises from 12.50 to 12.50 + 3.86 = 16.36, and the gold drops to 0.
        assertEquals("16.36", shown(R.id.exchange_money));
        assertEquals("兑换成功，获得3.86元", ShadowToast.getTextOfLatestToast());
        assertNull(ExchangePopUp.instance);
        assertTrue(needsRefresh());

        // The cash detail page gets moneytype "1" and the gold detail page gets "2", the same
        // values MoneyDetailsActivity reads.
        assertEquals(WithDrawActivity.class.getName(), started(R.id.exchange_tixian).getComponent().getClassName());
        assertEquals("1", started(R.id.exchange_moneydetails).getStringExtra("moneytype"));
        assertEquals("2", started(R.id.exchange_golddetails).getStringExtra("moneytype"));
        tap(R.id.exchange_toshare);
        // No WeChat is installed here, so sharing ends in that toast after an asynchronous step.
        waitUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesTooLittleGoldAndShowsTheServersRefusal() {
        login();
        page = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // Each pair is a gold amount fed to the page and the toast expected on exchange: empty,
        // zero and below 100 are all refused without opening the popup.
        String[][] refused = {{"", "金币数量为空，不能兑换！"}, {"0", "金币数量为0，不能兑换！"},
                {"99", "您的金币数太少，请兑换超过100金币。"}};
        for (String[] amountAndToast : refused) {
            page.onSuccess(info(amountAndToast[0]));
            assertEquals(amountAndToast[1], tap(R.id.exchange_duihuan));
            assertNull(ExchangePopUp.instance);
        }

        // the popup offers whole hundreds; the server has only 38600 gold and refuses
        page.onSuccess(info("99950"));
        tap(R.id.exchange_duihuan);
        assertEquals("是否将99900兑换成99.9元?", popupTap(R.id.popup_confirm));
        waitUntil(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the shown gold stays at the value fed in, and no refresh is flagged.
        assertEquals("99950", shown(R.id.exchange_goldnum));
        assertFalse(needsRefresh());
    }

    /**
     * Builds an exchange-info response with the given gold, 1.00 cash and a rate of 1000 gold per
     * yuan, for feeding straight to onSuccess.
     */
    private static BaseObjectBean<DaiBiMoneyExchangeInfoBean> info(String gold) {
        DaiBiMoneyExchangeInfoBean info = new DaiBiMoneyExchangeInfoBean();
        info.setDaibi(gold);
        info.setRestmoney("1.00");
        info.setChangerate("1000");
        BaseObjectBean<DaiBiMoneyExchangeInfoBean> bean = new BaseObjectBean<>();
        bean.setData(info);
        return bean;
    }
}
