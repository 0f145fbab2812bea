/*
 * Shows a list of image address strings as images, loading each one with Glide into an
 * item_image_detail_search row. The adapter keeps the list it was given. setNewDataList empties
 * and refills that same list, so the caller's list changes too.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyspanish.R;

import java.util.List;

public class ImageDSAdapter extends RecyclerView.Adapter<ImageDSAdapter.ViewHolder> {

    private Context context;
    private List<String> items;

    public ImageDSAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_detail_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Guards against binding a position past the end of the list.
        if (position < items.size()) {
            String item = items.get(position);

            // Each string goes to Glide as it is; the news icon shows while the image loads and if
            // the load fails.
            Glide.with(context)
                    .load(item)
                    .placeholder(R.drawable.ic_news)
                    .error(R.drawable.ic_news)
                    .into(holder.imageView);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole content: the list is cleared first, then refilled, and every row is
     * redrawn.
     */
    public void setNewDataList(List<String> newDataList) {
        items.clear();
        items.addAll(newDataList);
        notifyDataSetChanged();
    }

    /**
     * Holds the single image view, bound by ButterKnife.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
