/*
 * Binds each TitleBean to a row with an icon and a label. The icon and text come from the bean,
 * and the label's color shows whether the bean is checked.
 */
package screen.casting.com.treasure.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.entity.TitleBean;

public final class TitleAdapter extends BaseQuickAdapter<TitleBean, BaseViewHolder> {
    public TitleAdapter() {
        super(2131492907, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleBean item) {
        // Both branches set the color explicitly, so a recycled view never keeps the color of the
        // row it showed before.
        if (item.isCheck()) {
            ((TextView) helper.getView(2131296493)).setTextColor(ContextCompat.getColor(getContext(), 2131099703));
        } else {
            ((TextView) helper.getView(2131296493)).setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        }
        ((ImageView) helper.getView(2131296492)).setImageResource(item.getSelImg());
        ((TextView) helper.getView(2131296493)).setText(item.getTypeStr());
    }
}
