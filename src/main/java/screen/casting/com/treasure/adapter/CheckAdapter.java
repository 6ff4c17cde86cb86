package screen.casting.com.treasure.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import screen.casting.com.treasure.R;

public class CheckAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);

        // Selection is matched by the holder's position, so equal strings in other rows stay
        // unselected.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.getView(R.id.title).setSelected(selectedPosition == position);
    }
}
