/*
 * Gives every grid item the same inset on all four sides, so neighbouring items end up one full
 * spacing apart and the grid's outer edge gets half of it.
 */
package com.mivorio.dev733677.app835750;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid items by the given number of dp: half of it on each side of every item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // Converts dp to pixels first and then halves with integer division: 9 dp at density 1.5
        // rounds to 14 px, giving 7 px per side, while an odd 15 px also gives 7.
        halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
