/*
 * Shows a row of color swatches, one per color string, and reports which swatch was tapped.
 * Binding parses the string at each position and paints it as the background of the cell's
 * ImageView; nothing else in the cell changes. The list passed in is kept as is and read on every
 * bind and count.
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

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    private List<String> colors =new ArrayList<>();

    private Context context;
    private OnItemClickListener listener;

    public ColorAdapter(Activity activity, ArrayList<String> colorArrayList) {
        this.context = activity;
        this.colors = colorArrayList;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_color, viewGroup, false);
        return new ColorViewHolder(itemView);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView colorView;

        public ColorViewHolder(View view) {
            super(view);
            colorView = (ImageView) view.findViewById(R.id.imgColor);
            view.setTag(view);
            view.setOnClickListener(this);
            // Taps on the swatch image and on the surrounding cell both reach onClick, with the
            // tapped view passed along.
            colorView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition yields -1 if the holder has been unbound, so receivers should
                // guard against it.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {

        bindHolder(holder, position);
    }

    public void bindHolder(ColorViewHolder holder, int i) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name such as "red", and
        // throws IllegalArgumentException otherwise, so every entry must take one of those forms;
        // for example, "#FF0000" paints solid red.
        holder.colorView.setBackgroundColor(Color.parseColor(colors.get(i)));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
