/*
 * Lists news articles from the history, each row showing a title, a thumbnail, a date and a
 * divider. Taps are reported through a Kotlin two-argument callback that receives the article and
 * its position. The adapter works on the list passed in without copying it, so clear, addItems and
 * resetItems also change the caller's list. Rows are inflated from item_history_news; they get
 * fixed colors when the holder is created and per-item content in onBindViewHolder.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.model.news.News;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HistoryNewsAdapter extends RecyclerView.Adapter<HistoryNewsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Receives the tapped article and its adapter position; it may be null, in which case a tap
     * only plays the animation.
     */
    private final Function2<News, Integer, Unit> itemCallback;
    private final PreferenceHelper preferenceHelper;
    /**
     * The same list object the caller passed in.
     */
    private final ArrayList<News> items;

    public HistoryNewsAdapter(Context context, ArrayList<News> items, Function2<News, Integer, Unit> itemCallback) {
        this.context = context;
        this.itemCallback = itemCallback;
        this.items = items;
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    public HistoryNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_news, parent, false);
        return new HistoryNewsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryNewsAdapter.ViewHolder holder, int position) {
        if (position < items.size()) {
            News item = items.get(position);
            // The title is parsed as HTML and flattened to plain text, so tags become text without
            // styling.
            holder.titleFuriganaView.setText(HtmlCompat.fromHtml(item.getValue().getTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString());
            // A null or empty image string shows the news icon.
            if (item.getValue().getImage() != null && !item.getValue().getImage().isEmpty()) {
                // The news icon shows while the image loads, and stays if the load fails.
                Glide.with(context)
                        .load(item.getValue().getImage())
                        .placeholder(R.drawable.ic_news)
                        .error(R.drawable.ic_news)
                        .into(holder.imageView);
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_news)
                        .into(holder.imageView);
            }

            // The date comes from the item's key; a null key leaves whatever text the view already
            // had.
            if (item.getKey() != null){
                holder.dateTextView.setText(item.getKey());
            }

            // A tap scales the row to 0.94 and then passes the bound item and position to the
            // callback.
            holder.rootView.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
                if (itemCallback != null) {
                    itemCallback.invoke(item, position);
                }
            }, 0.94f));

            // The last row hides its divider; INVISIBLE keeps the divider's space. With 4 items,
            // only position 3 hides it.
            if (position == getItemCount() - 1){
                holder.border.setVisibility(View.INVISIBLE);
            } else {
                holder.border.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Empties the shared list and redraws every row.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends items and notifies the view; null or empty input is ignored. With 0 existing items
     * the whole view refreshes; with 5 existing items plus 3 new ones the call is
     * notifyItemRangeInserted(5, 3).
     */
    public void addItems(ArrayList<News> items){
        if (items != null && !items.isEmpty()) {
            int size = this.items.size();
            this.items.addAll(items);
            if (size == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(size, items.size());
            }
        }
    }

    public void resetItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        LinearLayout rootView;
        @BindView(R.id.img)
        CircleImageView imageView;
        @BindView(R.id.title_fv)
        TextView titleFuriganaView;
        @BindView(R.id.date_tv)
        TextView dateTextView;
        @BindView(R.id.border)
        View border;
        @BindColor(R.color.colorTextDefaultNight)
        int colorDefaultNight;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;
        @BindColor(R.color.colorBackgroundAudioSelected)
        int colorBackgroundSelected;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            setupTheme();
        }

        /**
         * Sets the row background and divider colors once per holder, not on each bind.
         */
        private void setupTheme() {
            rootView.setBackgroundColor(colorDefaultNight);
            border.setBackgroundColor(colorTextGray);
        }

        /**
         * Sets the title exactly as given, without the HTML flattening that binding does.
         */
        public void setTitleFuriganaView(String title) {
            this.titleFuriganaView.setText(title);
        }
    }
}
