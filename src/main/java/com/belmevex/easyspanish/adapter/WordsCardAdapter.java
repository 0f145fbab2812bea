/*
 * Binds WordReview items to two-sided flash cards: a front and back face inside a ViewFlipper,
 * coloured by the item's level, with favorite and remember state and speak, favorite and rating
 * buttons wired to callbacks. If a review lacks its mean, phonetic, note or kind, getView hands
 * the holder and word to HandlerThreadWord.queueGetMean. The holder's setMean takes a
 * "word_mean_phonetic_kind" string. It fills the card if the holder still shows that word;
 * otherwise it writes the values back into the matching items for the next bind. Each bound holder
 * is stored by position, and touching a card records its holder as current, so callers can reach
 * card views later.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.StringCallback;
import com.belmevex.easyspanish.listener.WordCardSwipeCallback;
import com.belmevex.easyspanish.listener.WordReviewCallback;
import com.belmevex.easyspanish.model.news.WordReview;
import com.belmevex.easyspanish.util.SpeakTextHelper;
import com.belmevex.easyspanish.util.app.GetGoogleImageHelper;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.ui.AnimationFactory;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.util.word.HandlerThreadWord;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import java.util.HashMap;

/**
 * ArrayAdapter based flash card adapter. Missing phonetic and mean values
 * are requested asynchronously through a HandlerThreadWord.
 */
public class WordsCardAdapter extends ArrayAdapter<WordReview> {
    private final Context context;
    private final StringCallback speakClickListener, speakLongClickListener;
    private final WordReviewCallback favoriteListener;
    private final WordCardSwipeCallback swipeCallback;
    private final PreferenceHelper preferenceHelper;
    /**
     * Maps an adapter position to the last holder bound there; views are recycled, so one holder
     * can sit under several positions until those positions are bound again.
     */
    private final HashMap<Integer, ViewHolder> mapHolder;
    private SpeakTextHelper speakTextHelper;
    private final HandlerThreadWord<ViewHolder> mHandlerThreadWord;
    /**
     * Set only by the touch listener installed in getView, so it stays null until a card has been
     * touched.
     */
    private ViewHolder currentViewHolder;

    public WordsCardAdapter(Context context, HandlerThreadWord<ViewHolder> mHandlerThreadWord, StringCallback speakClickListener, StringCallback speakLongClickListener, WordReviewCallback favoriteListener, WordCardSwipeCallback swipeCallback) {
        // The layout id is 0 because getView always inflates item_words_card itself instead of
        // using ArrayAdapter's default view creation.
        super(context, 0);

        this.context = context;
        this.speakLongClickListener = speakLongClickListener;
        this.mHandlerThreadWord = mHandlerThreadWord;
        this.speakClickListener = speakClickListener;
        this.favoriteListener = favoriteListener;
        this.swipeCallback = swipeCallback;
        // Source of the flashcard visibility settings and the image search pattern read while
        // binding.
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
        speakTextHelper = new SpeakTextHelper(context, null);
        mapHolder = new HashMap<>();
    }

    public ViewHolder getCurrentViewHolder() {
        return currentViewHolder;
    }


    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // A new view gets a holder stored as its tag; a recycled view reuses its tag, so
        // setupSetting runs only once per inflated view and later setting changes reach only newly
        // inflated cards.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_words_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view may still be flipped to its back face, so each bind shows child 0, the
        // front, again.
        holder.viewAnimator.setDisplayedChild(0);

        WordReview wordReview = getItem(position);
        // A null item gives an empty word: the card shows blank text and the whole item-specific
        // block below is skipped.
        String word = wordReview == null ? "" : wordReview.getWord().trim();

        holder.word.setText(word);
        holder.word_back.setText(word);

        final ViewHolder holderFinal = holder;
        // The image is looked up from the word and the stored pattern; the callback puts the
        // resulting URL into the back-face image view of this holder.
        GetGoogleImageHelper.setImageInCard(
                imageUrl -> GetGoogleImageHelper.showImage(holderFinal.iv_image_back, imageUrl),
                word, preferenceHelper.getGgImagePattern());

        if (wordReview != null) {
            int total = getCount();
            // For position 2 out of 5 items this shows "3 / 5"; the modulo keeps the number inside
            // 1..total.
            holder.page_tv.setText((position % total) + 1 + " / " + total);

            int color, speakerFill;
            // Levels 1 to 6 each choose a card colour with a white speaker icon; any other level,
            // including 0, falls back to purple with the plain speaker icon.
            switch (wordReview.getLevel()) {
                case 1:
                    color = R.drawable.bg_round_purple_card;
                    speakerFill = R.drawable.speaker_white;
                    break;
                case 2:
                    color = R.drawable.bg_round_blue_card;
                    speakerFill = R.drawable.speaker_white;
                    break;
                case 3:
                    color = R.drawable.bg_round_green_card;
                    speakerFill = R.drawable.speaker_white;
                    break;
                case 4:
                    color = R.drawable.bg_round_yellow_card;
                    speakerFill = R.drawable.speaker_white;
                    break;
                case 5:
                    color = R.drawable.bg_round_orange_card;
                    speakerFill = R.drawable.speaker_white;
                    break;
                case 6:
                    color = R.drawable.bg_round_red_card;
                    speakerFill = R.drawable.speaker_white;
                    break;
                default:
                    color = R.drawable.bg_round_purple_card;
                    speakerFill = R.drawable.speaker;
            }

            // setBackground exists from API 16; older versions use setBackgroundDrawable for the
            // same effect.
            if (Build.VERSION.SDK_INT >= 16) {
                holder.relative_card_front.setBackground(ResourcesCompat.getDrawable(context.getResources(), color, null));
                holder.relative_card_back.setBackground(ResourcesCompat.getDrawable(context.getResources(), color, null));

            } else {
                holder.relative_card_front.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), color, null));
                holder.relative_card_back.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), color, null));
            }

            holder.btn_speaker_back.setImageResource(speakerFill);
            holder.btn_speak.setImageResource(speakerFill);
            holder.word_back.setTextColor(context.getResources().getColor(R.color.colorTextLight));
            holder.phonetic_back.setTextColor(context.getResources().getColor(R.color.colorTextLight));
            holder.word.setTextColor(context.getResources().getColor(R.color.colorTextLight));
            holder.page_tv.setTextColor(context.getResources().getColor(R.color.colorTextLight));
            holder.tv_phonetic_front.setTextColor(context.getResources().getColor(R.color.colorTextLight));

            // A non-zero level selects the coloured heart icons and level 0 the grey ones; the
            // holder changes icons only if its front text equals this word.
            holder.setFavorite(
                    wordReview.getWord(),
                    wordReview.getFavorite(),
                    wordReview.getLevel() != 0
            );

            // Mean must be present and not the placeholder three_dot string, and phonetic, note
            // and kind non-null; the fields are then joined with "_" into the form setMean splits.
            // Otherwise the lookup is queued for this holder.
            if (wordReview.getMean() != null && !wordReview.getMean().equals(holder.three_dot)
                    && wordReview.getPhonetic() != null && wordReview.getNote() != null && wordReview.getKind() != null)
                holder.setMean(word + "_" + wordReview.getMean() + "_" + wordReview.getPhonetic()
                                + "_" + wordReview.getKind(),
                        wordReview.getRemember()
                );
            else mHandlerThreadWord.queueGetMean(holder, wordReview.getWord());

            // A non-blank phonetic is wrapped in corner brackets for the back face; the visibility
            // calls below run only when the back "p" flashcard setting is on.
            if (wordReview.getPhonetic() != null && !wordReview.getPhonetic().trim().isEmpty()) {
                holder.phonetic_back.setText("「" + wordReview.getPhonetic() + "」");
                if (preferenceHelper.getFlashcardSettings("p", false)) {
                    holder.phonetic_back.setVisibility(View.VISIBLE);
                }
            } else {
                if (preferenceHelper.getFlashcardSettings("p", false)) {
                    holder.phonetic_back.setVisibility(View.GONE);
                }
            }

            String wordFinal = wordReview.getWord();
            // A tap plays the scale animation and passes the word to speakClickListener; a long
            // press calls speakLongClickListener and returns true to consume the event so the tap
            // action does not also run.
            holder.btn_speak.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, speakClickListener, wordFinal));
            holder.btn_speak.setOnLongClickListener(view -> {
                speakLongClickListener.execute(wordFinal);
                return true;
            });
            holder.btn_speaker_back.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, speakClickListener, wordFinal));
            holder.btn_speaker_back.setOnLongClickListener(view -> {
                speakLongClickListener.execute(wordFinal);
                return true;
            });

            // Both faces report the same item and position; a null favoriteListener makes the
            // buttons do nothing.
            holder.btn_favorite.setOnClickListener(view -> {
                if (favoriteListener != null) favoriteListener.execute(wordReview, position);
            });
            holder.btn_favorite_back.setOnClickListener(view -> {
                if (favoriteListener != null) favoriteListener.execute(wordReview, position);
            });

            // Each rating button triggers a programmatic swipe (Left, Bottom, Right) and stores
            // remember 1, 2 or 3 on both the item and the button styling.
            holder.btn_dont_know.setOnClickListener(view -> {
                if (swipeCallback != null) swipeCallback.execute(SwipeDirection.Left);

                wordReview.setRemember(1);
                holderFinal.setRemember(1);
            });
            holder.btn_not_sure.setOnClickListener(view -> {
                if (swipeCallback != null) swipeCallback.execute(SwipeDirection.Bottom);

                wordReview.setRemember(2);
                holderFinal.setRemember(2);
            });
            holder.btn_remember.setOnClickListener(view -> {
                if (swipeCallback != null) swipeCallback.execute(SwipeDirection.Right);

                wordReview.setRemember(3);
                holderFinal.setRemember(3);

            });
        }

        // Records this holder for getViewHolderAtPosition; an entry is replaced only when the same
        // position is bound again.
        mapHolder.put(position, holder);

        // Records which card was last touched, then passes the event on to the view's own handling
        // so normal touch behaviour is kept.
        convertView.setOnTouchListener((view, motionEvent) -> {
            currentViewHolder = holderFinal;
            return view.onTouchEvent(motionEvent);
        });

        return convertView;
    }

    /**
     * Returns null for a position never bound, or the holder last bound there, which may since
     * have been rebound to another position.
     */
    public ViewHolder getViewHolderAtPosition(int position) {
        return mapHolder.get(position);
    }

    /**
     * Only the upper bound is checked, so the position must be non-negative.
     */
    public void setFavorite(int positionCurrentCard, boolean isFavorite) {
        if (positionCurrentCard < getCount() && getItem(positionCurrentCard) != null)
            getItem(positionCurrentCard).setFavorite(isFavorite);
    }

    /**
     * Updates every item whose word equals the given word exactly, so duplicates all receive the
     * mean; each item is expected to be non-null.
     */
    public void setMeanForWord(String mean, String word) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getWord() != null && getItem(i).getWord().equals(word)) {
                getItem(i).setMean(mean);
            }
        }
    }

    public void setPhoneticForWord(String phonetic, String word) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getWord() != null && getItem(i).getWord().equals(word)) {
                getItem(i).setPhonetic(phonetic);
            }
        }
    }

    /**
     * Stops at the first exact match and returns its index, or -1 when no item has that word.
     */
    public int setFavorite(String word, boolean isFavorite) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getWord() != null && getItem(i).getWord().equals(word)) {
                getItem(i).setFavorite(isFavorite);
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the level of the first matching item; an absent word also gives 0, the same as a
     * level-0 item.
     */
    public int getLevelByWord(String word) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getWord() != null && getItem(i).getWord().equals(word)) {
                return getItem(i).getLevel();
            }
        }
        return 0;
    }

    /**
     * Holder pattern implementation for item_words_card view.
     */
    public class ViewHolder {
        private final TextView word, word_back, phonetic_back, mean_back, tv_mean_front, tv_phonetic_front, page_tv;
        private final ImageButton btn_speak, btn_speaker_back, btn_favorite, btn_favorite_back;
        private final AppCompatButton btn_dont_know, btn_not_sure, btn_remember;
        private final ViewFlipper viewAnimator;
        private final ImageView iv_image_back;
        private final RelativeLayout relative_card_front, relative_card_back;
        /**
         * Localised placeholder text; getView treats an item mean equal to it as missing and
         * queues a lookup.
         */
        String three_dot;

        public ViewHolder(View view) {
            viewAnimator = view.findViewById(R.id.viewFlipper);

            word = view.findViewById(R.id.item_words_card_name);
            relative_card_front = view.findViewById(R.id.relative_card_front);
            btn_speak = view.findViewById(R.id.btn_speak);
            btn_favorite = view.findViewById(R.id.btn_favorite);
            page_tv = view.findViewById(R.id.page_tv);

            word_back = view.findViewById(R.id.item_words_card_name_back);
            phonetic_back = view.findViewById(R.id.item_words_card_phonetic_back);
            mean_back = view.findViewById(R.id.item_words_card_mean_back);
            relative_card_back = view.findViewById(R.id.relative_card_back);
            btn_speaker_back = view.findViewById(R.id.btn_speak_back);
            btn_favorite_back = view.findViewById(R.id.btn_favorite_back);
            iv_image_back = view.findViewById(R.id.item_words_card_image_back);

            btn_dont_know = view.findViewById(R.id.btn_dont_know);
            btn_not_sure = view.findViewById(R.id.btn_not_sure);
            btn_remember = view.findViewById(R.id.btn_remember);

            tv_mean_front = view.findViewById(R.id.tv_meaning_front);
            tv_phonetic_front = view.findViewById(R.id.tv_phonetic_front);

            three_dot = view.getContext().getResources().getString(R.string.three_dot);

            setupSetting();
        }

        /**
         * Front views use the settings read with true and back views those read with false; each
         * of "w", "p" and "m" controls word, phonetic and mean visibility on that face.
         */
        private void setupSetting() {
            word.setVisibility(preferenceHelper.getFlashcardSettings("w", true) ? View.VISIBLE : View.GONE);
            tv_phonetic_front.setVisibility(preferenceHelper.getFlashcardSettings("p", true) ? View.VISIBLE : View.GONE);
            tv_mean_front.setVisibility(preferenceHelper.getFlashcardSettings("m", true) ? View.VISIBLE : View.GONE);

            word_back.setVisibility(preferenceHelper.getFlashcardSettings("w", false) ? View.VISIBLE : View.GONE);
            phonetic_back.setVisibility(preferenceHelper.getFlashcardSettings("p", false) ? View.VISIBLE : View.GONE);
            mean_back.setVisibility(preferenceHelper.getFlashcardSettings("m", false) ? View.VISIBLE : View.GONE);
        }

        // meanByWord is "word_mean_phonetic_kind"
        public void setMean(String meanByWord, int remember) {
            // The remember styling is applied before the early returns, so the rating buttons
            // update even for empty or malformed input.
            setRemember(remember);
            if (meanByWord.trim().isEmpty()) return;
            String[] arr = meanByWord.split("_");

            // At least the word and the mean are needed; a string without "_" leaves the views
            // untouched.
            if (arr.length < 2) return;

            // The holder may have been recycled for another card while the lookup was pending, so
            // the result goes into views only when the front text still matches, ignoring case.
            boolean isSameWord = word.getText().toString().equalsIgnoreCase(arr[0]);
            StringBuilder s = new StringBuilder();
            // The tag pattern removes each markup tag and keeps the text between tags.
            // The rest splits on ';' into numbered lines, so "house;home" becomes item 1 "house"
            // and item 2 "home", each ending with a break.
            String[] fullMean = arr[1].replaceAll("<[^>]*>", "").split(";");
            for (int i = 0; i < fullMean.length; i++) {
                s.append(
                        String.format(
                                context.getString(R.string.index_for_meaning_flash_card),
                                "<small> <font color='" + (context.getResources().getColor(R.color.colorLightWhiteBlack)) + "'>" + (i + 1) + ") </font></small>",
                                fullMean[i] + "<br>"
                        )
                );
            }

            if (isSameWord) {
                mean_back.setText(HtmlCompat.fromHtml(s.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                // For a different word the raw mean, with its tags, is stored on every matching
                // item so the next bind shows it.
                setMeanForWord(arr[1], arr[0]);
            }

            String phonetic = "", phonetic2 = "";
            // For "casa_house;home_kasa_noun" arr is casa, house;home, kasa, noun, and phonetic2
            // becomes "「kasa」" then a newline and "noun"; a phonetic of "null" or blank leaves
            // only the kind.
            if (arr.length > 2) {
                phonetic = arr[2];
                if (!phonetic.trim().isEmpty() && !phonetic.equals("null"))
                    phonetic2 = "「" + phonetic + "」";
            }
            if (arr.length > 3) {
                if (phonetic2.isEmpty()) phonetic2 = arr[3];
                else phonetic2 += "\n" + arr[3];
            }

            if (isSameWord) {
                phonetic_back.setText(phonetic2);
            } else {
                // The bare phonetic, without brackets or kind, is stored on the items.
                setPhoneticForWord(phonetic, arr[0]);
            }

            // This visibility change runs only when the words match. The back phonetic is shown
            // only if the back "p" setting is on.
            if (isSameWord && (phonetic.equals("") || phonetic.equals("null"))) {
                phonetic_back.setVisibility(View.GONE);
            } else if (isSameWord && preferenceHelper.getFlashcardSettings("p", false)) {
                phonetic_back.setVisibility(View.VISIBLE);
            }

            // The front face shows the same combined phonetic and kind line and the same numbered
            // meaning as the back.
            if (isSameWord) {
                tv_phonetic_front.setText(phonetic2);
                tv_mean_front.setText(HtmlCompat.fromHtml(s.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            }
        }

        /**
         * Remember 3, 2 and 1 highlight the remember, not-sure and don't-know buttons respectively
         * in purple with white text; any other value leaves all three in the default style.
         */
        public void setRemember(int remember) {
            btn_remember.setTextColor(getContext().getResources().getColor(remember == 3 ? R.color.colorTextWhiteConstant : R.color.colorTextBlackConstrant));
            btn_not_sure.setTextColor(getContext().getResources().getColor(remember == 2 ? R.color.colorTextWhiteConstant : R.color.colorTextBlackConstrant));
            btn_dont_know.setTextColor(getContext().getResources().getColor(remember == 1 ? R.color.colorTextWhiteConstant : R.color.colorTextBlackConstrant));
            btn_remember.setBackgroundResource(remember == 3 ? R.drawable.btn_purple : R.drawable.btn_default);
            btn_not_sure.setBackgroundResource(remember == 2 ? R.drawable.btn_purple : R.drawable.btn_default);
            btn_dont_know.setBackgroundResource(remember == 1 ? R.drawable.btn_purple : R.drawable.btn_default);
        }

        /**
         * Nothing changes unless the holder's front text equals wordValue exactly. The ternaries
         * for the two faces are written in opposite order but pick the same icon: coloured when
         * isButtonFilled, grey otherwise.
         */
        public void setFavorite(String wordValue, boolean isFavorite, boolean isButtonFilled) {
            if (word.getText().toString().equals(wordValue)) {
                if (isFavorite) {
                    btn_favorite.setImageResource(isButtonFilled ?
                            R.drawable.ic_favorite_filled :
                            R.drawable.ic_favorite_gray_filled
                    );
                    btn_favorite_back.setImageResource(!isButtonFilled ?
                            R.drawable.ic_favorite_gray_filled :
                            R.drawable.ic_favorite_filled
                    );
                } else {
                    btn_favorite.setImageResource(isButtonFilled ?
                            R.drawable.ic_favorite :
                            R.drawable.ic_favorite_gray
                    );
                    btn_favorite_back.setImageResource(!isButtonFilled ?
                            R.drawable.ic_favorite_gray :
                            R.drawable.ic_favorite
                    );
                }
            }
        }

        /**
         * Both speaker buttons switch together: white filled icons when isFill is true, plain
         * filled icons otherwise.
         */
        public void setBtnFillSpeak(boolean isFill) {
            btn_speaker_back.setImageResource(isFill ? R.drawable.speaker_fill_white : R.drawable.speaker_fill);
            btn_speak.setImageResource(!isFill ? R.drawable.speaker_fill : R.drawable.speaker_fill_white);
        }

        /**
         * Animates between the two faces of the ViewFlipper in 300 milliseconds.
         */
        public void flipCard() {
            AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT, 300L);
        }
    }
}
