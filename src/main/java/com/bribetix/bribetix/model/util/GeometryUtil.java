package com.bribetix.bribetix.model.util;

import android.graphics.Rect;
import android.view.View;

public final class GeometryUtil {

    /**
     * Gets the bounds of the specified {@link View} in the screen space.
     *
     * @param target   the target view
     * @param location temporary storage for the location in the screen space
     * @return the bounds of the specified {@link View} in the screen space
     */
    public static Rect getViewBounds(View target, int[] location) {
        target.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + target.getWidth(),
                location[1] + target.getHeight());
    }
}
