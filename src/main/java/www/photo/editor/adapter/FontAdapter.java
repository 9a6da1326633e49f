/*
 * Previews fonts bundled as assets. Each row shows the sample text "Abc" drawn in the typeface
 * loaded from the asset path at that position, and taps are passed to a listener with that
 * position. The activity is kept for its AssetManager, which binding needs to read the fonts.
 */
package www.photo.editor.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import www.photo.editor.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    /**
     * Final reference to the caller's list: the reference cannot change, but the caller can still
     * change the list's contents.
     */
    private final ArrayList<String> fontPaths;

    private Activity activity;
    private OnItemClickListener listener;

    public FontAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.fontPaths = paths;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_text, viewGroup, false);
        return new FontViewHolder(itemView);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView fontView;

        public FontViewHolder(View view) {
            super(view);
            fontView = (TextView) view.findViewById(R.id.txt_font_style);
            view.setTag(view);
            view.setOnClickListener(this);
            // The text view and its row both report clicks, so the listener gets whichever one was
            // tapped.
            fontView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition returns -1 when the row is no longer bound, so the listener
                // should check for it.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {

        bindHolder(holder, position);
    }

    public void bindHolder(FontViewHolder holder, int i) {
        holder.fontView.setText("Abc");
        // The font is read from assets on every bind, including when a recycled row scrolls back
        // into view. Paths are relative to the assets root, for example "fonts/serif.ttf", and a
        // path naming no font asset makes createFromAsset throw a RuntimeException.
        Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), fontPaths.get(i));
        holder.fontView.setTypeface(myTypeface);
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
