/*
 * Holds presentation-level state: application, title, current slide number, slide count and a
 * SparseArray of SlideItem. Each setter records its field name with markChanged only when the new
 * value differs by ObjectUtil.areEqual. A later notifyListener therefore reports just the fields
 * that really changed.
 */
package com.bribetix.bribetix.model.state;

import android.util.SparseArray;

import com.bribetix.bribetix.model.util.ObjectUtil;
import com.bribetix.bribetix.model.util.ObservableState;

public class PresentationState extends ObservableState {

    private String application;
    private String title;

    private Integer slide;
    private Integer slideCount;
    /**
     * Callers change this array in place through getSlides, and no markChanged runs for it, so
     * listeners are not told of slide changes.
     */
    private SparseArray<SlideItem> slides = new SparseArray<SlideItem>();

    public String getApplication() {
        return application;
    }

    public void setSlideCount(Integer slideCount) {
        if (!ObjectUtil.areEqual(slideCount, this.slideCount)) {
            this.slideCount = slideCount;
            markChanged("slideCount");
        }
    }

    public void setApplication(String application) {
        if (!ObjectUtil.areEqual(application, this.application)) {
            this.application = application;
            markChanged("application");
        }
    }

    public Integer getSlideCount() {
        return slideCount;
    }

    public void setSlide(Integer slide) {
        if (!ObjectUtil.areEqual(slide, this.slide)) {
            this.slide = slide;
            markChanged("slide");
        }
    }

    public void setTitle(String title) {
        if (!ObjectUtil.areEqual(title, this.title)) {
            this.title = title;
            markChanged("title");
        }
    }

    public Integer getSlide() {
        return slide;
    }

    public SparseArray<SlideItem> getSlides() {
        return slides;
    }
}
