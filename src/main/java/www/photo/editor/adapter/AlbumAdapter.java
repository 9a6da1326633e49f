/*
 * Shows image files from local paths as a grid of square thumbnails in a RecyclerView and reports
 * taps back to a caller-supplied listener. The adapter keeps the list it is given, so the caller
 * owns it and must notify the adapter after changing it. Each holder sizes its ImageView once,
 * when it is created. Binding then only turns the path at that position into a file URI and hands
 * it to Glide. Clicks go from the holder through the adapter's listener field, which can be set or
 * replaced at any time after construction.
 */
package www.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import www.photo.editor.R;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private List<String> paths = new ArrayList<>();

    private Context context;
    private OnItemClickListener listener;

    /**
     * Stores the passed list itself rather than a copy, and the activity serves as Glide's context
     * for every load.
     */
    public AlbumAdapter(Activity activity, ArrayList<String> paths) {
        this.context = activity;
        this.paths = paths;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false);
        return new AlbumViewHolder(itemView);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        // Square cell size for three columns separated by four paddings
        private final int itemSize;

        public AlbumViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview);

            DisplayMetrics mDisplayMetrics = itemView.getResources().getDisplayMetrics();
            // For example, widthPixels 1080 and inline_padding 12 give (1080 - 48) / 3 = 344
            // pixels; integer division drops any remainder.
            itemSize = (mDisplayMetrics.widthPixels - itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 3;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = itemSize;
            layoutParams.width = itemSize;
            imageView.setLayoutParams(layoutParams);
            view.setTag(view);
            view.setOnClickListener(this);
            // Both the whole cell and the image get this handler, so the view passed on is the
            // ImageView for taps on the image and the item view otherwise.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
                // removed or before layout, so listeners can receive -1.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(AlbumViewHolder holder, int i) {
        String imagePath = paths.get(i);
        final Uri uri = Uri.fromFile(new File(imagePath));

        Glide.with(context).load(uri).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

}
