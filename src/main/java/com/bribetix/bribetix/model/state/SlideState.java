/*
 * Observable state for the current slide view: the next slide's title, number and ending flag,
 * stopwatch start and end, stopwatch visibility and client connection. Every setter first compares
 * with the stored value, using ObjectUtil.areEqual for boxed fields and != for the two primitive
 * booleans. It calls markChanged with the field name only on a real change. Keys gather until
 * notifyListener hands them over, so a batch of setter calls yields one notification.
 */
package com.bribetix.bribetix.model.state;

import com.bribetix.bribetix.model.util.ObjectUtil;
import com.bribetix.bribetix.model.util.ObservableState;

public class SlideState extends ObservableState {
    private String nextSlideTitle;
    private Integer nextSlideNumber;
    /**
     * Boxed Long, so it stays null until setStopwatchStart stores a value; stopwatchEnd works the
     * same way.
     */
    private Long stopwatchStart;
    private Long stopwatchEnd;
    /**
     * Primitive flags start false, so setting false on a new instance records no change.
     */
    private boolean clientConnected;
    private boolean stopwatchVisible;
    private Boolean nextSlideEnding;

    public boolean isStopwatchVisible() {
        return stopwatchVisible;
    }

    public boolean isClientConnected() {
        return clientConnected;
    }

    public Boolean getNextSlideEnding() {
        return nextSlideEnding;
    }

    public String getNextSlideTitle() {
        return nextSlideTitle;
    }

    public Integer getNextSlideNumber() {
        return nextSlideNumber;
    }

    public Long getStopwatchStart() {
        return stopwatchStart;
    }

    public Long getStopwatchEnd() {
        return stopwatchEnd;
    }

    public void setStopwatchStart(Long stopwatchStart) {
        if (!ObjectUtil.areEqual(stopwatchStart, this.stopwatchStart)) {
            this.stopwatchStart = stopwatchStart;
            markChanged("stopwatchStart");
        }
    }

    public void setStopwatchEnd(Long stopwatchEnd) {
        if (!ObjectUtil.areEqual(stopwatchEnd, this.stopwatchEnd)) {
            this.stopwatchEnd = stopwatchEnd;
            markChanged("stopwatchEnd");
        }
    }

    public void setStopwatchVisible(boolean stopwatchVisible) {
        // Example: with the flag still false, setStopwatchVisible(true) marks stopwatchVisible
        // once, and a second true call marks nothing.
        if (stopwatchVisible != this.stopwatchVisible) {
            this.stopwatchVisible = stopwatchVisible;
            markChanged("stopwatchVisible");
        }
    }

    public void setClientConnected(boolean clientConnected) {
        if (clientConnected != this.clientConnected) {
            this.clientConnected = clientConnected;
            markChanged("clientConnected");
        }
    }

    public void setNextSlideTitle(String nextSlideTitle) {
        if (!ObjectUtil.areEqual(nextSlideTitle, this.nextSlideTitle)) {
            this.nextSlideTitle = nextSlideTitle;
            markChanged("nextSlideTitle");
        }
    }

    public void setNextSlideNumber(Integer nextSlideNumber) {
        if (!ObjectUtil.areEqual(nextSlideNumber, this.nextSlideNumber)) {
            this.nextSlideNumber = nextSlideNumber;
            markChanged("nextSlideNumber");
        }
    }

    public void setNextSlideEnding(Boolean nextSlideEnding) {
        if (!ObjectUtil.areEqual(nextSlideEnding, this.nextSlideEnding)) {
            this.nextSlideEnding = nextSlideEnding;
            markChanged("nextSlideEnding");
        }
    }
}
