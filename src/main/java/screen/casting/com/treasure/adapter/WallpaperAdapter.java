/*
 * BaseQuickAdapter calls convert for each row it binds, with one row layout for every
 * WallpaperModel. The thumbnail is loaded through Glide, and the two texts are set from the
 * model's title and type2.
 */
package screen.casting.com.treasure.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import screen.casting.com.treasure.entity.WallpaperModel;

public final class WallpaperAdapter extends BaseQuickAdapter<WallpaperModel, BaseViewHolder> {

    public WallpaperAdapter() {
        // The first argument is the row layout. The data list starts as null and is supplied to
        // the adapter later.
        super(2131492908, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallpaperModel item) {
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle.
        ImageView header = helper.getView(2131296341);

        // Loads the small picture into the thumbnail, with the placeholder shown meanwhile.
        Glide.with(getContext()).load(item.getSmallPictureUrl()).placeholder(2131558434).into(header);
        TextView title = helper.getView(2131296342);
        TextView type = helper.getView(2131296343);
        // Both texts are set on every bind, so recycled holders never keep the previous item's
        // strings.
        title.setText(item.getTitle() );
        // The type line shows getType2.
        type.setText(item.getType2());
    }
}
