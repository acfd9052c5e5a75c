/*
 * Reads the saved index of the selected photo from the default shared preferences under one fixed
 * key.
 */
package com.mivorio.dev733677.app835750;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PhotoFilesHelper {

    /**
     * Anything that writes the index must use this key and store an int; any other type stored
     * here makes getInt throw ClassCastException.
     */
    private static final String SELECTED_INDEX_KEY = "selected_index";

    private PhotoFilesHelper() {
    }

    /**
     * The selected index kept in the app's preferences, or 0 where none is kept.
     */
    public static int loadSelectedIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SELECTED_INDEX_KEY, 0);
    }
}
