/*
 * Shows a swipeable flashcard deck of WordReview items and records how well the user knows each
 * word as the cards are swiped. Words arrive either as a JSON array in the arguments, split into
 * per-level buckets in onCreate, or are loaded in onViewCreated by a history, favorite or level
 * helper chosen by WORD_REVIEW_TYPE. sortWordByLevel builds the deck from those buckets in the
 * level order saved in preferences. setupCardView hands the result to a new WordsCardAdapter, and
 * its card listener moves currentPosition and writes remember states to WordReviewDB. sortAsync is
 * created in onViewCreated, so every deck rebuild depends on that having run first; a 3000 ms
 * Timer drives auto-play by alternating flip-and-speak with left swipes.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.activity.NotebookActivity;
import com.belmevex.easyspanish.activity.WordsReviewActivity;
import com.belmevex.easyspanish.activity.userprofile.UserProfileActivity;
import com.belmevex.easyspanish.adapter.WordsCardAdapter;
import com.belmevex.easyspanish.custom_view.CardStackView;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.listener.FavoriteListener;
import com.belmevex.easyspanish.listener.HistoryCallback;
import com.belmevex.easyspanish.listener.SpeakCallback;
import com.belmevex.easyspanish.listener.StringCallback;
import com.belmevex.easyspanish.listener.WordCardSwipeCallback;
import com.belmevex.easyspanish.listener.WordReviewCallback;
import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.belmevex.easyspanish.model.news.WordReview;
import com.belmevex.easyspanish.model.word.WordReviewItem;
import com.belmevex.easyspanish.util.SpeakTextHelper;
import com.belmevex.easyspanish.util.app.BottomSheetHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventFavoriteHelper;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.helper.NormalAsyncHelper;
import com.belmevex.easyspanish.util.word.GetHistoryHelper;
import com.belmevex.easyspanish.util.word.GetWordFavoriteHelper;
import com.belmevex.easyspanish.util.word.GetWordJLPTHelper;
import com.belmevex.easyspanish.util.word.HandlerThreadWord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Also receives speak and favorite callbacks plus settings, favorite and auto-play events through
 * the overridden BaseFragment hooks below.
 */
public class FlashcardFragment extends BaseFragment implements SpeakCallback, FavoriteListener {
    @BindView(R.id.activity_main_card_stack_view)
    CardStackView cardStackView;
    @BindView(R.id.tv_back_flash_card)
    TextView tvBackFlashcard;
    @BindView(R.id.tv_detail_flash_card)
    TextView tvDetailFlashcard;
    @BindView(R.id.tv_next_flash_card)
    TextView tvNextFlashcard;
    @BindView(R.id.placeholder_tv)
    TextView placeHolderTv;

    private WordsCardAdapter adapter;
    private HandlerThreadWord<WordsCardAdapter.ViewHolder> mHandlerThreadWord;
    /**
     * Level buckets for the normal deck: levels 1 to 6 map to the numbered list and any other
     * level to wordsUnKnown; the loader callbacks in onViewCreated replace them wholesale.
     */
    private List<WordReview> wordsN1, wordsN2, wordsN3, wordsN4, wordsN5, wordsN6, wordsUnKnown;
    /**
     * Separate buckets used only while isFavorite is true; they stay null until loadFavorite's
     * callback fills them.
     */
    private List<WordReview> wordReviewsN1, wordReviewsN2, wordReviewsN3, wordReviewsN4, wordReviewsN5, wordReviewsN6, wordReviewsUnKnow;

    /**
     * A long press on a card's speak control always opens the voice picker for that word.
     */
    private final StringCallback speakLongClickListener = this::showDialogVoice;
    /**
     * A plain tap opens the voice picker the first time, while the tip flag is still false, then
     * sets the flag so every later tap speaks the word directly.
     */
    private final StringCallback speakClickListener = new StringCallback() {
        @Override
        public void execute(String s) {
            if (!preferenceHelper.isShowTipMachineVoice()) {
                showDialogVoice(s);
                preferenceHelper.setShowTipMachineVoice(true);
            } else {
                speakTextHelper.speakText(s, null);
            }
        }
    };
    private SpeakTextHelper speakTextHelper;
    /**
     * Set when a card is actually flipped and cleared after each swipe; the auto-play timer reads
     * it to decide whether to flip and speak or to swipe on.
     */
    private boolean isFlip = false;
    /**
     * When true, sortWordByLevel takes the wordReviews buckets unfiltered instead of filtering the
     * normal buckets by remember state.
     */
    private boolean isFavorite = false;
    private NormalAsyncHelper sortAsync;
    /**
     * Set by the Next button so the right swipe it triggers is not recorded as "remembered";
     * onCardSwiped clears it again.
     */
    private Boolean isNextBtnClick = false;
    private Timer timer;
    private WordsFragment.AutoPlayListener autoPlayListener;
    /**
     * WORD_REVIEW_LEVEL and WORD_REVIEW_TYPE are read only when no "words" JSON was passed; a
     * non-null type makes onViewCreated load words asynchronously.
     */
    private int WORD_REVIEW_LEVEL;
    private String WORD_REVIEW_TYPE;
    private WordsFragment wordsFragment;

    public void setWordsFragment(WordsFragment wordsFragment) {
        this.wordsFragment = wordsFragment;
    }

    /**
     * Callers pass either a words JSON string or a type and level; onCreate reads the type and
     * level only when words is null.
     */
    public static FlashcardFragment newInstance(String words, String WORD_REVIEW_TYPE, int WORD_REVIEW_LEVEL) {
        Bundle args = new Bundle();
        args.putString("words", words);
        args.putString("WORD_REVIEW_TYPE", WORD_REVIEW_TYPE);
        args.putInt("WORD_REVIEW_LEVEL", WORD_REVIEW_LEVEL);
        FlashcardFragment fragment = new FlashcardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Auto-play callbacks are kept only if the host activity implements the listener; every
        // use below checks for null.
        if (context instanceof WordsFragment.AutoPlayListener) {
            autoPlayListener = (WordsFragment.AutoPlayListener) context;
        }
    }

    @Override
    public void onDetach() {
        autoPlayListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onViewCreated, so the speak callbacks and onDestroy's
        // shutdown always find an instance.
        speakTextHelper = new SpeakTextHelper(getContext(), null);
        if (getArguments() != null) {
            String words = getArguments().getString("words");
            // The buckets are always created when arguments exist, so the history callback in
            // onViewCreated has a list to append to.
            wordsN1 = new ArrayList<>();
            wordsN2 = new ArrayList<>();
            wordsN3 = new ArrayList<>();
            wordsN4 = new ArrayList<>();
            wordsN5 = new ArrayList<>();
            wordsN6 = new ArrayList<>();
            wordsUnKnown = new ArrayList<>();
            if (words != null) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // WordReview objects instead of raw maps.
                java.lang.reflect.Type type = new TypeToken<ArrayList<WordReview>>() {
                }.getType();
                List<WordReview> wordReviews = gson.fromJson(words, type);
                // Gson yields null for a "null" JSON string; the buckets then simply stay empty.
                if (wordReviews != null) {
                    for (WordReview wordReview : wordReviews) {
                        // Example: a word with level 3 goes to wordsN3, and a word with level 0 or
                        // 7 falls through to wordsUnKnown.
                        if (wordReview.getLevel() == 6) {
                            wordsN6.add(wordReview);
                        } else if (wordReview.getLevel() == 5) {
                            wordsN5.add(wordReview);
                        } else if (wordReview.getLevel() == 4) {
                            wordsN4.add(wordReview);
                        } else if (wordReview.getLevel() == 3) {
                            wordsN3.add(wordReview);
                        } else if (wordReview.getLevel() == 2) {
                            wordsN2.add(wordReview);
                        } else if (wordReview.getLevel() == 1) {
                            wordsN1.add(wordReview);
                        } else {
                            wordsUnKnown.add(wordReview);
                        }
                    }
                }
            } else {
                // These two fields are only set on this branch, so passing a words JSON always
                // leaves WORD_REVIEW_TYPE null and the deck is built straight from the JSON.
                WORD_REVIEW_TYPE = getArguments().getString("WORD_REVIEW_TYPE");
                WORD_REVIEW_LEVEL = getArguments().getInt("WORD_REVIEW_LEVEL");
            }
        }
    }

    /**
     * Reads the saved level order as a JSON array of level numbers and, for each level enabled in
     * preferences, appends that level's bucket in that order. Example: "[5,1]" with both levels
     * enabled yields the eligible N5 words followed by the eligible N1 words. Any number outside 1
     * to 6 selects the unknown bucket, so two such entries append it twice.
     */
    private List<WordReview> sortWordByLevel() {
        // With no saved order the deck is empty, and the method returns before the empty-state
        // update at its end.
        if (preferenceHelper.getSortLevelWordReview() == null)
            return new ArrayList<>();
        List<WordReview> wordReviewTemp = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(preferenceHelper.getSortLevelWordReview());
            for (int i = 0; i < jsonArray.length(); i++) {
                if (preferenceHelper.isShowLevelWordReview(jsonArray.getInt(i))) {
                    switch (jsonArray.getInt(i)) {
                        case 1:
                            // In favorite mode every word of the bucket is taken, with no remember
                            // filter.
                            if (isFavorite) {
                                wordReviewTemp.addAll(wordReviewsN1);
                            } else {
                                for (WordReview wordReview : wordsN1) {
                                    // Remember state 0 is always included; 1, 2 and 3 are included
                                    // only when the matching "don't know", "not sure" or
                                    // "remember" preference is on. Example: a word stored as 2
                                    // with getNotSure() false is skipped, and any other state such
                                    // as -1 is skipped too.
                                    int remember = WordReviewDB.getRemember(wordReview.getWord());
                                    boolean addWord = (remember == 0 ||
                                            (remember == 1 && preferenceHelper.getDontKnow()) ||
                                            (remember == 2 && preferenceHelper.getNotSure()) ||
                                            (remember == 3 && preferenceHelper.getRemember()));
                                    if (addWord) {
                                        wordReviewTemp.add(wordReview);
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (isFavorite) {
                                wordReviewTemp.addAll(wordReviewsN2);
                            } else {
                                for (WordReview wordReview : wordsN2) {
                                    int remember = WordReviewDB.getRemember(wordReview.getWord());
                                    boolean addWord = (remember == 0 ||
                                            (remember == 1 && preferenceHelper.getDontKnow()) ||
                                            (remember == 2 && preferenceHelper.getNotSure()) ||
                                            (remember == 3 && preferenceHelper.getRemember()));
                                    if (addWord) {
                                        wordReviewTemp.add(wordReview);
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (isFavorite) {
                                wordReviewTemp.addAll(wordReviewsN3);
                            } else {
                                for (WordReview wordReview : wordsN3) {
                                    int remember = WordReviewDB.getRemember(wordReview.getWord());
                                    boolean addWord = (remember == 0 ||
                                            (remember == 1 && preferenceHelper.getDontKnow()) ||
                                            (remember == 2 && preferenceHelper.getNotSure()) ||
                                            (remember == 3 && preferenceHelper.getRemember()));
                                    if (addWord) {
                                        wordReviewTemp.add(wordReview);
                                    }
                                }
                            }
                            break;
                        case 4:
                            if (isFavorite) {
                                wordReviewTemp.addAll(wordReviewsN4);
                            } else {
                                for (WordReview wordReview : wordsN4) {
                                    int remember = WordReviewDB.getRemember(wordReview.getWord());
                                    boolean addWord = (remember == 0 ||
                                            (remember == 1 && preferenceHelper.getDontKnow()) ||
                                            (remember == 2 && preferenceHelper.getNotSure()) ||
                                            (remember == 3 && preferenceHelper.getRemember()));
                                    if (addWord) {
                                        wordReviewTemp.add(wordReview);
                                    }
                                }
                            }
                            break;
                        case 5:
                            if (isFavorite) {
                                wordReviewTemp.addAll(wordReviewsN5);
                            } else {
                                for (WordReview wordReview : wordsN5) {
                                    int remember = WordReviewDB.getRemember(wordReview.getWord());
                                    boolean addWord = (remember == 0 ||
                                            (remember == 1 && preferenceHelper.getDontKnow()) ||
                                            (remember == 2 && preferenceHelper.getNotSure()) ||
                                            (remember == 3 && preferenceHelper.getRemember()));
                                    if (addWord) {
                                        wordReviewTemp.add(wordReview);
                                    }
                                }
                            }
                            break;
                        case 6:
                            if (isFavorite) {
                                wordReviewTemp.addAll(wordReviewsN6);
                            } else {
                                for (WordReview wordReview : wordsN6) {
                                    int remember = WordReviewDB.getRemember(wordReview.getWord());
                                    boolean addWord = (remember == 0 ||
                                            (remember == 1 && preferenceHelper.getDontKnow()) ||
                                            (remember == 2 && preferenceHelper.getNotSure()) ||
                                            (remember == 3 && preferenceHelper.getRemember()));
                                    if (addWord) {
                                        wordReviewTemp.add(wordReview);
                                    }
                                }
                            }
                            break;
                        default:
                            if (isFavorite) {
                                wordReviewTemp.addAll(wordReviewsUnKnow);
                            } else {
                                for (WordReview wordReview : wordsUnKnown) {
                                    int remember = WordReviewDB.getRemember(wordReview.getWord());
                                    boolean addWord = (remember == 0 ||
                                            (remember == 1 && preferenceHelper.getDontKnow()) ||
                                            (remember == 2 && preferenceHelper.getNotSure()) ||
                                            (remember == 3 && preferenceHelper.getRemember()));
                                    if (addWord) {
                                        wordReviewTemp.add(wordReview);
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON ends the loop early; the words gathered so far are still returned.
            e.printStackTrace();
        }
        // The empty-state view is updated through sortAsync.executeToMain instead of touching the
        // views directly from this method.
        sortAsync.executeToMain(() -> {
            showEmptyPlaceHolder(wordReviewTemp.isEmpty());
            return null;
        });
        return wordReviewTemp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_flashcard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        placeHolderTv.setTextColor(getResources().getColor(R.color.colorTextDefault));

        // sortAsync is created here, so sortWordByLevel-based rebuilds only work after the view
        // exists; before each run it shows the loading placeholder.
        sortAsync = new NormalAsyncHelper(this);
        sortAsync.setOnPreExecute(() -> {
            showLoadingPlaceHolder();
            return null;
        });

        // The handler thread must exist before setupCardView, because each adapter is constructed
        // with it.
        setUpHandlerThreadWord();
        setUpBottomFlashCardBtn();

        // A non-null type means onCreate found no words JSON, so the words come from one of three
        // loaders; otherwise the deck is built at once from the JSON buckets.
        if (WORD_REVIEW_TYPE != null) {

            if (WORD_REVIEW_TYPE.equals(UserProfileActivity.TYPE_HISTORY)) {
                // Each history entry becomes a WordReview in wordsUnKnown, so it reaches the deck
                // only when the saved level order contains a number outside 1 to 6 that is
                // enabled.
                HistoryCallback callback = (historyWords) -> {
                    for (HistoryWord historyWord : historyWords) {
                        WordReview wordReview = new WordReview(historyWord);
                        wordsUnKnown.add(wordReview);
                    }

                    setupCardView();
                    // Emptiness here is judged on the raw history, not on the filtered deck.
                    showEmptyPlaceHolder(historyWords.isEmpty());
                };

                GetHistoryHelper task = new GetHistoryHelper(this::showLoadingPlaceHolder, callback);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, -1);

            } else if (WORD_REVIEW_TYPE.equals(UserProfileActivity.TYPE_FAVORITE)) {
                // Favorites loaded here fill the normal buckets, not the wordReviews ones, and
                // isFavorite stays false, so the remember filter still applies.
                GetWordFavoriteHelper task = new GetWordFavoriteHelper(this::showLoadingPlaceHolder, (wordsN1, wordsN2, wordsN3, wordsN4, wordsN5, wordsN6, wordsUnKnown) -> {
                    this.wordsN1 = wordsN1;
                    this.wordsN2 = wordsN2;
                    this.wordsN3 = wordsN3;
                    this.wordsN4 = wordsN4;
                    this.wordsN5 = wordsN5;
                    this.wordsN6 = wordsN6;
                    this.wordsUnKnown = wordsUnKnown;

                    setupCardView();
                    // wordsUnKnown is left out of this emptiness check.
                    showEmptyPlaceHolder(wordsN1.isEmpty() && wordsN2.isEmpty() && wordsN3.isEmpty() && wordsN4.isEmpty() && wordsN5.isEmpty() && wordsN6.isEmpty());
                });
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                GetWordJLPTHelper task = new GetWordJLPTHelper(this::showLoadingPlaceHolder, (wordsN1, wordsN2, wordsN3, wordsN4, wordsN5, wordsN6, wordsUnKnown) -> {
                    this.wordsN1 = wordsN1;
                    this.wordsN2 = wordsN2;
                    this.wordsN3 = wordsN3;
                    this.wordsN4 = wordsN4;
                    this.wordsN5 = wordsN5;
                    this.wordsN6 = wordsN6;
                    this.wordsUnKnown = wordsUnKnown;

                    setupCardView();
                    showEmptyPlaceHolder(wordsN1.isEmpty() && wordsN2.isEmpty() && wordsN3.isEmpty() && wordsN4.isEmpty() && wordsN5.isEmpty() && wordsN6.isEmpty());
                });
                // The level loader is given the requested level and the current learning mode.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, WORD_REVIEW_LEVEL, preferenceHelper.getLearningMode());
            }

        } else setupCardView();
    }

    /**
     * Opens the voice picker bottom sheet for the word, sharing this fragment's preferences and
     * speech helper.
     */
    private void showDialogVoice(String word) {
        BottomSheetHelper.Companion.showSelectVoice(getContext(), word, preferenceHelper, speakTextHelper, false, null);
    }

    private void setUpBottomFlashCardBtn() {
        // Back reverses the top card only when the deck is past its first card; the button is
        // disabled until onCardReversed re-enables it, so a fast double tap cannot reverse twice.
        tvBackFlashcard.setOnClickListener(v -> {
            if (cardStackView.getTopIndex() != 0
                    && currentPosition > 0
                    && currentPosition < adapter.getCount()) {
                tvBackFlashcard.setEnabled(false);
                cardStackView.reverse();
            }
        });

        // Next fakes a right swipe through the same callback as the card buttons; the button stays
        // disabled until onCardSwiped turns it back on.
        tvNextFlashcard.setOnClickListener(v -> {
            cardSwipeCallback.execute(SwipeDirection.Right);
            tvNextFlashcard.setEnabled(false);
            isNextBtnClick = true;
        });

        tvDetailFlashcard.setOnClickListener(v -> {
            // Opens the detail screen with the current card's word as the "QUERY" extra and logs a
            // search tracker event.
            if (cardStackView.getTopIndex() >= 0
                    && currentPosition >= 0
                    && currentPosition < adapter.getCount()) {
                Intent intent = new Intent(requireContext(), DetailActivity.class);
                intent.putExtra("QUERY", adapter.getItem(currentPosition).getWord());
                startActivity(intent);
                trackerEvent("search", "instant", "word");
            }
        });
    }

    /**
     * Builds the card listener, replaces the adapter and asynchronously loads the deck; it does
     * nothing once the fragment has no context.
     */
    private void setupCardView() {
        if (getContext() == null) {
            return;
        }

        CardStackView.CardEventListener cardEventListener = new CardStackView.CardEventListener() {
            @Override
            public void onCardDragging(float lastMakeX, float lastMakeY) {
                if (adapter == null) return;
                WordsCardAdapter.ViewHolder currentFlashCard = adapter.getCurrentViewHolder();
                if (currentFlashCard == null) return;

                // swipe left
                if (lastMakeX <= -0.1) {
                    currentFlashCard.setRemember(1);
                }
                // swipe right
                else if (lastMakeX >= 0.1f) {
                    currentFlashCard.setRemember(3);
                }
                // swipe bottom
                else if (lastMakeY >= 0.1) {
                    currentFlashCard.setRemember(2);
                }

                if (lastMakeX == 0 && lastMakeY == 0) {
                    currentFlashCard.setRemember(-1);
                }
            }

            @Override
            public void onCardSwiped(SwipeDirection swipeDirection) {
                if (adapter.getCount() <= currentPosition) return;

                WordReview wordReview = adapter.getItem(currentPosition);
                WordsCardAdapter.ViewHolder currentFlashCard = adapter.getViewHolderAtPosition(currentPosition);
                WordsReviewActivity wordsReviewActivity = (WordsReviewActivity) getActivity();

                // With auto-speak on and another card left, the next word is spoken as it comes
                // up, unless auto-play is running; the activity is cast to WordsReviewActivity
                // here.
                if (preferenceHelper.isAutoSpeakFlashCard() && currentPosition + 1 < adapter.getCount()) {
                    if (!wordsReviewActivity.getStateAutoPlaying())
                        speakTextHelper.speakText(adapter.getItem(currentPosition + 1).getWord(), null);
                }

                int remember = 0;
                // swipe left
                if (swipeDirection == SwipeDirection.Left) {
                    remember = 1;
                }
                // swipe right
                else if (swipeDirection == SwipeDirection.Right && !isNextBtnClick) {
                    remember = 3;
                }
                // swipe bottom
                else if (swipeDirection == SwipeDirection.Bottom) {
                    remember = 2;
                }

                if (wordReview != null
                        && wordReview.getWord() != null
                        && remember != 0) {
                    currentFlashCard.setRemember(remember);

                    // update database
                    WordReviewDB.setRemember(wordReview.getWord(), remember);
                    if(wordsFragment != null)
                        wordsFragment.getAdapter().updateRememberPosition(remember,currentPosition);
                }

                // Leaving the first card makes Back available.
                if (currentPosition == 0)
                    tvBackFlashcard.setVisibility(View.VISIBLE);
                isNextBtnClick = false;
                currentPosition++;

                // Example with 5 cards: swiping index 3 moves currentPosition to 4, the last card,
                // so Next is hidden.
                if (currentPosition == adapter.getCount() - 1)
                    tvNextFlashcard.setVisibility(View.INVISIBLE);

                // Swiping the last card pushes currentPosition to the count; the deck then
                // restarts at 0 by re-attaching the same adapter and resetting the buttons.
                if (currentPosition == adapter.getCount()) {
                    currentPosition = 0;
                    cardStackView.setAdapter(adapter);
                    resetStateBottomButtons();
                }
                tvNextFlashcard.setEnabled(true);
                isFlip = false;
            }

            @Override
            public void onCardReversed() {
                // Example with 5 cards: reversing from 4 to 3 (count - 2) shows Next again, and
                // reaching 0 hides Back.
                currentPosition--;
                if (currentPosition == adapter.getCount() - 2)
                    tvNextFlashcard.setVisibility(View.VISIBLE);

                if (currentPosition == 0)
                    tvBackFlashcard.setVisibility(View.INVISIBLE);

                WordsReviewActivity wordsReviewActivity = (WordsReviewActivity) getActivity();

                // With auto-speak on and auto-play off, the restored card's word is spoken again.
                if (preferenceHelper.isAutoSpeakFlashCard() && currentPosition < adapter.getCount()) {
                    if (!wordsReviewActivity.getStateAutoPlaying())
                        speakTextHelper.speakText(adapter.getItem(currentPosition).getWord(), null);
                }
                tvBackFlashcard.setEnabled(true);
            }

            @Override
            public void onCardMovedToOrigin() {

            }

            @Override
            public void onCardClicked(int index) {
                // A tap flips the card at the tapped index.
                flipCard(adapter, index);
            }
        };

        cardStackView.setCardEventListener(cardEventListener);

        // The stack stays hidden until the deck arrives in the callback below, which shows it
        // again.
        cardStackView.setVisibility(View.GONE);
        adapter = new WordsCardAdapter(getContext(),
                mHandlerThreadWord,
                speakClickListener,
                speakLongClickListener,
                favoriteCallback,
                cardSwipeCallback);

        // The deck is built by sortWordByLevel and arrives in the second lambda, where it is
        // optionally shuffled and put in the adapter.
        sortAsync.execute(this::sortWordByLevel, list -> {
            if (preferenceHelper.isRandomWord()) {
                // shuffle
                Collections.shuffle(list);
            }

            adapter.addAll(list);
            // With fewer than 2 cards there is nothing to advance to, so Next is hidden from the
            // start.
            if (adapter.getCount() < 2) {
                tvNextFlashcard.setVisibility(View.INVISIBLE);
            }
            cardStackView.setAdapter(adapter);
            cardStackView.setVisibility(View.VISIBLE);
            return null;
        });
    }

    public void speakCurrentFlashCard() {
        // Speaks the top card's word; it relies on setupCardView having already created the
        // adapter.
        if(currentPosition < adapter.getCount())
            speakTextHelper.speakText(adapter.getItem(currentPosition).getWord(), null);
    }

    /**
     * isFlip is set only when the card's view holder exists, so auto-play does not swipe a card
     * that was never shown flipped.
     */
    private void flipCard(WordsCardAdapter adapter, int index) {
        WordsCardAdapter.ViewHolder flashcardView = adapter.getViewHolderAtPosition(index);
        if (flashcardView != null) {
            flashcardView.flipCard();
            isFlip = true;
        }
    }

    private void paginate() {
        // Reserves pagination on the stack and appends a freshly built deck to the existing cards
        // without clearing them.
        cardStackView.setPaginationReserved();
        sortAsync.execute(this::sortWordByLevel, list -> {
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
            return null;
        });
    }

    private void setUpHandlerThreadWord() {

        // Any earlier worker has its queue cleared and is quit before a new one replaces it.
        if (mHandlerThreadWord != null) {
            mHandlerThreadWord.clearQueue();
            mHandlerThreadWord.quit();
        }

        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the listener below runs where views can be updated.
        Handler uiHandler = new Handler();
        mHandlerThreadWord = new HandlerThreadWord<>(getContext(), uiHandler);
        // When a word's details arrive, the holder gets its meaning, the adapter's favorite flag
        // for that word is updated, and the holder's favorite icon is refreshed; its last argument
        // is true only for a stored item whose level is not 0.
        mHandlerThreadWord.setHandlerWordListener((vh, word, mean, pronounce, isFavorite, level) -> {
            if (vh != null) {
                vh.setMean(mean, level);
                if (adapter != null) {
                    int position = adapter.setFavorite(word, isFavorite);
                    if (position < adapter.getCount() && position >= 0) {
                        WordReview wordReview = adapter.getItem(position);
                        vh.setFavorite(word, isFavorite, wordReview != null && wordReview.getLevel() != 0);
                    }
                }
            }
        });

        mHandlerThreadWord.start();
        mHandlerThreadWord.getLooper();
    }

    /**
     * Serializes the card's word as a WordReviewItem JSON string and opens NotebookActivity with
     * it under "wordReviewItem"; nothing happens for a null word or a detached fragment.
     */
    private final WordReviewCallback favoriteCallback = (wordReview, position) -> {
        if (wordReview.getWord() != null) {
            WordReviewItem wordReviewItem = new WordReviewItem(wordReview);
            Gson gson = new Gson();
            String jsonWord = gson.toJson(wordReviewItem);
            if (getActivity() == null) return;
            Intent intent = new Intent(getActivity(), NotebookActivity.class);
            intent.putExtra("wordReviewItem", jsonWord);
            startActivity(intent);
        }
    };

    /**
     * Index of the top card in the adapter: onCardSwiped raises it, onCardReversed lowers it, and
     * every deck reload sets it back to 0.
     */
    private int currentPosition = 0;

    /**
     * Swipes the top card from code by pushing it 1000 px in the chosen direction; other
     * directions keep a (0, 0) point. It refuses once currentPosition reaches count - 1, so with 3
     * cards position 2 returns and the last card can only be swiped by hand.
     */
    WordCardSwipeCallback cardSwipeCallback = new WordCardSwipeCallback() {
        @Override
        public void execute(SwipeDirection direction) {
            if (currentPosition >= adapter.getCount() - 1)
                return;

            Point point = new Point(0, 0);
            if (direction == SwipeDirection.Left) {
                point = new Point(-1000, 0);
            } else if (direction == SwipeDirection.Right) {
                point = new Point(1000, 0);
            } else if (direction == SwipeDirection.Bottom) {
                point = new Point(0, 1000);
            }
            cardStackView.swipe(point, direction);
        }
    };

    @Override
    public void onDestroy() {
        // Stops the word worker, shuts down speech and cancels any auto-play timer before the
        // fragment goes away.
        if (mHandlerThreadWord != null) {
            mHandlerThreadWord.clearQueue();
            mHandlerThreadWord.quit();
        }

        speakTextHelper.shutdown();

        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper eventSettingsHelper) {
        super.onSettingsEvent(eventSettingsHelper);
        sortAsync.execute(this::sortWordByLevel, list -> {
            if (eventSettingsHelper.getStateChange() == EventBusState.SORT_WORD_REVIEW_LEVEL) {
                // sort by level
                if (mHandlerThreadWord != null) mHandlerThreadWord.clearQueue();
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                currentPosition = 0;
                isFlip = false;
            } else if (eventSettingsHelper.getStateChange() == EventBusState.SORT_WORD_REVIEW_RANDOM && adapter != null) {
                // sort random
                // shuffle
                Collections.shuffle(list);

                if (mHandlerThreadWord != null) mHandlerThreadWord.clearQueue();
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                currentPosition = 0;
                isFlip = false;
            }
            return null;
        });
    }

    @Override
    public void onAutoSpeak() {
        if (adapter == null || adapter.getCount() <= 0) return;

        // Any earlier timer is cancelled, so only one auto-play loop ever runs.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (speakTextHelper != null)
            speakTextHelper.setPlaying(false);

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (isFlip) {
                    if (speakTextHelper != null && !speakTextHelper.isPlaying()
                            && currentPosition < adapter.getCount() - 1
                            && getActivity() != null) {
                        // Timer tasks run on the timer's own thread, so all view work is posted to
                        // the UI thread.
                        getActivity().runOnUiThread(() -> cardStackView.swipe(new Point(-2000, -1000), SwipeDirection.Left));
                    }
                } else {
                    // The position is captured for this tick's holder lookup, while flipCard below
                    // reads currentPosition when the UI task runs.
                    int pos = currentPosition;
                    if (speakTextHelper != null) {
                        if (adapter == null || pos >= adapter.getCount()) {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(() -> Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show());
                            return;
                        }
                        WordReview wordReview = adapter.getItem(pos);
                        if (getActivity() == null || wordReview == null) return;
                        getActivity().runOnUiThread(() -> {
                            WordsCardAdapter.ViewHolder vh = adapter.getViewHolderAtPosition(pos);
                            if (vh != null) {
                                vh.setBtnFillSpeak(wordReview.getLevel() != 0);
                            }
                            flipCard(adapter, currentPosition);

                            // A word with no text is spoken as an empty string.
                            String strSpeak = wordReview.getWord() != null ? wordReview.getWord() : "";
                            speakTextHelper.speakText(strSpeak, null);
                        });
                    }
                }
            }
        }, 0, 3000);
    }

    @Override
    public void onPauseAutoSpeak() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        if (speakTextHelper != null)
            speakTextHelper.setPlaying(false);
    }

    @Override
    public void onFavoriteEvent(EventFavoriteHelper eventFavoriteHelper) {
        super.onFavoriteEvent(eventFavoriteHelper);
        if (eventFavoriteHelper.getStateChange() == EventBusState.FAVORITE_FLASHCARD
                && eventFavoriteHelper.getWord() != null) {
            if (adapter != null) {
                int position = adapter.setFavorite(eventFavoriteHelper.getWord(), eventFavoriteHelper.isFavorite());
                if (position < adapter.getCount() && position >= 0) {
                    WordsCardAdapter.ViewHolder item = adapter.getViewHolderAtPosition(position);
                    WordReview wordReview = adapter.getItem(position);
                    if (item != null)
                        item.setFavorite(eventFavoriteHelper.getWord(),
                                eventFavoriteHelper.isFavorite(),
                                wordReview != null && wordReview.getLevel() != 0);
                }
                if (isFavorite)
                    setFavorite(eventFavoriteHelper.getWord(), eventFavoriteHelper.isFavorite());
            }
        }
    }

    @Override
    public void onActionFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
        WordsReviewActivity wordsReviewActivity = (WordsReviewActivity) getActivity();
        if (mHandlerThreadWord != null) mHandlerThreadWord.clearQueue();
        if (isFavorite) {
            loadFavorite(wordsReviewActivity.getIsOnFlashCard());
        } else {
            sortAsync.execute(this::sortWordByLevel, list -> {
                if (adapter == null) return null;
                showEmptyPlaceHolder(false);
                adapter.clear();
                adapter.addAll(list);

                // The first word is spoken only with auto-speak on, a non-empty deck and the
                // flashcard screen showing.
                if (preferenceHelper.isAutoSpeakFlashCard() && list.size() > 0 && wordsReviewActivity.getIsOnFlashCard())
                    speakTextHelper.speakText(list.get(0).getWord(),null);

                adapter.notifyDataSetChanged();
                resetStateBottomButtons();
                return null;
            });
        }
        // A running auto-play loop is stopped, dropped and reported as completed to the host.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            if(autoPlayListener != null)
                autoPlayListener.onCompleted();
        }

        currentPosition = 0;
        isFlip = false;
        if (speakTextHelper != null)
            speakTextHelper.setPlaying(false);
    }

    private void resetStateBottomButtons() {
        // Back is always hidden because the deck starts at its first card; Next shows only when
        // there is a second card.
        tvBackFlashcard.setVisibility(View.INVISIBLE);
        if (adapter.getCount() > 1) {
            tvNextFlashcard.setVisibility(View.VISIBLE);
        } else {
            tvNextFlashcard.setVisibility(View.INVISIBLE);
        }
    }

    private void loadFavorite(Boolean isSpeaking) {
        // Fetches favorites into the wordReviews buckets; because isFavorite is already true,
        // sortWordByLevel then takes them unfiltered in the saved level order. An empty result
        // shows the placeholder with an empty adapter, and the first word is spoken only when
        // isSpeaking and auto-speak are both set.
        GetWordFavoriteHelper task = new GetWordFavoriteHelper(() -> showLoadingPlaceHolder(), (wordReviewsN1, wordReviewsN2, wordReviewsN3, wordReviewsN4, wordReviewsN5, wordReviewsN6, wordReviewsUnKnow) -> {
            this.wordReviewsN1 = wordReviewsN1;
            this.wordReviewsN2 = wordReviewsN2;
            this.wordReviewsN3 = wordReviewsN3;
            this.wordReviewsN4 = wordReviewsN4;
            this.wordReviewsN5 = wordReviewsN5;
            this.wordReviewsN6 = wordReviewsN6;
            this.wordReviewsUnKnow = wordReviewsUnKnow;

            sortAsync.execute(this::sortWordByLevel, list -> {
                if (adapter == null) return null;
                if (list == null || list.isEmpty()) {
                    showEmptyPlaceHolder(true);
                    adapter.clear();
                    adapter.addAll(new ArrayList<>());
                } else {
                    showEmptyPlaceHolder(false);
                    adapter.clear();
                    adapter.addAll(list);

                    if (preferenceHelper.isAutoSpeakFlashCard() && isSpeaking)
                        speakTextHelper.speakText(list.get(0).getWord(), null);
                }
                adapter.notifyDataSetChanged();
                resetStateBottomButtons();
                return null;
            });
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showEmptyPlaceHolder(boolean isEmpty) {
        // The placeholder always uses the empty-favorites text, whichever deck is empty, and the
        // floating button is shown only when there are cards.
        placeHolderTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        placeHolderTv.setText(R.string.empty_favorite_word);
        cardStackView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if(autoPlayListener != null)
            autoPlayListener.onShowHideFloatButton(!isEmpty,true);
    }

    private void setFavorite(String word, boolean isFavorite) {
        // Searches the buckets in the order N5, N4, N3, N2, N1, N6, unknown and updates only the
        // first word that matches; a word found in none of them is left untouched.
        for (WordReview wordReview : wordsN5) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }

        for (WordReview wordReview : wordsN4) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }

        for (WordReview wordReview : wordsN3) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }

        for (WordReview wordReview : wordsN2) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }

        for (WordReview wordReview : wordsN1) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }

        for (WordReview wordReview : wordsN6) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }

        for (WordReview wordReview : wordsUnKnown) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }
    }

    private void showLoadingPlaceHolder() {
        // While loading, the stack and the floating button are both hidden behind the loading
        // text.
        placeHolderTv.setVisibility(View.VISIBLE);
        placeHolderTv.setText(R.string.loading);
        cardStackView.setVisibility(View.GONE);
        if(autoPlayListener != null)
            autoPlayListener.onShowHideFloatButton(false,false);
    }
}
