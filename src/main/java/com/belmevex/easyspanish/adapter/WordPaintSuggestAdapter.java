/*
 * Shows a list of strings as single-text rows and reports the tapped string to a StringCallback.
 * The list is held by reference: setNewData swaps it in without copying and getData hands out the
 * same object, so changes made through either appear here on the next bind.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.StringCallback;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

import java.util.List;

public class WordPaintSuggestAdapter extends RecyclerView.Adapter<WordPaintSuggestAdapter.ViewHolder> {
    private List<String> items;
    private final PreferenceHelper preferenceHelper;
    private final StringCallback itemClickListener;

    public WordPaintSuggestAdapter(List<String> items, Context context, StringCallback itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    public WordPaintSuggestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, and attachToRoot is false because RecyclerView
        // attaches the row.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Positions past the end leave the row untouched.
        if(position < items.size()) {
            holder.wordTv.setText(items.get(position));

            // The string is read from the list at tap time rather than at bind time, and taps are
            // ignored when no callback was given.
            holder.itemView.setOnClickListener(v -> {
                if(itemClickListener != null)
                    itemClickListener.execute(items.get(position));
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setNewData(List<String> data) {
        // Rebinds every row after the list is swapped.
        this.items = data;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return items;
    }

    /**
     * Returns null for a position at or past the end.
     */
    public String getItem(int position) {
        if(position < items.size())
            return items.get(position);
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.word_tv)
        TextView wordTv;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorAccentNight)
        int colorAccentNight;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            setupTheme();
        }

        private void setupTheme() {
            wordTv.setTextColor(colorTextGray);
        }
    }
}
