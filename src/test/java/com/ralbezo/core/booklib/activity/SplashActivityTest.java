/*
 * Drives the launcher activity through Robolectric against the server that ServerTest runs. On a
 * first launch the splash shows ExitPopUp. Confirming it lets the splash finish, fills the
 * application's ad and float data, starts BackGroundDataService and opens ReadActivity. Declining
 * finishes the splash without opening anything. Once a launch has been agreed to, later launches
 * show no popup at all. A separate test checks that LocalData stores a splash cover that carries
 * only an image.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbezo.core.BookApplication;
import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.booklib.activity.read.ReadActivity;
import com.ralbezo.core.booklib.bean.SplashInfo;
import com.ralbezo.core.booklib.popup.ExitPopUp;
import com.ralbezo.core.booklib.service.BackGroundDataService;
import com.ralbezo.core.booklib.utility.db.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher against the stand-in server, printing what the reader shows (the README's start
 * command).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTest {

    /**
     * Runs create, start and resume, then delivers window focus as a real launch would, before any
     * test looks for the popup.
     */
    private static SplashActivity open() {
        return Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
    }

    /**
     * ExitPopUp.instance must already exist and be showing, so this is only called right after
     * open; it clicks a button inside the popup's own content view.
     */
    private static void answerPopup(int id) {
        assertTrue(ExitPopUp.instance.isShowing());
        ExitPopUp.instance.getContentView().findViewById(id).performClick();
    }

    @Test
    public void firstOpenAsksForPrivacyAgreementThenOpensTheBook() {
        SplashActivity splash = open();
        answerPopup(R.id.popup_confirm);
        // Finishing marks the end of the splash's work; the checks below read the state it left
        // behind.
        waitUntil(splash::isFinishing);

        BookApplication app = (BookApplication) RuntimeEnvironment.getApplication();
        assertEquals("1", app.GetThirdAdInfo(app).getShowad());
        assertEquals("openweb", app.getRightfloatdata().get(0).getRecom().getRecomOp());
        // The first service the application started must be the background data service.
        assertEquals(BackGroundDataService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        // The reader is built from the exact intent the splash fired, so it gets the same extras.
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, next).setup().get();
        LinearLayout container = read.findViewById(R.id.read_container);
        // Chapter text arrives asynchronously, and the container stays empty until it does.
        waitUntil(() -> container.getChildCount() > 0);
        System.out.println(screen(read));
        assertEquals("第一章 回到山城", ((TextView) read.findViewById(R.id.read_chaptername)).getText().toString());
    }

    @Test
    public void splashCoverWithoutRecommendationIsStillSaved() {
        LocalData local = LocalData.getInstance(RuntimeEnvironment.getApplication());
        SplashInfo cover = new SplashInfo();
        cover.setSplashImg("http://127.0.0.1:18080/img/splash.png");
        assertTrue(local.SetSplashInfo(cover));
        assertEquals(cover.getSplashImg(), local.GetSplashInfo().getSplashImg());
    }

    @Test
    public void disagreeClosesAndLaterOpensAfterAgreeingSkipThePopup() {
        SplashActivity splash = open();
        answerPopup(R.id.popup_cancel);
        waitUntil(splash::isFinishing);
        // Declining must not launch the reader.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = open();
        answerPopup(R.id.popup_confirm);
        waitUntil(splash::isFinishing);

        splash = open();
        // After an earlier agreement the popup is never created, so the static instance stays
        // null.
        assertNull(ExitPopUp.instance);
        waitUntil(splash::isFinishing);
        assertEquals(ReadActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
