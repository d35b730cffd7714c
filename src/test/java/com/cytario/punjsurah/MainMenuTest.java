/*
 * Drives MainActivity under Robolectric. The launcher intent opens it with a hidden action bar and
 * sixteen visible, labelled buttons. Menu links open store pages, and both back and the rate
 * button show a rating dialog. openedLink is shared with the other tests and pops the next started
 * intent, so each call must match one click.
 */
package com.cytario.punjsurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1, 9 and 10: the menu, its store links and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * This is the prefix of every store link checked here and, through a static import, in
     * LinksTest.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** The link that the activity's last tap opened. */
    static String openedLink(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A click that started something other than a view intent fails here. One that started
        // nothing gives null and a NullPointerException.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    @Test
    public void launcherStartsFullScreenMenuWithoutActionBar() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cytario.punjsurah");
        // The activity is built from the real launch intent, so the manifest's launcher entry is
        // part of what is checked.
        MainActivity menu = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertFalse(menu.getSupportActionBar().isShowing());
        int[] buttons = {R.id.btYaseen, R.id.btYaseenUrdu, R.id.btKahf, R.id.btRehman, R.id.btRehmanUrdu, R.id.btMulk,
                R.id.btMuzz, R.id.btWaqia, R.id.btResume, R.id.btRate, R.id.btBaqarah, R.id.btQuran, R.id.btManzil,
                R.id.btAsmaUlHusna, R.id.btMasnoon, R.id.btDarood};
        for (int id : buttons) {
            Button button = menu.findViewById(id);
            assertTrue(button.isShown());
            assertFalse(button.getText().toString().isEmpty());
        }
    }

    @Test
    public void menuLinksOpenTheirStorePages() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.btYaseenUrdu, R.id.btKahf, R.id.btRehmanUrdu, R.id.btBaqarah, R.id.btManzil};
        String[] apps = {"yaseen", "kahf", "rahman", "baqarah", "manzil"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            String link = openedLink(menu);
            assertTrue(link, link.startsWith(STORE) && link.contains("." + apps[i]));
        }
    }

    @Test
    public void backOpensRateDialogWhoseChoicesAppearAfterRating() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        View yes = dialog.findViewById(R.id.btnYes);
        // The choice buttons stay hidden until a rating is given; setRating(4) is what reveals
        // them.
        assertFalse(yes.isShown());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        assertTrue(yes.isShown() && dialog.findViewById(R.id.btnNo).isShown());

        yes.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(STORE + "com.example.punjsurah", openedLink(menu));

        menu.findViewById(R.id.btRate).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnMoreApps).performClick();
        assertTrue(openedLink(menu).startsWith("https://play.google.com/store/search?q=pub:"));
        dialog.findViewById(R.id.btnDownloadAd).performClick();
        assertTrue(openedLink(menu).contains(".yaseen."));
        // Download leaves the dialog showing, unlike yes, so No can still be tapped on that same
        // dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnNo).performClick();
        // No finishes the menu activity itself, not only the dialog.
        assertTrue(menu.isFinishing());
    }
}
