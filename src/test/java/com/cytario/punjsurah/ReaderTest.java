/*
 * Tests the reader Start, its pager of page fragments and TouchImageView, and holds the helpers
 * the other tests borrow. State passes through the "PS" preferences: a menu tap saves a page under
 * "cp" and "activityname". Start reads them and may set a pageTimer whose jump runs on the main
 * thread, and each shown page writes its number under "cp" and "resume". The touch helpers build
 * raw MotionEvents and then draw frames, because the pager's scroll advances only as the screen is
 * drawn.
 */
package com.cytario.punjsurah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 2, 3, 4 and 11: opening a surah, resuming, reading the pages and leaving the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PS", 0);
    }

    /** Taps a button on MainActivity and returns the intent that it started. */
    static Intent tap(int buttonId) {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(buttonId).performClick();
        // This pops the intent the click started and is null when the button started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    /** Starts the reader and, when it set its page timer, waits for the jump to run on the main thread. */
    static Start openReader(Intent intent) throws InterruptedException {
        assertEquals(Start.class.getName(), intent.getComponent().getClassName());
        // Resetting toasts lets the wait below notice this launch's toast rather than an earlier
        // one.
        ShadowToast.reset();
        Start start = Robolectric.buildActivity(Start.class, intent).setup().get();
        // The wait is up to 100 rounds of a 20 ms real sleep plus a looper idle, about two
        // seconds. It stops early once any toast has shown, and skips waiting when no timer was
        // set.
        for (int i = 0; i < 100 && start.pageTimer != null && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return start;
    }

    static MotionEvent touch(long time, int action, float... xs) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        // Every finger sits at y 200, so only x changes. All events share downTime 0, which makes
        // them one gesture.
        return MotionEvent.obtain(0, time, action, xs.length, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Drags one finger from right to left across the view, as a swipe to the next page. */
    static void swipe(View view) {
        view.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 300));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 26 px, 30 ms apart, carry the finger from 300 to 40: a 260 px leftward
            // drag in 330 ms.
            view.dispatchTouchEvent(touch(step * 30, MotionEvent.ACTION_MOVE, 300 - step * 26));
        }
        view.dispatchTouchEvent(touch(330, MotionEvent.ACTION_UP, 40));
        // The display's frames: each draws the screen, which runs the pager's scroll on to its end.
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            view.getRootView().draw(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Spreads two fingers apart on the view. */
    static void pinchOut(View view) {
        // Pointer index 1 goes into the action's high bits, so POINTER_DOWN and POINTER_UP name
        // the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 60));
        view.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | second, 60, 260));
        // The fingers go from 200 px apart to 240 and then 300, a spread TouchImageView's scale
        // listener reads as zooming in.
        view.dispatchTouchEvent(touch(20, MotionEvent.ACTION_MOVE, 40, 280));
        view.dispatchTouchEvent(touch(30, MotionEvent.ACTION_MOVE, 10, 310));
        view.dispatchTouchEvent(touch(40, MotionEvent.ACTION_POINTER_UP | second, 10, 310));
        view.dispatchTouchEvent(touch(50, MotionEvent.ACTION_UP, 10));
    }

    static ImageView pageImage(Start start, int item) {
        // instantiateItem returns the fragment the pager already holds for that item, so the view
        // checked is the pager's own.
        Fragment page = (Fragment) start.pager.getAdapter().instantiateItem(start.pager, item);
        return page.getView().findViewById(R.id.iv);
    }

    static int colorOf(ImageView image) {
        // A page with no image gives 0, which the out-of-range case expects.
        return image.getDrawable() == null ? 0 : ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static int colorOf(int drawable) {
        return ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(drawable)).getBitmap().getPixel(0, 0);
    }

    @Test
    public void surahButtonsOpenTheReaderAtTheirPage() throws InterruptedException {
        int[] buttons = {R.id.btYaseen, R.id.btRehman, R.id.btMulk, R.id.btMuzz, R.id.btWaqia};
        // The pager item equals the saved page up to 37, the last item, so Yaseen's 38 opens item
        // 37.
        int[] pages = {38, 24, 17, 11, 7};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = tap(buttons[i]);
            assertEquals(String.valueOf(pages[i]), prefs().getString("activityname", null));
            assertEquals(pages[i], prefs().getInt("cp", 0));
            Start start = openReader(intent);
            assertEquals("Loading..", ShadowToast.getTextOfLatestToast());
            assertEquals(Math.min(pages[i], 37), start.pager.getCurrentItem());
            // Start blanks "activityname" once it has used it.
            assertEquals("", prefs().getString("activityname", null));
        }
    }

    @Test
    public void resumeReopensTheSavedPage() throws InterruptedException {
        // Swiping from Waqia's item 7 to item 8 saves the new position, which resume then reopens.
        swipe(openReader(tap(R.id.btWaqia)).pager);
        Start start = openReader(tap(R.id.btResume));
        assertEquals(8, start.pager.getCurrentItem());
    }

    @Test
    public void pagesShowTheirImageSaveThePositionAndZoomWithAPinch() throws InterruptedException {
        Start start = openReader(tap(R.id.btMuzz));
        // Items run through the images in reverse, image number 38 minus item, so item 11 shows
        // pg27.
        assertEquals(colorOf(R.drawable.pg27), colorOf(pageImage(start, 11)));

        swipe(start.pager);
        assertEquals(12, start.pager.getCurrentItem());
        assertEquals(colorOf(R.drawable.pg26), colorOf(pageImage(start, 12)));
        // The page now on screen, item 12, saved its number under both keys; the one built after it did not.
        assertEquals(13, prefs().getInt("cp", 0));
        assertEquals("13", prefs().getString("resume", null));

        ImageView page = pageImage(start, 12);
        // At zoom 1 the image refuses horizontal scroll, so the pager takes the swipe.
        assertFalse(page.canScrollHorizontally(1));
        pinchOut(page);
        assertTrue(page.canScrollHorizontally(1));
        swipe(start.pager);
        // Now zoomed, the image claims the drag, so the pager stays on item 12.
        assertEquals(12, start.pager.getCurrentItem());
    }

    @Test
    public void backLeavesTheReaderForTheMenu() throws InterruptedException {
        Start start = openReader(tap(R.id.btMulk));
        start.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void pageNumbersMapToImagesInReverseAndOutsideTheRangeKeepNone() {
        Start start = Robolectric.setupActivity(Start.class);
        // A fresh adapter makes fragments outside the pager; adding them to the content view runs
        // their view creation and their preference writes.
        PageAdapter adapter = new PageAdapter(start.getSupportFragmentManager());
        Fragment outside = new PageFragment();
        Bundle page39 = new Bundle();
        // Page 39 lies past the 38 images, so this fragment shows no image yet still saves its
        // number.
        page39.putInt("current_page", 39);
        outside.setArguments(page39);
        Fragment[] pages = {adapter.getItem(0), adapter.getItem(37), outside};
        int[] images = {R.drawable.pg38, R.drawable.pg1, 0};
        for (int i = 0; i < pages.length; i++) {
            start.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages[i]).commitNow();
            ImageView image = pages[i].getView().findViewById(R.id.iv);
            assertEquals(images[i] == 0 ? 0 : colorOf(images[i]), colorOf(image));
            int saved = pages[i].getArguments().getInt("current_page");
            assertEquals(saved, prefs().getInt("cp", 0));
            assertEquals(String.valueOf(saved), prefs().getString("resume", null));
        }
    }

    @Test
    public void readerStaysOnItsFirstPageForAnUnknownNameOrNoSavedPage() throws InterruptedException {
        // A name that is not a page number leaves the reader on item 37 with no timer, and the
        // name stays saved.
        prefs().edit().putString("activityname", "Menu").commit();
        Start start = openReader(new Intent(RuntimeEnvironment.getApplication(), Start.class));
        assertNull(start.pageTimer);
        assertEquals(37, start.pager.getCurrentItem());
        assertEquals("Menu", prefs().getString("activityname", null));

        // With empty preferences, resume also finds no page and sets no timer.
        prefs().edit().clear().commit();
        start = openReader(tap(R.id.btResume));
        assertNull(start.pageTimer);
        assertEquals(37, start.pager.getCurrentItem());
    }
}
