/*
 * Hides the screen's banner layout when that screen reports ads off. When ads are on, the layout
 * is left as it is and nothing is loaded into it.
 */
package com.mivorio.dev733677.app835750;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: no ad network is reached, so the banner
 * layout is hidden where the screen has ads off and otherwise left empty.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void loadBanner(MivorioActivity activity, LinearLayout layout, AdSettings.Placement placement) {
        if (!activity.isAdsEnabled()) {
            // GONE rather than INVISIBLE, so the empty banner takes no room in the screen's
            // layout.
            layout.setVisibility(View.GONE);
        }
    }
}
