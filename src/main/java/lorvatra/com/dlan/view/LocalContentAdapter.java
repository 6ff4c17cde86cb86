/*
 * Shows DIDL content objects from a media server as rows of title and icon in a RecyclerView.
 * Containers titled Images, Videos or Audios get fixed localized labels and mipmap icons, while
 * items get an icon and a file extension picked from their UPnP class. The list is held by
 * reference, so the owner changes it and calls refresh to redraw. Each tap passes the row position
 * and its object to the listener set through setClickListener.
 */
package lorvatra.com.dlan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

import lorvatra.com.dlan.R;
import lorvatra.com.dlan.core.listener.ItemClickListener;

public class LocalContentAdapter extends RecyclerView.Adapter<LocalContentAdapter.ItemViewHolder> {

    /**
     * Held by reference rather than copied, so the caller's own changes show only after refresh.
     */
    private List<DIDLObject> items;
    private LayoutInflater inflater;
    /**
     * May be null, and taps made while it is null are ignored.
     */
    private ItemClickListener clickListener;

    public LocalContentAdapter(Context context, List<DIDLObject> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public LocalContentAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_local_content, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocalContentAdapter.ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DIDLObject obj = items.get(position);
        if (obj instanceof Container) {
            String name = ((Container) obj).getTitle();
            // Only these three titles set text and icon here; any other container title sets
            // neither in this branch.
            switch (name) {
                case "Images":
                    holder.title.setText("图片");
                    holder.icon.setImageResource(R.mipmap.ic_images);
                    break;
                case "Videos":
                    holder.title.setText("视频");
                    holder.icon.setImageResource(R.mipmap.ic_videos);
                    break;
                case "Audios":
                    holder.title.setText("音频");
                    holder.icon.setImageResource(R.mipmap.ic_audios);
                    break;
            }
        } else if (obj instanceof Item) {
            Item item = (Item) obj;
            // A class value such as "object.item.videoItem.movie" contains "movie", giving the
            // video icon and "<title>.mp4". "movie" is tested before "music", and anything
            // matching neither is shown as an image with ".jpg".
            if (item.getClazz().getValue().contains("movie")) {
                holder.icon.setImageResource(R.drawable.ic_video);
                holder.title.setText(item.getTitle()+".mp4");
            } else if (item.getClazz().getValue().contains("music")) {
                holder.icon.setImageResource(R.drawable.ic_audio);
                holder.title.setText(item.getTitle()+".mp3");
            } else {
                holder.icon.setImageResource(R.drawable.ic_image);
                holder.title.setText(item.getTitle()+".jpg");
            }
        }
        // Forced visible on every bind, because the row view may have been recycled from another
        // position.
        holder.icon.setVisibility(View.VISIBLE);
        // The listener field is read at click time, not bind time, so a listener set after binding
        // still receives taps on rows already shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, obj);
                }
            }
        });
    }

    public void refresh() {
        // Rebinds every row, which is needed because the list is changed outside the adapter with
        // no finer change notices.
        this.notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the title and icon views from item_local_content so that binding does not repeat the
     * view lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            icon = itemView.findViewById(R.id.iv_icon);
        }
    }

}
