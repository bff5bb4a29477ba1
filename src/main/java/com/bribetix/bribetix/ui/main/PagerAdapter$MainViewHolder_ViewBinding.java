/*
 * Fills MainViewHolder's six bound fields from its item view and clears them again on unbind. The
 * holder's constructor needs them set before it installs listeners. The three text fields are
 * checked as TextView, and each lookup fails with its field name if the view is missing.
 */
package com.bribetix.bribetix.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribetix.bribetix.demo.R;

public class PagerAdapter$MainViewHolder_ViewBinding implements Unbinder {
  private PagerAdapter.MainViewHolder target;

  public PagerAdapter$MainViewHolder_ViewBinding(PagerAdapter.MainViewHolder target,
      View source) {
    this.target = target;

    target.mPeekTop = Utils.findRequiredView(source, R.id.peek_top, "field 'mPeekTop'");
    target.mPeekBottom = Utils.findRequiredView(source, R.id.peek_bottom, "field 'mPeekBottom'");
    target.mMainArea = Utils.findRequiredView(source, R.id.main_area, "field 'mMainArea'");
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", TextView.class);
    target.mClock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'mClock'", TextView.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", TextView.class);
  }

  @Override
  public void unbind() {
    PagerAdapter.MainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mPeekTop = null;
    target.mPeekBottom = null;
    target.mMainArea = null;
    target.mNext = null;
    target.mClock = null;
    target.mPreview = null;
  }
}
