/*
 * Shows the word history as swipeable rows, each with the word, its date and a round badge. An
 * entry is deleted by swiping its row open and tapping the delete area. Rows are inflated from
 * item_history, bound from the in-memory items list and registered with the swipe item manager
 * inherited from RecyclerSwipeAdapter, which tracks their open or closed state by position.
 * Tapping a row hands the word to the HistoryItemCallback. Tapping delete removes the word from
 * the database first, and from the list only if that succeeds.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.listener.HistoryItemCallback;
import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerSwipeAdapter<HistoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * The backing list belongs to the adapter; it changes only through addItems, resetItems and
     * deletion.
     */
    private final List<HistoryWord> items = new ArrayList<>();
    private final PreferenceHelper preferenceHelper;
    private final HistoryItemCallback itemCallback;

    public HistoryAdapter(Context context, HistoryItemCallback itemCallback) {
        this.context = context;
        this.itemCallback = itemCallback;
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.ViewHolder holder, int position) {
        // Guards against binding a position past the end of the list.
        if (position < items.size()) {
            HistoryWord item = items.get(position);
            holder.wordTextView.setText(item.getWord());
            holder.dateTextView.setText(item.getDate());
            // The tap runs a scale animation that is given the callback and this item.
            holder.rootView.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, itemCallback, item));
            // LayDown reveals the delete area lying beneath the row rather than pulling it in
            // beside the row.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            // The delete tap scales the view to 0.94 and then deletes the position captured at
            // this bind.
            holder.deleteLayout.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> deleteHitoryItem(holder, position), 0.94f));
            // Holders are recycled, so the item manager must restore or reset this row's open or
            // closed state for its new position.
            mItemManger.bindView(holder.itemView, position);
        }
    }

    /**
     * Deletes the entry at position from the database and, only on success, from the list; a toast
     * names the word whether the deletion succeeds or fails.
     */
    private void deleteHitoryItem(HistoryAdapter.ViewHolder holder, int position) {
        // All open rows are closed first, so no row stays swiped open once positions shift.
        mItemManger.closeAllItems();
        HistoryWord item = items.get(position);
        boolean isDeleted = EasyNewsDB.deleteHistoryWord(item);
        if(isDeleted){
            // The row's swipe layout is dropped from the manager's set of shown layouts before the
            // item is removed.
            mItemManger.removeShownLayouts(holder.swipeLayout);
            items.remove(position);
            notifyItemRemoved(position);
            // Rebinding the rows from position onward refreshes the positions captured by their
            // delete listeners. For example, removing index 2 of 5 leaves 4 items; rows are
            // rebound from index 2, so the row that was index 3 now deletes index 2.
            notifyItemRangeChanged(position, items.size());
            String format = context.getResources().getString(R.string.history_delted_item);
            Toast.makeText(context,
                    String.format(format, item.getWord()),
                    Toast.LENGTH_SHORT).show();
        }else {
            String format = context.getResources().getString(R.string.history_delted_item_failed);
            Toast.makeText(context,
                    String.format(format, item.getWord()),
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Appends items and notifies the view; null or empty input does nothing. From an empty list
     * the whole view refreshes; otherwise the insert is reported at the old end, so 3 existing
     * items plus 2 new ones give notifyItemRangeInserted(3, 2).
     */
    public void addItems(List<HistoryWord> items) {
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

    /**
     * Holds one row's views and colors, bound by ButterKnife; the constructor also applies the
     * styling and adds the swipe-open animation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.word_tv)
        TextView wordTextView;
        @BindView(R.id.date_tv)
        TextView dateTextView;
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.delete_ll)
        LinearLayout deleteLayout;
        @BindColor(R.color.colorTextDefault)
        int colorDefault;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;
        @BindColor(android.R.color.holo_orange_light)
        int orangeNight;
        @BindColor(android.R.color.holo_orange_dark)
        int orange;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            setupTheme();
            // Each time the row is swiped open, the trash icon plays a 500 ms Tada animation after
            // a 100 ms delay.
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    YoYo.with(Techniques.Tada)
                            .duration(500)
                            .delay(100)
                            .playOn(layout.findViewById(R.id.trash));
                }
            });
        }

        /**
         * Fixed styling, applied once per holder: a rounded background, the default and gray text
         * colors, and an orange round badge showing the letter W.
         */
        private void setupTheme() {
            rootView.setBackgroundResource(R.drawable.bg_round_rect);
            wordTextView.setTextColor(colorDefault);
            dateTextView.setTextColor(colorTextGray);
            TextDrawable textDrawable = TextDrawable.builder().buildRound("W", orange);
            imageView.setImageDrawable(textDrawable);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }
}
