/*
 * Shows a flat list that mixes lyric sentence rows and word rows, all from one layout. Each item's
 * getItemType gives the view type, which fixes a row's style once in onCreateViewHolder. Only word
 * rows get a click listener, which passes their text to onWordClick.
 */
package com.belmevex.easyspanish.adapter.videos;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.StringCallback;
import com.belmevex.easyspanish.model.videos.VocabularyVideoObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** A song's vocabulary: each lyric line with its translation, then its words; a tapped word is reported. */
public class VocabularyAdapter extends RecyclerView.Adapter<VocabularyAdapter.ViewHolder> {
    /**
     * Declared as MultiItemEntity, but each item must be a VocabularyVideoObject, since
     * onBindViewHolder casts it.
     */
    private final List<MultiItemEntity> items;
    private final Context context;
    private final StringCallback onWordClick;

    public VocabularyAdapter(List<MultiItemEntity> items, Context context, StringCallback onWordClick) {
        this.items = items;
        this.context = context;
        this.onWordClick = onWordClick;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vocabulary_video, parent, false);
        ViewHolder holder = new ViewHolder(view);
        boolean sentence = viewType == VocabularyVideoObject.TYPE_SENTENCE;
        // The style is set once per holder rather than on each bind. This works because
        // RecyclerView only reuses a holder for rows of its own view type.
        holder.tvText.setTypeface(null, sentence ? Typeface.BOLD : Typeface.NORMAL);
        holder.tvKind.setVisibility(sentence ? View.GONE : View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VocabularyVideoObject item = (VocabularyVideoObject) items.get(position);
        holder.tvText.setText(item.getText());
        holder.tvKind.setText(item.getKind());
        holder.tvMean.setText(item.getMean());
        // Sentence rows get no click listener; word rows report their text.
        holder.itemView.setOnClickListener(item.getItemType() == VocabularyVideoObject.TYPE_WORD
                ? v -> onWordClick.execute(item.getText()) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvText, tvKind, tvMean;

        ViewHolder(View view) {
            super(view);
            tvText = view.findViewById(R.id.tv_vocabulary_text);
            tvKind = view.findViewById(R.id.tv_vocabulary_kind);
            tvMean = view.findViewById(R.id.tv_vocabulary_mean);
        }
    }
}
