/*
 * Supplies a fixed three-page RecyclerView pager: a laser handle page, a main page with next-slide
 * text, a clock or stopwatch and swipe gestures, and an actions page whose button finishes the
 * activity. All wiring happens in the holder constructors, since binding does nothing. Holders
 * read and change the shared AppState through the activity and call back into it for swipes, laser
 * moves and exit. The main holder watches page attachment on the pager to switch between active,
 * inactive and dormant, which starts or stops a one-second clock tick posted on the activity's
 * handler.
 */
package com.bribetix.bribetix.ui.main;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribetix.bribetix.model.state.AppState;
import com.bribetix.bribetix.model.util.LayoutUtil;
import com.bribetix.bribetix.model.util.ObjectUtil;
import com.bribetix.bribetix.demo.R;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.BaseViewHolder> {
    /**
     * Every holder is an inner class and reaches state, density, handler and callbacks through
     * this reference.
     */
    private MainActivity activity;

    public PagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Fixed page count; positions 0 to 2 map one-to-one to the view types handled in
        // createHolder.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never hands one page's holder to
        // another position.
        return position;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Does nothing: every holder wires its views once in its constructor and reads live state, not
     * per-position data.
     */
    public void bindItem(BaseViewHolder holder, int position) { }

    public boolean recycleHolder(BaseViewHolder holder) {
        return holder.resetViews();
    }

    @Override
    public boolean onFailedToRecycleView(BaseViewHolder holder) {
        // RecyclerView calls this when a view still has transient state, such as a running
        // animation. Returning resetViews' result (true here) lets it recycle the view anyway.
        return recycleHolder(holder);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;

        switch (viewType) {
            case 0:
                holder = new LaserViewHolder(inflater.inflate(R.layout.view_laser, parent, false));
                break;
            case 1:
                holder = new MainViewHolder(inflater.inflate(R.layout.view_main, parent, false));
                break;
            case 2:
                holder = new ActionsViewHolder(inflater.inflate(R.layout.view_actions, parent, false));
                break;
            default:
                // Unreachable while getItemCount is 3 and view type equals position; a new page
                // needs its own case here.
                throw new UnsupportedOperationException();
        }
        return holder;
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder
    {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Nothing to undo by default, so recycling is allowed.
         */
        public boolean resetViews() {
            return true;
        }
    }

    public class MainViewHolder extends BaseViewHolder
    {
        @BindView View mPeekTop;
        @BindView View mPeekBottom;
        @BindView View mMainArea;
        @BindView TextView mNext;
        @BindView TextView mClock;
        @BindView TextView mPreview;

        /**
         * Filled by the layout listener and null until the first layout pass, so taps before then
         * never toggle the stopwatch. The tap test compares these bounds with raw event
         * coordinates.
         */
        private Rect clockBounds;
        /**
         * Guards stopTicking so it only removes the tick callback after a tick loop was started.
         */
        private boolean clockRunning;
        /**
         * Passed to applyChanges when another page detaches, so only the clock block is refreshed.
         */
        private final Set<String> stopwatchKeys = Collections.singleton("stopwatchVisible");

        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                // Recomputed on every global layout while registered, so the bounds follow moves
                // and resizes of the clock.
                clockBounds = LayoutUtil.getBounds(mClock, location);
            }
        };

        private final Runnable tickTask = new Runnable() {
            @Override
            public void run() {
                // layoutPending is true while dormant, so a tick firing after setDormant ends the
                // loop instead of rescheduling.
                if (!layoutPending) {
                    startTicking();
                }
            }
        };

        private DateFormat timeFormat;
        /**
         * True until setActive(true) first runs, and true again after setDormant(true). It marks
         * that the layout listener must be added and the full state applied.
         */
        private boolean layoutPending = true;

        public MainViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Minimum fling distance in pixels: 80 dp, e.g. 160 px at density 2.0.
            float swipeThreshold = 80 * activity.getDensity();

            final GestureDetectorCompat detector = new GestureDetectorCompat(activity,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            // Returning true here makes the touch listener return true on
                            // ACTION_DOWN, so mMainArea keeps receiving the rest of the gesture.
                            return true;
                        }

                        @Override
                        public boolean onFling(MotionEvent downEvent, MotionEvent upEvent,
                                               float velocityX, float velocityY) {
                            float dx = upEvent.getX() - downEvent.getX();
                            float dy = upEvent.getY() - downEvent.getY();

                            boolean handled = true;

                            // Horizontal-dominant and long enough counts as a swipe. With a 160 px
                            // threshold, dx = -200 and dy = 50 call onSwipe(true), while dx = -120
                            // is left unhandled.
                            if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > swipeThreshold) {
                                activity.onSwipe(dx < 0);
                            } else {
                                handled = false;
                            }

                            return handled;
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            int x = (int) e.getRawX();
                            int y = (int) e.getRawY();

                            if (clockBounds != null && clockBounds.contains(x, y)) {
                                toggleStopwatch();
                            }

                            // Returns false whether or not the clock was hit.
                            return false;
                        }
                    });

            mMainArea.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = MotionEventCompat.getActionMasked(event);

                    if (action == MotionEvent.ACTION_DOWN) {
                        // Stops the pager and other ancestors from intercepting this gesture, so
                        // horizontal flings reach the detector instead of scrolling the pager.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    return detector.onTouchEvent(event);
                }
            });
            // Registered on the shared pager, so it hears every page's attach and detach, not only
            // this holder's.
            activity.getPager().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener()
            {
                @Override
                public void onChildViewAttachedToWindow(View view)
                {
                    // The own page is activated again; a neighbour's attaching hides the peeks and
                    // stops the ticking until it detaches again.
                    if (view != itemView)
                    {
                        setDormant(false);
                    }
                    else
                    {
                        setActive(true);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view)
                {
                    // Another page detaching calls setActive(false), which fades the peeks in and
                    // refreshes the clock. This page detaching makes it dormant.
                    if (view != itemView)
                    {
                        setActive(false);
                    }
                    else
                    {
                        setDormant(true);
                    }
                }
            });

            // Time-of-day format that follows the device's 12/24-hour setting; it is used while
            // the stopwatch is hidden.
            timeFormat = android.text.format.DateFormat.getTimeFormat(activity);

            activity.registerHolder(this);

            // layoutPending starts true, so this first call adds the layout listener and applies
            // the whole state.
            setActive(true);
        }

        private void updateClock()
        {
            AppState state = activity.getState();
            // applyChanges starts ticking only when a start is set; a null start here would fail
            // when it is unboxed for the subtraction.
            mClock.setText(ObjectUtil.formatDuration(System.currentTimeMillis() - state.getStopwatchStart()));
        }

        private void toggleStopwatch()
        {
            AppState state = activity.getState();
            // Only flips the flag and calls sendUpdate; this method does not touch mClock itself.
            state.setStopwatchVisible(!state.isStopwatchVisible());
            state.sendUpdate();
        }

        private void startTicking()
        {
            if (!clockRunning)
            {
                clockRunning = true;
            }

            updateClock();
            // Each tick posts itself again after 1000 ms, replacing any pending one. stopTicking
            // removes the pending one.
            activity.getHandler().removeCallbacks(tickTask);
            activity.getHandler().postDelayed(tickTask, 1000);
        }

        private void stopTicking()
        {
            if (clockRunning)
            {
                clockRunning = false;
                activity.getHandler().removeCallbacks(tickTask);
            }
        }

        private void showPeeks()
        {
            // Each peek starts fully transparent and fades to opaque over 150 ms. resetViews
            // cancels these fades if the holder is recycled mid-animation.
            mPeekTop.setAlpha(0);
            mPeekTop.setVisibility(View.VISIBLE);
            mPeekTop.animate()
                    .setDuration(150)
                    .alpha(1)
                    .start();

            mPeekBottom.setAlpha(0);
            mPeekBottom.setVisibility(View.VISIBLE);
            mPeekBottom.animate()
                    .setDuration(150)
                    .alpha(1)
                    .start();
        }

        private void hidePeeks()
        {
            // INVISIBLE keeps the peeks' layout space, so the page does not reflow when they
            // toggle.
            mPeekTop.setVisibility(View.INVISIBLE);
            mPeekBottom.setVisibility(View.INVISIBLE);
        }

        /**
         * A null set means apply everything; otherwise only the blocks whose state keys appear in
         * the set are refreshed.
         */
        public void applyChanges(Set<String> stateChanges) {
            AppState state = activity.getState();

            // Next slide
            if (stateChanges == null
                    || stateChanges.contains("nextSlideTitle")
                    || stateChanges.contains("nextSlideNumber")
                    || stateChanges.contains("nextSlideEnding"))
            {
                String next = null;

                // Precedence is ending flag, then title, then number. With ending null, title null
                // and number 4, the slide string formatted with 4 is shown. The Boolean is
                // null-checked before unboxing.
                if (state.isNextSlideEnding() != null && state.isNextSlideEnding()) {
                    next = activity.getString(R.string.last_slide);
                } else if (state.getNextSlideTitle() != null) {
                    next = state.getNextSlideTitle();
                } else if (state.getNextSlideNumber() != null) {
                    next = activity.getString(R.string.slide, state.getNextSlideNumber());
                }

                // With nothing to show, both views are gone; otherwise mNext only becomes visible
                // and the text goes to mPreview.
                if (next == null) {
                    mNext.setVisibility(View.GONE);
                    mPreview.setVisibility(View.GONE);
                }
                else
                {
                    mNext.setVisibility(View.VISIBLE);
                    mPreview.setText(next);
                    mPreview.setVisibility(View.VISIBLE);
                }
            }

            // Clock
            if (stateChanges == null
                    || stateChanges.contains("stopwatchVisible")
                    || stateChanges.contains("stopwatchStart")
                    || stateChanges.contains("stopwatchEnd"))
            {
                boolean visible = state.isStopwatchVisible();
                // Running means started and not yet ended.
                boolean running = state.getStopwatchStart() != null && state.getStopwatchEnd() == null;

                if (!visible)
                {
                    stopTicking();
                    showCurrentTime();
                }
                else if (running)
                {
                    startTicking();
                }
                else
                {
                    stopTicking();

                    // Not running, so a set start implies a set end here. Start 10000 and end
                    // 75000 show a 65000 ms duration; a stopwatch never started shows zero.
                    if (state.getStopwatchStart() != null)
                    {
                        mClock.setText(ObjectUtil.formatDuration(state.getStopwatchEnd() - state.getStopwatchStart()));
                    }
                    else
                    {
                        mClock.setText(ObjectUtil.formatDuration(0L));
                    }
                }
            }
        }

        public void setActive(boolean active) {
            // Only the first activation after construction or after setDormant(true) does work.
            // Repeated attach callbacks therefore neither add duplicate layout listeners nor
            // reapply the state.
            if (active) {
                if (layoutPending) {
                    layoutPending = false;
                    mClock.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    applyChanges(null);
                }
            } else {
                // Another page has left the window: the peeks fade in and only the clock block is
                // refreshed, which restarts ticking if the stopwatch is running.
                showPeeks();
                applyChanges(stopwatchKeys);
            }
        }

        public void setDormant(boolean dormant) {
            if (dormant) {
                // Makes the next setActive(true) register the listener again and reapply
                // everything, and keeps a pending tick from rescheduling.
                layoutPending = true;
                mClock.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                hidePeeks();
            }

            // Both transitions end the tick loop; it restarts only through applyChanges.
            stopTicking();
        }

        public void showCurrentTime() {
            // Writes a single snapshot. Within this class it is called only from applyChanges, so
            // the shown time refreshes only when the state is reapplied.
            if (!activity.getState().isStopwatchVisible()) {
                mClock.setText(timeFormat.format(new Date()));
            }
        }

        @Override
        public boolean resetViews() {
            // Cancels the peek fades and restores full opacity so a recycled view does not keep a
            // half-faded peek; returning true lets RecyclerView reuse it.
            mPeekTop.animate().cancel();
            mPeekTop.setAlpha(1);
            mPeekBottom.animate().cancel();
            mPeekBottom.setAlpha(1);

            return true;
        }
    }

    public class LaserViewHolder extends BaseViewHolder
    {
        @BindView View mLaserHandle;

        /**
         * True only between a down that found the laser active and the following up or cancel.
         */
        private boolean dragging;
        /**
         * Last raw position that produced a laser move. It advances only when a move is sent, so
         * motion smaller than one dp accumulates.
         */
        private Point lastTouch = new Point();

        public LaserViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            mLaserHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    switch (MotionEventCompat.getActionMasked(event)) {
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(true);

                            // A down while the laser is inactive still claims the gesture but
                            // starts no drag.
                            if (activity.getState().isLaserActive()) {
                                dragging = true;
                                lastTouch.set(x, y);
                                activity.onLaserStart();
                            }

                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (dragging) {
                                // Converts the pixel delta to dp and truncates. At density 2.0, 3
                                // px gives 1 dp and moves the laser, and the leftover pixel is
                                // dropped because lastTouch jumps to the new point. A 1 px move
                                // gives 0 and is carried to the next event.
                                int dx = (int) ((x - lastTouch.x) / activity.getDensity());
                                int dy = (int) ((y - lastTouch.y) / activity.getDensity());

                                if (Math.abs(dx) >= 1 || Math.abs(dy) >= 1) {
                                    lastTouch.set(x, y);
                                    activity.moveLaser(dx, dy);
                                }
                            }

                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (dragging) {
                                dragging = false;
                                activity.onLaserEnd();
                            }

                            break;
                    }

                    // Consumes every event, so the handle receives the whole gesture even when no
                    // drag started.
                    return true;
                }
            });
        }
    }

    public class ActionsViewHolder extends BaseViewHolder
    {
        @BindView View mActionExit;

        public ActionsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            mActionExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the host activity is the exit button's only action.
                    activity.finish();
                }
            });
        }
    }
}
