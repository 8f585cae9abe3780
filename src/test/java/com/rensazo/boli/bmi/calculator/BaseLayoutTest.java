package com.rensazo.boli.bmi.calculator;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;

import com.rensazo.boli.bmi.calculator.view.BaseLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseLayoutTest {

    @Test
    public void titleBarStandsAboveTheContentAndHidesButtonsWithoutText() {
        BaseLayout layout = new BaseLayout(RuntimeEnvironment.getApplication(), R.layout.home);

        View content = layout.getChildAt(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
        assertEquals(R.id.topTitleBar, params.getRule(RelativeLayout.BELOW));

        layout.setButtonTypeAndInfo(1, "", "BMI", "Save");
        assertEquals("BMI", layout.titleInfo.getText().toString());
        assertEquals(View.GONE, layout.leftButton.getVisibility());
        assertEquals(View.VISIBLE, layout.rightButton.getVisibility());
        assertEquals("Save", layout.rightButton.getText().toString());
        assertEquals(View.GONE, layout.buttonGroup.getVisibility());
    }
}
