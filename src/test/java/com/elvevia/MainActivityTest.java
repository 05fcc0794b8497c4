/*
 * Drives the calculator's main screen under Robolectric through its real views, clicking steppers
 * and check boxes and setting input text, then compares the strings shown. Each test gets a fresh
 * MainActivity from open(). Toasts, dialogs and started intents are read through Robolectric's
 * shadows. Ad state is read from the interstitials of the activity and of SimpleApplication, whose
 * show() marks an ad used and reports it closed at once.
 */
package com.elvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void open() {
        // setup() runs create, start, resume and visible, so views and the action bar exist before
        // any test reads them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void click(int id, int times) {
        for (int i = 0; i < times; i++) activity.findViewById(id).performClick();
    }

    /**
     * Setting text fires any watcher on the field, so each call is one recomputation; an
     * unparsable string such as "." is expected to leave earlier results standing.
     */
    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(SimpleApplication.getInstance().interstitialAd.isLoaded());
        assertEquals("Tip Calculator", activity.getSupportActionBar().getTitle());
        assertTrue(((RelativeLayout) activity.findViewById(R.id.adview_layout)).getChildAt(0) instanceof AdView);
    }

    /** German writes a decimal comma; the shares still come out. */
    @Test
    @Config(qualifiers = "de")
    public void splitsBillAndTipAcrossPeople() {
        // With two people and the default 15% tip, a bill of 100 gives a tip of 15, a total of 115
        // and 115 / 2 = 57.5 each.
        click(R.id.plus_people, 1);
        type(R.id.bill_amt, "100");
        assertEquals("15.0", text(R.id.tip_amt));
        assertEquals("115.0", text(R.id.total_bill));
        assertEquals("57.5", text(R.id.perseon_bill));
        type(R.id.bill_amt, ".");
        assertEquals("115.0", text(R.id.total_bill));
        // An empty bill resets every figure to zero rather than keeping the last ones.
        type(R.id.bill_amt, "");
        assertEquals("0.0", text(R.id.tip_amt));
        assertEquals("0.0", text(R.id.total_bill));
        assertEquals("0.0", text(R.id.perseon_bill));
    }

    @Test
    public void steppersKeepTheirBoundsAndRecompute() {
        type(R.id.bill_amt, "100");
        // People cannot drop below 1, and the drinker count, which starts at 1, is refused a rise
        // past the people count with a toast.
        click(R.id.minus_people, 1);
        assertEquals("1", text(R.id.no_of_people));
        click(R.id.plus_drink, 1);
        assertEquals("1", text(R.id.no_of_drink_people));
        assertEquals("Drinking People cannot be greater than No of People", ShadowToast.getTextOfLatestToast());
        // 98 clicks from 1 reach the cap of 99, and 115 / 99 = 1.1616… shows as 1.16, so the share
        // is rounded to two places.
        click(R.id.plus_people, 98);
        assertEquals("99", text(R.id.no_of_people));
        assertEquals("1.16", text(R.id.perseon_bill));
        click(R.id.plus_people, 1);
        assertEquals("99", text(R.id.no_of_people));
        assertEquals("Value not greater than 99.", ShadowToast.getTextOfLatestToast());
        // Eleven clicks from 15 would reach 26, but the tip stops at 25, so 100 × 1.25 = 125.
        click(R.id.plus_tip, 11);
        assertEquals("25", text(R.id.tip_percentage));
        assertEquals("Tip percentage cannot greater than 25 ", ShadowToast.getTextOfLatestToast());
        assertEquals("125.0", text(R.id.total_bill));
        // Thirty clicks down stop at 1%, so the tip on 100 is 1.0.
        click(R.id.minus_tip, 30);
        assertEquals("1", text(R.id.tip_percentage));
        assertEquals("1.0", text(R.id.tip_amt));
    }

    @Test
    public void drinksAreSharedByDrinkersOnly() {
        int[] rows = {R.id.drink_total_amt_layout, R.id.drink_people_layout, R.id.drink_per_person_layout, R.id.drink_person_layout};
        click(R.id.chk_drink, 1);
        for (int row : rows) assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
        // Five clicks take the tip from 15% to 10%, and people and drinkers both go to 2, so the
        // tip applies to both parts: (100 − 40) × 1.10 / 2 = 33 for food, 40 × 1.10 / 2 = 22 for
        // drink, 55 for a drinker.
        click(R.id.minus_tip, 5);
        click(R.id.plus_people, 1);
        click(R.id.plus_drink, 1);
        type(R.id.bill_amt, "100");
        type(R.id.drink_bill_amt, "40");
        assertEquals("33.0", text(R.id.perseon_bill));
        assertEquals("22.0", text(R.id.per_person_drink));
        assertEquals("55.0", text(R.id.per_person_bill));
        type(R.id.drink_bill_amt, ".");
        assertEquals("55.0", text(R.id.per_person_bill));
        click(R.id.chk_drink, 1);
        for (int row : rows) assertEquals(View.GONE, activity.findViewById(row).getVisibility());
    }

    @Test
    public void taxKeypadSetsTaxAmount() {
        click(R.id.chk_tax, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The keys type 1, 2, point and 5, then back removes the 5, leaving "12.".
        for (int key : new int[] {R.id.btn1, R.id.btn2, R.id.btnpoint, R.id.btn5, R.id.btnback}) dialog.findViewById(key).performClick();
        EditText input = (EditText) dialog.findViewById(R.id.inputtext);
        assertEquals("12.", input.getText().toString());
        // Clear empties the field, so Set stores a tax of 0 and closes the keypad.
        dialog.findViewById(R.id.btnclear).performClick();
        dialog.findViewById(R.id.btnset).performClick();
        assertEquals(0, activity.tax_amount, 0);
        assertFalse(dialog.isShowing());

        // Two clicks toggle the box twice, back to the state the first part left it in, and the
        // new keypad is taken as the latest dialog; a single 8 then sets a tax of 8.
        click(R.id.chk_tax, 2);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn8).performClick();
        dialog.findViewById(R.id.btnset).performClick();
        assertEquals(8, activity.tax_amount, 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void taxiBoxOpensTaxiScreen() {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Taxi", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Opening the taxi screen is expected to show the activity's interstitial, and show()
        // marks it used.
        assertFalse(activity.interstitialAd.isLoaded());
        assertEquals(TaxiFareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensSettings() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(SettingsActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void backAsksBeforeExitAndShowsAdsFromThirdPress() {
        // Each press must bring the exit dialog; the first three are dismissed with the negative
        // button, and only the fourth, answered positive, finishes the activity.
        for (int press = 1; press <= 4; press++) {
            activity.onBackPressed();
            // Idling the main looper runs posted work, so the dialog is really shown before it is
            // read; the second idle lets the dismissal take effect.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure you want to exit?",
                    ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            // The activity's interstitial stays loaded for the first two presses and is used from
            // the third on.
            assertEquals(press < 3, activity.interstitialAd.isLoaded());
            dialog.getButton(press < 4 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(press == 4, activity.isFinishing());
        }
        // The fourth press found the activity's interstitial used up and showed the application's.
        assertEquals(1, activity.getSharedPreferences("Color_Pick", Context.MODE_PRIVATE).getInt("first_ads", 0));
        assertTrue(SimpleApplication.getInstance().interstitialAd.isLoaded());
    }
}
