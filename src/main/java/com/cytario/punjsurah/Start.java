/*
 * Hosts the swipeable page viewer with a banner ad and an interstitial ad, and decides at startup
 * which page the viewer lands on. onCreate reads "activityname" from the "PS" preferences: a fixed
 * page label jumps to that page, and "Resume" jumps to the page saved in "resume". Any other value
 * leaves the viewer at item 38. A chosen page goes into targetPage and is applied on the UI thread
 * by a one-shot timer task, after which "activityname" is cleared. The Play and Translations
 * buttons act on the saved "cp" page, and Back leaves for MainActivity.
 */
package com.cytario.punjsurah;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class Start extends FragmentActivity {

    protected ViewPager pager;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView bannerAd;

    Uri storeUri;
    Intent viewIntent;
    /**
     * Pager item chosen in onCreate and read later by PageTurnTask.
     */
    int targetPage;

    AdRequest adRequest ;
    InterstitialAd interstitialAd;

    Timer pageTimer;

    Button playButton;
    Button translationsButton;

    int currentPage;

    @Override
    public void onBackPressed() {

        // When the interstitial is not ready, a new load is requested instead. Either way,
        // navigation to MainActivity continues at once.
        if(interstitialAd.isLoaded()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    interstitialAd.show();
                }
            });

        } else {
            adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }

        // MainActivity is started and this screen is finished whichever ad branch ran above.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws because the
        // window content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        bannerAd = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.loadAd(adRequest);

        pager = (ViewPager) findViewById(R.id.pager);
        prefs = getSharedPreferences("PS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        playButton = (Button) findViewById(R.id.btnPlay);
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Start.this, URLMediaPlayerActivity.class);

                startActivity(intent);
                finish();
            }
        });

        translationsButton = (Button) findViewById(R.id.btnTranslations);
        translationsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Re-reading preferences on every tap picks up the latest "cp" saved while the
                // user was paging.
                prefs = getSharedPreferences("PS", Context.MODE_PRIVATE);
                currentPage = prefs.getInt("cp", 1);

                // Pick the store page of the surah the current page belongs to
                if ((currentPage) <= 38 && (currentPage) > 26) {
                    // Worked case: cp 30 falls in 27..38 and takes this first link, cp 20 falls in
                    // 20..26, and cp 5 falls in 1..9.
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.yaseen.quran.urdu.english.audio");
                } else if ((currentPage) <= 26 && (currentPage) > 19) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.rahman.quran.urdu.english.audio.qari.basit.sudais.mishary");
                } else if ((currentPage) <= 19 && (currentPage) > 13) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary");
                } else if ((currentPage) <= 13 && (currentPage) > 9) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.muzammil.quran.urdu.english.translation.audio.by.qari.basit.sudais");
                } else if ((currentPage) <= 9 && (currentPage) >= 1) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy");
                }

                viewIntent =
                        new Intent("android.intent.action.VIEW", storeUri);
                startActivity(viewIntent);
            }
        });

        FragmentManager fm = getSupportFragmentManager();

        PageAdapter pageAdapter = new PageAdapter(fm);
        pager.setAdapter(pageAdapter);
        // The pager always opens at item 38 before any jump below.
        pager.setCurrentItem(38);

        // Marks that this screen has run, before any of the early returns below.
        prefsEditor.putString("startdone", "yes");
        prefsEditor.commit();
        int newPage;
        String activityName = prefs.getString("activityname", "");

        // Each numeric label maps to the same pager index. Any value other than these labels and
        // "Resume" returns early and leaves "activityname" set.
        if (activityName.equals("38")) {
            newPage = 38;
        } else if (activityName.equals("24")) {
            newPage = 24;
        } else if (activityName.equals("17")) {
            newPage = 17;
        } else if (activityName.equals("11")) {
            newPage = 11;
        } else if (activityName.equals("7")) {
            newPage = 7;
        } else if (activityName.equals("Resume")) {
            String resume = prefs.getString("resume", "");
            // An empty saved value returns without a jump, so the pager stays at item 38.
            if(resume.equals("")) {
                return;
            } else {
                // "resume" must hold a plain decimal page number, because parseInt throws on
                // anything else. Page n is pager item n - 1.
                newPage = Integer.parseInt(resume) - 1;
            }

        } else {
            return;
        }

        targetPage = newPage;
        // With 1 second the timer period is 5000 ms and the first run is immediate.
        this.startPageTimer(1);
        // Clearing the label means a later start of this screen with no new label stays at item
        // 38.
        prefsEditor.putString("activityname", "");
        prefsEditor.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    public void startPageTimer(int seconds) {
        TimerTask pageTurnTask = new PageTurnTask();

        pageTimer = new Timer();

        // The factor is 5000, not 1000, so seconds = 1 gives a 5000 ms period. The int product is
        // widened to long only after the multiplication.
        long period = seconds * 5000;

        pageTimer.scheduleAtFixedRate(pageTurnTask, 0, period);
    }

    // Jumps the pager to the target page once, then stops the timer
    class PageTurnTask extends TimerTask {
        @Override
        public void run() {

            // Pager changes must happen on the UI thread, so the work is posted back from the
            // Timer thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Cancelling before the jump stops later fixed-rate runs, so the page is set
                    // only once.
                    pageTimer.cancel();
                    Toast.makeText(Start.this, "Loading..", Toast.LENGTH_SHORT).show();
                    pager.setCurrentItem(targetPage);
                    pageTimer.cancel();
                }
            });
        }
    }
}
