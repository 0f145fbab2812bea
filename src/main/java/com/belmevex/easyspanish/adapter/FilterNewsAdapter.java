/*
 * Shows a single-choice list of news sources or news topics, taken from one string array, with a
 * search filter on top. The full array stays in names, while arrayList holds the rows currently
 * shown; onQueryTextChange rebuilds arrayList and refreshes the whole list. onBindViewHolder reads
 * the saved choice from PreferenceHelper on every bind. A tap passes the item's index in the full
 * array to the callback, which then decides what to save or do.
 */
package com.belmevex.easyspanish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterNewsAdapter extends RecyclerView.Adapter<FilterNewsAdapter.ViewHolder>{

    private final Context context;
    private final String[] names;
    private final IntegerCallback itemCallback;
    private final ArrayList<String> arrayList = new ArrayList<>();
    private final PreferenceHelper preferenceHelper;
    private final boolean isDifficult;
    private final boolean isFilterSource;

    public FilterNewsAdapter(Context context, boolean isFilterSource, boolean isDifficult, IntegerCallback itemCallback){
        this.context = context;
        this.itemCallback = itemCallback;
        this.isFilterSource = isFilterSource;
        this.isDifficult = isDifficult;
        // isFilterSource chooses the string array here and also which saved index onBindViewHolder
        // reads; isDifficult is only passed on to those preference getters.
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
        names = context.getResources().getStringArray(isFilterSource ? R.array.news_source : R.array.news_topic_name);
        arrayList.addAll(Arrays.asList(names));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_language, parent,false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(position < arrayList.size()){
            String item = arrayList.get(position);
            holder.textView.setText(item);
            int checkedItem = isFilterSource ? preferenceHelper.getFilterSourceNews(isDifficult) : preferenceHelper.getFilterTopicNews(isDifficult);
            // A row is marked only while the filter leaves the list at full size, since only then
            // does position equal the index into names; e.g. with 5 names and a query that keeps
            // 2, size 2 != 5, so no row is checked.
            boolean isChecked = arrayList.size() == names.length && position == checkedItem;
            holder.radioButton.setChecked(isChecked);
            holder.setupColorTextView(isChecked);
            // The divider is hidden under the last visible row, and that row changes as the filter
            // changes.
            holder.border.setVisibility(position == arrayList.size() - 1 ? View.GONE : View.VISIBLE);
            // Reports the row's index into names, the full array, also while the list is filtered.
            holder.itemView.setOnClickListener(view -> itemCallback.execute(Arrays.asList(names).indexOf(item)));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test against the trimmed query, so an empty or
        // blank query brings back every name in its original order.
        arrayList.clear();
        for(String item : names){
            if(item.toLowerCase().contains(newText.toLowerCase().trim())){
                arrayList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindColor(R.color.colorTextDefault) int colorDefault;
        @BindColor(R.color.colorTextDefaultNight) int colorDefaultNight;
        @BindColor(R.color.colorTextGray) int colorTextGray;
        @BindColor(R.color.colorTextGrayNight) int colorTextGrayNight;
        @BindColor(R.color.colorAccent) int colorAccent;

        @BindView(R.id.tv) TextView textView;
        @BindView(R.id.radio_button) AppCompatRadioButton radioButton;
        @BindView(R.id.border) View border;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Of the five bound colors, only the accent and the default are used here; the checked row
         * gets the accent.
         */
        void setupColorTextView(boolean isChecked){
            textView.setTextColor(isChecked ? colorAccent : colorDefault);
        }
    }
}
