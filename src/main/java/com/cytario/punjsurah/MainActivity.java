/*
 * Serves as the app's home screen. onCreate inflates the layout, loads a banner ad and an
 * interstitial ad, and registers this activity as the click listener for every menu button, so all
 * taps go through the one onClick switch. Each choice either writes keys into the "PS" shared
 * preferences and then starts Start or NewCalAd, or opens a store page through an ACTION_VIEW
 * intent. Back presses and the rate button both build the rating dialog through showRateDialog,
 * whose yes and no buttons get their own anonymous listeners. The preference editor and the dialog
 * are fields, so onClick depends on onCreate, and for its cancel calls on showRateDialog, having
 * run first.
 */
package com.cytario.punjsurah;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Implements View.OnClickListener so that one instance method can serve every home button, telling
 * them apart by view id.
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    /**
     * yesButton and noButton are reassigned each time showRateDialog inflates a new dialog view,
     * so they always refer to the latest dialog.
     */
    Button baqarahButton, yaseenButton, rehmanButton, mulkButton, muzzButton, waqiaButton, resumeButton, rateButton, quranButton,
            manzilButton, asmaUlHusnaButton, masnoonButton, daroodButton, kahfButton, yaseenUrduButton, rehmanUrduButton, yesButton, noButton;
    /**
     * Stays null until showRateDialog first runs, and every later call replaces it with a new
     * dialog.
     */
    AlertDialog rateDialog;
    SharedPreferences prefs;
    /**
     * One editor is created in onCreate and reused for every write in onClick.
     */
    SharedPreferences.Editor prefsEditor;
    InterstitialAd interstitialAd;
    AdView adView;
    /**
     * Reassigned in onCreate: the banner and the interstitial each get a request built just before
     * their own load call.
     */
    AdRequest adRequest;

    /**
     * Builds a new dialog and inflates a new view on each call rather than reusing the previous
     * one, then shows it at the end after all listeners are attached.
     */
    public void showRateDialog() {

        rateDialog = new AlertDialog.Builder(MainActivity.this).create();
        rateDialog.setCancelable(true);
        // Inflating with a null parent means layout params on the XML root are not applied, which
        // setView then works around by hosting the view itself.
        View dialogView = getLayoutInflater().inflate(R.layout.rate_dialog, null);
        rateDialog.setView(dialogView);
        yesButton = dialogView.findViewById(R.id.btnYes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // this ACTION_VIEW link.
                Uri gPlayUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.punjsurah");
                Intent gPlayIntent = new Intent(Intent.ACTION_VIEW, gPlayUri);
                startActivity(gPlayIntent);
            }
        });
        noButton = dialogView.findViewById(R.id.btnNo);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API 16 to 20 finishes this task's activities with finishAffinity, and API 21 and
                // up also removes the task from recents. On older releases neither branch runs, so
                // tapping no does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    finishAffinity();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }
            }
        });
        RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);
        // The cast requires the RatingBar's progress drawable to be a LayerDrawable. In the
        // platform's standard layer list, index 2 is the filled-star layer, so only the chosen
        // stars turn yellow.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any rating change shows both buttons, whatever visibility the layout gave them.
                // The rating value itself is not stored or used.
                yesButton.setVisibility(Button.VISIBLE);
                noButton.setVisibility(Button.VISIBLE);


            }
        });

        rateDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen directly. Leaving
        // goes through the dialog's no button instead.
        showRateDialog();
    }

    @Override
    public void onClick(View v) {

        Intent i;

        switch (v.getId()) {

            // On the yes id, the task is sent to the background before finish, so the user lands
            // on whatever was behind it.
            case R.id.btnYes:
                moveTaskToBack(true);
                finish();
                break;

            case R.id.btnNo:
                // cancel dereferences rateDialog, so this and the next case need showRateDialog to
                // have run at least once.
                rateDialog.cancel();
                break;

            case R.id.btnDownloadAd:
                rateDialog.cancel();
                Uri quranUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.surah.yaseen.quran.urdu.english.audio");
                Intent quranIntent = new Intent(Intent.ACTION_VIEW, quranUri);
                startActivity(quranIntent);
                // After launching the store page, a fresh rating dialog is built and shown, so it
                // is waiting when the user returns.
                showRateDialog();
                break;

            case R.id.btnMoreApps:
                Uri appsUri = Uri.parse("https://play.google.com/store/search?q=pub:Example+Developer");
                Intent appIntent = new Intent(Intent.ACTION_VIEW, appsUri);
                startActivity(appIntent);
                break;

            case R.id.btYaseen:
                // The same number is saved twice, as text under "activityname" and as an int under
                // "cp". The other surah cases below follow the same pattern with their own number.
                prefsEditor.putString("activityname", "38");
                prefsEditor.putInt("cp", 38);
                // commit writes synchronously, so the values are persisted before Start is
                // launched on the next line.
                prefsEditor.commit();
                i = new Intent(MainActivity.this,
                        Start.class);
                startActivity(i);
                break;

            case R.id.btYaseenUrdu:
                Uri urduYaseenUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.surah.yaseen.quran.urdu.english.audio");
                Intent urduYIntent = new Intent(Intent.ACTION_VIEW, urduYaseenUri);
                startActivity(urduYIntent);
                break;

            case R.id.btKahf:
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.surah.kahf.quran.urdu.english.audio");
                Intent kahfIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(kahfIntent);
                break;

            case R.id.btRehman:
                prefsEditor.putString("activityname", "24");
                prefsEditor.putInt("cp", 24);
                prefsEditor.commit();
                i = new Intent(MainActivity.this,
                        Start.class);
                startActivity(i);
                break;

            case R.id.btRehmanUrdu:
                Uri urduRUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.surah.rahman.quran.urdu.english.audio.qari.basit.sudais.mishary");
                Intent urduRIntent = new Intent(Intent.ACTION_VIEW, urduRUri);
                startActivity(urduRIntent);
                break;

            case R.id.btAsmaUlHusna:
                // The three NewCalAd cases differ only in the "pageAd" value they store before
                // launching the same activity.
                prefsEditor.putString("pageAd", "asma");
                prefsEditor.commit();
                i = new Intent(MainActivity.this,
                        NewCalAd.class);
                startActivity(i);
                break;

            case R.id.btMasnoon:
                prefsEditor.putString("pageAd", "masnoon");
                prefsEditor.commit();
                i = new Intent(MainActivity.this,
                        NewCalAd.class);
                startActivity(i);
                break;

            case R.id.btDarood:
                prefsEditor.putString("pageAd", "darood");
                prefsEditor.commit();
                i = new Intent(MainActivity.this,
                        NewCalAd.class);
                startActivity(i);
                break;

            case R.id.btMulk:
                prefsEditor.putString("activityname", "17");
                prefsEditor.putInt("cp", 17);
                prefsEditor.commit();
                i = new Intent(MainActivity.this,
                        Start.class);
                startActivity(i);
                break;

            case R.id.btMuzz:
                prefsEditor.putString("activityname", "11");
                prefsEditor.putInt("cp", 11);
                prefsEditor.commit();
                i = new Intent(MainActivity.this,
                        Start.class);
                startActivity(i);
                break;

            case R.id.btWaqia:
                prefsEditor.putString("activityname", "7");
                prefsEditor.putInt("cp", 7);
                prefsEditor.commit();
                i = new Intent(MainActivity.this,
                        Start.class);
                startActivity(i);
                break;

            case R.id.btResume:
                // Only "activityname" is written here, so "cp" keeps whatever number the last
                // surah button stored, or stays absent if none was ever tapped.
                prefsEditor.putString("activityname", "Resume");
                prefsEditor.commit();
                i = new Intent(MainActivity.this,
                        Start.class);
                startActivity(i);
                break;

            case R.id.btBaqarah:
                Uri baqarahUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary");
                Intent baqarahIntent = new Intent(Intent.ACTION_VIEW, baqarahUri);
                startActivity(baqarahIntent);
                break;

            case R.id.btQuran:
                i = new Intent(MainActivity.this, Quran.class);
                startActivity(i);
                break;

            // Two ids share this case, so the button and the image open the same store page.
            case R.id.btManzil:
            case R.id.ivManzil:
                Uri manzilUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.islam.manzil");
                Intent manzilIntent = new Intent(Intent.ACTION_VIEW, manzilUri);
                startActivity(manzilIntent);
                break;

            case R.id.btRate:
                showRateDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws an
        // AndroidRuntimeException. Together with the fullscreen flag, it removes the title bar and
        // the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // MODE_PRIVATE keeps the "PS" file readable only by this app, and other screens can open
        // it by the same name.
        prefs = getSharedPreferences("PS", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        yaseenButton = findViewById(R.id.btYaseen);
        yaseenButton.setOnClickListener(this);

        yaseenUrduButton = findViewById(R.id.btYaseenUrdu);
        yaseenUrduButton.setOnClickListener(this);

        kahfButton = findViewById(R.id.btKahf);
        kahfButton.setOnClickListener(this);

        rehmanButton = findViewById(R.id.btRehman);
        rehmanButton.setOnClickListener(this);

        rehmanUrduButton = findViewById(R.id.btRehmanUrdu);
        rehmanUrduButton.setOnClickListener(this);

        mulkButton = findViewById(R.id.btMulk);
        mulkButton.setOnClickListener(this);

        muzzButton = findViewById(R.id.btMuzz);
        muzzButton.setOnClickListener(this);

        waqiaButton = findViewById(R.id.btWaqia);
        waqiaButton.setOnClickListener(this);

        resumeButton = findViewById(R.id.btResume);
        resumeButton.setOnClickListener(this);

        rateButton = findViewById(R.id.btRate);
        rateButton.setOnClickListener(this);

        baqarahButton = findViewById(R.id.btBaqarah);
        baqarahButton.setOnClickListener(this);

        quranButton = findViewById(R.id.btQuran);
        quranButton.setOnClickListener(this);

        manzilButton = findViewById(R.id.btManzil);
        manzilButton.setOnClickListener(this);

        asmaUlHusnaButton = findViewById(R.id.btAsmaUlHusna);
        asmaUlHusnaButton.setOnClickListener(this);

        masnoonButton = findViewById(R.id.btMasnoon);
        masnoonButton.setOnClickListener(this);

        daroodButton = findViewById(R.id.btDarood);
        daroodButton.setOnClickListener(this);

        // The interstitial is tied to this activity's context and loads immediately on create.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Only the two abstract methods are overridden; the remaining hooks keep AdListener's empty
        // defaults.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
            }


        });

        // A new request replaces the banner's in the field, so adRequest ends up holding the
        // interstitial's request.
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Runs after setContentView, so the support action bar is hidden before the screen is
        // first drawn.
        getSupportActionBar().hide();
    }

}
