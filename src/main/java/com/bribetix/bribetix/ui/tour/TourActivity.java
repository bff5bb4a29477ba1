/*
 * Runs a four-slide introduction built on the AppIntro library and closes itself when the user
 * finishes or skips it. Every slide pairs a title and a description string with a drawable and
 * shares the app's primary color as its background. The first title has the app name formatted
 * into it. The Done and Skip handlers both let the base class act first and then finish the
 * activity.
 */
package com.bribetix.bribetix.ui.tour;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.bribetix.bribetix.demo.R;

/**
 * The introductory app tour for new users.
 */
public class TourActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved once so that all four slides get the same background color.
        int color = ContextCompat.getColor(this, R.color.primary);

        // The slide_1_title string takes the app name as a format argument.
        addSlide(AppIntroFragment.newInstance(
                getString(R.string.slide_1_title, getString(R.string.app_name)),
                getString(R.string.slide_1_description),
                R.drawable.ic_phonelink_ring_black_24dp,
                color));

        addSlide(AppIntroFragment.newInstance(
                getString(R.string.slide_2_title),
                getString(R.string.slide_2_description),
                R.drawable.ic_laptop_windows_black_24dp,
                color));

        addSlide(AppIntroFragment.newInstance(
                getString(R.string.slide_3_title),
                getString(R.string.slide_3_description),
                R.drawable.ic_power_black_24dp,
                color));

        addSlide(AppIntroFragment.newInstance(
                getString(R.string.slide_4_title),
                getString(R.string.slide_4_description),
                R.drawable.presentation_play,
                color));

        // The separator color is a fixed RGB value of 153, 66, 72 rather than a color resource.
        setSeparatorColor(Color.rgb(153, 66, 72));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Ends the activity after the base handler runs, returning the user to the screen that
        // started the tour.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Skipping closes the tour the same way as finishing it, so the caller cannot tell the two
        // apart.
        finish();
    }
}
