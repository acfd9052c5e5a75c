/*
 * Starts the intent's activity from the given activity, adding no flags and checking nothing
 * first.
 */
package com.mivorio.dev733677.app835750;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {

    private Navigator() {
    }

    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
