/*
 * Checks the insets that item decorations give grid cells, read back from the layout manager after
 * a fixed 300×2000 layout. list builds and lays out one list with one decoration, and off reads a
 * position's left, top, right and bottom insets. The section tests call setList and lay out again,
 * to show that the offsets follow the current data.
 */
package screen.casting.com.treasure.decoration;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.adapter.CheckAdapter;
import screen.casting.com.treasure.util.CommonItemDecoration;

@RunWith(RobolectricTestRunner.class)
public class ListDecorationsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView list(RecyclerView.LayoutManager lm, RecyclerView.Adapter<?> a, RecyclerView.ItemDecoration d) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(lm);
        rv.setAdapter(a);
        rv.addItemDecoration(d);
        activity.setContentView(rv);
        layout(rv);
        return rv;
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 2000);
    }

    /**
     * findViewByPosition gives null for a row that was not laid out, so every position asked for
     * must fit in the 2000-px height.
     */
    private static int[] off(RecyclerView rv, int pos) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        View v = lm.findViewByPosition(pos);
        return new int[]{lm.getLeftDecorationWidth(v), lm.getTopDecorationHeight(v),
                lm.getRightDecorationWidth(v), lm.getBottomDecorationHeight(v)};
    }

    private RecyclerView grid(RecyclerView.ItemDecoration d) {
        CheckAdapter a = new CheckAdapter();
        a.setList(Arrays.asList("a", "b", "c", "d", "e", "f"));
        return list(new GridLayoutManager(activity, 3), a, d);
    }

    @Test
    public void commonItemDecorationSplitsGridEvenly() {
        RecyclerView rv = grid(new CommonItemDecoration(40, 40, 50, 0, 50, 40));
        // Each cell carries 60 px across: 50+10, 30+30 and 10+50. Touching offsets add to 40
        // (10+30), and the outer sides get 50.
        assertArrayEquals(new int[]{50, 0, 10, 40}, off(rv, 0));
        assertArrayEquals(new int[]{30, 0, 30, 40}, off(rv, 1));
        assertArrayEquals(new int[]{10, 0, 50, 40}, off(rv, 5));
    }

    @Test
    public void gridSpaceAndSpacingDecorations() {
        RecyclerView rv = grid(new GridSpaceItemDecoration(3, 30, 30));
        // Each cell carries 20 px across, and gaps between columns add to 30 (20+10). The outer
        // sides get 0, and only second-row cells get 30 on top.
        assertArrayEquals(new int[]{0, 0, 20, 0}, off(rv, 0));
        assertArrayEquals(new int[]{10, 30, 10, 0}, off(rv, 4));
        rv = grid(new GridSpacingItemDecoration(3, 30, 5, true));
        // With true as the fourth argument, the outer sides get 30 and each cell 40, while gaps
        // still add to 30. The first row gets 5 on top, and every row gets 30 below.
        assertArrayEquals(new int[]{30, 5, 10, 30}, off(rv, 0));
        assertArrayEquals(new int[]{10, 0, 30, 30}, off(rv, 5));
        rv = grid(new GridSpacingItemDecoration(3, 30, 5, false, 1));
        // Position 0 gets no offset. Position 5 lies in the third column, yet it gets a middle
        // column's 10 on each side, plus 5 on top.
        assertArrayEquals(new int[]{0, 0, 0, 0}, off(rv, 0));
        assertArrayEquals(new int[]{10, 5, 10, 0}, off(rv, 5));
    }

    @Test
    public void gridItemDecorationOffsetsAllButFirst() {
        GradientDrawable divider = new GradientDrawable();
        divider.setSize(10, 6);
        RecyclerView rv = grid(new GridItemDecoration(LinearLayoutManager.VERTICAL, divider));
        assertArrayEquals(new int[]{0, 0, 0, 0}, off(rv, 0));
        // Position 1 gets the divider's 6-px height on top, and neither position gets its 10-px
        // width.
        assertArrayEquals(new int[]{0, 6, 0, 0}, off(rv, 1));
    }

    static class Sections extends BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> {
        Sections() { super(R.layout.item_check, R.layout.item_check, null); }
        @Override protected void convertHeader(BaseViewHolder h, SectionEntity e) {}
        @Override protected void convert(BaseViewHolder h, SectionEntity e) {}
    }

    @Test
    public void sectionGapFollowsColumnsAndData() {
        // SectionEntity's single method answers true for h, a header, and false for n, an item.
        SectionEntity h = () -> true, n = () -> false;
        Sections a = new Sections();
        a.setList(Arrays.asList(h, n, n, n, n, h, n));
        RecyclerView rv = list(new GridLayoutManager(activity, 3), a,
                new GridSectionAverageGapItemDecoration(8, 4, 16, 12));
        // The header gets nothing. Item cells carry 16 across (16+0, 8+8, 0+16), so gaps add to 8.
        // The section's first row gets 12 on top, later rows get 4, and its last row gets 12
        // below.
        assertArrayEquals(new int[]{0, 0, 0, 0}, off(rv, 0));
        assertArrayEquals(new int[]{16, 12, 0, 0}, off(rv, 1));
        assertArrayEquals(new int[]{8, 12, 8, 0}, off(rv, 2));
        assertArrayEquals(new int[]{0, 12, 16, 0}, off(rv, 3));
        assertArrayEquals(new int[]{16, 4, 0, 12}, off(rv, 4));
        a.setList(Arrays.asList(h, n, n, h, n, n, n));
        layout(rv);
        // With only one row in the first section, that row gets 12 both above and below.
        assertArrayEquals(new int[]{8, 12, 8, 12}, off(rv, 2));
        assertArrayEquals(new int[]{0, 12, 16, 12}, off(rv, 6));
    }

    @Test
    public void sectionGapKeepsColumnGapsEvenPastThreeColumns() {
        SectionEntity h = () -> true, n = () -> false;
        Sections a = new Sections();
        a.setList(Arrays.asList(h, n, n, n, n));
        RecyclerView rv = list(new GridLayoutManager(activity, 4), a,
                new GridSectionAverageGapItemDecoration(8, 4, 16, 12));
        // Four columns share 56 px, 14 a cell, so the first column gets 16 and −2. The gaps still
        // add to 8: −2+10 and 4+4.
        assertArrayEquals(new int[]{16, 12, -2, 12}, off(rv, 1));
        assertArrayEquals(new int[]{10, 12, 4, 12}, off(rv, 2));
        assertArrayEquals(new int[]{4, 12, 10, 12}, off(rv, 3));
        assertArrayEquals(new int[]{-2, 12, 16, 12}, off(rv, 4));
    }
}
