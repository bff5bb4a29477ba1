/*
 * A DrawerLayout that does not steal touches while its drawer is closed, so the content under it
 * keeps receiving gestures.
 */
package com.bribetix.bribetix.ui;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClosedDrawerLayout extends DrawerLayout {

    /**
     * Child at index 1, which DrawerLayout uses as the drawer after the content child at index 0.
     */
    private View drawerView;

    public ClosedDrawerLayout(Context context) {
        super(context);
    }

    public ClosedDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Looked up lazily because children are not attached yet when the constructors run.
        if (drawerView == null)
            drawerView = getChildAt(1);
        // Intercepts only when isDrawerOpen(drawerView) is true and the superclass also intercepts.
        return isDrawerOpen(drawerView) && super.onInterceptTouchEvent(ev);
    }
}
