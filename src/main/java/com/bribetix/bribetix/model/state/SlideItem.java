/*
 * Plain mutable holder for one slide's title, image string, number, thumbnail bitmap, notes and
 * ending flag. Unlike the ObservableState classes, its setters store values directly and record no
 * changes.
 */
package com.bribetix.bribetix.model.state;

import android.graphics.Bitmap;

public class SlideItem {

    private String title;
    private String imageString;

    private Integer number;
    private Bitmap thumbnail;

    private String notes;

    /**
     * A boxed Boolean, so isEnding returns null until setEnding is called, and unboxing it in a
     * condition would throw.
     */
    private Boolean ending;

    public String getTitle() {
        return title;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setEnding(Boolean ending) {
        this.ending = ending;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getNumber() {
        return number;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNotes() {
        return notes;
    }

    public Boolean isEnding() {
        return ending;
    }
}
