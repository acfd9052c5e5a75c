/*
 * Holds the single banner placement kind that callers pass when they load a banner.
 */
package com.mivorio.dev733677.app835750;

/**
 * Stand-in for the ad service's settings, which are not rebuilt here.
 */
public final class AdSettings {

    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
