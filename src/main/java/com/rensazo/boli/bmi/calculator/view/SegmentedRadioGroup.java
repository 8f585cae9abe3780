package com.rensazo.boli.bmi.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Unit selector: a row of RadioButtons, one of which is checked at a time.
 */
public class SegmentedRadioGroup extends RadioGroup {

    /**
     * Only the layout-inflation constructor exists, so this group can only come from XML.
     */
    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
