/*
 * Spreads horizontalSpacing across the gaps between the columns of an evenly spanned grid with no
 * outer margin, and puts verticalSpacing above every row but the first.
 */
package screen.casting.com.treasure.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing;//每个Item上下的间距
    private int horizontalSpacing;//每个Item左右的间距
    private int spanCount;//列数

    public GridSpaceItemDecoration(int spanCount, int horizontal, int vertical) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontal;
        this.verticalSpacing = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; //第几列
        // Each column's left plus the previous column's right equals horizontalSpacing. E.g. 3
        // columns, spacing 12: lefts 0, 4, 8 and rights 8, 4, 0.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
