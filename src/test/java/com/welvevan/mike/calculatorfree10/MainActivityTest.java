/*
 * Robolectric tests that drive the calculator only through its buttons and menus, using Start's
 * launch, open and tap helpers, then check the display, preview, warning text, colors, text sizes
 * and the other screens. pick fills a fake options menu so that choosing an item yields the intent
 * the activity started, and open turns that intent into the next screen. Some tests destroy or
 * relaunch the activity to check that the history and the chosen theme outlast it.
 */
package com.welvevan.mike.calculatorfree10;

import static com.welvevan.mike.calculatorfree10.Start.launch;
import static com.welvevan.mike.calculatorfree10.Start.open;
import static com.welvevan.mike.calculatorfree10.Start.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every key id the calculator layout must contain; the first test checks that each one is
     * found.
     */
    private static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.buttonPeriod,
            R.id.buttonExp, R.id.buttonC, R.id.buttonDEL, R.id.buttonADD, R.id.buttonSUB, R.id.buttonDIV,
            R.id.buttonMULT, R.id.buttonEQUAL};

    /** Picks the menu item as a user does from the action bar's menu. */
    private static Intent pick(Activity activity, int item) {
        // The menu is filled by onCreateOptionsMenu first, so the item id exists when
        // onOptionsItemSelected is called; the shadow returns null if the item started nothing.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(item));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int color(View view) {
        // Works only on views whose background is a plain color; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int rootColor(Activity activity) {
        // The first child of android.R.id.content is the root of the inflated layout, which
        // carries the theme's background color.
        return color(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static float size(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getTextSize();
    }

    /**
     * The xhdpi qualifier fixes the resource density, so the pixel text sizes compared below come
     * out the same on each run.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void startsInRegularThemeWithBannerAndKeys() throws Exception {
        Activity calc = launch().get();

        assertTrue(calc instanceof MainActivity);
        assertEquals(Color.parseColor("#ECEFF1"), rootColor(calc));
        assertEquals(Color.LTGRAY, color(calc.findViewById(R.id.adView)));
        assertEquals("", text(calc, R.id.window));
        assertEquals(size(calc, R.id.pfontbig), size(calc, R.id.window), 0);
        for (int key : KEYS) {
            assertNotNull(calc.findViewById(key));
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void entersExpressionUnderAcceptanceRules() throws Exception {
        Activity calc = launch().get();

        // Before any number, every operator is refused except one leading '-', and a second '-' is
        // refused too.
        tap(calc, "+ x / ^ - -");
        assertEquals("-", text(calc, R.id.window));
        // Trace: 5 gives "-5", x gives "-5x", the first '-' is kept, the second '-' and the '+'
        // are refused, and the second '.' is refused, so "-5x-3.5" remains.
        tap(calc, "5 x - - + 3 . . 5");
        assertEquals("-5x-3.5", text(calc, R.id.window));
        // The preview evaluates x as multiplication: -5 times -3.5 is 17.5.
        assertEquals("-5x-3.5 = 17.5", text(calc, R.id.info));

        // Eleven digits shrink the display to the medium size, and twenty-three characters shrink
        // it to the tiny size.
        tap(calc, "C 1 2 3 4 5 6 7 8 9 0 1");
        assertEquals(size(calc, R.id.pfontmedium), size(calc, R.id.window), 0);
        tap(calc, "+ 1 2 3 4 5 6 7 8 9 0 1");
        assertEquals(size(calc, R.id.pfonttiny), size(calc, R.id.window), 0);
    }

    @Test
    public void equalsShowsResultAndGoesOnFromIt() throws Exception {
        Activity calc = launch().get();
        TextView window = (TextView) calc.findViewById(R.id.window);

        tap(calc, "1 / 3 =");
        // 1/3 is shown with five decimals, and a result turns the display green.
        assertEquals("0.33333", text(calc, R.id.window));
        assertEquals(Color.GREEN, color(window));
        // An operator after a result continues from it: 0.33333+1 gives 1.33333.
        tap(calc, "+ 1 =");
        assertEquals("1.33333", text(calc, R.id.window));
        // A digit after a result starts a new expression and restores the normal background.
        tap(calc, "2");
        assertEquals("2", text(calc, R.id.window));
        assertEquals("2 = 2", text(calc, R.id.info));
        assertEquals(Color.parseColor("#ecead3"), color(window));

        // 30000 x 1000000 = 3e10, which the display shows in x10^ form; appending "+5" keeps that
        // text, and the preview evaluates it as 3.0*10^10+5.
        tap(calc, "C 3 0 0 0 0 x 1 0 0 0 0 0 0 =");
        assertEquals("3.0x10^10", text(calc, R.id.window));
        tap(calc, "+ 5");
        assertEquals("3.0x10^10+5 = 3.0000000005E10", text(calc, R.id.info));
        tap(calc, "C 5 / 0 =");
        assertEquals("Infinity", text(calc, R.id.window));

        // Under a German default locale the result must still use '.', so "0.25" can be parsed
        // again; finally restores the locale for the other tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity german = launch().get();
            tap(german, "1 / 4 = + 1");
            assertEquals("0.25+1 = 1.25", text(german, R.id.info));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void delRemovesLastCharacterAndClearEmpties() throws Exception {
        Activity calc = launch().get();

        // DEL removes the 3; the preview leaves out the trailing operator, giving "12 = 12".
        tap(calc, "1 2 + 3 DEL");
        assertEquals("12+", text(calc, R.id.window));
        assertEquals("12 = 12", text(calc, R.id.info));
        tap(calc, "+");
        assertEquals("12+", text(calc, R.id.window));
        // "12+" becomes "12", then "125", then "12", then "1".
        tap(calc, "DEL 5 DEL DEL");
        assertEquals("1", text(calc, R.id.window));
        assertEquals("1 = 1", text(calc, R.id.info));

        tap(calc, "C");
        assertEquals("", text(calc, R.id.window));
        assertEquals("", text(calc, R.id.info));
        // Clear also starts an animation on the display.
        assertNotNull(calc.findViewById(R.id.window).getAnimation());
    }

    @Test
    public void malformedInputShowsErrorUntilClear() throws Exception {
        Activity calc = launch().get();
        TextView window = (TextView) calc.findViewById(R.id.window);

        // An empty "=", a trailing '^' and the "1 . 2 DEL . 2" sequence each end in ERROR; the
        // keys tapped next must leave ERROR until C clears it.
        for (String keys : new String[] {"=", "2 ^ =", "1 . 2 DEL . 2"}) {
            tap(calc, keys);
            assertEquals(keys, "ERROR", window.getText().toString());
            assertEquals(Color.RED, color(window));
            assertEquals("Input Error!!! Press Clear", text(calc, R.id.warning));
            tap(calc, "5 + . DEL");
            assertEquals("ERROR", window.getText().toString());
            tap(calc, "C");
            assertEquals("", window.getText().toString());
            assertEquals("", text(calc, R.id.warning));
        }
    }

    @Test
    public void historyShowsEveryResultAfterRestart() throws Exception {
        ActivityController<? extends Activity> first = launch();
        tap(first.get(), "1 + 2 = 3 x 4 =");
        // Results are joined by a blank line, in the order they were computed.
        String both = "1+2 = 3\n\n3x4 = 12";
        Activity history = open(pick(first.get(), R.id.historyAction)).get();
        assertTrue(history instanceof History);
        assertEquals(both, text(history, R.id.answer));
        // Destroying the first activity and launching again must still show both results, so the
        // history outlives the activity instance.
        first.pause().stop().destroy();

        Activity again = launch().get();
        assertEquals(both, text(open(pick(again, R.id.historyAction)).get(), R.id.answer));
    }

    @Test
    public void pickedThemeShowsItsLayoutAndStays() throws Exception {
        // Buttons and expected root colors pair by index.
        int[] buttons = {R.id.regular, R.id.hotash, R.id.armystrong, R.id.murica, R.id.tropical, R.id.stpatrick};
        String[] colors = {"#ECEFF1", "#212121", "#1E2410", "#002868", "#80DEEA", "#0B5D1E"};
        ActivityController<? extends Activity> calc = launch();
        for (int i = 0; i < buttons.length; i++) {
            Activity picker = open(pick(calc.get(), R.id.themes)).get();
            assertTrue(picker instanceof themes);
            picker.findViewById(buttons[i]).performClick();
            assertTrue(picker.isFinishing());
            // Cycles the calculator through the calls Android makes on returning to it, then runs
            // any tasks queued on the main looper before the new theme is checked.
            calc.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();

            Activity shown = calc.get();
            assertEquals(Color.parseColor(colors[i]), rootColor(shown));
            // Trace: 6789 is cleared, "12" minus DEL and then 0 gives "10^.5x3/2+4-1"; 10^0.5 =
            // 3.16228, times 3 is 9.48683, halved is 4.74342, plus 4 minus 1 is 7.74342.
            tap(shown, "6 7 8 9 C 1 2 DEL 0 ^ . 5 x 3 / 2 + 4 - 1 =");
            assertEquals("7.74342", text(shown, R.id.window));
        }
        // A fresh launch still shows the last theme picked, the sixth one.
        assertEquals(Color.parseColor(colors[5]), rootColor(launch().get()));
    }

    @Test
    public void bannersLoadThroughStandIn() throws Exception {
        Activity calc = launch().get();
        // The light grey is what AdView.loadAd paints here, so it shows that both the calculator
        // and the theme picker request their banner.
        assertEquals(Color.LTGRAY, color(calc.findViewById(R.id.adView)));
        Activity picker = open(pick(calc, R.id.themes)).get();
        assertEquals(Color.LTGRAY, color(picker.findViewById(R.id.adView)));
    }
}
