/*
 * Adapts a list of FilterItem thumbnails to a RecyclerView: each item is a plain ImageView made in
 * code and bound to the item's bitmap, and its holder turns a click into a call of
 * FilterListener.applyImageProcessor with that item's filter. The list is kept by reference, so a
 * caller that changes it must notify the adapter.
 */
package www.photo.editor.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The thumbnail strip: one image per item; a tap passes that item's filter to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ThumbnailViewHolder> {
    private final List<FilterItem> items;
    private final FilterListener listener;

    public FilterAdapter(List<FilterItem> items, FilterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setPadding(4, 4, 4, 4);
        return new ThumbnailViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        holder.imageView.setImageBitmap(items.get(position).image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public ThumbnailViewHolder(ImageView view) {
            super(view);
            imageView = view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the item's position at the time of the click, not the one
            // it was bound at.
            listener.applyImageProcessor(items.get(getAdapterPosition()).filter);
        }
    }
}
