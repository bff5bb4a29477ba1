/*
 * Linear layout that consumes every touch reaching its own onTouchEvent, so unhandled touches stop
 * here instead of falling through to its parent.
 */
package com.bribetix.bribetix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NonDismissibleLinearLayout extends LinearLayout {
    public NonDismissibleLinearLayout(Context context) {
        super(context);
    }

    public NonDismissibleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Only negative directions count, and only while VISIBLE: -1 returns true and +1 always
        // returns false.
        return direction < 0 && getVisibility() == VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
