package com.bribetix.bribetix.model.state;

import android.graphics.Bitmap;

/**
 * A plain holder with no change tracking; edits here never produce change keys.
 */
public class SlideItem {

    private String label;
    private String caption;

    private Integer position;
    private Bitmap thumbnail;

    private String url;

    private Boolean selected;

    public String getLabel() {
        return label;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getPosition() {
        return position;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * May return null; unboxing it into a boolean throws a NullPointerException.
     */
    public Boolean isSelected() {
        return selected;
    }
}
