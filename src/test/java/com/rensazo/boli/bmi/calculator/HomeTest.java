/*
 * Drives the Home screen under Robolectric through its unit switches, text fields and saved
 * preferences. It checks the BMI text, the result colour, the lit band row and the ideal-weight
 * range that Home shows. Every test opens Home through open(), which expects onCreate to throw and
 * then moves the same controller on through the rest of the start-up, so the screen is tested as
 * onCreate left it. Default shared preferences carry the chosen units and values from one opening
 * to the next, and the reopening test depends on that.
 */
package com.rensazo.boli.bmi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rensazo.boli.bmi.calculator.activity.Home;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Home ends its onCreate in the package-name check, which throws here: the check stays in force,
 * and each test begins behind it on the screen that onCreate set up before the check.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Home stores the chosen units and the typed values in these default preferences, so the tests
     * read them back here.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** Opens Home from the launch intent: create() ends in the check, then the same controller goes on. */
    private ActivityController<Home> open() {
        // Starting from the launch intent also checks that the manifest's launcher entry is Home.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Home.class.getName(), intent.getComponent().getClassName());
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class, intent);
        // onCreate must throw this exception; if it returned normally, the test would fail here.
        assertThrows(EncryptionOperationNotPossibleException.class, controller::create);
        // The lifecycle goes on after the failed create, so the views built before the throw are
        // started, resumed and made visible.
        return controller.start().postCreate(null).resume().visible();
    }

    private static void type(Home home, int field, String text) {
        ((TextView) home.findViewById(field)).setText(text);
    }

    private static String text(Home home, int view) {
        return ((TextView) home.findViewById(view)).getText().toString();
    }

    private static boolean shown(Home home, int view) {
        return home.findViewById(view).getVisibility() == View.VISIBLE;
    }

    /**
     * The band whose row is lit (white bold text on the band's colour), or 0; every other row
     * keeps the default look.
     */
    private static int litBand(Home home) {
        Resources res = home.getResources();
        int lit = 0;
        // Each band from 1 to 7 has a colour named rangeN and two cells, the label rangeN and its
        // value rangeNvalue, looked up by name at run time.
        for (int band = 1; band <= 7; band++) {
            int colour = res.getColor(res.getIdentifier("range" + band, "color", home.getPackageName()));
            for (String cell : new String[] {"range" + band, "range" + band + "value"}) {
                TextView row = home.findViewById(res.getIdentifier(cell, "id", home.getPackageName()));
                int background = ((ColorDrawable) row.getBackground()).getColor();
                // A cell counts as lit only when its background equals its band colour. Otherwise
                // it must keep the default background and text colour and a face that is not bold.
                boolean on = background == colour;
                assertEquals(on ? colour : res.getColor(R.color.range_bg_color), background);
                assertEquals(res.getColor(on ? R.color.white : R.color.range_textColor), row.getCurrentTextColor());
                assertEquals(on, row.getTypeface().getStyle() == Typeface.BOLD);
                if (on) {
                    // Both cells of one band may be lit, but a second lit band fails the test.
                    assertTrue("more than one band lit", lit == 0 || lit == band);
                    lit = band;
                }
            }
        }
        return lit;
    }

    private static int resultColour(Home home) {
        // The BMI label's background is a PaintDrawable, and its paint colour is compared with the
        // band colour.
        return ((PaintDrawable) home.findViewById(R.id.resultBMI).getBackground()).getPaint().getColor();
    }

    @Test
    public void openingShowsTheTitleAndTheCmAndKgFieldsFirst() {
        ActivityController<Home> controller = open();
        Home home = controller.get();

        assertEquals(context.getString(R.string.app_title), text(home, R.id.topTitleText));
        assertFalse(shown(home, R.id.topLeftButton));
        assertFalse(shown(home, R.id.topRightButton));
        assertEquals(R.id.button_cm, ((RadioGroup) home.findViewById(R.id.height_segment)).getCheckedRadioButtonId());
        assertEquals(R.id.button_kg, ((RadioGroup) home.findViewById(R.id.weight_segment)).getCheckedRadioButtonId());
        int[] fields = {R.id.cmtext, R.id.ftfttext, R.id.ftintext, R.id.inchtext, R.id.kgtext, R.id.lbstext, R.id.stonetext};
        for (int field : fields) {
            assertEquals(field == R.id.cmtext || field == R.id.kgtext, shown(home, field));
        }
        assertFalse(shown(home, R.id.resultSection));
        assertEquals("cm", prefs.getString("height_pref", null));
        assertEquals("kg", prefs.getString("weight_pref", null));

        // Runs the rest of the lifecycle, including a pause and resume, so the callbacks after
        // creation are exercised without error.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void cmAndKgShowTheBmiOnItsBandAndTheIdealRange() {
        Home home = open().get();
        // 1.82² = 3.3124 and 80 / 3.3124 = 24.15, which falls in band 3; the ideal range is 18.5 ×
        // 3.3124 = 61.28 to 25 × 3.3124 = 82.81 kg.
        type(home, R.id.cmtext, "182");
        type(home, R.id.kgtext, "80");

        assertTrue(shown(home, R.id.resultSection));
        assertEquals(context.getString(R.string.your_bmi) + " 24.15", text(home, R.id.resultBMI));
        assertEquals(context.getColor(R.color.range3), resultColour(home));
        assertEquals(3, litBand(home));
        assertEquals("Ideal weight: 61.28 kg to 82.81 kg", text(home, R.id.resultIdeal));
    }

    @Test
    public void feetAndInchesOrInchesGiveTheBmiOfTheSameHeightInCm() {
        Home home = open().get();
        type(home, R.id.kgtext, "80");
        // 182.88 cm is 72 inches, or 6 ft 0 in, so all three height units must give the same text:
        // 80 / 1.8288² = 23.92.
        type(home, R.id.cmtext, "182.88");
        String inCm = text(home, R.id.resultBMI);
        assertEquals("Your BMI: 23.92", inCm);

        home.findViewById(R.id.button_ft).performClick();
        type(home, R.id.ftfttext, "6");
        type(home, R.id.ftintext, "0");
        assertEquals(inCm, text(home, R.id.resultBMI));

        home.findViewById(R.id.button_inch).performClick();
        type(home, R.id.inchtext, "72");
        assertEquals(inCm, text(home, R.id.resultBMI));
    }

    @Test
    public void lbsAndStoneGiveTheBmiAndTheIdealRangeInThatUnit() {
        Home home = open().get();
        type(home, R.id.cmtext, "182");

        home.findViewById(R.id.button_lbs).performClick();
        // 176 lbs is about 79.83 kg, and 79.83 / 3.3124 = 24.10, which is shown as 24.1, so a
        // trailing zero is dropped. The ideal 61.28 and 82.81 kg convert to 135.1 and 182.56 lbs.
        type(home, R.id.lbstext, "176");
        assertEquals("Your BMI: 24.1", text(home, R.id.resultBMI));
        assertEquals("Ideal weight: 135.1 lbs to 182.56 lbs", text(home, R.id.resultIdeal));

        home.findViewById(R.id.button_stone).performClick();
        // 12.5 stone is 175 lbs, about 79.38 kg, so the BMI is 23.96 and the ideal range becomes
        // 9.65 to 13.04 stone.
        type(home, R.id.stonetext, "12.5");
        assertEquals("Your BMI: 23.96", text(home, R.id.resultBMI));
        assertEquals("Ideal weight: 9.65 stone to 13.04 stone", text(home, R.id.resultIdeal));
    }

    @Test
    public void switchingAUnitClearsItsFieldsFocusesTheNewOneAndSavesTheChoice() {
        Home home = open().get();
        type(home, R.id.cmtext, "182");
        type(home, R.id.kgtext, "80");

        // Switching the height unit clears only the height field. The weight value stays, the
        // result hides until a height is typed, and the new unit is saved under height_pref.
        home.findViewById(R.id.button_ft).performClick();
        assertEquals("", text(home, R.id.cmtext));
        assertTrue(shown(home, R.id.ftfttext) && shown(home, R.id.ftintext) && !shown(home, R.id.cmtext));
        assertTrue(home.findViewById(R.id.ftfttext).hasFocus());
        assertFalse(shown(home, R.id.resultSection));
        assertEquals("80", text(home, R.id.kgtext));
        assertEquals("ft", prefs.getString("height_pref", null));

        home.findViewById(R.id.button_stone).performClick();
        assertEquals("", text(home, R.id.kgtext));
        assertTrue(shown(home, R.id.stonetext) && !shown(home, R.id.kgtext));
        assertTrue(home.findViewById(R.id.stonetext).hasFocus());
        assertEquals("stone", prefs.getString("weight_pref", null));
    }

    @Test
    public void reopeningRestoresTheUnitsTheValuesAndTheResult() {
        Home first = open().get();
        first.findViewById(R.id.button_ft).performClick();
        first.findViewById(R.id.button_lbs).performClick();
        // 5 ft 11 in is 180.34 cm and 190 lbs is about 86.18 kg, so the BMI is 26.5, which falls
        // in band 4.
        type(first, R.id.ftfttext, "5");
        type(first, R.id.ftintext, "11");
        type(first, R.id.lbstext, "190");
        assertEquals("Your BMI: 26.5", text(first, R.id.resultBMI));

        // A second Home opened in the same test reads the units and values that the first one
        // saved. It must show the same result without any new typing.
        Home again = open().get();
        assertEquals(R.id.button_ft, ((RadioGroup) again.findViewById(R.id.height_segment)).getCheckedRadioButtonId());
        assertEquals(R.id.button_lbs, ((RadioGroup) again.findViewById(R.id.weight_segment)).getCheckedRadioButtonId());
        assertEquals("5", text(again, R.id.ftfttext));
        assertEquals("11", text(again, R.id.ftintext));
        assertEquals("190", text(again, R.id.lbstext));
        assertTrue(shown(again, R.id.resultSection));
        assertEquals("Your BMI: 26.5", text(again, R.id.resultBMI));
        assertEquals(4, litBand(again));
    }

    @Test
    public void missingOrUnparsableInputHidesTheResultAndStoresNothing() {
        Home home = open().get();
        type(home, R.id.cmtext, "182");
        type(home, R.id.kgtext, "80");

        // Clearing a field hides the result and lights no band, yet the last valid value stays
        // stored.
        type(home, R.id.kgtext, "");
        assertFalse(shown(home, R.id.resultSection));
        assertEquals(0, litBand(home));
        assertEquals("80", prefs.getString("kgpref_kg", null));

        type(home, R.id.kgtext, "80");
        // A lone dot does not parse as a number and is treated like an empty field, leaving the
        // stored height unchanged.
        type(home, R.id.cmtext, ".");
        assertFalse(shown(home, R.id.resultSection));
        assertEquals(0, litBand(home));
        assertEquals("182", prefs.getString("cmpref_cm", null));
    }

    @Test
    public void aBandBoundBelongsToTheUpperBand() {
        Home home = open().get();
        // At 100 cm the BMI equals the weight in kg, so each weight below is a band bound. 15.99
        // stays in band 1, while 16, 18.5, 25, 30, 35 and 40 each fall into the band above their
        // bound.
        type(home, R.id.cmtext, "100");
        String[] weights = {"15.99", "16", "18.5", "25", "30", "35", "40"};
        for (int band = 1; band <= 7; band++) {
            type(home, R.id.kgtext, weights[band - 1]);
            assertEquals(weights[band - 1], band, litBand(home));
            int colour = home.getResources().getIdentifier("range" + band, "color", home.getPackageName());
            assertEquals(weights[band - 1], context.getColor(colour), resultColour(home));
        }
    }
}
