/*
 * Feeds category rows to a RecyclerView: each row is inflated from item_category and shows one
 * category's getTenDe() text. The adapter keeps the list reference it was built with and reads it
 * on every bind and count.
 */
package vn.veldara.ngochieu.learnandshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.veldara.ngochieu.learnandshare.Model.Category;
import vn.veldara.ngochieu.learnandshare.R;

/**
 * Shows the name of each category. It reads the list it was given, so the caller may fill that
 * list later and call notifyDataSetChanged.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    private List<Category> categories;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's layout params resolve against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position always lies within 0 to getItemCount() - 1, so get() stays in range as long as
        // the list is not changed without a notify call.
        holder.txt_tende.setText(categories.get(position).getTenDe());
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so an empty list shows no rows and a null list
        // throws here.
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_tende;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_tende = itemView.findViewById(R.id.txt_tende);
        }
    }
}
