/*
 * Tests URLMediaPlayerActivity, which picks a surah's sound from the page saved under "cp", plays
 * it, and drives a seek bar and time labels. Robolectric's player knows a sound's length only
 * through addMediaInfo, so every raw sound is first registered as 3,725,000 ms long. Seeks and
 * timed updates complete only when the main looper is idled, which seek and positionAfter do.
 */
package com.cytario.punjsurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Job 5: the surah's audio, opened from Start's Play button. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

    static final int[] SOUNDS = {R.raw.yasin, R.raw.rahman, R.raw.mulk, R.raw.muzz, R.raw.waqia};

    // The host's set-up: Robolectric's player needs to be told how long each sound is.
    @Before
    public void describeSounds() {
        for (int sound : SOUNDS) {
            // The source string must match the resource URI the activity plays, or the shadow has
            // no length for it. 3,725,000 ms is 1:02:05, the total time shown later.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.cytario.punjsurah/" + sound),
                    new ShadowMediaPlayer.MediaInfo(3725000, 0));
        }
    }

    static URLMediaPlayerActivity playFromPage(int page) {
        // commit() writes synchronously, so the activity set up next reads this page.
        ReaderTest.prefs().edit().putInt("cp", page).commit();
        return Robolectric.setupActivity(URLMediaPlayerActivity.class);
    }

    /** Moves the player to a position and lets the seek finish. */
    static void seek(MediaPlayer sound, int position) {
        sound.seekTo(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int positionAfter(MediaPlayer sound) {
        shadowOf(Looper.getMainLooper()).idle();
        return sound.getCurrentPosition();
    }

    static MediaPlayer playerOf(URLMediaPlayerActivity activity) {
        // The field is read by its name, so renaming it in the activity breaks these tests at run
        // time, not at compile time.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    static String title(URLMediaPlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.now_playing_text)).getText().toString();
    }

    @Test
    public void playButtonPlaysTheSurahOfTheSavedPage() throws InterruptedException {
        Start start = ReaderTest.openReader(ReaderTest.tap(R.id.btMulk));
        int page = ReaderTest.prefs().getInt("cp", 0);
        // The reader's shown pages also write "cp", so only Mulk's range, 14 to 19, is checked,
        // not one page.
        assertTrue(page >= 14 && page <= 19);
        start.findViewById(R.id.btnPlay).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(URLMediaPlayerActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<URLMediaPlayerActivity> screen = Robolectric.buildActivity(URLMediaPlayerActivity.class, next).setup();
        URLMediaPlayerActivity player = screen.get();
        assertEquals("Surah Al-Mulk", title(player));
        ShadowMediaPlayer sound = shadowOf(playerOf(player));
        assertEquals(R.raw.mulk, sound.getSourceResId());
        assertEquals(State.STARTED, sound.getState());

        // Two seconds of looper time let the activity's timed updates run, so the current time
        // reads 00:00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        assertEquals(3725000, seekBar.getMax());
        assertEquals("01:02:05", ((TextView) player.findViewById(R.id.totalTime)).getText().toString());
        assertEquals("00:00:02", ((TextView) player.findViewById(R.id.currentTime)).getText().toString());
        // The listener is called directly with fromUser true, as a drag on the bar would, and the
        // player is expected to jump to 600,000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 600000, true);
        assertEquals(600000, positionAfter(playerOf(player)));

        // Completion finishes the activity; tearing it down then releases the player, which puts
        // the shadow in END.
        sound.invokeCompletionListener();
        assertTrue(player.isFinishing());
        screen.pause().stop().destroy();
        assertEquals(State.END, sound.getState());
    }

    @Test
    public void savedPageRangesPickTheSurah() {
        // Each pair of pages bounds one surah's range and is mapped by i / 2, as in LinksTest's
        // translation test.
        int[] pages = {38, 27, 26, 20, 19, 14, 13, 10, 9, 1};
        String[] titles = {"Surah Yaseen", "Surah Ar-Rahman", "Surah Al-Mulk", "Surah Muzzamil", "Surah Waqia"};
        for (int i = 0; i < pages.length; i++) {
            URLMediaPlayerActivity player = playFromPage(pages[i]);
            assertEquals(titles[i / 2], title(player));
            assertEquals(SOUNDS[i / 2], shadowOf(playerOf(player)).getSourceResId());
        }
        // With no saved page, the player falls back to Waqia.
        ReaderTest.prefs().edit().clear().commit();
        URLMediaPlayerActivity player = Robolectric.setupActivity(URLMediaPlayerActivity.class);
        assertEquals("Surah Waqia", title(player));
    }

    @Test
    public void pauseTogglesAndSeekButtonsStayWithinTheSound() {
        URLMediaPlayerActivity player = playFromPage(30);
        MediaPlayer sound = playerOf(player);
        ImageButton pause = player.findViewById(R.id.pause);
        pause.performClick();
        assertEquals(State.PAUSED, shadowOf(sound).getState());
        assertEquals(ReaderTest.colorOf(R.drawable.ic_action_play), ReaderTest.colorOf(pause));
        pause.performClick();
        assertEquals(State.STARTED, shadowOf(sound).getState());
        assertEquals(ReaderTest.colorOf(R.drawable.ic_action_pause), ReaderTest.colorOf(pause));

        // Forward from 2 s before the end stops at 3,725,000, and backward from 3 s stops at 0, so
        // both buttons stay within the sound.
        seek(sound, 3723000);
        player.seekForward(null);
        assertEquals(3725000, positionAfter(sound));
        seek(sound, 3000);
        player.seekBackward(null);
        assertEquals(0, positionAfter(sound));
        seek(sound, 60000);
        // Stop rewinds to 0 and leaves the player paused rather than released, so play can start
        // it again.
        player.stop(null);
        assertEquals(0, positionAfter(sound));
        assertEquals(State.PAUSED, shadowOf(sound).getState());
        player.play(null);
        assertEquals(State.STARTED, shadowOf(sound).getState());

        player.onBackPressed();
        // Back releases the player and sets the field to null before finishing.
        assertNull(playerOf(player));
        assertTrue(player.isFinishing());
    }
}
