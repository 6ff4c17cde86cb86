/*
 * Computes item offsets for a grid whose adapter is a BaseSectionQuickAdapter. Items get equal
 * widths, an edge margin on both sides, fixed gaps between columns and rows, and extra space above
 * the first row and below the last row of each section. The adapter-position ranges of the items
 * between section headers are rebuilt through a data observer whenever the adapter changes. The
 * decoration attaches to whichever adapter the RecyclerView holds the first time it lays out a
 * child, and it converts the dp values to pixels on first use.
 */
package screen.casting.com.treasure.decoration;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格带section分割线
 * 前提 间距一致
 *
 */

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 网格间间距
     */
    private float columnSpacing;
    private float rowSpacing;
    /**
     * 网格的左右边距
     */
    private float edgeSpacing;
    /**
     * SectionItem上下间距
     */
    private float sectionSpacing;

    /**
     * -1 marks a pixel value as not yet computed. Once converted, the values are kept, so later
     * changes to the span count or the display do not recompute them.
     */
    private int columnSpacingPx = -1;
    private int rowSpacingPx = -1;
    private int edgeSpacingPx = -1;
    private int sectionSpacingPx = -1;
    private int averageGap;

    private BaseSectionQuickAdapter adapter;
    private RecyclerView.AdapterDataObserver adapterObserver = new SectionDataObserver();
    private List<Section> sections = new ArrayList<>();

    public GridSectionAverageGapItemDecoration(float columnSpacing, float rowSpacing, float edgeSpacing, float sectionSpacing) {
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.edgeSpacing = edgeSpacing;
        this.sectionSpacing = sectionSpacing;
    }

    /**
     * Inclusive range of adapter positions for the items under one header; the header positions
     * themselves fall in no section.
     */
    private class Section {
        /**
         * Section中第一个Item的位置，即SectionItem的下一位
         */
        public int startPos = 0;
        /**
         * 从startPos开始后的第一个SectionItem的前一个位置
         */
        public int endPos = 0;

        public boolean contains(int adapterPosition) {
            if (adapterPosition >= startPos && adapterPosition <= endPos) {
                return true;
            } else {
                return false;
            }
        }

        public int size() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

    /**
     * Every kind of change, moves and in-place edits included, triggers a full rebuild, so the
     * section ranges track the current data.
     */
    private class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        @Override public void onChanged() { rebuildSections(); }
        @Override public void onItemRangeChanged(int positionStart, int itemCount) { rebuildSections(); }
        @Override public void onItemRangeInserted(int positionStart, int itemCount) { rebuildSections(); }
        @Override public void onItemRangeRemoved(int positionStart, int itemCount) { rebuildSections(); }
        @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) { rebuildSections(); }
    }

    private Section findSection(int pos) {
        for (Section s : sections) {
            if (s.contains(pos)) {
                return s;
            }
        }
        return null;
    }

    /**
     * pos is 1-based within the section. E.g. 7 items in 3 columns: remainder 1, so the last row
     * holds 1 item and only pos 7 (above 6) is in it. With 6 items the last row is a full 3, so
     * pos 4 to 6 qualify.
     */
    private boolean isLastRowInSection(int pos, int spanCount, int descriptionCount) {
        int remainder = descriptionCount % spanCount;
        // 最后一行的数量，整除时为一整行
        int lastRowCount = remainder != 0 ? remainder : spanCount;
        if (pos <= descriptionCount - lastRowCount) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据adapter信息重新构建各section配置
     */
    private void rebuildSections() {
        if (adapter == null) {
            return;
        }
        sections.clear();

        Section section = new Section();

        int count = adapter.getItemCount();
        // Walks the items once. A header closes the open section at the item before it and opens a
        // new one after it; any other item extends endPos. E.g. header, 3 items, header, 2 items
        // gives sections 1 to 3 and 5 to 6. A header at 0 closes nothing.
        for (int i=0; i<count; ++i) {
            SectionEntity t = (SectionEntity) adapter.getItem(i);
            if (t!=null && t.isHeader()) {
                if (i != 0) {
                    section.endPos = i - 1;
                    sections.add(section);
                }
                section = new Section();
                section.startPos = i + 1;
            } else {
                section.endPos = i;
            }
        }
        // The section still open at the end is added here, so the last group is kept without a
        // following header.
        if (!sections.contains(section)) {
            sections.add(section);
        }
    }

    /**
     * The observer is moved off any earlier adapter before it is registered with the new one, so
     * only one adapter's changes trigger rebuilds. The sections are then built right away.
     */
    private void attachAdapter(BaseSectionQuickAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterObserver);

        rebuildSections();
    }

    private void computeSpacing(RecyclerView parent, int spanCount) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getDisplay().getMetrics(dm);
        }

        columnSpacingPx = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, columnSpacing, dm);
        rowSpacingPx = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, rowSpacing, dm);
        edgeSpacingPx = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, edgeSpacing, dm);
        sectionSpacingPx = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, sectionSpacing, dm);

        /**
         * recycler view width = 2 * E_L + ITEM_W + COLS_SP + ... + COLS_SP + ITEM_W + 2 * E_R
         */
        averageGap = (2 * edgeSpacingPx + (spanCount - 1) * columnSpacingPx) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(parent.getAdapter() instanceof BaseSectionQuickAdapter)) {
            // fallback
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        BaseSectionQuickAdapter theAdapter = (BaseSectionQuickAdapter)parent.getAdapter();
        int theSpanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        if (adapter != theAdapter) {
            attachAdapter(theAdapter);
        }

        // The header count is subtracted from the child position before the item lookup. Headers and null items
        // get zero offsets.
        int childPos = parent.getChildAdapterPosition(view);
        int theAdapterPos = childPos - adapter.getHeaderLayoutCount();
        SectionEntity item = (SectionEntity) theAdapter.getItem(theAdapterPos);
        if (item==null || item.isHeader()) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        Section section = findSection(theAdapterPos);
        if (columnSpacingPx<0 || rowSpacingPx<0) {
            computeSpacing(parent, theSpanCount);
        }

        outRect.top = rowSpacingPx;
        outRect.bottom = 0;

        // thePos is the item's 1-based place in its section, e.g. startPos 5 and adapter position
        // 7 give 3. The column tests then treat a remainder of 1 as the first column and 0 as the
        // last.
        int thePos = theAdapterPos + 1 - section.startPos;

        // Every item's left plus right equals averageGap, and each left is columnSpacing less the
        // right of the column before it. E.g. averageGap 16, edge 16, column 8, 3 columns: first
        // column 16/0, middle 8/8, last 0/16. That leaves 8 px between columns.
        if (thePos % theSpanCount == 1) {
            outRect.left = edgeSpacingPx;
            outRect.right = averageGap - outRect.left;
        } else if (thePos % theSpanCount == 0) {
            outRect.left = averageGap - edgeSpacingPx;
            outRect.right = edgeSpacingPx;
        } else {
            outRect.left = edgeSpacingPx + ((thePos - 1) % theSpanCount) * (columnSpacingPx - averageGap);
            outRect.right = averageGap - outRect.left;
        }

       // Items in the first row of a section take sectionSpacing on top in place of rowSpacing.
       if (thePos - theSpanCount <= 0) {
            outRect.top = sectionSpacingPx;
        }

        // Only the last row gets a bottom offset, so rows inside a section are separated by their
        // top offsets alone.
        if (isLastRowInSection(thePos, theSpanCount, section.size())) {
            outRect.bottom = sectionSpacingPx;
        }
    }
}
