/*
 * Base for screens that place their content under a shared title bar. setView wraps the given
 * layout in a BaseLayout, makes it the content view and registers this activity as the click
 * listener on the title bar's five buttons. onClick maps the clicked button to one of the type
 * constants and passes it to handleTitleBarEvent, which each subclass implements. setTitleBar does
 * nothing until setView has created baseLayout.
 */
package com.rensazo.boli.bmi.calculator.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * These are the codes passed to handleTitleBarEvent: the three embedded group buttons map to 2
     * to 4, and the left and right buttons map to 1 and 5.
     */
    public static final int BG_BUTTON1 = 2;
    public static final int BG_BUTTON2 = 3;
    public static final int BG_BUTTON3 = 4;
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 5;
    protected RelativeLayout titleBar;
    protected BaseLayout baseLayout;

    @Override
    public void onClick(View v) {
        if (v == baseLayout.leftButton) {
            handleTitleBarEvent(LEFT_BUTTON);
        }
        if (v == baseLayout.rightButton) {
            handleTitleBarEvent(RIGHT_BUTTON);
        }
        if (v == baseLayout.mButton1) {
            handleTitleBarEvent(BG_BUTTON1);
        }
        if (v == baseLayout.mButton2) {
            handleTitleBarEvent(BG_BUTTON2);
        }
        if (v == baseLayout.mButton3) {
            handleTitleBarEvent(BG_BUTTON3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置通用titleBar，titleInfo
     */
    protected void setTitleBar(int ButtonType, String leftText, String titleText,
                            String rightButtonText) {
        // Called before setView, the call is ignored rather than failing on the null layout.
        if (baseLayout == null) {
            return;
        }
        baseLayout.setButtonTypeAndInfo(ButtonType, leftText, titleText, rightButtonText);
    }

    protected void setView(int layout) {
        baseLayout = new BaseLayout(this, layout);
        setContentView(baseLayout);
        baseLayout.leftButton.setOnClickListener(this);
        baseLayout.rightButton.setOnClickListener(this);
        baseLayout.mButton1.setOnClickListener(this);
        baseLayout.mButton2.setOnClickListener(this);
        baseLayout.mButton3.setOnClickListener(this);
    }

    /**
     * 处理标题栏按钮的点击事件
     */
    protected abstract void handleTitleBarEvent(int type);

    /**
     * The toast is centred on the screen instead of appearing at the default bottom position.
     */
    protected void showToast(int textId) {
        Toast toast = Toast.makeText(this, textId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
