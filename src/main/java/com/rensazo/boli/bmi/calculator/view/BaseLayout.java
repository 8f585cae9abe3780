/*
 * Builds a screen as a RelativeLayout that holds the inflated title bar pinned to the top, with
 * the caller's layout inflated below it. It then finds the title bar's buttons, title text and
 * embedded button group in the combined tree and stores them in public fields.
 * setButtonTypeAndInfo configures the bar. It hides the embedded group, and it hides the left or
 * right button when that button's text is empty, otherwise giving it the title_button background
 * and the text. It sets the title only when the title text is non-empty.
 */
package com.rensazo.boli.bmi.calculator.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensazo.boli.bmi.calculator.R;

public class BaseLayout extends RelativeLayout {

    public Button leftButton;
    public Button rightButton;
    public Button mButton1;
    public Button mButton2;
    public Button mButton3;
    public TextView titleInfo;
    public RelativeLayout progressButton;
    public LinearLayout buttonGroup;

    public BaseLayout(Context context, int layout) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleBar = inflater.inflate(R.layout.titlebar, null);
        // The bar height comes from an integer resource and is used as a size in pixels.
        LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getInteger(R.integer.title_height));
        titleBarParams.addRule(ALIGN_PARENT_TOP, TRUE);
        addView(titleBar, titleBarParams);

        View contentView = inflater.inflate(layout, null);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The BELOW rule relies on the title bar's root carrying the topTitleBar id; without a
        // sibling with that id, the content is not pushed below the bar.
        contentParams.addRule(BELOW, R.id.topTitleBar);
        addView(contentView, contentParams);

        // These lookups search both inflated trees. Because the title bar was added first, a
        // duplicate id inside the content layout would be shadowed by the title bar's view.
        leftButton = findViewById(R.id.topLeftButton);
        rightButton = findViewById(R.id.topRightButton);
        titleInfo = findViewById(R.id.topTitleText);
        buttonGroup = findViewById(R.id.topTitleEmbededButtonsLayout);
        mButton1 = findViewById(R.id.leftTitleButton);
        mButton2 = findViewById(R.id.middleTitleButton);
        mButton3 = findViewById(R.id.rightTitleButton);
        titleInfo.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so normal long-click handling
                // still runs.
                return false;
            }
        });
    }

    public void setTitle(String title) {
        // The SPANNABLE buffer type lets the title's spans be changed after it is set.
        titleInfo.setText(title, TextView.BufferType.SPANNABLE);
    }

    public void setButtonTypeAndInfo(int ButtonType, String leftText, String titleText,
                                     String rightButtonText) {
        // ButtonType is not read here, so the embedded group is hidden on every call.
        buttonGroup.setVisibility(View.GONE);
        Resources res = getResources();

        // Nothing here makes a button visible again, so a button hidden by an empty text stays
        // hidden even if a later call passes text.
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setBackgroundDrawable(res.getDrawable(R.drawable.title_button));
            leftButton.setText(leftText);
        }

        if (!TextUtils.isEmpty(titleText)) {
            setTitle(titleText);
        }

        if (TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setBackgroundDrawable(res.getDrawable(R.drawable.title_button));
            rightButton.setText(rightButtonText);
        }
    }
}
