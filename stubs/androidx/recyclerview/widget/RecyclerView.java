/*
 * Creates every row at once in a plain vertical LinearLayout, which does not scroll, whereas
 * RecyclerView scrolls and creates only the rows near the screen.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX RecyclerView: a vertical list that holds one row a position, made and
 * bound through the adapter, with each decoration's offsets as the row's margins. The rows are
 * made again whenever the adapter says its data changed.
 */
public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showRows();
    }

    @SuppressWarnings("unchecked")
    void showRows() {
        removeAllViews();
        Adapter<ViewHolder> rows = (Adapter<ViewHolder>) adapter;
        for (int position = 0; position < rows.getItemCount(); position++) {
            ViewHolder holder = rows.onCreateViewHolder(this, 0);
            holder.position = position;
            rows.onBindViewHolder(holder, position);
            Rect offsets = new Rect();
            // Every decoration writes into this one Rect, so the last one to set a side wins,
            // whereas RecyclerView clears the Rect for each decoration and adds the offsets up.
            for (ItemDecoration decor : decorations) {
                decor.getItemOffsets(offsets, holder.itemView, this, new State());
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            addView(holder.itemView, params);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.showRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
