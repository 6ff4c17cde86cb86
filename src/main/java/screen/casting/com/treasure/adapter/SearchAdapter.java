/*
 * Binds each TPDataModel to a fixed row layout: the item's image is loaded through Glide into one
 * ImageView, with a placeholder shown until it arrives, and its title goes into a TextView.
 */
package screen.casting.com.treasure.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import screen.casting.com.treasure.entity.TPDataModel;

public final class SearchAdapter extends BaseQuickAdapter<TPDataModel, BaseViewHolder> {

    public SearchAdapter() {
        super(2131492906, null);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, TPDataModel item) {
        ImageView header = holder.getView(2131296339);
        TextView title = holder.getView(2131296340);

        // Glide ties the request to the adapter's context, so the load follows that context's
        // lifecycle.
        Glide.with(getContext()).load(item.getImg()).placeholder(2131558434).into(header);
        title.setText(item.getTitle());
    }
}
