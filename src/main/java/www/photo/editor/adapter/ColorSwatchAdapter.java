/*
 * Displays color swatches from a list of color strings in the row_item_color layout and hands taps
 * to a listener with their position. Binding parses the string at the bound position into a color
 * and sets it as the ImageView's background. The holder wires clicks on both the cell and its
 * image to the adapter's listener field.
 */
package www.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import www.photo.editor.R;

public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.ColorSwatchViewHolder> {
   private List<String> colors =new ArrayList<>();

    private Context context;
    private OnItemClickListener listener;

    public ColorSwatchAdapter(Activity activity, ArrayList<String> colorArrayList) {
        this.context = activity;
        // Keeps the caller's list itself, so later changes to it need a notify call to be shown.
        this.colors = colorArrayList;
    }

    @Override
    public ColorSwatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_color, viewGroup, false);

        return new ColorSwatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorSwatchViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(ColorSwatchViewHolder holder, int i) {
        // An entry that Color.parseColor cannot read, such as "#12345" with five digits, throws
        // IllegalArgumentException during binding.
        holder.colorView.setBackgroundColor(Color.parseColor(colors.get(i)));
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public class ColorSwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView colorView;

        public ColorSwatchViewHolder(View view) {
            super(view);
            colorView = (ImageView) view.findViewById(R.id.imgColor);
            view.setTag(view);
            view.setOnClickListener(this);
            // Both views share one handler, so the listener gets whichever view was actually
            // tapped.
            colorView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position may be -1 (NO_POSITION) if the holder was detached from the data
                // before the tap was handled.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
