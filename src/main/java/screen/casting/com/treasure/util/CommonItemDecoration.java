/*
 * Computes per-item offsets for a RecyclerView from six values: the gap between items along a line
 * (spacing), the gap between rows (rowSpacing) and four outer paddings. getItemOffsets picks a
 * helper by layout manager type, orientation and span count. Lists and single-span grids use the
 * plain vertical or horizontal helpers, while multi-span grids and staggered grids use the grid
 * helpers. The grid helpers derive each item's row and column from its adapter position and the
 * span count.
 */
package screen.casting.com.treasure.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {


    private final int spacing;
    private final int rowSpacing;
    private final int leftPadding;
    private final int topPadding;
    private final int rightPadding;
    private final int bottomPadding;

    /**
     * @param spacing       间隔间距
     * @param rowSpacing    垂直间隔间距
     * @param leftPadding   左内边距
     * @param topPadding    上内边距
     * @param rightPadding  右内边距
     * @param bottomPadding 底部内边距
     */
    public CommonItemDecoration(int spacing, int rowSpacing, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        super();
        this.spacing = spacing;
        this.rowSpacing = rowSpacing;
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.rightPadding = rightPadding;
        this.bottomPadding = bottomPadding;
    }

    /**
     * 竖向-垂直偏移
     *
     * @param outRect  输出
     * @param position 位置
     * @param count    个数
     */
    private void applyVerticalOffsets(Rect outRect, int position, int count) {
        // In a vertical list every item gets the side paddings, items after the first get
        // rowSpacing above, the first gets topPadding and the last bottomPadding. With a single
        // item only the first branch runs, so no bottomPadding is added.
        if (position == 0) {//首个
            outRect.set(leftPadding, topPadding, rightPadding, 0);
        } else if (position == count - 1) {//最后一个
            outRect.set(leftPadding, rowSpacing, rightPadding, bottomPadding);
        } else {//中间
            outRect.set(leftPadding, rowSpacing, rightPadding, 0);
        }
    }

    /**
     * 竖向网格线性布局的内边距设置
     *
     * @param outRect   输出
     * @param position  位置
     * @param count     个数
     * @param mSpanCont 列数
     */
    private void applyVerticalGridOffsets(Rect outRect, int position, int count, int mSpanCont) {
        /**总宽度*/
        int mSpace = leftPadding + rightPadding + (spacing * (mSpanCont - 1));
        /**单个间隔宽度*/
        int mAllSize = mSpace / mSpanCont;
        /**行数*/
        int mRows = (count / mSpanCont) + (count % mSpanCont == 0 ? 0 : 1);
        /**当前行数*/
        int measureRows = position / mSpanCont;
        /**当前列数*/
        int measureColum = position % mSpanCont + 1;
        /**左内边距*/
        int mLeft = leftPadding + ((mAllSize - rightPadding - leftPadding) / (mSpanCont - 1)) * (measureColum - 1);
        /**右内边距*/
        int mRight = mAllSize - mLeft;
        // Rows come from position / span and are checked first-row-first, so a one-row grid gets
        // topPadding and rowSpacing but never bottomPadding. For columns, with span 3, paddings 50
        // and spacing 40, the total is 180, each item takes 60 and the step is (60 - 100) / 2 =
        // -20, giving left/right 50/10, 30/30 and 10/50. Span must exceed 1 because of the
        // division by span - 1; getItemOffsets sends span 1 to the list helpers.
        if (measureRows == 0) {//首行
            outRect.set(mLeft, topPadding, mRight, rowSpacing);
        } else {
            if (measureRows == mRows - 1) {//末行
                outRect.set(mLeft, 0, mRight, bottomPadding);
            } else {//中间
                outRect.set(mLeft, 0, mRight, rowSpacing);
            }
        }
    }

    /**
     * 横向-水平偏移
     *
     * @param outRect  输出
     * @param position 位置
     * @param count    数量
     */
    private void applyHorizontalOffsets(Rect outRect, int position, int count) {
        // Neighbours each give spacing / 2, so two adjacent items sit spacing apart; the outer
        // ends take leftPadding and rightPadding, and every item gets topPadding and
        // bottomPadding.
        if (position == 0) {//首个
            outRect.set(leftPadding, topPadding, spacing / 2, bottomPadding);
        } else if (position == count - 1) {//最后一个
            outRect.set(spacing / 2, topPadding, rightPadding, bottomPadding);
        } else {//中间
            outRect.set(spacing / 2, topPadding, spacing / 2, bottomPadding);
        }
    }

    /**
     * 横向网格线性布局的内边距设置
     *
     * @param outRect   输出
     * @param position  位置
     * @param count     数量
     * @param mSpanCont 行数
     */
    private void applyHorizontalGridOffsets(Rect outRect, int position, int count, int mSpanCont) {
        /**行数*/
        int mRows = (count / mSpanCont) + (count % mSpanCont == 0 ? 0 : 1);
        /**当前行数*/
        int measureRows = position / mSpanCont;
        int measureColum;
        // Items are grouped in runs of span by position: position / span picks the run, and
        // (position + 1) % span is 1 for the first item of a run, 0 for the last and another value
        // in between. With span 3, positions 3, 4 and 5 give run 1 and values 1, 2 and 0. The
        // first run takes leftPadding, the last run rightPadding, and the others spacing / 2. The
        // first item of a run gets topPadding, later ones rowSpacing, and the last item also gets
        // bottomPadding.
        measureColum = (position + 1) % mSpanCont;
        if (measureColum == 1) {
            outRect.set(measureRows == 0 ? leftPadding : spacing / 2, topPadding, measureRows == mRows - 1 ? rightPadding : spacing / 2, 0);
        } else {
            if (measureColum == 0) {
                outRect.set(measureRows == 0 ? leftPadding : spacing / 2, rowSpacing, measureRows == mRows - 1 ? rightPadding : spacing / 2, bottomPadding);
            } else {
                outRect.set(measureRows == 0 ? leftPadding : spacing / 2, rowSpacing, measureRows == mRows - 1 ? rightPadding : spacing / 2, 0);
            }
        }
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        // GridLayoutManager is tested before LinearLayoutManager because it extends it; in the
        // other order grids would take the linear branch and lose their column offsets.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager mGridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int mSpanCont = mGridLayoutManager.getSpanCount();
            if (GridLayoutManager.VERTICAL == mGridLayoutManager.getOrientation()) {//竖向网格布局
                if (mSpanCont == 1) {//线性布局
                    applyVerticalOffsets(outRect, position, count);
                    return;
                }
                applyVerticalGridOffsets(outRect, position, count, mSpanCont);
            } else if (mGridLayoutManager.getOrientation() == GridLayoutManager.HORIZONTAL) {//横向网格布局
                if (mSpanCont == 1) {//线性布局
                    applyHorizontalOffsets(outRect, position, count);
                    return;
                }
                applyHorizontalGridOffsets(outRect, position, count, mSpanCont);
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (LinearLayoutManager.VERTICAL == mLinearLayoutManager.getOrientation()) {//竖向线性布局
                applyVerticalOffsets(outRect, position, count);
            } else if (mLinearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {//横向线性布局
                applyHorizontalOffsets(outRect, position, count);
            }
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = grid.getSpanCount();
            if (StaggeredGridLayoutManager.VERTICAL == grid.getOrientation()) {//竖向网格布局
                if (spanCount == 1) {//线性布局
                    applyVerticalOffsets(outRect, position, count);
                    return;
                }
                applyVerticalGridOffsets(outRect, position, count, spanCount);
            } else if (grid.getOrientation() == StaggeredGridLayoutManager.HORIZONTAL) {//横向网格布局
                if (spanCount == 1) {//线性布局
                    applyHorizontalOffsets(outRect, position, count);
                    return;
                }
                applyHorizontalGridOffsets(outRect, position, count, spanCount);
            }
        }
    }


}
