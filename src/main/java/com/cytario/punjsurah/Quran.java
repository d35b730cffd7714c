/*
 * Lists ten cover images, each linking to the store page of a separate app, under an action bar
 * with a custom colour and a "Read Quran" title. onCreate looks up every cover and registers the
 * activity itself as their shared click listener. All taps therefore arrive in one onClick that
 * switches on the view id. Each branch builds a VIEW intent for its fixed https store link and
 * starts it, leaving this screen open behind it. Both Back and the Up arrow simply finish the
 * activity.
 */
package com.cytario.punjsurah;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Quran extends AppCompatActivity implements View.OnClickListener{

    /**
     * Overwritten on every tap, so it holds the link of the most recently tapped cover.
     */
    Uri storeUri;
    /**
     * Intent built for the most recent tap, replaced on each click.
     */
    Intent lastIntent;
    ImageView yaseenView, rahmanView, mulkView, baqarahView, muzammilView,
        waqiahView, manzilView, kahfView, para1View, para30View;

    /**
     * Finishes without starting any other screen, so the user returns to the activity below this
     * one in the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran);

        // Enable action bar "Up" functionality
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Read Quran");
        // parseColor takes the "#RRGGBB" form; a malformed string would throw
        // IllegalArgumentException here during onCreate.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b55e38")));

        yaseenView = (ImageView) findViewById(R.id.ivYaseen);
        // Passing this rather than a new listener per view routes every cover into the single
        // onClick switch below.
        yaseenView.setOnClickListener(this);

        rahmanView = (ImageView) findViewById(R.id.ivRahman);
        rahmanView.setOnClickListener(this);

        mulkView = (ImageView) findViewById(R.id.ivMulk);
        mulkView.setOnClickListener(this);

        baqarahView = (ImageView) findViewById(R.id.ivBaqarah);
        baqarahView.setOnClickListener(this);

        muzammilView = (ImageView) findViewById(R.id.ivMuzammil);
        muzammilView.setOnClickListener(this);

        waqiahView = (ImageView) findViewById(R.id.ivWaqiah);
        waqiahView.setOnClickListener(this);

        manzilView = (ImageView) findViewById(R.id.ivManzil);
        manzilView.setOnClickListener(this);

        kahfView = (ImageView) findViewById(R.id.ivKahf);
        kahfView.setOnClickListener(this);

        para1View = (ImageView) findViewById(R.id.ivPara1);
        para1View.setOnClickListener(this);

        para30View = (ImageView) findViewById(R.id.ivPara30);
        // Each view id registered here needs a matching case in onClick, or taps on it do nothing.
        para30View.setOnClickListener(this);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here; other items fall back to the default handling.
        if (item.getItemId() != android.R.id.home)
        {
            return super.onOptionsItemSelected(item);
        }
        // Up behaves like Back: it finishes this activity instead of starting a parent screen.
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each cover opens the store page of the matching app
        switch (view.getId()) {


            // There is no default branch, so a click from any view without a case below is
            // ignored.
            case R.id.ivYaseen:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.yaseen.quran.urdu.english.audio");
                // The string action is the literal form of Intent.ACTION_VIEW; the system resolves
                // the https link to a store app or a browser.
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivRahman:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.rahman.quran.urdu.english.audio.qari.basit.sudais.mishary");
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivMulk:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary");
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivBaqarah:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary");
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivMuzammil:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.muzammil.quran.urdu.english.translation.audio.by.qari.basit.sudais");
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivWaqiah:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy");
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivManzil:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.islam.manzil");
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivKahf:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.surah.kahf.quran.urdu.english.audio");
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivPara1:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.para1.quran.urdu.english.audio");
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;

            // Every case repeats the same three steps (parse, wrap, start) and differs only in the
            // link. A new cover needs a view lookup and listener in onCreate plus one more case of
            // this shape.
            case R.id.ivPara30:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.para.a30.juz.amma.quran.urdu.english.translation.audio.by.qari.basit.sudais");
                lastIntent = new Intent("android.intent.action.VIEW", storeUri);
                startActivity(lastIntent);
                break;
        }

    }
}
