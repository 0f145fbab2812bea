/*
 * Shows a list of WordReview entries as rows with the word, a level badge, meaning, phonetic,
 * kind, note prompt, favorite icon and remember dot. onBindViewHolder fills each row from the
 * cached entry. When the meaning, phonetic, note or kind is missing, it hands the holder and word
 * to HandlerThreadWord and leaves a placeholder in the row. ViewHolder.setData takes such a
 * looked-up result, writes it into the row and copies it into the list through setDataForWord, so
 * later binds of that word can skip the lookup. Taps go to the two callbacks. Removal from a
 * category is done here and needs a positive category id from toggleEditing.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.listener.WordReviewCallback;
import com.belmevex.easyspanish.listener.WordsReviewCallback;
import com.belmevex.easyspanish.model.news.WordReview;
import com.belmevex.easyspanish.model.word.WordReviewItem;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.word.HandlerThreadWord;

import java.util.ArrayList;
import java.util.List;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.ViewHolder> {
    /**
     * Positions in every method index into this list. setNewData replaces it with a fresh copy;
     * removal and the setters change it in place.
     */
    private List<WordReview> words;
    private final PreferenceHelper preferenceHelper;
    private final WordsReviewCallback listener;
    private final WordReviewCallback favoriteListener;
    private final Context context;
    /**
     * Receives holders whose word still lacks meaning, phonetic, note or kind.
     */
    private final HandlerThreadWord<ViewHolder> mHandlerThreadWord;
    /**
     * One flag for all rows: it decides whether every delete button is visible.
     */
    private boolean editing = false;
    /**
     * Stays 0 until toggleEditing gets a positive category; deletion uses it as the category to
     * remove from.
     */
    private int categoryId = 0;

    public WordAdapter(Context context, List<WordReview> words, HandlerThreadWord<ViewHolder> mHandlerThreadWord, WordsReviewCallback listener, WordReviewCallback favoriteListener) {
        this.context = context;
        this.words = words;
        this.mHandlerThreadWord = mHandlerThreadWord;
        this.listener = listener;
        this.favoriteListener = favoriteListener;
        // WordPaintSuggestAdapter opens the same named preferences.
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    public WordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_word, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Positions past the end leave the row as it was.
        if(position >= words.size())
            return;
        // Holders are recycled, so the meaning, phonetic and kind from a previous word are reset
        // first; the placeholder meaning stays until real data or a lookup result arrives.
        holder.mean_tv.setText(holder.three_dot);
        holder.phonetic_tv.setText("");
        holder.kind_tv.setVisibility(View.GONE);
        SpannableString content = new SpannableString(holder.add_note);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        holder.tv_add_note.setText(content);

        final WordReview wordReview = words.get(position);
        holder.word_tv.setText(wordReview.getWord());
        holder.word_tv.setTextSize(preferenceHelper.getFontSize());

        // -1 means no badge background. Levels 1 to 6 each set text and a background. Any other
        // level hides the badge with INVISIBLE, so it keeps its layout space.
        int resId = -1;
        switch (wordReview.getLevel()) {
            case 1:
                holder.jlpt_view.setText(preferenceHelper.getTextEquivalentLevel(1));
                resId = R.drawable.bg_round_level_1;
                holder.jlpt_view.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.jlpt_view.setText(preferenceHelper.getTextEquivalentLevel(2));
                holder.jlpt_view.setVisibility(View.VISIBLE);
                resId = R.drawable.bg_round_level2;
                break;
            case 3:
                holder.jlpt_view.setText(preferenceHelper.getTextEquivalentLevel(3));
                resId = R.drawable.bg_round_level3;
                holder.jlpt_view.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.jlpt_view.setText(preferenceHelper.getTextEquivalentLevel(4));
                resId = R.drawable.bg_round_level4;
                holder.jlpt_view.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.jlpt_view.setText(preferenceHelper.getTextEquivalentLevel(5));
                resId = R.drawable.bg_round_level5;
                holder.jlpt_view.setVisibility(View.VISIBLE);
                break;
            case 6:
                holder.jlpt_view.setText(preferenceHelper.getTextEquivalentLevel(6));
                resId = R.drawable.bg_round_level6;
                holder.jlpt_view.setVisibility(View.VISIBLE);
                break;
            default:
                holder.jlpt_view.setVisibility(View.INVISIBLE);
                break;
        }

        if(resId != -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.jlpt_view.setBackground(ResourcesCompat.getDrawable(context.getResources(), resId, null));
            else
                holder.jlpt_view.setBackground(ResourcesCompat.getDrawable(context.getResources(), resId, null));
        }

        // Starts from 0, which gives the border circle, and applies only positive values; for
        // example remember 2 gives orange, while 0 or -1 keeps the border.
        holder.setRemember(0);
        if(wordReview.getRemember() > 0)
            holder.setRemember(wordReview.getRemember());

        // A meaning equal to the placeholder counts as missing too, so an entry that was saved
        // with the placeholder is queued again.
        if(wordReview.getMean() == null || wordReview.getMean().equals(holder.three_dot)
                || wordReview.getPhonetic() == null || wordReview.getNote() == null
                || wordReview.getKind() == null) {

            mHandlerThreadWord.queueGetMean(holder, wordReview.getWord());
        }
        else {
            holder.setRemember(wordReview.getRemember());
            holder.setNote(wordReview.getNote());

            String phonetic_domain = wordReview.getPhonetic();
            // Blank or the literal "null" shows nothing, text that already has the opening bracket
            // is shown as is, and otherwise "abc" becomes 「abc」.
            if(phonetic_domain.trim().isEmpty() || phonetic_domain.equals("null"))
                holder.phonetic_tv.setText("");
            else if(phonetic_domain.contains("「")) {
                holder.phonetic_tv.setText(phonetic_domain);
            }
            else {
                holder.phonetic_tv.setText("「" + phonetic_domain + "」");
            }
            holder.mean_tv.setText(wordReview.getMean());

            // An empty kind leaves kind_tv GONE from the reset above.
            if (wordReview.getKind() != null && !wordReview.getKind().isEmpty()) {
                holder.kind_tv.setText(wordReview.getKind());
                holder.kind_tv.setVisibility(View.VISIBLE);
            }
        }

        // These listeners capture this bind's entry and position, and each rebind replaces them.
        holder.btn_speak.setOnClickListener(v ->
                listener.audioClick(v, wordReview.getWord(), position));

        holder.btn_speak.setOnLongClickListener(v -> {
            listener.audioLongClick(wordReview.getWord());
            return true;
        });

        holder.layout_note.setOnClickListener(v -> listener.addNoteCallback(v, wordReview.getWord(), wordReview.getLevel(), position));

        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, wordReview.getWord(), position));

        // Only forwards the tap; the icon changes once the model is updated through setFavorite
        // and the row is bound again.
        holder.btnFavorite.setOnClickListener(v -> {
            if(favoriteListener != null){
                favoriteListener.execute(wordReview, position);
            }
        });

        holder.btn_speak.setImageResource(R.drawable.speaker);

        holder.setFavorite(wordReview.getFavorite());

        // Uses INVISIBLE rather than GONE, so the row layout does not shift when editing mode
        // changes.
        holder.btnDelete.setVisibility(editing ? View.VISIBLE : View.INVISIBLE);

        holder.btnDelete.setOnClickListener(v -> handleRemoveEntryFromCategory(wordReview));
    }

    /**
     * Copies into an adapter-owned list, so removing a row does not change the caller's list,
     * although the WordReview objects are shared.
     */
    public void setNewData(List<WordReview> wordReviews){
        words = new ArrayList<>();
        words.addAll(wordReviews);
        notifyDataSetChanged();
    }

    /**
     * Ignores categories of 0 or less. Otherwise it flips the mode, so two calls in a row switch
     * it off again, and it rebinds every row to show or hide the delete buttons.
     */
    public void toggleEditing(int category) {
        if(category <= 0)
            return;
        this.editing = !this.editing;
        this.categoryId = category;
        notifyDataSetChanged();
    }

    /**
     * Deletes from the database first and changes the list only if that reports success. The full
     * refresh rebinds the rows so the positions captured in their listeners match the shorter
     * list.
     */
    private void handleRemoveEntryFromCategory(WordReview word) {
        WordReviewItem entryItem = new WordReviewItem(word);
        if(!WordReviewDB.removeEntryFromCategory(categoryId, entryItem))
            return;
        words.remove(word);
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored; otherwise only that row is rebound with the new
     * remember value.
     */
    public void updateRememberPosition(int remember, int position) {
        if(position >= words.size())
            return;

        words.get(position).setRemember(remember);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    /**
     * Returns null for an out-of-range position, a null entry, or a null or empty word.
     */
    public String getWordByPosition(int position) {
        if(position < words.size()) {
            WordReview word = words.get(position);
            if(word != null && word.getWord() != null && !word.getWord().isEmpty())
                return word.getWord();
        }
        return null;
    }

    /**
     * Updates only the model, with no notify, so the icon changes at the row's next bind.
     */
    public void setFavorite(int position, boolean isFavorite) {
        if(position < words.size())
            words.get(position).setFavorite(isFavorite);
    }

    /**
     * Only the first entry with an equal word is changed and rebound.
     */
    public void setFavorite(String word, boolean isFavorite) {
        for(int i = 0; i < words.size(); i++) {
            if(words.get(i).getWord() != null && words.get(i).getWord().equals(word)){
                words.get(i).setFavorite(isFavorite);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns 0 when no entry matches; the first match wins.
     */
    public int getLevelByWord(String word) {
        int level = 0;
        for(WordReview wordReview : words){
            if(wordReview.getWord().equals(word)){
                level = wordReview.getLevel();
                break;
            }
        }
        return level;
    }

    /**
     * Writes into the first exactly matching entry without notifying, because setData has already
     * put the same text into the visible row.
     */
    public void setDataForWord(String word, String mean, String kind, String phonetic, String note, boolean isFavorite) {
        for(int i = 0; i < words.size(); i++) {
            if(words.get(i).getWord() != null && words.get(i).getWord().equals(word)){
                words.get(i).setFavorite(isFavorite);
                words.get(i).setMean(mean);
                words.get(i).setKind(kind);
                words.get(i).setNote(note);
                words.get(i).setPhonetic(phonetic);
                break;
            }
        }
    }

    public void setNote(int position, String note) {
        if(position < words.size()) {
            words.get(position).setNote(note);
            notifyItemChanged(position);
        }
    }

    /**
     * Inner rather than static, so it can read the adapter's preferenceHelper and call
     * setDataForWord.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.word_tv)
        TextView word_tv;
        @BindView(R.id.kind_tv)
        TextView kind_tv;
        @BindView(R.id.phonetic_tv)
        TextView phonetic_tv;
        @BindView(R.id.mean_tv)
        TextView mean_tv;
        @BindView(R.id.jlpt_tv)
        TextView jlpt_view;
        @BindView(R.id.w_view)
        View w_view;
        @BindView(R.id.btn_speak)
        ImageButton btn_speak;
        @BindView(R.id.layout_note)
        LinearLayout layout_note;
        @BindView(R.id.tv_add_note)
        TextView tv_add_note;
        @BindView(R.id.iv_notes)
        ImageView iv_notes;
        @BindView(R.id.btn_favorite)
        ImageButton btnFavorite;
        @BindView(R.id.btn_delete)
        ImageButton btnDelete;
        @BindView(R.id.status_view)
        View statusView;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;
        @BindColor(R.color.colorTextDefault)
        int colorTextDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorTextDefaultNight;

        @BindDrawable(R.drawable.notes)
        Drawable notes;
        @BindDrawable(R.drawable.notes_white)
        Drawable notes_white;

        @BindString(R.string.add_note)
        String add_note;
        @BindString(R.string.three_dot)
        String three_dot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            setupTheme();
        }

        /**
         * Runs once per created holder, so a font-size change reaches existing holders only when
         * they are created again.
         */
        private void setupTheme() {
            phonetic_tv.setTextColor(colorTextGray);
            mean_tv.setTextColor(colorTextGray);
            w_view.setBackgroundColor(colorTextGray);

            iv_notes.setImageDrawable(notes);
            tv_add_note.setTextColor(colorTextGray);
            btn_speak.setImageResource(R.drawable.speaker);
            btnFavorite.setImageResource(R.drawable.ic_favorite_gray);
            // With font size f, the meaning is f, the phonetic f*12/16 and the kind f*14/16 in
            // integer math; for example f = 20 gives 20, 15 and 17, since 280/16 = 17.5 is
            // truncated.
            int pxMean = (preferenceHelper.getFontSize() * 16) / 16;
            mean_tv.setTextSize(pxMean);
            int pxPhonetic = (preferenceHelper.getFontSize() * 12) / 16;
            phonetic_tv.setTextSize(pxPhonetic);
            int pxKind = (preferenceHelper.getFontSize() * 14) / 16;
            kind_tv.setTextSize(pxKind);
        }

        /**
         * Drops a result for a word other than the one now shown, compared trimmed and
         * case-insensitively, because the holder may have been rebound to another word while the
         * lookup ran.
         */
        public void setData(String word, String domain, String note, boolean isFavorite, int remember) {
            if(!word.trim().toLowerCase().equals(word_tv.getText().toString().trim().toLowerCase()))
                return;

            // A blank domain skips the text but still applies the note, favorite and remember
            // values below.
            if(!domain.trim().isEmpty()) {
                // domain is "word_mean[_phonetic[_kind]]"
                String[] parts = domain.split("_");
                // With fewer than two parts the method returns before the note, favorite and
                // remember values are applied.
                if(parts.length < 2)
                    return;

                this.mean_tv.setText(parts[1]);

                String phonetic_domain = "";
                String phonetic = "";
                if(parts.length > 2) {
                    // Removes quoted "de" tokens and then every {, ", : and } character; for
                    // example {"de":"abc"} becomes abc and is shown as 「abc」.
                    phonetic = parts[2].trim().replaceAll("\"de\"", "").replaceAll("[{\":}]", "");
                    if (!phonetic.isEmpty() && !phonetic.equals("null"))
                        phonetic_domain = "「" + phonetic + "」";
                }
                this.phonetic_tv.setText(phonetic_domain);

                String kind = "";
                // kind_tv is changed only when a fourth part exists, and any parts after it are
                // ignored.
                if(parts.length > 3) {
                    kind = parts[3];
                    this.kind_tv.setText(kind);
                    this.kind_tv.setVisibility(View.VISIBLE);
                }

                // Keyed by parts[0] with exact equality. The next bind skips the lookup only if
                // the note passed here is also non-null.
                setDataForWord(parts[0], parts[1], kind, phonetic, note, isFavorite);
            }
            setNote(note);
            setFavorite(isFavorite);
            setRemember(remember);
        }

        /**
         * An empty or null note shows the underlined add-note prompt; otherwise the note is shown
         * as plain text.
         */
        public void setNote(String note) {
            if(note == null || note.isEmpty()) {
                SpannableString content = new SpannableString(add_note);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                tv_add_note.setText(content);
            }
            else
                tv_add_note.setText(note);
        }

        public void setFavorite(boolean favorite) {
            if(favorite) {
                btnFavorite.setImageResource(R.drawable.ic_favorite_gray_filled);
            } else{
                btnFavorite.setImageResource(R.drawable.ic_favorite_gray);
            }
        }

        /**
         * 1 is red, 2 orange, 3 green; any other value, including 0 and negatives, gets the
         * bordered empty circle.
         */
        public void setRemember(int remember) {
            switch (remember) {
                case 1:
                    statusView.setBackgroundResource(R.drawable.circle_shape_red);
                    break;
                case 2:
                    statusView.setBackgroundResource(R.drawable.circle_shape_orange);
                    break;
                case 3:
                    statusView.setBackgroundResource(R.drawable.circle_shape_green1);
                    break;
                default:
                    statusView.setBackgroundResource(R.drawable.circle_shape_border);
            }
        }
    }
}
