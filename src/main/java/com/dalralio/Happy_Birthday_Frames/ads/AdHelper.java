package com.dalralio.Happy_Birthday_Frames.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Builds banner requests and loads them into the editor's AdView.
 */
public class AdHelper {

    public static AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    public static void loadBanner(AdRequest request, AdView adView) {
        adView.loadAd(request);
    }
}
