/*
 * Connects LaserViewHolder's mLaserHandle field to the laser_handle view of its inflated layout,
 * and releases that reference on unbind. Utils.findRequiredView fails, naming the field, if the id
 * is absent.
 */
package com.bribetix.bribetix.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribetix.bribetix.demo.R;

public class PagerAdapter$LaserViewHolder_ViewBinding implements Unbinder {
  private PagerAdapter.LaserViewHolder target;

  public PagerAdapter$LaserViewHolder_ViewBinding(PagerAdapter.LaserViewHolder target,
      View source) {
    this.target = target;

    // Assigns Utils.findRequiredView's result for R.id.laser_handle. The holder's touch listener
    // depends on this field.
    target.mLaserHandle = Utils.findRequiredView(source, R.id.laser_handle, "field 'mLaserHandle'");
  }

  @Override
  public void unbind() {
    PagerAdapter.LaserViewHolder target = this.target;
    // Because target is cleared below, a second unbind throws here, so each binding is released
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLaserHandle = null;
  }
}
