/*
 * Pager adapter over a fixed list of views, each added once with a page title at the same index.
 */
package com.bribetix.bribetix.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private final List<View> views = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Views and titles are kept in parallel lists, so index n of each describes page n.
     */
    public void addView(View view, String title) {
        views.add(view);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Returns the view added earlier instead of inflating a new one.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check that matches instantiateItem returning the page view itself as its key
        // object.
        return view == object;
    }
}
