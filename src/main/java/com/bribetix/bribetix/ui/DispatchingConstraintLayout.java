/*
 * A ConstraintLayout that lets one listener see each touch event before its children and swallow
 * the event by returning true.
 */
package com.bribetix.bribetix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DispatchingConstraintLayout extends android.support.constraint.ConstraintLayout {
    private OnDispatchTouchEventListener touchListener;

    public DispatchingConstraintLayout(Context context) {
        // Passes null attributes, which matches inflating with no XML attributes.
        super(context,null);
    }

    public DispatchingConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A listener returning true consumes the event, so children and the superclass never see
        // it.
        if (touchListener == null || !touchListener.onDispatchTouchEvent(ev))
            return super.dispatchTouchEvent(ev);
        else
            return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims every touch that reaches the layout itself, which keeps the rest of that gesture
        // arriving here.
        return true;
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        touchListener = listener;
    }

    public interface OnDispatchTouchEventListener {
        public boolean onDispatchTouchEvent(MotionEvent ev);
    }
}
