package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;
import com.ralbezo.core.booklib.activity.read.ReadActivity;
import com.ralbezo.core.booklib.popup.ExitPopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1, and the README's start command: the launcher against the stand-in server, printing
 * what the reader shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTest {

    @Test
    public void firstOpenAsksForPrivacyAgreementThenOpensTheBook() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        assertTrue(ExitPopUp.instance.isShowing());
        ExitPopUp.instance.getContentView().findViewById(R.id.popup_confirm).performClick();
        waitUntil(splash::isFinishing);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, next).setup().get();
        LinearLayout container = read.findViewById(R.id.read_container);
        waitUntil(() -> container.getChildCount() > 0);
        System.out.println(screen(read));
        assertEquals("第一章 回到山城", ((TextView) read.findViewById(R.id.read_chaptername)).getText().toString());
    }
}
