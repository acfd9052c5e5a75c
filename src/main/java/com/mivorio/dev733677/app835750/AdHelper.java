/*
 * Decides whether ads should show for a network: every value except the exact string none counts
 * as yes, null included.
 */
package com.mivorio.dev733677.app835750;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not rebuilt here: it only tells whether a network is
 * named at all.
 */
public class AdHelper {

    public boolean shouldShowAds(Context context, String network) {
        return !"none".equals(network);
    }
}
