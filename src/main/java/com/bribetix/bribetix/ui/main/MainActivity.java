/*
 * Main screen of a phone remote for a presentation running on another machine. It starts and binds
 * MainService, and it turns volume keys, flings, taps and laser-page drags into calls on the
 * service's remote and stopwatch controllers. The update methods redraw the screen from the
 * service's presentation, wear and slide state, and the service connection and onResume also call
 * them. While the service is connected, mainService is shared by every handler, and the paused
 * flag decides whether the activity attaches itself to the service. One Handler runs the
 * one-second stopwatch refresh and a delayed demo dialog.
 */
package com.bribetix.bribetix.ui.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribetix.bribetix.BribeTixApplication;
import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.model.state.PresentationState;
import com.bribetix.bribetix.model.state.SlideItem;
import com.bribetix.bribetix.model.state.SlideState;
import com.bribetix.bribetix.model.util.GeometryUtil;
import com.bribetix.bribetix.model.util.LayoutUtil;
import com.bribetix.bribetix.model.util.TimeFormatter;
import com.bribetix.bribetix.remote.VersionStore;
import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.status.WearState;
import com.bribetix.bribetix.transport.AdManager;
import com.bribetix.bribetix.ui.ClosedDrawerLayout;
import com.bribetix.bribetix.ui.DispatchingConstraintLayout;
import com.bribetix.bribetix.ui.NonSwipeableViewPager;
import com.bribetix.bribetix.ui.ViewPagerAdapter;
import com.bribetix.bribetix.ui.about.AboutActivity;
import com.bribetix.bribetix.ui.tour.TourActivity;

import java.text.DateFormat;
import java.util.Set;

import javax.inject.Inject;

/**
 * Implements the navigation drawer listener and the callbacks of the connect and demo dialogs. The
 * dialog callbacks open the store page, compose feedback, re-arm the demo timer, or open the help
 * page.
 */
public class MainActivity extends AppCompatActivity
                          implements NavigationView.OnNavigationItemSelectedListener, ConnectDialog.ConnectListener, DemoDialog.DemoListener {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.drawer_layout) ClosedDrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view) NavigationView mNavigationView;
    @BindView(R.id.clock) TextView mClock;
    @BindView(R.id.stopwatch_clock) TextView mStopwatchClock;
    @BindView(R.id.stopwatch_start_pause) ImageButton mStopwatchStartPause;
    @BindView(R.id.stopwatch_reset) ImageButton mStopwatchReset;
    @BindView(R.id.start_stop_button) Button mStartStopButton;
    @BindView(R.id.blackout_button) Button mBlackoutButton;
    @BindView(R.id.preview) ImageView mPreview;
    @BindView(R.id.preview_text) TextView mPreviewText;
    @BindView(R.id.notes) View mNotes;
    @BindView(R.id.notes_text) TextView mNotesText;
    @BindView(R.id.notes_content) TextView mNotesContent;
    @BindView(R.id.status) TextView mStatus;
    @BindView(R.id.content_layout) DispatchingConstraintLayout mContentLayout;
    @BindView(R.id.buttons_layout) View mButtonsLayout;
    @BindView(R.id.tabs) TabLayout mTabLayout;
    @BindView(R.id.pager) NonSwipeableViewPager mViewPager;
    @BindView(R.id.preview_page) View mPreviewPage;
    @BindView(R.id.notes_page) View mNotesPage;
    @BindView(R.id.laser_page) View mLaserPage;
    @BindView(R.id.swipe_text) TextView mSwipeText;

    @Inject Vibrator vibrator;
    /**
     * Holds the last recorded app version, which checkVersion reads and overwrites.
     */
    @Inject VersionStore versionStore;

    private ActionBarDrawerToggle drawerToggle;
    /**
     * True from onPause until the next onResume. The service connection and both delayed runnables
     * check it, so nothing attaches to, ticks on or pops up over a backgrounded activity.
     */
    private boolean paused;
    private Menu menu;
    /**
     * Screen-space rectangles of the tappable views. The layout listener in onCreate fills all of
     * them in one pass, and they stay null until then. Touch handling tests them against raw event
     * coordinates.
     */
    private Rect viewPagerBounds;
    private Rect blackoutBounds;
    private Rect stopwatchClockBounds;
    private Rect stopwatchStartPauseBounds;
    private Rect stopwatchResetBounds;
    /**
     * Set when an ACTION_DOWN was handed to the gesture detector, so the moves and the final up of
     * the same touch go there too. laserDragging marks instead a touch that began on the laser
     * page.
     */
    private boolean gestureTracking;
    private boolean laserDragging;
    private Rect startStopBounds;
    private Rect clockBounds;
    /**
     * Raw position of the last laser movement that was sent. It is created in the constructor, so
     * it is never null.
     */
    private Point lastTouchPoint;
    private DateFormat timeFormat;
    /**
     * Records whether the stopwatch refresh is scheduled on handler, so stopStopwatchTicks knows
     * there is a callback to remove.
     */
    private boolean stopwatchTicking;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected. Handlers that may run
     * before the connection check it first.
     */
    private MainService mainService;
    /**
     * Result of bindService, so that onDestroy only unbinds a bind the system accepted.
     */
    private boolean serviceBound;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mainService = ((MainService.LocalBinder) service).getService();
            // If the activity paused before the bind completed, the service is told to drop its
            // activity. Otherwise it gets this activity, and each view group is refreshed with
            // null, meaning all properties.
            if(paused) {
                mainService.clearActivity();
            }
            else {
                mainService.setActivity(MainActivity.this);
                updatePresentationViews(null);
                updateWearViews(null);
                updateClientViews(null);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mainService = null;
        }
    };

    /**
     * Sends next or previous only when the service is bound and reports a connected client;
     * otherwise the input is dropped. Volume down and a leftward fling pass true (next); volume up
     * and a rightward fling pass false.
     */
    private void handleVolumeKey(boolean next) {
        if(mainService != null) {
            if(mainService.getSlideState().isClientConnected()) {
                if (next)
                    mainService.getRemoteController().sendNext();
                else
                    mainService.getRemoteController().sendPrevious();
            }
        }
    }
    /**
     * Returns true for the custom exit action, after stopping the service and finishing. A null
     * action or any other action returns false and does nothing.
     */
    private boolean handleExitIntent(Intent intent) {
        boolean exit = false;
        if (intent.getAction() != null &&
                intent.getAction().equals("com.bribetix.bribetix.ACTION_EXIT")) {
            exitApp();
            exit = true;
        }
        return exit;
    }


    public MainActivity() {
        lastTouchPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exit request ends setup here, before injection, layout or service binding.
        if(handleExitIntent(getIntent()))
            return;

        ((BribeTixApplication)getApplication()).getAppComponent().inject(this);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        float density = getResources().getDisplayMetrics().density;

        // Runs after the first layout pass, when the views have screen positions. It records every
        // hit-test rectangle, reusing one location array, and then removes itself so the
        // measurement happens once.
        mDrawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                viewPagerBounds = GeometryUtil.getViewBounds(mViewPager, location);
                blackoutBounds = GeometryUtil.getViewBounds(mBlackoutButton, location);
                startStopBounds = GeometryUtil.getViewBounds(mStartStopButton, location);
                clockBounds = GeometryUtil.getViewBounds(mClock, location);
                stopwatchClockBounds = GeometryUtil.getViewBounds(mStopwatchClock, location);
                stopwatchStartPauseBounds = GeometryUtil.getViewBounds(mStopwatchStartPause, location);
                stopwatchResetBounds = GeometryUtil.getViewBounds(mStopwatchReset, location);

                // Fix the stopwatch clock to its laid-out width
                ViewGroup.LayoutParams params = mStopwatchClock.getLayoutParams();
                // A fixed pixel width keeps the view from re-measuring when the elapsed-time text
                // later gets longer or shorter.
                params.width = mStopwatchClock.getWidth();
                mStopwatchClock.setLayoutParams(params);

                LayoutUtil.removeOnGlobalLayoutListener(mDrawerLayout.getViewTreeObserver(), this);
            }
        });

        setSupportActionBar(mToolbar);

        // The toggle ties the toolbar icon to the drawer. It is synced here and again in
        // onPostCreate, after any restored drawer state.
        drawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Set version into header view
        TextView versionText = ButterKnife.findById(mNavigationView.getHeaderView(0), R.id.version);
        // The header shows the same hard-coded version string that checkVersion stores.
        versionText.setText(getString(R.string.version, "1.0.0"));

        mNavigationView.setNavigationItemSelectedListener(this);
        menu = mNavigationView.getMenu();
        menu.findItem(R.id.nav_upgrade).setVisible(true);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        pagerAdapter.addView(mPreviewPage, getString(R.string.preview_page));
        pagerAdapter.addView(mNotesPage, getString(R.string.notes_page));
        pagerAdapter.addView(mLaserPage, getString(R.string.laser_page));
        mViewPager.setAdapter(pagerAdapter);
        // A limit of count minus one (2 for the three pages) keeps every page attached, so the
        // notes and laser pages keep their content while the preview is shown.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount()-1);
        mTabLayout.setupWithViewPager(mViewPager);

        // 80 dp converted to pixels. At density 2.0, a fling must move more than 160 px
        // horizontally.
        float minFlingDistance = 80 * density;
        final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report flings and taps for
                // the rest of the gesture.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean consumed = false;
                float deltaX = e2.getX() - e1.getX();
                float deltaY = e2.getY() - e1.getY();
                // Only a mostly horizontal, long enough fling counts. For example, at density 2.0,
                // deltaX -200 and deltaY 50 passes both tests and sends next, while deltaX 150
                // fails the 160 px minimum.
                if (Math.abs(deltaX) > Math.abs(deltaY) &&
                        Math.abs(deltaX) > minFlingDistance) {
                    handleVolumeKey(deltaX < 0);
                    consumed = true;
                }
                return consumed;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                boolean consumed = true;

                // Checking blackoutBounds stands in for all the rectangles, since the layout
                // listener assigns them together. Before layout, or without a service, taps are
                // not consumed.
                if(mainService != null && blackoutBounds != null) {
                    int x = (int) e.getRawX();
                    int y = (int) e.getRawY();
                    // Hit tests run in priority order: blackout, start/stop, the stopwatch
                    // controls, then the wall clock. A tap on the stopwatch display hides it, and
                    // a tap on the clock shows it.
                    if (blackoutBounds.contains(x, y)) {
                        mainService.getRemoteController().sendBlackout();
                    } else if (startStopBounds.contains(x, y)) {
                        mainService.getRemoteController().sendStartStop();
                    } else if (mainService.getSlideState().isStopwatchVisible()) {
                        if(stopwatchClockBounds.contains(x, y)) {
                            mainService.getStopwatchController().hideStopwatch();
                        }
                        else if(stopwatchStartPauseBounds.contains(x, y)) {
                            // stopwatchTicking mirrors whether the shown stopwatch is running, so
                            // the same button pauses or starts it.
                            if (stopwatchTicking)
                                mainService.getStopwatchController().pauseStopwatch();
                            else
                                mainService.getStopwatchController().startStopwatch();
                        }
                        else if(stopwatchResetBounds.contains(x, y)) {
                            mainService.getStopwatchController().resetStopwatch();
                        }
                        else {
                            consumed = false;
                        }
                    } else if (clockBounds.contains(x, y)) {
                        mainService.getStopwatchController().showStopwatch();
                    } else {
                        consumed = false;
                    }
                } else {
                    consumed = false;
                }

                return consumed;
            }
        };
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this, gestureListener);

        // Drags on the laser page move the pointer; other touches go to the gesture detector
        mContentLayout.setOnDispatchTouchEventListener(new DispatchingConstraintLayout.OnDispatchTouchEventListener() {
            @Override
            public boolean onDispatchTouchEvent(MotionEvent ev) {
                // consumed is never set to true, so this listener always returns false. It only
                // observes the events.
                boolean consumed = false;
                int x = (int)ev.getRawX();
                int y = (int)ev.getRawY();

                switch(MotionEventCompat.getActionMasked(ev)) {
                    case MotionEvent.ACTION_DOWN:
                        // Tab index 2 is the laser page, the third page added to the adapter. A
                        // drag counts only when the touch starts inside the pager.
                        if(mTabLayout.getSelectedTabPosition() == 2 &&
                                viewPagerBounds != null && viewPagerBounds.contains(x, y)) {
                            laserDragging = true;
                            lastTouchPoint.set(x, y);
                            // Laser events are sent only while the service is bound. The drag
                            // state is tracked either way, so the touch is never passed to the
                            // gesture detector.
                            if(mainService != null)
                                mainService.getRemoteController().sendLaserDown();
                        } else {
                            gestureTracking = true;
                            gestureDetector.onTouchEvent(ev);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(laserDragging) {
                            // Movement is converted from pixels to whole dp, and the fraction is
                            // dropped. For example, at density 2.0 a 5 px move gives dx 2, and the
                            // 0.5 dp remainder is lost once lastTouchPoint moves. Moves under 1 dp
                            // leave lastTouchPoint in place, so they add up until they reach a
                            // whole dp.
                            int dx = (int) ((x - lastTouchPoint.x) / density);
                            int dy = (int) ((y - lastTouchPoint.y) / density);
                            if(Math.abs(dx) >= 1 || Math.abs(dy) >= 1) {
                                lastTouchPoint.set(x, y);
                                if (mainService != null)
                                    mainService.getRemoteController().sendLaserMove(dx, dy);
                            }
                        }
                        else if(gestureTracking) {
                            gestureDetector.onTouchEvent(ev);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Cancel ends a touch the same way as up: the laser is released, or the final
                    // event goes to the detector so it can finish a fling or tap.
                    case MotionEvent.ACTION_UP:
                        if(laserDragging) {
                            laserDragging = false;
                            if(mainService != null)
                                mainService.getRemoteController().sendLaserUp();
                        }
                        else if(gestureTracking) {
                            gestureTracking = false;
                            gestureDetector.onTouchEvent(ev);
                        }
                        break;
                }

                return consumed;
            }
        });

        // Follows the user's 12- or 24-hour system setting.
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);

        Intent intent = new Intent(this, MainService.class);
        // The service is both started and bound, so it outlives this activity's unbind until
        // exitApp calls stopService.
        startService(intent);
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        AdManager.initialize(this);
        AdManager.loadBanner(this);

        // Runs after the service bind request, so a first launch opens the tour on top of this
        // screen.
        checkVersion();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        // The bind is released even when the connection has not been made yet or was lost.
        if(serviceBound)
            unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles an exit request delivered to an already running instance.
        handleExitIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity paused, detaches it from the service, and stops the clock, stopwatch
        // and demo timers. onResume undoes each step.
        paused = true;
        if(mainService != null)
            mainService.clearActivity();
        // Pairs with the registration in onResume.
        unregisterReceiver(timeTickReceiver);
        stopStopwatchTicks();
        cancelDemo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // If the service is not connected yet, onServiceConnected attaches the activity and does
        // the refresh instead.
        if(mainService != null) {
            mainService.setActivity(this);
            updatePresentationViews(null);
            updateWearViews(null);
            updateClientViews(null);
        }

        // Set at once, because the tick broadcast arrives only at minute boundaries.
        updateClock();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeTickReceiver, intentFilter);

        // The demo dialog is scheduled again each time the activity resumes.
        scheduleDemo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the item first, so a toolbar icon tap opens the drawer.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        // Only the first press acts. Auto-repeat events from a held key fall through to the
        // default handling, as do all other keys.
        if(event.getRepeatCount() == 0) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    handleVolumeKey(true);
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    handleVolumeKey(false);
                    break;
                default:
                    consumed = super.onKeyDown(keyCode, event);
            }
        }
        else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Both volume key releases are consumed, like their presses, so the default release
        // handling is skipped for them.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Items without a case here, such as the wear and pc status entries, only close the
        // drawer.
        switch(id) {
            case R.id.nav_disconnect:
                if(mainService != null)
                    mainService.getRemoteController().closeSocket();
                break;
            case R.id.nav_connect:
                showConnectDialog();
                break;
            case R.id.nav_tour:
                openTour();
                break;
            case R.id.nav_upgrade:
                openUpgrade();
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_about:
                openAbout();
                break;
            case R.id.nav_exit:
                exitApp();
                break;
        }

        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onUpgrade() {
        openUpgrade();
    }

    @Override
    public void onFeedback() {
        sendFeedback();
    }

    @Override
    public void onDismissed() {
        // The demo timer is re-armed only while in the foreground; otherwise the next onResume
        // schedules it.
        if(!paused) {
            scheduleDemo();
        }
    }

    @Override
    public void onOpen() {
        openFaq();
    }

    /**
     * Redraws the wall clock on each minute tick and on time or time zone changes. It is
     * registered only while resumed.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_TIME_TICK) ||
                    action.equals(Intent.ACTION_TIME_CHANGED) ||
                    action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                updateClock();
            }
        }
    };

    /**
     * Takes the names of changed properties; null redraws every section. It reads mainService
     * without a check, so it needs a connected service.
     */
    public void updatePresentationViews(Set<String> changedProperties) {
        PresentationState presentationState = mainService.getPresentationState();
        if(changedProperties == null || changedProperties.contains("application")) {
            String buttonText;
            // The label depends on the application name string: one value gives the start label,
            // another the stop label, and anything else, including null, the combined label.
            // Calling equals on the literal keeps a null name from throwing.
            if("PowerPoint".equals(presentationState.getApplication())) {
                buttonText = getString(R.string.start);
            } else if("PowerPoint Interop".equals(presentationState.getApplication())) {
                buttonText = getString(R.string.stop);
            } else {
                buttonText = getString(R.string.start_stop);
            }

            mStartStopButton.setText(buttonText);
        }
        if(changedProperties == null ||
                changedProperties.contains("slide") ||
                changedProperties.contains("slides")) {
            // Three cases follow. With no current slide, the no-preview text and the notes
            // placeholder show. With a slide but no item for it, all four views are hidden. With
            // an item, the thumbnail or the last-slide text shows, together with its notes.
            if (presentationState.getSlide() == null) {
                mPreview.setImageBitmap(null);
                mPreviewText.setText(getString(R.string.no_preview));
                mPreviewText.setVisibility(View.VISIBLE);
                mNotes.setVisibility(View.INVISIBLE);
                mNotesText.setVisibility(View.VISIBLE);
            } else {
                SlideItem slideItem = presentationState.getSlides().get(presentationState.getSlide());
                if (slideItem == null) {
                    mPreview.setImageBitmap(null);
                    mPreviewText.setVisibility(View.INVISIBLE);
                    mNotes.setVisibility(View.INVISIBLE);
                    mNotesText.setVisibility(View.INVISIBLE);
                } else {
                    // A null isEnding is treated as false.
                    if(slideItem.isEnding() != null && slideItem.isEnding()) {
                        mPreview.setImageBitmap(null);
                        mPreviewText.setText(getString(R.string.last_slide));
                        mPreviewText.setVisibility(View.VISIBLE);
                    } else {
                        mPreview.setImageBitmap(slideItem.getThumbnail());
                        mPreviewText.setVisibility(View.INVISIBLE);
                    }

                    mNotesContent.setText(slideItem.getNotes());
                    mNotes.setVisibility(View.VISIBLE);
                    mNotesText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Sets the icon and title of the wear status item in the drawer. Like the other update
     * methods, it needs a connected service.
     */
    public void updateWearViews(Set<String> changedProperties) {
        WearState wearState = mainService.getWearState();
        if(changedProperties == null || changedProperties.contains("wearConnected")) {
            boolean connected = wearState.isConnected();
            MenuItem item = menu.findItem(R.id.nav_wear);
            item.setIcon(connected ? R.drawable.ic_wear : R.drawable.ic_no_wear);
            item.setTitle(connected ? R.string.wear : R.string.no_wear);
        }
    }

    /**
     * The connected state recolors the tabs and buttons, shows the pager and swipe hint in place
     * of the status text, and shows the disconnect item.
     */
    public void updateClientViews(Set<String> changedProperties) {
        SlideState slideState = mainService.getSlideState();
        if(changedProperties == null || changedProperties.contains("clientConnected")) {
            boolean connected = slideState.isClientConnected();
            MenuItem item = menu.findItem(R.id.nav_pc);
            item.setIcon(connected ? R.drawable.ic_pc : R.drawable.ic_no_pc);
            item.setTitle(connected ? R.string.pc : R.string.no_pc);
            menu.findItem(R.id.nav_disconnect).setVisible(connected);

            int normalColorId = connected ? R.color.primary : R.color.inactive;
            int color = ContextCompat.getColor(this, normalColorId);
            int accentColor = ContextCompat.getColor(this, connected ? R.color.accent : R.color.inactive_accent);
            mTabLayout.setBackgroundColor(color);
            mTabLayout.setSelectedTabIndicatorColor(accentColor);
            mButtonsLayout.setBackgroundColor(color);
            mStatus.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);
            mViewPager.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);
            mSwipeText.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);
        }

        if(changedProperties == null ||
                changedProperties.contains("stopwatchVisible") ||
                changedProperties.contains("stopwatchStart") ||
                changedProperties.contains("stopwatchEnd")) {
            // Running means a start time is set and no end time is. For example, start 10000 and
            // end 70000 is paused, so 60000 ms is shown. A missing start shows zero.
            boolean stopwatchVisible = slideState.isStopwatchVisible();
            boolean stopwatchRunning = slideState.getStopwatchStart() != null &&
                    slideState.getStopwatchEnd() == null;
            // A visible, running stopwatch starts the one-second refresh. A visible, stopped one
            // shows a fixed duration, and a hidden one just stops the refresh.
            if(stopwatchVisible) {
                if(stopwatchRunning)
                    startStopwatchTicks();
                else {
                    stopStopwatchTicks();
                    if(slideState.getStopwatchStart() != null) {
                        mStopwatchClock.setText(TimeFormatter.formatDuration(
                                slideState.getStopwatchEnd() - slideState.getStopwatchStart()));
                    }
                    else {
                        mStopwatchClock.setText(TimeFormatter.formatDuration(0));
                    }
                }
            }
            else {
                stopStopwatchTicks();
            }

            mClock.setVisibility(stopwatchVisible ? View.INVISIBLE : View.VISIBLE);
            mStopwatchClock.setVisibility(stopwatchVisible ? View.VISIBLE : View.INVISIBLE);
            mStopwatchStartPause.setVisibility(stopwatchVisible ? View.VISIBLE : View.INVISIBLE);
            mStopwatchReset.setVisibility(stopwatchVisible ? View.VISIBLE : View.INVISIBLE);

            // The icon and description follow the running state even while hidden, so they are
            // right when the stopwatch shows again.
            mStopwatchStartPause.setImageResource(stopwatchRunning ?
                    R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);
            mStopwatchStartPause.setContentDescription(stopwatchRunning ?
                    getString(R.string.stopwatch_pause) : getString(R.string.stopwatch_start));
        }
    }

    private void updateClock() {
        mClock.setText(timeFormat.format(new java.util.Date()));
    }

    /**
     * Elapsed time is measured against this device's clock. The stopwatch start must be set, since
     * it is unboxed. This runs only through startStopwatchTicks, which updateClientViews calls for
     * a running stopwatch.
     */
    private void updateStopwatch() {
        SlideState slideState = mainService.getSlideState();
        mStopwatchClock.setText(TimeFormatter.formatDuration(
                System.currentTimeMillis() - slideState.getStopwatchStart()));
    }

    private void checkVersion() {
        // Defaults to true, so a first launch also records the version.
        boolean versionChanged = true;

        String version = versionStore.getVersion();
        if(version == null) {
            // The tour is only shown on first launch
            openTour();
        }
        else {
            // Any stored version different from the current string is overwritten. An equal one
            // leaves the store unchanged.
            versionChanged = !version.equals("1.0.0");
        }

        if(versionChanged) {
            versionStore.setVersion("1.0.0");
        }
    }

    private void exitApp() {
        // Stopping the service before finishing means the unbind in onDestroy leaves nothing
        // running.
        Intent intent = new Intent(this, MainService.class);
        stopService(intent);
        finish();
    }

    /**
     * Marks the refresh as scheduled, redraws now, and posts the runnable, which calls back here
     * each second while not paused.
     */
    private void startStopwatchTicks() {
        if(!stopwatchTicking)
            stopwatchTicking = true;

        updateStopwatch();
        handler.postDelayed(stopwatchTickRunnable, 1000);
    }

    /**
     * Removes the pending tick only when one was recorded, and clears the flag so a later start
     * schedules again.
     */
    private void stopStopwatchTicks() {
        if(stopwatchTicking) {
            stopwatchTicking = false;
            handler.removeCallbacks(stopwatchTickRunnable);
        }
    }

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread and
     * may touch views.
     */
    private final Handler handler = new Handler();
    private final Runnable stopwatchTickRunnable = new Runnable() {
        @Override
        public void run() {
            // A paused activity lets the tick chain end. The refresh in onResume restarts it
            // through updateClientViews.
            if(!paused)
                startStopwatchTicks();
        }
    };
    private final Runnable demoDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while paused; onResume schedules a new one anyway.
            if(!paused)
                showDemoDialog();
        }
    };
    private void scheduleDemo() {
        // 2 * 60 * 1000 is 120000 ms, two minutes. cancelDemo removes it in onPause, and
        // onDismissed posts it again.
        handler.postDelayed(demoDialogRunnable, 2 * 60 * 1000);
    }
    private void cancelDemo() {
        handler.removeCallbacks(demoDialogRunnable);
    }

    private void openTour() {
        Intent tourIntent = new Intent(MainActivity.this, TourActivity.class);
        startActivity(tourIntent);
    }

    private void openFaq() {
        // Opens the help page in whatever app handles web links.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://slides-remote.example/faq")));
    }

    /**
     * Tries the store app's link scheme first. If no activity handles it, the same page opens as a
     * web link.
     */
    private void openUpgrade() {
        String uri = "market://details?id=com.bribetix.bribetix";
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (android.content.ActivityNotFoundException anfe) {
            uri = "https://play.google.com/store/apps/details?id=com.bribetix.bribetix";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    private void shareApp() {
        // Shares the store page link as plain text through a chooser.
        String uri = "https://play.google.com/store/apps/details?id=com.bribetix.bribetix";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, uri);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
    }

    private void sendFeedback() {
        // Opens a chooser for a mail draft to the support address, with the feedback string as
        // subject.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","support@slides-remote.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.feedback)));
    }

    private void openAbout() {
        startActivity(new Intent(MainActivity.this, AboutActivity.class));
    }

    private void showConnectDialog() {
        // Fills the dialog with the current host and port when the service is bound. Otherwise
        // both stay null.
        String ipAddress = null;
        Integer port = null;
        if(mainService != null) {
            ipAddress = mainService.getRemoteController().getHostAddress();
            port = mainService.getRemoteController().getPort();
        }
        ConnectDialog.newInstance(ipAddress, port)
                .show(getSupportFragmentManager(), "connect_dialog");
    }

    private void showDemoDialog() {
        DemoDialog.newInstance().show(getSupportFragmentManager(), "demo_dialog");
    }
}
