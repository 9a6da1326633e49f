/*
 * Shows drawable resources, given as resource IDs, in cells of the background pattern layout and
 * forwards taps to a listener with their position. Binding hands the ID at each position to Glide,
 * which loads it into the cell's ImageView. The list is the caller's own instance, so the count
 * and the binding always read its current state.
 */
package www.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import www.photo.editor.R;

public class PatternDrawableAdapter extends RecyclerView.Adapter<PatternDrawableAdapter.DrawableViewHolder> {

    private List<Integer> resourceIds = new ArrayList<>();

    private Context context;
    private PatternDrawableAdapter.OnItemClickListener listener;

    public PatternDrawableAdapter(Activity activity, ArrayList<Integer> drawableList) {
        this.context = activity;
        // No copy is made, so the caller must notify the adapter after adding or removing IDs.
        this.resourceIds = drawableList;
    }

    @Override
    public DrawableViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_backgroundpattern, viewGroup, false);
        return new DrawableViewHolder(itemView);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public class DrawableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public DrawableViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgBackgroundPattern);
            view.setTag(view);
            view.setOnClickListener(this);
            // Clicks on the image and on the cell go to the same handler, so the view reported
            // varies with the tap target.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position is RecyclerView.NO_POSITION (-1) if the holder was unbound before
                // the tap was handled.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(DrawableViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(DrawableViewHolder holder, int i) {
        Integer resourceId =resourceIds.get(i);
        // Glide treats an Integer model as an Android resource ID, so every entry must be a valid
        // R.drawable value of this app; an unknown ID fails the load rather than the bind.
        Glide.with(context).load(resourceId).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return resourceIds.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
}
