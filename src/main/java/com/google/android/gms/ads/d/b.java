/*
 * A ViewGroup that sizes itself from its first child, or from the ad size when that child is
 * absent or gone, and centers the child in its bounds. Ad listener, size and unit id calls pass
 * straight through to the held field a.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.aks;
import com.google.android.gms.internal.azd;
import com.google.android.gms.internal.ks;

@azd
public final class b extends ViewGroup {
    private aks a;

    protected b() {
        super(null);
    }

    public final AdListener getAdListener() {
        return this.a.b();
    }

    public final void setAdListener(AdListener adListener) {
        this.a.a(adListener);
    }

    public final AdSize getAdSize() {
        return this.a.c();
    }

    public final void setAdSize(AdSize adSize) {
        // The single size is wrapped in a one-element array for a.a.
        this.a.a(new AdSize[]{adSize});
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        // 8 is View.GONE, so a gone child is not laid out.
        if (childAt != null && childAt.getVisibility() != 8) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Centering: in a 320-wide parent, a 300-wide child gets left 10. Odd leftovers round
            // down by integer division.
            int childLeft = ((right - left) - measuredWidth) / 2;
            int childTop = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdSize adSize;
        int measuredWidth;
        int measuredHeight = 0;
        View childAt = getChildAt(0);
        // With no visible child, width and height come from adSize.b and adSize.a, each called
        // with the context.
        if (childAt == null || childAt.getVisibility() == 8) {
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                ks.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                measuredWidth = adSize.b(context);
                measuredHeight = adSize.a(context);
            } else {
                measuredWidth = 0;
            }
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            measuredWidth = childAt.getMeasuredWidth();
            measuredHeight = childAt.getMeasuredHeight();
        }
        // Each measured value is raised to the suggested minimum, and View.resolveSize then fits
        // it to the parent's spec, for example capping it under AT_MOST.
        setMeasuredDimension(View.resolveSize(Math.max(measuredWidth, getSuggestedMinimumWidth()), widthMeasureSpec), View.resolveSize(Math.max(measuredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }
}
