/*
 * Splits one spacing value across the columns of a fixed-span grid. The first column gets no left
 * inset and the last gets no right inset. Neighbouring cells' facing insets add up to the full
 * spacing, and every cell loses about the same width. Rows after the first also get a fixed top
 * gap.
 */
package com.zenreria.zdzq.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the columns of a grid, and topSpacing above every row but the first.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int topSpacing;

    public GridSpaceItemDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example with spanCount 3 and spacing 30. Column 0 gets left 0, right 20; column 1 gets
        // left 10, right 10; column 2 gets left 20, right 0. Each gap between cells is then 20+10
        // or 10+20 = 30. The division is integer, so spacings not divisible by spanCount round
        // down per column.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Positions 0 to spanCount-1 form the first row, which gets no top inset.
        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
