/*
 * Extends ViewPager with both standard constructors, so it can be built in code or inflated from
 * XML, and adds a package-visible field holding a view.
 */
package com.mivorio.dev733677.app835750;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
