/*
 * Plays one bundled surah recording, chosen from the "cp" page number in the "PS" preferences,
 * with pause/play, stop, 5-second seeks and a banner ad. onCreate shows a blocking progress
 * dialog, creates the player from a raw resource, starts it and sets the cover. The prepared
 * callback finds the seek bar, starts the progress loop and dismisses the dialog. The loop polls
 * the player every 10 ms and lets the user drag the seek bar to seek. The player is released and
 * nulled on Back and in onDestroy, and the null checks in the loop and listener depend on that.
 */
package com.cytario.punjsurah;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Plays the surah audio that matches the saved page, with seek controls
 * and a banner ad.
 */
public class URLMediaPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    private MediaPlayer mediaPlayer;
    /**
     * Assigned in the prepared callback; the progress loop and its listener use it from then on.
     */
    private SeekBar seekBar;
    SharedPreferences prefs;
    AdRequest adRequest;
    AdView bannerAd;
    ImageButton pauseButton;
    /**
     * Saved page number: 27..38 picks Yaseen, 20..26 Ar-Rahman, 14..19 Al-Mulk, 10..13 Muzzamil
     * and 1..9 Waqia.
     */
    int chapterPage;

    /**
     * Set by the pause button handler, play and stop. The button icon shows the action a tap will
     * take next.
     */
    int playState = 0; // 0 = playing, 1 = paused

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread and
     * may touch views.
     */
    private Handler progressHandler = new Handler();

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if(mediaPlayer != null) {
            // Releasing and nulling the player here makes the progress loop and onDestroy skip it
            // afterwards.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
    }

    // Leaving by Up or at the end of the surah finishes without releasing the player, so it is
    // released here.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.pause:
            	// The icon swaps with the state so the button shows the action a tap will take,
            	// e.g. pausing shows the play icon.
            	if(playState == 0) {
	                mediaPlayer.pause();
	                pauseButton.setImageResource(R.drawable.ic_action_play);
	            	playState = 1;
            	} else if (playState == 1) {
                    mediaPlayer.start();
                    pauseButton.setImageResource(R.drawable.ic_action_pause);
                    playState = 0;
            	}
            	break;           

        }

    }

    /**
     * Splits a millisecond count into zero-padded hours, minutes and seconds. For 3725000 ms: 3725
     * s, 62 min and 1 h; then 62 % 60 = 2 and 3725 % 60 = 5, giving "01:02:05". Hours are not
     * wrapped.
     */
    private String formatTime(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        seconds = seconds % 60;
        minutes = minutes % 60;

        StringBuffer buffer;
        buffer = new StringBuffer();

        buffer
                .append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds))

        ;

        return buffer.toString();
    }

    // Refreshes the seek bar and time labels every 10 ms
    private Runnable progressUpdater = new Runnable() {
        public void run() {
            if(mediaPlayer != null) {
                int duration = mediaPlayer.getDuration();
                // Max and progress both use milliseconds, so a seek bar position maps straight to
                // a player position.
                seekBar.setMax(duration);
                TextView totalTime = (TextView) findViewById(R.id.totalTime);
                totalTime.setText(formatTime(duration));

                int currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                TextView currentTime = (TextView) findViewById(R.id.currentTime);
                currentTime.setText(formatTime(currentPosition));

                // The listener is set again on every tick, and each new one replaces the previous
                // one.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        if(mediaPlayer != null) {
                            // Only user drags seek. The loop's own setProgress calls report
                            // fromUser as false, so they do not feed back into seekTo.
                            if(fromUser) {
                                mediaPlayer.seekTo(progress);

                            }
                        }


                    }
                });

            }
            // The loop reschedules itself even when the player is null and only skips the update.
            progressHandler.postDelayed(this, 10);
        }
    };

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dialog is not cancelable, so the user waits until the prepared callback dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(this);

        progressDialog.setMessage(getString(R.string.app_name));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER);

        progressDialog.show();

        setContentView(R.layout.activity_media_player);

        pauseButton = (ImageButton) findViewById(R.id.pause);
        pauseButton.setOnClickListener(this);

        prefs = getSharedPreferences("PS", Context.MODE_PRIVATE);
        chapterPage = prefs.getInt("cp", 1);
        // Uses the same page ranges as the Translations button in Start, so the audio and the
        // store link agree for a given page.
        if ((chapterPage) <= 38 && (chapterPage) > 26) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yasin);
            TextView nowPlayingText = (TextView) findViewById(R.id.now_playing_text);
            nowPlayingText.setText("Surah Yaseen");
        } else if ((chapterPage) <= 26 && (chapterPage) > 19) {
            mediaPlayer = MediaPlayer.create(this, R.raw.rahman);
            TextView nowPlayingText = (TextView) findViewById(R.id.now_playing_text);
            nowPlayingText.setText("Surah Ar-Rahman");
        } else if ((chapterPage) <= 19 && (chapterPage) > 13) {
            mediaPlayer = MediaPlayer.create(this, R.raw.mulk);
            TextView nowPlayingText = (TextView) findViewById(R.id.now_playing_text);
            nowPlayingText.setText("Surah Al-Mulk");
        } else if ((chapterPage) <= 13 && (chapterPage) > 9) {
            mediaPlayer = MediaPlayer.create(this, R.raw.muzz);
            TextView nowPlayingText = (TextView) findViewById(R.id.now_playing_text);
            nowPlayingText.setText("Surah Muzzamil");
        } else if ((chapterPage) <= 9 && (chapterPage) >= 1)  {

            mediaPlayer = MediaPlayer.create(this, R.raw.waqia);
            TextView nowPlayingText = (TextView) findViewById(R.id.now_playing_text);
            nowPlayingText.setText("Surah Waqia");
        }

        // At the end of the recording the screen closes, and onDestroy then releases the player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                finish();
            }
        });


        mediaPlayer.start();



        ImageView image = (ImageView) findViewById(R.id.coverImage);
        image.setImageResource(R.drawable.mp_cover);


        // The seek bar lookup and the first progress update happen only here, so the time labels
        // stay unset until this callback runs.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {

                mp.start();
                seekBar = (SeekBar) findViewById(R.id.seekBar);
                progressUpdater.run();
                progressDialog.dismiss();
            }
        });

        bannerAd = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);

        getSupportActionBar().hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the item is still passed to the superclass, whose result
        // is returned.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets playState to 0 so the next pause-button tap pauses.
     */
    public void play(View view) {
        mediaPlayer.start();
        pauseButton.setImageResource(R.drawable.ic_action_pause);
        playState = 0;
    }


    public void seekForward(View view) {

        // Worked case: at 58000 ms of a 60000 ms track the target is 63000, which passes the end,
        // so the player seeks to 60000.
        int currentPosition = mediaPlayer.getCurrentPosition();

        //Forward time by 5000 milliseconds
        int forwardTime = currentPosition + 5000;
        //check that forwardTime does not pass the maximum duration
        if (forwardTime <= mediaPlayer.getDuration()) {
            //forward song
            mediaPlayer.seekTo(forwardTime);
        } else {
            //forward to end position
            mediaPlayer.seekTo(mediaPlayer.getDuration());
        }


    }

    public void seekBackward(View view) {
        int currentPosition = mediaPlayer.getCurrentPosition();
        //Rewind audio by 5000 milliseconds
        int backwardTime = currentPosition - 5000;
        // At 3000 ms the target is -2000, so the player seeks to 0 instead.
        if (backwardTime >= 0) {
            //rewind by 5 seconds
            mediaPlayer.seekTo(backwardTime);
        } else {
            mediaPlayer.seekTo(0);
        }
    }

    public void stop(View view) {
        // Rewinds to the start and pauses, and sets playState to 1 so the next pause-button tap
        // resumes from 0.
        mediaPlayer.seekTo(0);
        mediaPlayer.pause();
        pauseButton.setImageResource(R.drawable.ic_action_play);
        playState = 1;
    }
}
