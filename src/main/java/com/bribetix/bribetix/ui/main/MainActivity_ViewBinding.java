/*
 * Connects MainActivity's view fields to views found by id under a source view, and clears them
 * again on unbind. The constructor fills all 23 fields at once, and each Butter Knife lookup
 * throws with a message naming the field if its id is not found. Typed lookups also throw if the
 * view has a different class. The target reference is the only state: unbind clears it first, so a
 * second call throws, and then nulls every field so that the activity holds no views after
 * teardown.
 */
package com.bribetix.bribetix.ui.main;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.ui.ClosedDrawerLayout;
import com.bribetix.bribetix.ui.DispatchingConstraintLayout;
import com.bribetix.bribetix.ui.NonSwipeableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * The layout must already be in place under source when this runs, since every lookup is
   * required.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The view must be a ClosedDrawerLayout, a custom class, or the typed lookup throws.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", ClosedDrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", DispatchingConstraintLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    // An untyped lookup returns a plain View with no class check, so the field's declared type
    // must accept View.
    target.mPreviewPage = Utils.findRequiredView(source, R.id.preview_page, "field 'mPreviewPage'");
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", ImageView.class);
    target.mPreviewText = Utils.findRequiredViewAsType(source, R.id.preview_text, "field 'mPreviewText'", TextView.class);
    target.mNotesPage = Utils.findRequiredView(source, R.id.notes_page, "field 'mNotesPage'");
    target.mNotes = Utils.findRequiredView(source, R.id.notes, "field 'mNotes'");
    target.mNotesContent = Utils.findRequiredViewAsType(source, R.id.notes_content, "field 'mNotesContent'", TextView.class);
    target.mNotesText = Utils.findRequiredViewAsType(source, R.id.notes_text, "field 'mNotesText'", TextView.class);
    target.mLaserPage = Utils.findRequiredView(source, R.id.laser_page, "field 'mLaserPage'");
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mButtonsLayout = Utils.findRequiredView(source, R.id.buttons_layout, "field 'mButtonsLayout'");
    target.mBlackoutButton = Utils.findRequiredViewAsType(source, R.id.blackout_button, "field 'mBlackoutButton'", Button.class);
    target.mStartStopButton = Utils.findRequiredViewAsType(source, R.id.start_stop_button, "field 'mStartStopButton'", Button.class);
    target.mClock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'mClock'", TextView.class);
    target.mStopwatchClock = Utils.findRequiredViewAsType(source, R.id.stopwatch_clock, "field 'mStopwatchClock'", TextView.class);
    target.mStopwatchStartPause = Utils.findRequiredViewAsType(source, R.id.stopwatch_start_pause, "field 'mStopwatchStartPause'", ImageButton.class);
    target.mStopwatchReset = Utils.findRequiredViewAsType(source, R.id.stopwatch_reset, "field 'mStopwatchReset'", ImageButton.class);
    target.mSwipeText = Utils.findRequiredViewAsType(source, R.id.swipe_text, "field 'mSwipeText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field has been
    // cleared.
    MainActivity target = this.target;
    // Guards against a double unbind, which would otherwise silently null the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on any access to these fields in the activity gets null, so the activity's code
    // must not touch views after unbind.
    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mNavigationView = null;
    target.mContentLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mPreviewPage = null;
    target.mPreview = null;
    target.mPreviewText = null;
    target.mNotesPage = null;
    target.mNotes = null;
    target.mNotesContent = null;
    target.mNotesText = null;
    target.mLaserPage = null;
    target.mStatus = null;
    target.mButtonsLayout = null;
    target.mBlackoutButton = null;
    target.mStartStopButton = null;
    target.mClock = null;
    target.mStopwatchClock = null;
    target.mStopwatchStartPause = null;
    target.mStopwatchReset = null;
    target.mSwipeText = null;
  }
}
