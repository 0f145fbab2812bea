package com.belmevex.easyspanish.adapter.videos;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.ItemLyricListener;
import com.belmevex.easyspanish.listener.StringCallback;
import com.belmevex.easyspanish.model.videos.LyricVideoObject;
import com.belmevex.easyspanish.util.language.StringHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lyric lines of a song: the Spanish line, whose words can each be tapped, over its
 * romanisation and translation. One line at a time is highlighted; tapping a line reports it.
 */
public class LyricVideoAdapter extends RecyclerView.Adapter<LyricVideoAdapter.ViewHolder> {
    private static final Pattern WORD = Pattern.compile("\\p{L}+");
    private final Context context;
    private final ItemLyricListener itemLyricListener;
    private final StringCallback onWordClick;
    private List<LyricVideoObject.Datum> data;
    private int selectedItem = -1;

    public LyricVideoAdapter(Context context, ItemLyricListener itemLyricListener, List<LyricVideoObject.Datum> data,
                             StringCallback onWordClick) {
        this.context = context;
        this.itemLyricListener = itemLyricListener;
        this.data = data;
        this.onWordClick = onWordClick;
    }

    public void setNewsData(List<LyricVideoObject.Datum> data) {
        this.data = data;
        selectedItem = -1;
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyItemChanged(position);
    }

    public void unSelected(int position) {
        if (selectedItem == position) selectedItem = -1;
        notifyItemChanged(position);
    }

    /** The line at position, or null outside the list. */
    public LyricVideoObject.Datum getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** The position of the line sung at milliseconds, or -1 between and outside the lines. */
    public int getCurrentTime(int milliseconds) {
        for (int i = 0; i < data.size(); i++) {
            if (milliseconds >= StringHelper.convertStringToMilisecond(data.get(i).getStartTime())
                    && milliseconds < StringHelper.convertStringToMilisecond(data.get(i).getEndTime())) return i;
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lyric_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LyricVideoObject.Datum datum = data.get(position);
        SpannableString sentence = new SpannableString(datum.getSentenceValue());
        Matcher matcher = WORD.matcher(sentence);
        while (matcher.find()) {
            String word = matcher.group();
            sentence.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onWordClick.execute(word);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvValue.setText(sentence);
        holder.tvValue.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tvRo.setText(datum.getSentenceRo());
        holder.tvRo.setVisibility(datum.getSentenceRo().trim().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvVn.setText(datum.getSentenceVn());
        boolean selected = position == selectedItem;
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                selected ? R.color.colorBackgroundAudioSelected : R.color.mColorTransparent));
        holder.itemView.setOnClickListener(v -> itemLyricListener.itemLyricClick(datum, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvValue, tvRo, tvVn;

        ViewHolder(View view) {
            super(view);
            tvValue = view.findViewById(R.id.tv_sentence_value);
            tvRo = view.findViewById(R.id.tv_sentence_ro);
            tvVn = view.findViewById(R.id.tv_sentence_vn);
        }
    }
}
