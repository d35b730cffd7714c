/*
 * Shows one of three cross-promotion screens, chosen by the "pageAd" string saved in the "PS"
 * preferences, and sets the action bar title and banner image to match. The preference is read
 * once in onCreate and kept in adPage, which both click handlers read later. Tapping the image or
 * the Download button turns that string into the same store link and hands it to the system with a
 * VIEW intent. Up returns to Start, while Back only finishes this screen.
 */
package com.cytario.punjsurah;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class NewCalAd extends AppCompatActivity {

    Uri storeUri;
    Intent viewIntent;
    SharedPreferences prefs;
    /**
     * Value of "pageAd" at creation, e.g. "darood". It is an empty string when the key is absent,
     * which matches none of the three branches.
     */
    String adPage;

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcalad);

        // Enable action bar "Up" functionality
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("PS", Context.MODE_PRIVATE);
        adPage = prefs.getString("pageAd", "");

        ImageView ivCalAd = (ImageView) findViewById(R.id.ivCalAd);
        // Only "masnoon", "darood" and "asma" change the screen; any other value keeps the
        // layout's own title and image.
        if (adPage.equals("masnoon")) {
            getSupportActionBar().setTitle("500+ Masnoon Duain");
            ivCalAd.setImageResource(R.drawable.masnoon_ad);
        } else if (adPage.equals("darood")) {
            getSupportActionBar().setTitle("150+ Darood-e-Pak");
            ivCalAd.setImageResource(R.drawable.darood_ad);
        } else if (adPage.equals("asma")) {
            getSupportActionBar().setTitle("99+ ASMA Wazaifs");
            ivCalAd.setImageResource(R.drawable.asma_ad);
        }

        // Open the store page of the advertised app
        ivCalAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is the same mapping as the Download button below, so both tap targets send
                // the user to the same listing for a given adPage.
                if (adPage.equals("masnoon")) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.masnoon.duain.quran.ubqari.wazaif");
                } else if (adPage.equals("darood")) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.darood.shareef.taj.tanjeena.ibrahimi.lakhi.muqadas.akbar.urdu.english.audio.mp3");
                } else if (adPage.equals("asma")) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.allah.names.meaning.asmaulhusna.a99names");
                }
                // The action string is the literal form of Intent.ACTION_VIEW, so the system picks
                // an app able to open the https store link.
                viewIntent =
                        new Intent("android.intent.action.VIEW", storeUri);
                startActivity(viewIntent);
            }
        });

        Button btnDownload = (Button) findViewById(R.id.btnDownload);

        btnDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adPage.equals("masnoon")) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.masnoon.duain.quran.ubqari.wazaif");
                } else if (adPage.equals("darood")) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.darood.shareef.taj.tanjeena.ibrahimi.lakhi.muqadas.akbar.urdu.english.audio.mp3");
                } else if (adPage.equals("asma")) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vendor.allah.names.meaning.asmaulhusna.a99names");
                }
                viewIntent =
                        new Intent("android.intent.action.VIEW", storeUri);
                startActivity(viewIntent);
            }
        });



    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item other than the Up arrow goes to the default handling.
		if (item.getItemId() != android.R.id.home)
		{
			return super.onOptionsItemSelected(item);
		}
		// Up starts Start explicitly and then finishes this activity, unlike Back, which only
		// finishes.
		Intent intent = new Intent(this, Start.class);
		startActivity(intent);
		finish();
		return true;
	}
}
