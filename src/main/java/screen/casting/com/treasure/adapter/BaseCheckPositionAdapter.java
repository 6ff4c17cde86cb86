/*
 * Abstract adapter base that gives BaseQuickAdapter a fixed row layout and no initial data, and
 * keeps selectedPosition, which starts at 0, for subclasses to match rows against.
 */
package screen.casting.com.treasure.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected int selectedPosition;

    protected BaseCheckPositionAdapter() {
        super(screen.casting.com.treasure.R.layout.item_check, null);
    }
}
