/*
 * Checks that taps in the reader, the Quran list and the promotion screens open store pages
 * through view intents, reading each link with MainMenuTest.openedLink. Start and the promotion
 * screens are built from intents that MainActivity taps started, using ReaderTest's helpers. The
 * page saved under "cp" in the "PS" preferences decides which translation app Start links to.
 */
package com.cytario.punjsurah;

import static com.cytario.punjsurah.MainMenuTest.STORE;
import static com.cytario.punjsurah.MainMenuTest.openedLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 6, 7 and 8: the translation app, the Quran covers and the companion app promotions. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /**
     * openedLink pops the next started intent, so each call must follow exactly one click that
     * opened a link.
     */
    static String translationLinkFor(Start start) {
        start.findViewById(R.id.btnTranslations).performClick();
        return openedLink(start);
    }

    @Test
    public void translationsOpensTheAppOfTheSurahBeingRead() throws InterruptedException {
        Start start = ReaderTest.openReader(ReaderTest.tap(R.id.btRehman));
        assertTrue(translationLinkFor(start).startsWith(STORE + "com.example.vendor.surah.rahman."));
    }

    @Test
    public void translationPageRangesPickTheApp() {
        // Pages come in pairs at the edges of each surah's range, and i / 2 maps each pair to one
        // app: 38 and 27 to yaseen, 26 and 20 to rahman, and so on down to 9 and 1 to waqiah.
        int[] pages = {38, 27, 26, 20, 19, 14, 13, 10, 9, 1};
        String[] apps = {"yaseen", "rahman", "mulk", "muzammil", "waqiah"};
        Start start = Robolectric.setupActivity(Start.class);
        for (int i = 0; i < pages.length; i++) {
            ReaderTest.prefs().edit().putInt("cp", pages[i]).commit();
            assertTrue(translationLinkFor(start).startsWith(STORE + "com.example.vendor.surah." + apps[i / 2] + "."));
        }
        ReaderTest.prefs().edit().remove("cp").commit();
        // With no saved page, the link falls back to waqiah, the same app as pages 9 to 1.
        assertTrue(translationLinkFor(start).startsWith(STORE + "com.example.vendor.surah.waqiah."));
    }

    @Test
    public void quranCoversOpenTheirStorePages() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(R.id.btQuran).performClick();
        // The Quran screen is built from the intent the menu's tap started, so it receives
        // whatever that intent carried.
        Quran quran = Robolectric.buildActivity(Quran.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("Read Quran", quran.getSupportActionBar().getTitle());
        int[] covers = {R.id.ivYaseen, R.id.ivRahman, R.id.ivMulk, R.id.ivBaqarah, R.id.ivMuzammil, R.id.ivWaqiah,
                R.id.ivManzil, R.id.ivKahf, R.id.ivPara1, R.id.ivPara30};
        String[] apps = {"yaseen", "rahman", "mulk", "baqarah", "muzammil", "waqiah", "manzil", "kahf", "para1", "a30"};
        for (int i = 0; i < covers.length; i++) {
            quran.findViewById(covers[i]).performClick();
            String link = openedLink(quran);
            // The link is passed as the assertion message, so a failure shows which URL came out.
            assertTrue(link, link.startsWith(STORE) && link.contains("." + apps[i]));
        }
        shadowOf(quran).clickMenuItem(android.R.id.home);
        assertTrue(quran.isFinishing());
    }

    @Test
    public void promotionsShowTheirAppAndOpenItsStorePage() {
        int[] buttons = {R.id.btAsmaUlHusna, R.id.btMasnoon, R.id.btDarood};
        String[] titles = {"99+ ASMA Wazaifs", "500+ Masnoon Duain", "150+ Darood-e-Pak"};
        int[] images = {R.drawable.asma_ad, R.drawable.masnoon_ad, R.drawable.darood_ad};
        String[] apps = {"asmaulhusna", "masnoon", "darood"};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = ReaderTest.tap(buttons[i]);
            NewCalAd promotion = Robolectric.buildActivity(NewCalAd.class, intent).setup().get();
            assertEquals(titles[i], promotion.getSupportActionBar().getTitle());
            ImageView image = promotion.findViewById(R.id.ivCalAd);
            // Images are compared only by their top-left pixel, as ReaderTest.colorOf reads it.
            assertEquals(ReaderTest.colorOf(images[i]), ReaderTest.colorOf(image));
            image.performClick();
            assertTrue(openedLink(promotion).contains("." + apps[i]));
            promotion.findViewById(R.id.btnDownload).performClick();
            assertTrue(openedLink(promotion).contains("." + apps[i]));
        }
        // A promotion built with no intent still starts Start on up and then finishes.
        NewCalAd promotion = Robolectric.setupActivity(NewCalAd.class);
        shadowOf(promotion).clickMenuItem(android.R.id.home);
        assertEquals(Start.class.getName(), shadowOf(promotion).getNextStartedActivity().getComponent().getClassName());
        assertTrue(promotion.isFinishing());
    }
}
