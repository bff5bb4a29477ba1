/*
 * Drives the stopwatch fields of the service's SlideState: each action updates start, end or
 * visibility, then calls notifyListener. setService must be called before any action, because
 * every action reads the state from the service. start does nothing.
 */
package com.bribetix.bribetix.remote;

import com.bribetix.bribetix.model.state.SlideState;
import com.bribetix.bribetix.service.MainService;

public class StopwatchController {
    private MainService service;

    public void setService(MainService service) {
        this.service = service;
    }

    public void start() {
    }

    public void showStopwatch() {
        SlideState slideState = service.getSlideState();
        slideState.setStopwatchVisible(true);
        slideState.notifyListener();
    }

    public void hideStopwatch() {
        SlideState slideState = service.getSlideState();
        slideState.setStopwatchVisible(false);
        slideState.notifyListener();
    }

    public void startStopwatch() {
        SlideState slideState = service.getSlideState();
        // shift the start so that the already elapsed time is kept; a running stopwatch keeps its start
        long now = System.currentTimeMillis();
        Long end = slideState.getStopwatchEnd();
        // Example: a start of 1000, paused with end 4000, and now 10000 gives a new start of 7000,
        // keeping 3000 ms elapsed. While running (end null) the start is unchanged, and a
        // stopwatch never started gets a start equal to now.
        slideState.setStopwatchStart(now - (slideState.getStopwatchStart() == null ? 0 : (end == null ? now : end) - slideState.getStopwatchStart()));
        slideState.setStopwatchEnd(null);
        slideState.notifyListener();
    }

    public void pauseStopwatch() {
        SlideState slideState = service.getSlideState();
        slideState.setStopwatchEnd(System.currentTimeMillis());
        slideState.notifyListener();
    }

    public void resetStopwatch() {
        SlideState slideState = service.getSlideState();
        slideState.setStopwatchStart(null);
        slideState.setStopwatchEnd(null);
        slideState.notifyListener();
    }
}
