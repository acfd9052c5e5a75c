/*
 * Declares an abstract ContentProvider base whose only state is a per-thread Boolean flag.
 */
package com.mivorio.dev733677.app835750;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();

}
