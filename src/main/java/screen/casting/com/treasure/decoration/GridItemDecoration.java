/*
 * Draws one divider drawable between RecyclerView items and reserves room for it. getItemOffsets
 * gives every item after position 0 a gap above it for a vertical orientation, or on its left for
 * a horizontal one. onDrawOver then paints the divider over every attached child, whatever the
 * orientation: once in the strip to the child's left and once in the strip above it, reaching to
 * the parent's right edge.
 */
package screen.casting.com.treasure.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线
 *
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private Drawable divider;

    public GridItemDecoration(int orientation, Drawable divider) {
        this.orientation = orientation;
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Position 0 and a view with no layout position (NO_POSITION, -1) get no gap, so the first
        // item sits flush.
        if (parent.getChildLayoutPosition(view) < 1) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }

        int childCount = parent.getChildCount();
        int width = parent.getWidth();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // E.g. child top 100, topMargin 4 and divider height 2: the strip above spans y 94 to
            // 96, while the side strip runs from 104 down to the bottom plus bottomMargin.
            int aboveLeft = parent.getPaddingLeft() + child.getPaddingLeft();
            int aboveBottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int aboveTop = aboveBottom - divider.getIntrinsicHeight();
            int besideTop = child.getTop() + ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int besideBottom = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            int besideRight = child.getLeft() - ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin;
            int besideLeft = besideRight - divider.getIntrinsicWidth();
            divider.setBounds(besideLeft, besideTop, besideRight, besideBottom);
            divider.draw(c);

            divider.setBounds(aboveLeft, aboveTop, width, aboveBottom);
            divider.draw(c);

        }
    }
}
