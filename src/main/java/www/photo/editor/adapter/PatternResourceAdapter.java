/*
 * Lists image resources, identified by resource IDs, in the background pattern layout and reports
 * taps with their position. Each bind looks up the ID at the position and lets Glide load that
 * resource into the cell's ImageView. The holder routes clicks on the cell and its image to the
 * adapter's listener field, which stays null until setListener is called.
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

public class PatternResourceAdapter extends RecyclerView.Adapter<PatternResourceAdapter.ResourceViewHolder> {
    private List<Integer> resourceIds = new ArrayList<>();

    private Context context;
    private PatternResourceAdapter.OnItemClickListener listener;

    public PatternResourceAdapter(Activity activity, ArrayList<Integer> resourceList) {
        this.context = activity;
        // The list is stored by reference, so the caller's later changes need a notify call to
        // take effect.
        this.resourceIds = resourceList;
    }

    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_backgroundpattern, viewGroup, false);
        return new ResourceViewHolder(itemView);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public class ResourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public ResourceViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgBackgroundPattern);
            view.setTag(view);
            view.setOnClickListener(this);
            // Both the cell and the image forward clicks, so the listener sees the view that was
            // actually tapped.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition can return -1 during removal, and listeners indexing into
                // resourceIds must check for it.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(ResourceViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(PatternResourceAdapter.ResourceViewHolder holder, int i) {
        Integer resourceId =resourceIds.get(i);
        // Glide resolves the Integer as a resource ID rather than a number to display, so each
        // entry must be an R.drawable value; an unknown ID fails the load rather than the bind.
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
