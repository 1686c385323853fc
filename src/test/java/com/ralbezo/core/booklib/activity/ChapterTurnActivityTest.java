/*
 * Drives the reader to the point where it hands off to the chapter-turn screen, then checks both
 * ways back to the third chapter. turnAtThirdChapter sets the ad config and opens book 10001 at
 * the first chapter. It then clicks next twice, and the second click starts ChapterTurnActivity in
 * place of chapter three. Both controllers are kept in fields, so each test can pause and resume
 * the reader and the turn screen in the order a real return would take.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ralbezo.core.R;
import com.ralbezo.core.booklib.activity.read.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The chapter-turn ad screen that the reader opens every chapterturninterval (3) chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterTurnActivityTest extends ReadingTest {
    /**
     * Set by turnAtThirdChapter, which every test calls first; tests use it to pause and resume
     * the reader around the turn screen.
     */
    private ActivityController<ReadActivity> reader;
    private ActivityController<ChapterTurnActivity> turner;

    //读到第三章时阅读器转到章节跳转页，第三章还没显示
    private ChapterTurnActivity turnAtThirdChapter(String seconds) {
        // showad "1" with the given countdown length in seconds; the countdown length decides how
        // many ticks the first test walks through.
        ads("1", seconds);
        reader = read(op("readbook", "bookid=10001"), "第一章");
        ReadActivity read = reader.get();
        read.findViewById(R.id.read_nextchapter).performClick();
        waitUntil(() -> title(read).startsWith("第二章"));
        read.findViewById(R.id.read_nextchapter).performClick();
        turner = Robolectric.buildActivity(ChapterTurnActivity.class, started(read)).setup().windowFocusChanged(true);
        // The reader still shows chapter two while the turn screen is up, so chapter three has not
        // been shown yet.
        assertTrue(title(read).startsWith("第二章"));
        return turner.get();
    }

    @Test
    public void countsDownThenContinueShowsTheChapter() {
        ChapterTurnActivity turn = turnAtThirdChapter("3");
        View go = turn.findViewById(R.id.chapterturn_goread);
        // Each pass checks that the remaining seconds are shown and that continue is still
        // disabled. It sends Back, then advances the main looper by one second, so 3, 2 and 1 are
        // each seen once.
        for (String left : new String[]{"3", "2", "1"}) {
            assertTrue(screen(turn).contains("\n" + left + "\n"));
            assertFalse(go.isEnabled());
            turn.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After three one-second steps the countdown block is gone and continue is enabled, while
        // the reader is still on chapter two.
        assertTrue(title(reader.get()).startsWith("第二章"));
        assertEquals(View.GONE, turn.findViewById(R.id.chapterturn_countdown_rl).getVisibility());
        assertTrue(go.isEnabled());
        go.performClick();
        assertTrue(turn.isFinishing());
        // Idling after the click lets the reader act on the turn screen's result and show chapter
        // three.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第三章 第一位客人", title(reader.get()));
    }

    @Test
    public void removeAdsVideoShowsTheChapterWithoutAds() {
        ChapterTurnActivity turn = turnAtThirdChapter("5");
        // The reader is paused first, so that resuming it at the end replays the return from the
        // turn screen.
        reader.pause();
        turn.findViewById(R.id.chapterturn_removead).performClick();
        // The video is watched on the paused turn screen; resuming the screen then delivers the
        // result, which finishes it.
        watchVideo(turner.pause().get());
        turner.resume();
        assertTrue(turn.isFinishing());
        reader.resume();
        ReadActivity read = reader.get();
        assertEquals("第三章 第一位客人", title(read));
        // After the video, the reader shows chapter three with the top ad area hidden and no ad
        // text anywhere on screen.
        assertEquals(View.GONE, read.findViewById(R.id.read_topad_paerntview).getVisibility());
        assertFalse(screen(read).contains("广告"));
    }
}
