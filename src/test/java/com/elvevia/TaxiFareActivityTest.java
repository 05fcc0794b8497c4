/*
 * Checks the taxi-fare screen, opened the way the main screen opens it, by driving its views and
 * reading the shown text. The tests cover the fare split with a tip, the bag charge that only the
 * taxi check box switches on, the bounds of each stepper, and the settings menu.
 */
package com.elvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaxiFareActivityTest {

    TaxiFareActivity activity;

    /** Opens the taxi screen as the main screen's taxi check box does. */
    @Before
    public void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The taxi box's handler is called with a null view, and the intent it starts builds the
        // activity under test, so any extras it carries reach the taxi screen.
        main.onCheckTaxi(null);
        activity = Robolectric.buildActivity(TaxiFareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void click(View view, int times) {
        for (int i = 0; i < times; i++) view.performClick();
    }

    void click(int id, int times) {
        click(activity.findViewById(id), times);
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** German writes a decimal comma; the shares still come out. */
    @Test
    @Config(qualifiers = "de")
    public void splitsFareAndTip() {
        assertEquals("Taxi Cab Driver Tip", activity.getSupportActionBar().getTitle());
        assertTrue(((RelativeLayout) activity.findViewById(R.id.adview_layout)).getChildAt(0) instanceof AdView);
        type(R.id.bill_amt, "40");
        // With the default 15% tip, 40 gives 6 and 46; 41 gives 6.15 and 47.15, so cents are kept.
        assertEquals("6.0", text(R.id.tip_amt));
        assertEquals("46.0", text(R.id.total_bill));
        assertEquals("46.0", text(R.id.perseon_bill));
        type(R.id.bill_amt, "41");
        assertEquals("6.15", text(R.id.tip_amt));
        assertEquals("47.15", text(R.id.perseon_bill));
        type(R.id.bill_amt, ".");
        assertEquals("47.15", text(R.id.total_bill));
        type(R.id.bill_amt, "40");
        // Back at 40, two people split the 46 as 23 each.
        click(R.id.plus_people, 1);
        assertEquals("23.0", text(R.id.perseon_bill));
    }

    @Test
    public void bagsAreChargedOnlyWhenChecked() {
        ViewGroup bagRow = (ViewGroup) activity.findViewById(R.id.bag_count).getParent();
        // The bag steppers are reached by position, as the first and third children of the row
        // that holds bag_count.
        View minusBag = bagRow.getChildAt(0), plusBag = bagRow.getChildAt(2);
        // Minus at zero bags leaves the count at 0.
        click(minusBag, 1);
        assertEquals("0", text(R.id.bag_count));
        click(R.id.chk_taxi, 1);
        click(plusBag, 2);
        type(R.id.bill_amt, "40");
        // The two bags add 2 after the tip: 40 × 1.15 = 46, plus 2 makes 48, which two people
        // split as 24.
        assertEquals("48.0", text(R.id.total_bill));
        click(R.id.plus_people, 1);
        assertEquals("24.0", text(R.id.perseon_bill));
        click(R.id.chk_taxi, 1);
        // Unchecking drops the charge but keeps the count, so seven more clicks from 2 would reach
        // 9 and stop at the cap of 8.
        assertEquals("46.0", text(R.id.total_bill));
        click(plusBag, 7);
        assertEquals("8", text(R.id.bag_count));
        assertEquals("Bags Counts cannot greater than 8 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void steppersKeepTheirBoundsAndRecompute() {
        type(R.id.bill_amt, "100");
        click(R.id.minus_people, 1);
        assertEquals("1", text(R.id.no_of_people));
        // From 1, ninety-nine clicks overshoot the cap of 99 by one, which triggers the toast; 115
        // / 99 shows rounded as 1.16.
        click(R.id.plus_people, 99);
        assertEquals("99", text(R.id.no_of_people));
        assertEquals("Value not greater than 99.", ShadowToast.getTextOfLatestToast());
        assertEquals("1.16", text(R.id.perseon_bill));
        click(R.id.plus_tip, 11);
        assertEquals("25", text(R.id.tip_percentage));
        assertEquals("Tip percentage cannot greater than 25 ", ShadowToast.getTextOfLatestToast());
        // The tip floors at 1%, so 100 totals 101.
        click(R.id.minus_tip, 30);
        assertEquals("1", text(R.id.tip_percentage));
        assertEquals("101.0", text(R.id.total_bill));
    }

    @Test
    public void menuOpensSettingsAndBackReturns() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
