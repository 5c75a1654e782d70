/*
 * Pads every side of each cell by half the spacing, so two neighbouring cells add up to the full
 * gap.
 */
package com.allavia.Car.StunningFordMustangwallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Keeps the given number of dp between the cells of a grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // For example, 4 dp at density 2.0 is 8 px, halved to 4 px per side; 3 dp at density 1.0
        // gives 1.5, which rounds to 2.
        this.halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(this.halfSpacing, this.halfSpacing, this.halfSpacing, this.halfSpacing);
    }
}
