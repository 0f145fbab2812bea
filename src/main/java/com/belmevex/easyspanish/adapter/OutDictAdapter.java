/*
 * Shows dictionary entries as title and definition rows. When there are more than three, the list
 * collapses to the first three plus a show-more row. getItemViewType, getItemCount and
 * onBindViewHolder all branch on the same condition, canShowMore without isShowMore, so they agree
 * on which position is the show-more row. Tapping that row runs a scale animation through
 * AnimationHelper with a callback that sets isShowMore and reloads the list, after which every
 * entry appears as a normal row. Nothing resets isShowMore, so the expansion lasts for the
 * adapter's lifetime.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.model.news.NHKDictItem;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

import java.util.ArrayList;

public class OutDictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final boolean canShowMore;
    private boolean isShowMore;
    private final ArrayList<NHKDictItem> items;
    private final PreferenceHelper preferenceHelper;

    public OutDictAdapter(Context context, ArrayList<NHKDictItem> items) {
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
        this.items = items;

        // Computed once from the list size at construction, so 5 entries give true and 3 give
        // false. The list is kept by reference, so later size changes do not update this flag.
        canShowMore = items.size() > 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (!isShowMore && canShowMore) {
            // Type 1 marks the show-more row at position 3 while collapsed; onCreateViewHolder
            // maps it to ViewHolderShowMore.
            if (position == 3) return 1;
            else return 0;
        } else return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_grammar_show_more, parent, false);
            return new ViewHolderShowMore(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_out_dict, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isShowMore && canShowMore) {
            if (position == 3) {
                holder.itemView.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
                    isShowMore = true;
                    notifyDataSetChanged();
                }, 0.96f));
            } else {
                if (position < items.size()) {
                    // The cast holds because, while collapsed, position 3 is the only type-1 row.
                    ViewHolder viewHolder = (ViewHolder) holder;
                    NHKDictItem nhkDictItem = items.get(position);

                    viewHolder.titleTv.setText(nhkDictItem.getHyouki());
                    viewHolder.meanTv.setText(nhkDictItem.getDef());
                }
            }
        } else {
            // Expanded, or never collapsible: every position is an entry of type 0.
            if (position < items.size()) {
                ViewHolder viewHolder = (ViewHolder) holder;
                NHKDictItem nhkDictItem = items.get(position);

                viewHolder.titleTv.setText(nhkDictItem.getHyouki());
                viewHolder.meanTv.setText(nhkDictItem.getDef());
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 entries show 4 rows (three entries and show-more) until expanded, then
        // 10 rows; 2 entries show 2 rows.
        if (!isShowMore && canShowMore) return 4;
        else return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.mean_tv)
        TextView meanTv;
        @BindView(R.id.border)
        View border;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextDefault)
        int colorTextDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorTextDefaultNight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife.bind fills the fields that setupTheme uses, so it must come first.
            setupTheme();
        }

        private void setupTheme() {
            meanTv.setTextColor(colorTextGray);
            titleTv.setTextColor(colorTextDefault);
            border.setBackgroundColor(colorTextGray);
        }
    }

    public class ViewHolderShowMore extends RecyclerView.ViewHolder {
        @BindView(R.id.show_more_tv)
        TextView showMoreTV;
        @BindColor(R.color.colorAccent)
        int colorTextDefault;
        @BindColor(R.color.colorAccentNight)
        int colorTextNight;

        public ViewHolderShowMore(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        private void setupTheme() {
            // Text and color are set once per holder at creation, not on each bind.
            showMoreTV.setText(R.string.show_more_new_words);
            showMoreTV.setTextColor(colorTextDefault);
        }
    }
}
