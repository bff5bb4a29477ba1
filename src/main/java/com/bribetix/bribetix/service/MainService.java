/*
 * Runs the app's long-lived foreground service, which owns three observable state objects
 * (presentation, wear and slide) and the injected remote, wear and stopwatch controllers. onCreate
 * posts the ongoing notification, injects the controllers, wires the listeners and then starts the
 * controllers. A presentation change fans out to the attached activity and, for slide changes,
 * rewrites SlideState. Each SlideState change then reaches the activity and wearMessenger.
 * Activities bind through LocalBinder and register with setActivity, and clearActivity stops UI
 * updates while the service keeps running.
 */
package com.bribetix.bribetix.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.bribetix.bribetix.BribeTixApplication;
import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.model.state.PresentationState;
import com.bribetix.bribetix.model.state.SlideItem;
import com.bribetix.bribetix.model.state.SlideState;
import com.bribetix.bribetix.model.util.ObservableState;
import com.bribetix.bribetix.remote.RemoteController;
import com.bribetix.bribetix.remote.StopwatchController;
import com.bribetix.bribetix.remote.WearMessenger;
import com.bribetix.bribetix.status.WearState;
import com.bribetix.bribetix.ui.main.MainActivity;

import java.util.Set;

public class MainService extends Service {
    /**
     * Returned from every onBind, so bound clients in this process can reach this instance
     * directly.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Package-private so the generated MainService_MembersInjector can assign it. It stays null
     * until the injection step in onCreate.
     */
    RemoteController remoteController;
    WearMessenger wearMessenger;
    StopwatchController stopwatchController;
    private final PresentationState presentationState = new PresentationState();
    private final WearState wearState = new WearState();
    private final SlideState slideState = new SlideState();
    /**
     * Optional UI target. Each listener checks it for null, so state keeps changing while no
     * activity is attached.
     */
    private MainActivity activity;

    public RemoteController getRemoteController() {
        return remoteController;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public StopwatchController getStopwatchController() {
        return stopwatchController;
    }

    public PresentationState getPresentationState() {
        return presentationState;
    }

    public WearState getWearState() {
        return wearState;
    }

    public SlideState getSlideState() {
        return slideState;
    }

    public void clearActivity() {
        this.activity = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        Intent startActivityIntent = new Intent(this, MainActivity.class);
        startActivityIntent.setAction(Intent.ACTION_MAIN);
        startActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Both PendingIntents use request code 0, but their actions differ, so Android keeps them
        // as two separate intents rather than one updating the other.
        PendingIntent startActivityPendingIntent = PendingIntent.getActivity(this, 0, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent exitIntent = new Intent(this, MainActivity.class);
        exitIntent.setAction("com.bribetix.bribetix.ACTION_EXIT");
        exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent exitPendingIntent = PendingIntent.getActivity(this, 0, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.notification_title, getString(R.string.app_name)))
                .setContentText(getString(R.string.notification_text))
                .setWhen(0L)
                .setShowWhen(false)
                .setColor(ContextCompat.getColor(this, R.color.primary))
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(startActivityPendingIntent)
                .setOngoing(true)
                .addAction(R.drawable.ic_power_settings_new_white_24dp, getString(R.string.exit), exitPendingIntent)
                .build();
        // Notification id 1 keeps the service in the foreground, and setOngoing stops the user
        // from swiping the notification away.
        startForeground(1, notification);
        ((BribeTixApplication) getApplication()).getAppComponent().inject(this);
        presentationState.setListener(new ObservableState.ChangeListener() {
            @Override
            public void onChanged(Set<String> changedProperties) {
                // The activity is told about every presentation property change, not only slide
                // changes.
                if (activity != null)
                    activity.updatePresentationViews(changedProperties);
                // SlideState is recomputed only when the current slide or the slide collection
                // changes.
                if (changedProperties.contains("slide") || changedProperties.contains("slides")) {
                    // No current slide means all three slide fields are cleared to null.
                    if (presentationState.getSlide() == null) {
                        slideState.setNextSlideTitle(null);
                        slideState.setNextSlideNumber(null);
                        slideState.setNextSlideEnding(null);
                    } else {
                        // Looks up the current slide in getSlides() using the value from
                        // getSlide(), then copies its title, number and ending flag into the "next
                        // slide" fields.
                        SlideItem currentSlide = presentationState.getSlides().get(presentationState.getSlide());
                        slideState.setNextSlideTitle(currentSlide.getTitle());
                        slideState.setNextSlideNumber(currentSlide.getNumber());
                        slideState.setNextSlideEnding(currentSlide.isEnding());
                    }
                    // Called once after the three setters, which runs the slideState listener
                    // registered below.
                    slideState.notifyListener();
                }
            }
        });
        wearState.setListener(new ObservableState.ChangeListener() {
            @Override
            public void onChanged(Set<String> changedProperties) {
                if (activity != null)
                    activity.updateWearViews(changedProperties);
            }
        });
        slideState.setListener(new ObservableState.ChangeListener() {
            @Override
            public void onChanged(Set<String> changedProperties) {
                if (activity != null)
                    activity.updateClientViews(changedProperties);
                // Every SlideState change reaches wearMessenger, whether or not an activity is
                // attached.
                wearMessenger.onSlideStateChanged(changedProperties);
            }
        });
        // These calls rely on the fields injected just before the listeners are set, and they
        // would throw NullPointerException without that step.
        remoteController.start(this);
        wearMessenger.start(this);
        stopwatchController.setService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed for memory.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopwatchController.start();
        wearMessenger.stop();
        remoteController.stop();
        // Passing true also removes the ongoing notification.
        stopForeground(true);
    }

    /**
     * Gives in-process clients the service instance itself, so no IPC is involved.
     */
    public class LocalBinder extends Binder {

        public MainService getService() {
            return MainService.this;
        }

    }
}
