/*
 * Robolectric tests of the letter screen. Before each test the app is driven through the menu and
 * the grid's third cell, so ReadActivity gets the intent for "پ", with every clip 3000 ms long.
 * The player sits in a static field read by reflection, and idle moves main-looper time forward so
 * the seek bar updater and posted tasks run at known points. The tests cover the play and pause
 * toggle, stop rewinding, seeking by drag, saving the resume position on pause, and releasing the
 * player on back and destroy.
 */
package com.valrilia.TeachinAlphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    /**
     * Clip length reported for every data source; it becomes the seek bar's max.
     */
    private static final int DURATION = 3000;
    /**
     * The controller is kept so tests can drive pause, stop and destroy.
     */
    private ActivityController<ReadActivity> controller;
    private ReadActivity read;
    private SeekBar seekBar;
    private ImageView toggle;

    /** Robolectric's player knows no clip: the host gives each data source its length. */
    @Before
    public void openTheThirdLetterFromTheList() throws Exception {
        // A preparation delay of 0 lets the clip prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        ListActivity list = ListActivityTest.openList();
        controller = Robolectric.buildActivity(ReadActivity.class, ListActivityTest.tap(list, 2)).setup();
        read = controller.get();
        // Duration.ZERO runs the tasks due now without moving the clock.
        idle(Duration.ZERO);
        seekBar = read.findViewById(R.id.seekBar1);
        toggle = read.findViewById(R.id.imageButton1);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static MediaPlayer player() throws Exception {
        // The field is static, hence get(null); null means the player was released.
        Field field = ReadActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private int icon() {
        // The resource id a drawable came from tells btn_play from btn_pause.
        return shadowOf(toggle.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTappedLetterAndPreparesItsClip() throws Exception {
        ImageView picture = read.findViewById(R.id.image1);
        // image is a static field holding the asset URL from the intent.
        assertEquals("file:///android_asset/pe.png", ReadActivity.image);
        assertEquals(128, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(DURATION, seekBar.getMax());
        assertEquals(R.drawable.btn_play, icon());
        assertFalse(player().isPlaying());
    }

    @Test
    public void toggleSwitchesPlayAndPauseAndStopRewinds() throws Exception {
        toggle.performClick();
        // 500 ms moves both the playing clip and the updater, so progress reads 500.
        idle(Duration.ofMillis(500));
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.btn_pause, icon());
        assertEquals(500, seekBar.getProgress());

        toggle.performClick();
        // While paused, clock time does not move the position, which stays at 500.
        idle(Duration.ofMillis(500));
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.btn_play, icon());
        assertEquals(500, player().getCurrentPosition());

        // Play again, then the second button, stop, rewinds: position 0, progress 0, play icon.
        toggle.performClick();
        ViewGroup buttons = (ViewGroup) toggle.getParent();
        buttons.getChildAt(1).performClick();
        idle(Duration.ofMillis(200));
        assertFalse(player().isPlaying());
        assertEquals(0, player().getCurrentPosition());
        assertEquals(0, seekBar.getProgress());
        assertEquals(R.drawable.btn_play, icon());
    }

    @Test
    public void draggingTheSeekBarSeeks() throws Exception {
        long now = SystemClock.uptimeMillis();
        // A tap at the bar's centre, down then up with no move, lands near half of 0..3000, that
        // is between 750 and 2250, and the player seeks to that same value.
        float x = seekBar.getWidth() / 2f, y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ZERO);

        assertTrue(seekBar.getProgress() > DURATION / 4 && seekBar.getProgress() < DURATION * 3 / 4);
        assertEquals(seekBar.getProgress(), player().getCurrentPosition());
    }

    @Test
    public void pauseSavesTheResumePositionAndStopsTheUpdater() {
        toggle.performClick();
        // After 1500 ms of play, pause stores resume=1500 in the "ReadActivity" preferences;
        // progress still reads 1500 after 500 ms more, so the updater has stopped.
        idle(Duration.ofMillis(1500));
        controller.pause();
        idle(Duration.ofMillis(500));

        assertEquals(1500, read.getSharedPreferences("ReadActivity", Context.MODE_PRIVATE).getLong("resume", -1));
        assertEquals(1500, seekBar.getProgress());
    }

    @Test
    public void backStopsAndReleasesThePlayer() throws Exception {
        toggle.performClick();
        // Taken before back, which nulls the field; END is the state after release.
        MediaPlayer playing = player();
        read.onBackPressed();

        assertNull(player());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(read.isFinishing());
    }

    @Test
    public void backOrDestroyReleasesAPausedOrIdlePlayer() throws Exception {
        toggle.performClick();
        // A second click leaves the player paused.
        toggle.performClick();
        MediaPlayer paused = player();
        read.onBackPressed();
        assertNull(player());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        // A new activity from the same intent prepares a new, idle player; pause, stop and destroy
        // release it too.
        ActivityController<ReadActivity> again = Robolectric.buildActivity(ReadActivity.class, read.getIntent()).setup();
        MediaPlayer idle = player();
        again.pause().stop().destroy();
        assertNull(player());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
    }
}
