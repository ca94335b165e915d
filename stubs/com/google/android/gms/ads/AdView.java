package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ads service's banner, which this machine cannot reach: an empty view that
 * layouts can hold. Loading fetches nothing and only logs the banner's id.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner loaded: " + getResources().getResourceEntryName(getId()));
    }
}
