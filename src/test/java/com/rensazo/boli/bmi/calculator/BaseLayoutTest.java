/*
 * Tests the shared title-bar layout directly and through an activity subclass. The content view
 * must sit below the title bar, and the button texts decide which title buttons show. Clicks on
 * the title buttons must reach handleTitleBarEvent as LEFT_BUTTON or RIGHT_BUTTON.
 */
package com.rensazo.boli.bmi.calculator;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.rensazo.boli.bmi.calculator.view.BaseActivity;
import com.rensazo.boli.bmi.calculator.view.BaseLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLayoutTest {

    @Test
    public void titleBarStandsAboveTheContentAndHidesButtonsWithoutText() {
        BaseLayout layout = new BaseLayout(RuntimeEnvironment.getApplication(), R.layout.home);

        // Child 1 is the inflated content view, and its RelativeLayout rule must place it below
        // the title bar's id.
        View content = layout.getChildAt(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
        assertEquals(R.id.topTitleBar, params.getRule(RelativeLayout.BELOW));

        // An empty left text hides the left button while the right one shows its text, and with
        // type 1 the button group stays gone.
        layout.setButtonTypeAndInfo(1, "", "BMI", "Save");
        assertEquals("BMI", layout.titleInfo.getText().toString());
        assertEquals(View.GONE, layout.leftButton.getVisibility());
        assertEquals(View.VISIBLE, layout.rightButton.getVisibility());
        assertEquals("Save", layout.rightButton.getText().toString());
        assertEquals(View.GONE, layout.buttonGroup.getVisibility());
    }

    @Test
    public void titleButtonClicksReachHandleTitleBarEventWithTheirType() {
        TitleBarActivity activity = Robolectric.buildActivity(TitleBarActivity.class).setup().get();

        // Left is clicked before right, so the recorded list must hold the two types in that
        // order.
        activity.findViewById(R.id.topLeftButton).performClick();
        activity.findViewById(R.id.topRightButton).performClick();

        assertEquals(Arrays.asList(BaseActivity.LEFT_BUTTON, BaseActivity.RIGHT_BUTTON), activity.events);
    }

    /** A screen with both title buttons shown, recording the events that reach it. */
    public static class TitleBarActivity extends BaseActivity {
        /**
         * Collects each type handed to handleTitleBarEvent, in call order.
         */
        final List<Integer> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setView(R.layout.home);
            // Both button texts are non-empty, so both title buttons are visible and can be
            // clicked.
            setTitleBar(1, "Back", "BMI", "More");
        }

        @Override
        protected void handleTitleBarEvent(int type) {
            events.add(type);
        }
    }
}
