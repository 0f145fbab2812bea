/*
 * Shows grammar points as tappable rows, collapsed to the first three plus a show-more row when
 * there are more than three. canShowMore is fixed from the list size at construction, and
 * isShowMore flips once, when the show-more row is tapped. getItemCount, getItemViewType and
 * onBindViewHolder all read these two flags, so they must agree on which position is the show-more
 * row. Tapping a grammar row plays a scale animation and then passes that grammar to the callback.
 */
package com.belmevex.easyspanish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.GrammarAnalyticsCallback;
import com.belmevex.easyspanish.model.grammar.GrammarJsonObject;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GrammarAnalyticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GrammarJsonObject.Grammar> items;
    private final GrammarAnalyticsCallback itemClickListener;
    private final PreferenceHelper preferenceHelper;
    /**
     * Set once from the list size at construction; it is not recomputed if the list changes later.
     */
    private final boolean canShowMore;
    /**
     * Starts false and is only ever set to true, so the list never collapses again.
     */
    private boolean isShowMore;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindColor(R.color.colorTextGray) int colorTextGray;
        @BindColor(R.color.colorTextDefault) int colorTextDefault;
        @BindColor(R.color.colorTextDefaultNight) int colorTextDefaultNight;

        @BindView(R.id.level_tv) TextView levelTv;
        @BindView(R.id.border) View border;
        @BindView(R.id.grammar_tv) TextView grammarTv;
        @BindView(R.id.category_tv) TextView categoryTv;
        @BindView(R.id.mean_tv) TextView meanTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        private void setupTheme() {
            meanTv.setTextColor(colorTextGray);
            grammarTv.setTextColor(colorTextDefault);
            categoryTv.setTextColor(colorTextGray);
            border.setBackgroundColor(colorTextGray);
        }
    }

    public class ViewHolderShowMore extends RecyclerView.ViewHolder {
        @BindColor(R.color.colorAccent) int colorTextDefault;
        @BindColor(R.color.colorAccentNight) int colorTextNight;

        @BindView(R.id.show_more_tv) TextView showMoreTV;

        public ViewHolderShowMore(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        private void setupTheme() {
            showMoreTV.setTextColor(colorTextDefault);
        }
    }

    public GrammarAnalyticsAdapter(Context context, List<GrammarJsonObject.Grammar> items, GrammarAnalyticsCallback itemClickListener) {
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
        this.context = context;
        this.items = items;
        // e.g. 4 items give true, and the collapsed list shows items 0-2 plus the show-more row; 3
        // items give false, and all three are shown.
        this.canShowMore = items.size() > 3;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if(!isShowMore && canShowMore){
            // Index 3 is the fourth row; in the collapsed state the show-more row (view type 1)
            // takes the place of the fourth item.
            if(position == 3){
                return 1;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolderShowMore(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grammar_show_more, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grammar_analytics, parent, false));
        }
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(!isShowMore && canShowMore && position == 3){
            // The expand happens in the animation's end callback. notifyDataSetChanged then
            // rebinds every row, with getItemCount now returning the full size and row 3 switching
            // back to the grammar view type.
            holder.itemView.setOnClickListener(v -> {
                AnimationHelper.ScaleAnimation(v, () -> {
                    isShowMore = true;
                    notifyDataSetChanged();
                }, 0.96f);
            });
        }else if(position < items.size()) {
            // Only view type 0 reaches this point, because the branch above handles position 3 in
            // the collapsed state, so the cast holds.
            ViewHolder viewHolder = (ViewHolder) holder;

            GrammarJsonObject.Grammar grammar = items.get(position);
            // With a null title, the row's views and click listener are left as they are.
            if (grammar.getTitle() != null) {
                // meanTv is cleared first because a recycled holder may still show the meaning of
                // a previous grammar.
                viewHolder.meanTv.setText("");
                // A title like "verb => meaning" puts the text before the arrow in grammarTv and
                // the text after it in meanTv; text after a second arrow is not shown.
                if(grammar.getTitle().contains("=>")){
                    List<String> listTitle = new ArrayList<>(Arrays.asList(grammar.getTitle().split("=>")));
                    if(listTitle.size() >= 1){
                        viewHolder.grammarTv.setText(listTitle.get(0));
                    }
                    if(listTitle.size() >= 2){
                        viewHolder.meanTv.setText(listTitle.get(1));
                    }
                }else{
                    viewHolder.grammarTv.setText(grammar.getTitle());
                }
                final int drawableLevel;
                // The level is matched case-insensitively, so "N3" and "n3" both show "3", and any
                // other value hides the badge; getLevel() must not be null here.
                switch (grammar.getLevel().toLowerCase()){
                    case "n1":
                        drawableLevel = R.drawable.bg_round_level5;
                        viewHolder.levelTv.setText("1");
                        break;
                    case "n2":
                        drawableLevel = R.drawable.bg_round_level4;
                        viewHolder.levelTv.setText("2");
                        break;
                    case "n3":
                        drawableLevel = R.drawable.bg_round_level6;
                        viewHolder.levelTv.setText("3");
                        break;
                    case "n4":
                        drawableLevel = R.drawable.bg_round_level3;
                        viewHolder.levelTv.setText("4");
                        break;
                    case "n5":
                        drawableLevel = R.drawable.bg_round_level2;
                        viewHolder.levelTv.setText("5");
                        break;
                    default:
                        drawableLevel = -1;
                }
                if(drawableLevel != -1){
                    viewHolder.levelTv.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewHolder.levelTv.setBackground(ResourcesCompat.getDrawable(context.getResources(), drawableLevel, null));
                    } else {
                        viewHolder.levelTv.setBackground(ResourcesCompat.getDrawable(context.getResources(), drawableLevel, null));
                    }
                }else{
                    viewHolder.levelTv.setVisibility(View.GONE);
                }
                viewHolder.categoryTv.setText(grammar.getCategory());

                // The captured grammar is the one bound at this position; with a null callback, a
                // tap only plays the animation.
                holder.itemView.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
                    if (itemClickListener != null) {
                        itemClickListener.execute(grammar);
                    }
                }, 0.96f));
            }
        }
    }

    @Override
    public int getItemCount() {
        // e.g. 10 items give 4 rows while collapsed and 10 once expanded; with 3 or fewer items
        // the count is items.size().
        return isShowMore ? items.size() : (canShowMore ? 4 : items.size());
    }
}
