/*
 * Lists background pattern images stored in the app's assets in a RecyclerView and forwards taps
 * to a listener. Each entry in the list is a path relative to the assets root. Binding prefixes it
 * with the asset URL and lets Glide load it into the cell's ImageView. The list is held by
 * reference, so edits made by the caller show up only after a notify call on the adapter.
 */
package www.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import www.photo.editor.R;

public class BackgroundPatternAdapter extends RecyclerView.Adapter<BackgroundPatternAdapter.PatternViewHolder> {
    private List<String> patterns =new ArrayList<>();

    private Context context;
    private OnItemClickListener listener;

    public BackgroundPatternAdapter(Activity activity, ArrayList<String> paths) {
        this.context = activity;
        this.patterns = paths;
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_backgroundpattern, viewGroup, false);
        return new PatternViewHolder(itemView);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public class PatternViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public PatternViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgBackgroundPattern);
            view.setTag(view);
            view.setOnClickListener(this);
            // The cell and its image both forward clicks here, so the reported view depends on
            // where the tap landed.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position is -1 (NO_POSITION) when the holder is no longer bound, so the
                // listener has to check it before indexing into the list.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(PatternViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(BackgroundPatternAdapter.PatternViewHolder holder, int i) {

        String assetPath = patterns.get(i);
        String imageUrl = "file:///android_asset/" + assetPath;
        Glide.with(context).load(Uri.parse(imageUrl)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return patterns.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

}
