package com.bribetix.bribetix.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribetix.bribetix.demo.R;

public class PagerAdapter$ActionsViewHolder_ViewBinding implements Unbinder {
  private PagerAdapter.ActionsViewHolder target;

  public PagerAdapter$ActionsViewHolder_ViewBinding(PagerAdapter.ActionsViewHolder target,
      View source) {
    this.target = target;

    // Assigns Utils.findRequiredView's result for R.id.action_exit. The click listener set in the
    // holder constructor depends on this field.
    target.mActionExit = Utils.findRequiredView(source, R.id.action_exit, "field 'mActionExit'");
  }

  @Override
  public void unbind() {
    PagerAdapter.ActionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionExit = null;
  }
}
