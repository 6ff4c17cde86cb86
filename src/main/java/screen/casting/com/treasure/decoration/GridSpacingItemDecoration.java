/*
 * Gives grid items spacing that is split evenly across the columns, after skipping a given number
 * of leading header positions. With includeEdge, the outer edges also get the full spacing, every
 * item gets spacing below it, and topSpacing goes above the first row. Without it, only the gaps
 * between columns are filled, and topSpacing separates the rows. Unless it is given, topSpacing
 * equals spacing.
 */
package screen.casting.com.treasure.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount; // spancount 这边的行是指列的行数
    private int spacing;
    private int topSpacing;
    private boolean includeEdge;
    private int headerCount = 0; // 头部item数量

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        topSpacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount; // item position
        // Header views, and a view with no adapter position, get zero offsets.
        if (position < 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            return;
        }

        int column = position % spanCount;
        if (includeEdge) {
            // E.g. 3 columns, spacing 12: lefts 12, 8, 4 and rights 4, 8, 12, so each outer edge
            // and each gap between columns gets 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = topSpacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = topSpacing;
            }
        }
    }
}
