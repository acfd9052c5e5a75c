/*
 * Runs a fixed onCreate sequence that each screen fills in through abstract hooks: theme first,
 * then the screen's own content view, then its title and action bar. Every screen also handles
 * photo taps through PhotoClickListener.
 */
package com.mivorio.dev733677.app835750;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of both screens: applies the screen's theme, sets its content view and title, and declares
 * what each screen tells about itself.
 */
public abstract class MivorioActivity extends AppCompatActivity implements PhotoClickListener {

    protected abstract boolean isAdsEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setupContentView();

    /**
     * True keeps the action bar, where the options menu lives, and hides only its title.
     */
    protected abstract boolean isToolbarHidden();

    protected abstract String getScreenName();

    /**
     * The default theme for screens that do not override it. It is read before super.onCreate.
     */
    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be in place before the window is made.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // Runs before getSupportActionBar is called, so any action bar the subclass installs here
        // is the one whose title gets hidden.
        setupContentView();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // A null action bar is skipped. The title has still been set on the activity.
        if (actionBar != null && isToolbarHidden()) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Does nothing here; screens may override it.
     */
    public void reloadAds() {
    }

    /**
     * Takes a string resource id and sets the activity title from it.
     */
    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }
}
