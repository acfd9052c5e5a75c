/*
 * Holds build-time switches that the code reads at runtime as fixed answers, with no stored or
 * remote setting behind them.
 */
package com.mivorio.dev733677.app835750;

/**
 * The build's feature switches.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * The wallpaper feature is on in this app.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
