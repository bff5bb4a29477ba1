/*
 * Google Mobile Ads strategy: initialize() starts the SDK with the app id from string resources,
 * and loadBanner() fills the activity's ad_view with a default ad request.
 */
package com.bribetix.bribetix.transport;

import android.content.Context;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.ui.main.MainActivity;

public class AdStrategyImpl implements AdManager.AdStrategy {
    @Override
    public void initialize(Context context) {
        MobileAds.initialize(context, context.getString(R.string.ad_app_id));
    }

    @Override
    public void loadBanner(MainActivity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The activity's layout containing ad_view must already be set, or this lookup yields
        // null.
        AdView adView = ButterKnife.findById(activity, R.id.ad_view);
        adView.loadAd(adRequest);
    }
}
