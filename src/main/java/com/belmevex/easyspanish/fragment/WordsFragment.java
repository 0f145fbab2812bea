/*
 * Shows a scrollable list of review words grouped into levels 1 to 6 plus an unknown bucket, read
 * either from a JSON argument or, when there is none, from one of three background loaders picked
 * by the review type. sortWordByLevel builds the shown list from the level order saved in
 * preferences and each word's remember state. setupRecyclerView runs it through sortAsync and
 * builds a fresh adapter from the result. Auto-play uses a Timer that ticks every 3 seconds and
 * moves the shared currentPosition forward, speaking and highlighting one row per tick. Clicks,
 * pausing and favorite toggling stop the timer, and settings and favorite events re-sort the list
 * or update flags.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.activity.NotebookActivity;
import com.belmevex.easyspanish.activity.userprofile.UserProfileActivity;
import com.belmevex.easyspanish.adapter.WordAdapter;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.listener.FavoriteListener;
import com.belmevex.easyspanish.listener.HistoryCallback;
import com.belmevex.easyspanish.listener.SpeakCallback;
import com.belmevex.easyspanish.listener.WordReviewCallback;
import com.belmevex.easyspanish.listener.WordsReviewCallback;
import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.belmevex.easyspanish.model.news.WordReview;
import com.belmevex.easyspanish.model.word.WordReviewItem;
import com.belmevex.easyspanish.util.SpeakTextHelper;
import com.belmevex.easyspanish.util.app.BottomSheetHelper;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventFavoriteHelper;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.helper.NormalAsyncHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.util.word.GetHistoryHelper;
import com.belmevex.easyspanish.util.word.GetWordFavoriteHelper;
import com.belmevex.easyspanish.util.word.GetWordJLPTHelper;
import com.belmevex.easyspanish.util.word.HandlerThreadWord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class WordsFragment extends BaseFragment implements WordsReviewCallback, SpeakCallback, FavoriteListener {

    @BindView(R.id.rv_words)
    RecyclerView recyclerView;

    @BindView(R.id.tv_place_holder)
    TextView placeHolderTv;

    /**
     * Level buckets used outside favorite mode; filled in onCreate from the JSON argument, or
     * replaced as a whole by the loader callbacks in onCreateView.
     */
    private List<WordReview> wordsN1, wordsN2, wordsN3, wordsN4, wordsN5, wordsN6, wordsUnKnown;
    /**
     * Favorite buckets filled only by loadFavorite; sortWordByLevel reads them only while
     * isFavorite is true.
     */
    private List<WordReview> wordReviewsN1, wordReviewsN2, wordReviewsN3, wordReviewsN4, wordReviewsN5, wordReviewsN6,
                                wordReviewsUnKnow;
    /**
     * Created in onCreateView and tied to the view lifecycle owner; its pre-execute hook shows the
     * loading placeholder before each sort.
     */
    private NormalAsyncHelper sortAsync;
    /**
     * Level handed to GetWordJLPTHelper; read from the arguments only when no word JSON was given.
     */
    private int WORD_REVIEW_LEVEL;
    /**
     * Index of the next row to auto-speak, and otherwise of the first visible row; volatile
     * because the Timer thread reads and writes it, and its timer-side updates are guarded by
     * synchronizing on the fragment.
     */
    volatile int currentPosition = 0;
    /**
     * Stays null when a non-empty word JSON was supplied, which skips every loader in
     * onCreateView.
     */
    private String WORD_REVIEW_TYPE;
    LinearLayoutManager layoutManager;
    private SpeakTextHelper speakTextHelper;
    /**
     * Non-null only while auto-play runs; the scroll listener and click handlers test it to decide
     * who owns currentPosition.
     */
    Timer timer;
    WordAdapter adapter;
    /**
     * Set only when the host context implements AutoPlayListener; every use is null-checked, so a
     * plain host just gets no float-button or completion calls.
     */
    AutoPlayListener autoPlayListener;
    /**
     * Background worker that fills view holders; its results come back through a Handler made on
     * the thread that calls setUpHandlerThreadWord.
     */
    private HandlerThreadWord<WordAdapter.ViewHolder> mHandlerThreadWord;
    /**
     * Favorite filter switch; it changes which set of buckets sortWordByLevel reads.
     */
    private boolean isFavorite = false;

    public WordsFragment() { }

    /**
     * Packs the arguments; onCreate reads type and level only when "words" is null or "[]", so a
     * non-empty JSON list takes precedence.
     */
    public static WordsFragment newInstance(String words, String WORD_REVIEW_TYPE, int WORD_REVIEW_LEVEL) {
        Bundle bundle = new Bundle();
        bundle.putString("words", words);
        bundle.putString("WORD_REVIEW_TYPE", WORD_REVIEW_TYPE);
        bundle.putInt("WORD_REVIEW_LEVEL", WORD_REVIEW_LEVEL);
        WordsFragment wordsFragment = new WordsFragment();
        wordsFragment.setArguments(bundle);
        return wordsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves autoPlayListener null instead of
        // causing a cast failure.
        if (context instanceof AutoPlayListener) {
            autoPlayListener = (AutoPlayListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that scroll and auto-play callbacks after detach do not reach the old
        // activity.
        autoPlayListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and shut down in onDestroy, so it lives for the whole fragment rather than
        // for each view.
        speakTextHelper = new SpeakTextHelper(getContext(), null);
        if (getArguments() != null) {
            String json = getArguments().getString("words");

            // An empty JSON array counts as absent, so "[]" falls through to the loader path that
            // uses the type and level arguments.
            if (json != null && json.equals("[]"))
                json = null;

            // The buckets are allocated before parsing because the history loader later adds into
            // wordsUnKnown instead of replacing it.
            wordsN1 = new ArrayList<>();
            wordsN2 = new ArrayList<>();
            wordsN3 = new ArrayList<>();
            wordsN4 = new ArrayList<>();
            wordsN5 = new ArrayList<>();
            wordsN6 = new ArrayList<>();
            wordsUnKnown = new ArrayList<>();
            if (json != null) {
                Type type = new TypeToken<ArrayList<WordReview>>() {
                }.getType();
                Gson gson = new Gson();
                List<WordReview> listWordReview = gson.fromJson(json, type);
                if (listWordReview != null) {
                    for (WordReview wordReview : listWordReview) {
                        // skip single punctuation characters
                        Pattern pattern = Pattern.compile("[$-/:-?{-~!\"^_`\\[\\]]");
                        Matcher matcher = pattern.matcher(wordReview.getWord());
                        // A word is dropped only when it is exactly one character long and that
                        // character is in the class: "?" is skipped, while "?hola" (length 5) and
                        // "a" (no match) are kept.
                        if (matcher.find() && wordReview.getWord().length() == 1)
                            continue;

                        // Levels 1 to 6 go to their own buckets; any other value, such as 0 or 7,
                        // lands in wordsUnKnown.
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
                // Read only on the no-JSON path; otherwise WORD_REVIEW_TYPE stays null and
                // onCreateView starts no loader.
                WORD_REVIEW_TYPE = getArguments().getString("WORD_REVIEW_TYPE");
                WORD_REVIEW_LEVEL = getArguments().getInt("WORD_REVIEW_LEVEL");
            }
        }
    }

    /**
     * Builds the list to display. The preference holds a JSON array of level numbers in display
     * order, for example [5,3], which yields all shown level-5 words followed by all shown level-3
     * words. Levels switched off by isShowLevelWordReview are skipped. If the preference is null,
     * an empty list is returned without touching the placeholder. On a JSON error, whatever was
     * collected before the error is returned.
     */
    public List<WordReview> sortWordByLevel() {
        if (preferenceHelper.getSortLevelWordReview() == null) return new ArrayList<>();
        List<WordReview> sortList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(preferenceHelper.getSortLevelWordReview());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each entry is checked against the per-level visibility setting before its bucket
                // is read.
                if (!preferenceHelper.isShowLevelWordReview(jsonArray.getInt(i)))
                    continue;

                // Any number other than 1 to 6 in the saved order takes the default branch and
                // pulls in the unknown bucket.
                switch (jsonArray.getInt(i)) {
                    case 6:
                        // In favorite mode the whole favorite bucket is added with no
                        // remember-state filter.
                        if (isFavorite) {
                            sortList.addAll(wordReviewsN6);
                            break;
                        }

                        if (wordsN6.size() > 0) {
                            for (WordReview wordReview : wordsN6) {
                                // Remember state comes from WordReviewDB for each word: 0 is
                                // always shown, and 1, 2 and 3 are shown only when the matching
                                // don't-know, not-sure or remember preference is on. For example,
                                // state 3 with getRemember false hides the word.
                                int state = WordReviewDB.getRemember(wordReview.getWord());
                                boolean isShow = state == 0
                                        || (state == 1 && preferenceHelper.getDontKnow())
                                        || (state == 2 && preferenceHelper.getNotSure())
                                        || (state == 3 && preferenceHelper.getRemember());
                                if (isShow) sortList.add(wordReview);
                            }
                        }
                        break;

                    // Same favorite-or-filter logic as level 6, applied to the level-5 buckets;
                    // the cases down to level 1 repeat it for their own buckets.
                    case 5:
                        if (isFavorite) {
                            sortList.addAll(wordReviewsN5);
                            break;
                        }

                        if (wordsN5.size() > 0) {
                            for (WordReview wordReview : wordsN5) {
                                int state = WordReviewDB.getRemember(wordReview.getWord());
                                boolean isShow = state == 0
                                        || (state == 1 && preferenceHelper.getDontKnow())
                                        || (state == 2 && preferenceHelper.getNotSure())
                                        || (state == 3 && preferenceHelper.getRemember());
                                if (isShow) sortList.add(wordReview);
                            }
                        }
                        break;

                    case 4:
                        if (isFavorite) {
                            sortList.addAll(wordReviewsN4);
                            break;
                        }

                        if (wordsN4.size() > 0) {
                            for (WordReview wordReview : wordsN4) {
                                int state = WordReviewDB.getRemember(wordReview.getWord());
                                boolean isShow = state == 0
                                        || (state == 1 && preferenceHelper.getDontKnow())
                                        || (state == 2 && preferenceHelper.getNotSure())
                                        || (state == 3 && preferenceHelper.getRemember());
                                if (isShow) sortList.add(wordReview);
                            }
                        }
                        break;

                    case 3:
                        if (isFavorite) {
                            sortList.addAll(wordReviewsN3);
                            break;
                        }

                        if (wordsN3.size() > 0) {
                            for (WordReview wordReview : wordsN3) {
                                int state = WordReviewDB.getRemember(wordReview.getWord());
                                boolean isShow = state == 0
                                        || (state == 1 && preferenceHelper.getDontKnow())
                                        || (state == 2 && preferenceHelper.getNotSure())
                                        || (state == 3 && preferenceHelper.getRemember());
                                if (isShow) sortList.add(wordReview);
                            }
                        }
                        break;

                    case 2:
                        if (isFavorite) {
                            sortList.addAll(wordReviewsN2);
                            break;
                        }

                        if (wordsN2.size() > 0) {
                            for (WordReview wordReview : wordsN2) {
                                int state = WordReviewDB.getRemember(wordReview.getWord());
                                boolean isShow = state == 0
                                        || (state == 1 && preferenceHelper.getDontKnow())
                                        || (state == 2 && preferenceHelper.getNotSure())
                                        || (state == 3 && preferenceHelper.getRemember());
                                if (isShow) sortList.add(wordReview);
                            }
                        }
                        break;

                    case 1:
                        if (isFavorite) {
                            sortList.addAll(wordReviewsN1);
                            break;
                        }

                        if (wordsN1.size() > 0) {
                            for (WordReview wordReview : wordsN1) {
                                int state = WordReviewDB.getRemember(wordReview.getWord());
                                boolean isShow = state == 0
                                        || (state == 1 && preferenceHelper.getDontKnow())
                                        || (state == 2 && preferenceHelper.getNotSure())
                                        || (state == 3 && preferenceHelper.getRemember());
                                if (isShow) sortList.add(wordReview);
                            }
                        }
                        break;

                    // Unknown-level words, which include every history entry, are shown only if
                    // the saved order contains a number outside 1 to 6 that passes the visibility
                    // check.
                    default:
                        if (isFavorite) {
                            sortList.addAll(wordReviewsUnKnow);
                            break;
                        }

                        if (wordsUnKnown.size() > 0) {
                            for (int j = 0; j < wordsUnKnown.size(); j++) {
                                int state = WordReviewDB.getRemember(wordsUnKnown.get(j).getWord());
                                boolean isShow = state == 0
                                        || (state == 1 && preferenceHelper.getDontKnow())
                                        || (state == 2 && preferenceHelper.getNotSure())
                                        || (state == 3 && preferenceHelper.getRemember());
                                if (isShow) sortList.add(wordsUnKnown.get(j));
                            }
                        }
                        break;
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // This method is the work step passed to sortAsync.execute, so it routes the placeholder
        // change through executeToMain instead of setting views directly.
        sortAsync.executeToMain(
                () -> {
                    showEmptyPlaceHolder(sortList.isEmpty());
                    return null;
                }
        );

        return sortList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_words_review, container, false);
        // Preferences are opened here with this fixed name; sortWordByLevel and the loaders below
        // depend on this field.
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.spanishnews");
        ButterKnife.bind(this, view);

        placeHolderTv.setTextColor(getResources().getColor(R.color.colorTextDefault));

        sortAsync = new NormalAsyncHelper(getViewLifecycleOwner());
        // Every sort run through sortAsync first swaps the list for the loading text;
        // showEmptyPlaceHolder later restores one of the two views.
        sortAsync.setOnPreExecute(() -> {
            showLoadingPlaceHolder();
            return null;
        });

        // initUI sorts at once, using the JSON-filled buckets or the still-empty ones. The loaders
        // below then replace the buckets and call setupRecyclerView again, which builds a new
        // adapter.
        initUI();
        if (WORD_REVIEW_TYPE != null) {
            if (WORD_REVIEW_TYPE.equals(UserProfileActivity.TYPE_HISTORY)) {
                // History entries are wrapped as WordReview and all go into wordsUnKnown, so how
                // they display depends on the unknown branch of sortWordByLevel.
                HistoryCallback historyCallback = historyWords -> {
                    for(HistoryWord historyWord : historyWords) {
                        WordReview wordReview = new WordReview(historyWord);
                        wordsUnKnown.add(wordReview);
                    }
                    setupRecyclerView();
                    // This empty check uses the raw history count, before the remember-state
                    // filtering applied by the sort.
                    showEmptyPlaceHolder(historyWords.isEmpty());
                };

                GetHistoryHelper getHistoryHelper = new GetHistoryHelper(() -> showLoadingPlaceHolder(), historyCallback);
                // Runs on the shared thread pool with -1 as its only argument.
                getHistoryHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, -1);
            } else if (WORD_REVIEW_TYPE.equals(UserProfileActivity.TYPE_FAVORITE)){
                // The favorite loader hands back seven lists that replace the normal buckets, not
                // the favorite ones, so isFavorite does not need to be on.
                GetWordFavoriteHelper getWordFavoriteHelper = new GetWordFavoriteHelper(() -> showLoadingPlaceHolder(),
                        (wordReviewsN1, wordReviewsN2, wordReviewsN3, wordReviewsN4, wordReviewsN5, wordReviewsN6, wordsUnKnown) -> {
                            this.wordsN1 = wordReviewsN1;
                            this.wordsN2 = wordReviewsN2;
                            this.wordsN3 = wordReviewsN3;
                            this.wordsN4 = wordReviewsN4;
                            this.wordsN5 = wordReviewsN5;
                            this.wordsN6 = wordReviewsN6;
                            this.wordsUnKnown = wordsUnKnown;

                            setupRecyclerView();
                            // Only the six numbered buckets decide emptiness here; the unknown
                            // list is left out of this check.
                            showEmptyPlaceHolder(wordReviewsN1.isEmpty() && wordReviewsN2.isEmpty()
                                    && wordReviewsN3.isEmpty() && wordReviewsN4.isEmpty()
                                    && wordReviewsN5.isEmpty() && wordReviewsN6.isEmpty());
                        });
                getWordFavoriteHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // The level loader receives the requested level and the current learning mode from
                // preferences.
                GetWordJLPTHelper getWordJLPTHelper =
                        new GetWordJLPTHelper(() -> showLoadingPlaceHolder(), (wordReviewsN1, wordReviewsN2, wordReviewsN3, wordReviewsN4, wordReviewsN5, wordReviewsN6, wordsUnKnown) -> {
                            this.wordsN1 = wordReviewsN1;
                            this.wordsN2 = wordReviewsN2;
                            this.wordsN3 = wordReviewsN3;
                            this.wordsN4 = wordReviewsN4;
                            this.wordsN5 = wordReviewsN5;
                            this.wordsN6 = wordReviewsN6;
                            this.wordsUnKnown = wordsUnKnown;

                            setupRecyclerView();
                            showEmptyPlaceHolder(wordReviewsN1.isEmpty() && wordReviewsN2.isEmpty()
                                    && wordReviewsN3.isEmpty() && wordReviewsN4.isEmpty()
                                    && wordReviewsN5.isEmpty() && wordReviewsN6.isEmpty());
                        });
                getWordJLPTHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        WORD_REVIEW_LEVEL, preferenceHelper.getLearningMode());
            }
        }
        return view;
    }

    private void initUI() {
        // The handler thread is started before the first sort so the adapter built in the callback
        // gets a live worker.
        setUpHandlerThreadWord();
        setupRecyclerView();
    }

    /**
     * Each call sorts in the background and then replaces the adapter and layout manager
     * completely; with the random-word preference on, the sorted list is shuffled before the
     * adapter is built.
     */
    private void setupRecyclerView() {
        sortAsync.execute(
            this::sortWordByLevel,
            wordReviews -> {
                if (preferenceHelper.isRandomWord()) {
                    Collections.shuffle(wordReviews);
                }

                adapter = new WordAdapter(
                        getContext(),
                        wordReviews,
                        mHandlerThreadWord,
                        this,
                        this.favoriteCallback);
                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                // Fixed size is declared because item changes do not resize the RecyclerView
                // itself.
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // When auto-play is off and the list is not at row 0, scrolling up (dy <
                        // 0) shows the host's float button and scrolling down hides it; at row 0
                        // nothing changes.
                        if (autoPlayListener != null && timer == null) {
                            if (currentPosition != 0) {
                                if (dy < 0) {
                                    autoPlayListener.onShowHideFloatButton(true, false);
                                } else if (dy > 0) {
                                    autoPlayListener.onShowHideFloatButton(false, false);
                                }
                            }
                        }

                        // While auto-play is off, currentPosition follows the first visible row,
                        // so the next onAutoSpeak starts where the user scrolled to; while it
                        // runs, the timer owns the value.
                        if (adapter != null && timer == null) {
                            int cPos = layoutManager.findFirstVisibleItemPosition();
                            if (currentPosition != cPos) {
                                currentPosition = cPos;
                            }
                        }
                    }
                });
                return null;
            });
    }

    private void setUpHandlerThreadWord() {
        // Any earlier worker is drained and stopped first, so two threads never fill the same
        // holders.
        if (mHandlerThreadWord != null) {
            mHandlerThreadWord.clearQueue();
            mHandlerThreadWord.quit();
        }
        // The no-argument Handler binds to the calling thread's looper, so row results are
        // delivered on the thread that set up the worker.
        Handler responseHandler = new Handler();
        mHandlerThreadWord = new HandlerThreadWord<>(getContext(), responseHandler);
        mHandlerThreadWord.setHandlerWordListener(
                (viewHolder, word, pronounce, mean, isFavorite, position) -> {
                    // A holder can be null by the time its data arrives; such results are dropped.
                    if (viewHolder != null) {
                        viewHolder.setData(word, pronounce, mean, isFavorite, position);
                    }
                });
        mHandlerThreadWord.start();
        mHandlerThreadWord.getLooper();
    }

    @Override
    public void onDestroy() {
        // Stops the worker, the text-to-speech helper and any auto-play timer, so no tick or
        // callback runs after the fragment is gone.
        if (mHandlerThreadWord != null) {
            mHandlerThreadWord.clearQueue();
            mHandlerThreadWord.quit();
        }
        speakTextHelper.shutdown();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Serializes the word as a WordReviewItem JSON string and opens NotebookActivity with it; the
     * type argument is not used, and a word with a null text does nothing.
     */
    private final WordReviewCallback favoriteCallback = new WordReviewCallback() {
        @Override
        public void execute(WordReview wordReview, int type) {
            if (wordReview.getWord() != null) {
                Gson gson = new Gson();
                WordReviewItem wordReviewItem = new WordReviewItem(wordReview);
                String itemJson = gson.toJson(wordReviewItem);

                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), NotebookActivity.class);
                intent.putExtra("wordReviewItem", itemJson);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onItemClick(View view, String word, int position) {
        // Runs after a press animation scaled to 0.96. If auto-play is running, it stops the
        // timer, clears the highlight on the current and previous rows, and tells the host that
        // playing completed. It then opens DetailActivity with the word as QUERY.
        AnimationHelper.ScaleAnimation(view, () -> {
            if (getActivity() == null) return;

            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
                // The timer moves currentPosition forward after speaking, so the row still
                // highlighted is usually currentPosition - 1; both rows are reset to be sure.
                if (currentPosition - 1 >= 0) {
                    setSpeak(currentPosition - 1);
                }
                setSpeak(currentPosition);

                if (autoPlayListener != null) autoPlayListener.onCompleted();
            }
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("QUERY", word);
            startActivity(intent);
        }, 0.96f);
    }

    @Override
    public void audioClick(View view, String word, int position) {
        AnimationHelper.ScaleAnimation(view, () -> {
            // The first tap shows the voice picker and sets the tip flag instead of speaking;
            // later taps speak the word at once.
            if (!preferenceHelper.isShowTipMachineVoice()) {
                showDialogVoice(word);
                preferenceHelper.setShowTipMachineVoice(true);
            } else {
                speakTextHelper.speakText(word, null);
            }

            // During auto-play, tapping row 7 sets currentPosition to 8, so the next tick
            // continues from the row after the tapped one.
            if (timer != null) {
                synchronized (WordsFragment.this) {
                    currentPosition = position + 1;
                }
            }
        }, 0.94f);
    }

    @Override
    public void addNoteCallback(View view, String word, int position, int type) {
        AnimationHelper.ScaleAnimation(view, () -> {
            if (getFragmentManager() == null) return;

            // The dialog is given the adapter so it can update the row after a note is saved;
            // nothing opens when the fragment has no manager.
            EdittextDF edittextDF = EdittextDF.newInstance(word, type, position);
            edittextDF.setWordAdapter(adapter);
            edittextDF.show(getFragmentManager(), edittextDF.getTag());
        }, 0.94f);
    }

    @Override
    public void audioLongClick(String word) {
        // A long press always opens the voice picker, whatever the tip flag says.
        showDialogVoice(word);
    }

    private void showDialogVoice(String word) {
        BottomSheetHelper.Companion.showSelectVoice(getContext(), word, preferenceHelper,
                speakTextHelper, false, null);
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper state) {
        super.onSettingsEvent(state);
        // A level-order change re-sorts into the existing adapter. The random-order change
        // shuffles every time, whether or not the random preference is set. Both reset
        // currentPosition, even when no adapter exists yet.
        if (state.getStateChange() == EventBusState.SORT_WORD_REVIEW_LEVEL) {
            if (adapter != null) {
                sortAsync.execute(this::sortWordByLevel, wordReviews -> {
                    adapter.setNewData(wordReviews);
                    return null;
                });
            }

            currentPosition = 0;
        } else if (state.getStateChange() == EventBusState.SORT_WORD_REVIEW_RANDOM) {
            if (adapter != null) {
                sortAsync.execute(this::sortWordByLevel, wordReviews -> {
                    Collections.shuffle(wordReviews);
                    adapter.setNewData(wordReviews);
                    return null;
                });
            }

            currentPosition = 0;
        }
    }

    @Override
    public void onAutoSpeak() {
        // Auto-play needs at least one row. Any earlier timer is cancelled, and the playing flag
        // is cleared so the first tick is not blocked.
        if (adapter == null || adapter.getItemCount() <= 0) return;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        if (speakTextHelper != null) {
            speakTextHelper.setPlaying(false);
        }

        timer = new Timer();
        // Ticks start at once and repeat every 3000 ms. Each tick takes a snapshot of
        // currentPosition and acts only if the speaker is idle and a word exists there; a tick
        // that finds the speaker busy does nothing, so long words hold the position.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int cPos = currentPosition;
                if (speakTextHelper != null && !speakTextHelper.isPlaying() && adapter != null
                        && adapter.getWordByPosition(cPos) != null) {
                    if (getActivity() != null) {
                        getActivity()
                                .runOnUiThread(
                                        () -> {
                                            String word = adapter.getWordByPosition(cPos);
                                            speakTextHelper.speakText(word, null);
                                            // Scrolls so the previous row sits at the top, keeping
                                            // the spoken row second; row 0 scrolls to itself.
                                            layoutManager.scrollToPositionWithOffset(
                                                    cPos == 0 ? cPos : cPos - 1, 0);

                                            setSpeakFilled(cPos);
                                            // At row 0, the last row is the one highlighted before
                                            // the list looped, so its highlight is cleared instead
                                            // of row -1.
                                            if (cPos == 0) {
                                                setSpeak(adapter.getItemCount() - 1);
                                            } else {
                                                if (cPos - 1 >= 0) setSpeak(cPos - 1);
                                            }
                                        });
                    }
                    // Moves forward only if no one else moved the position during the tick, so a
                    // jump made by audioClick is kept.
                    synchronized (WordsFragment.this) {
                        if (currentPosition == cPos) currentPosition++;
                    }
                } else if (adapter != null && cPos == adapter.getItemCount()) {
                    synchronized (WordsFragment.this) {
                        if (currentPosition == cPos) currentPosition = 0;
                    }
                }
            }
        }, 0, 3000);
    }

    @Override
    public void onPauseAutoSpeak() {
        // Stops the timer and clears the highlight on the current and previous rows.
        // currentPosition is kept, so a later onAutoSpeak resumes there unless scrolling moves it
        // first.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;

            if (currentPosition - 1 >= 0) {
                setSpeak(currentPosition - 1);
            }

            setSpeak(currentPosition);
        }

        if (speakTextHelper != null) {
            speakTextHelper.setPlaying(false);
        }
    }

    /**
     * Host callbacks: onShowHideFloatButton carries visibility and whether to animate, and
     * onCompleted reports that the fragment itself stopped auto-play.
     */
    public interface AutoPlayListener {
        void onShowHideFloatButton(boolean show, boolean isAnimation);
        void onCompleted();
    }

    @Override
    public void onActionFavorite(boolean isFavorite) {
        // Before the first adapter exists the toggle is ignored, and the flag is not stored
        // either.
        if (adapter == null) return;
        this.isFavorite = isFavorite;
        // Turning favorites on loads the favorite buckets asynchronously; turning them off
        // re-sorts from the normal buckets into the existing adapter.
        if (isFavorite) {
            loadFavorite();
        } else {
            showEmptyPlaceHolder(false);
            sortAsync.execute(this::sortWordByLevel, wordReviews -> {
                adapter.setNewData(wordReviews);
                return null;
            });
        }

        // Any running auto-play is stopped and reported as completed, because the list contents
        // are about to change.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;

            if (currentPosition - 1 >= 0)
                setSpeak(currentPosition - 1);
            setSpeak(currentPosition);

            if (autoPlayListener != null) autoPlayListener.onCompleted();
        }

        if (speakTextHelper != null)
            speakTextHelper.setPlaying(false);
        currentPosition = 0;
    }

    /**
     * Fills the separate favorite-bucket fields, then sorts with isFavorite already true, so
     * sortWordByLevel reads these lists; an empty result clears the adapter and shows the empty
     * placeholder.
     */
    private void loadFavorite() {
        GetWordFavoriteHelper getWordFavoriteHelper =
                new GetWordFavoriteHelper(
                        () -> showLoadingPlaceHolder(),
                        (wordReviewsN1, wordReviewsN2, wordReviewsN3, wordReviewsN4, wordReviewsN5, wordReviewsN6, wordReviewsUnKnow) -> {
                            this.wordReviewsN1 = wordReviewsN1;
                            this.wordReviewsN2 = wordReviewsN2;
                            this.wordReviewsN3 = wordReviewsN3;
                            this.wordReviewsN4 = wordReviewsN4;
                            this.wordReviewsN5 = wordReviewsN5;
                            this.wordReviewsN6 = wordReviewsN6;
                            this.wordReviewsUnKnow = wordReviewsUnKnow;

                            sortAsync.execute(this::sortWordByLevel, wordReviews -> {
                                if (wordReviews == null || wordReviews.isEmpty()) {
                                    showEmptyPlaceHolder(true);
                                    adapter.setNewData(new ArrayList<>());
                                    return null;
                                }
                                showEmptyPlaceHolder(false);
                                adapter.setNewData(wordReviews);
                                return null;
                            });
                        });
        getWordFavoriteHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onFavoriteEvent(EventFavoriteHelper favHelper) {
        super.onFavoriteEvent(favHelper);
        // A favorite change on a flashcard updates the matching adapter row. In favorite mode the
        // matching entry in the normal buckets is updated too.
        if (favHelper.getStateChange() == EventBusState.FAVORITE_FLASHCARD
                && favHelper.getWord() != null) {
            if (adapter != null) {
                adapter.setFavorite(favHelper.getWord(), favHelper.isFavorite());
                if (isFavorite)
                    setFavorite(favHelper.getWord(), favHelper.isFavorite());
            }
        }
    }

    /**
     * Marks a row as being spoken with the filled speaker icon and the selected background; rows
     * that are not laid out return no view and are skipped.
     */
    public void setSpeakFilled(int position) {
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            ImageButton imageButton = view.findViewById(R.id.btn_speak);
            imageButton.setImageResource(R.drawable.speaker_fill);
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorMiniAnswerSelectorDay));
        }
    }

    /**
     * Puts back the plain speaker icon and a transparent background; rows that are not laid out
     * are skipped in the same way.
     */
    public void setSpeak(int position) {
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            ImageButton imageButton = view.findViewById(R.id.btn_speak);
            imageButton.setImageResource(R.drawable.speaker);
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mColorTransparent));
        }
    }

    /**
     * The list and the placeholder are always in opposite visibility. The text is always the
     * empty-favorite string, whatever the mode, and the float button shows, animated, only when
     * there is something to play.
     */
    private void showEmptyPlaceHolder(boolean isEmpty) {
        placeHolderTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        placeHolderTv.setText(R.string.empty_favorite_word);

        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (autoPlayListener != null) autoPlayListener.onShowHideFloatButton(!isEmpty, true);
    }

    /**
     * Hides the list and the float button without animation while a sort or load is in progress.
     */
    private void showLoadingPlaceHolder() {
        placeHolderTv.setVisibility(View.VISIBLE);
        placeHolderTv.setText(R.string.loading);

        recyclerView.setVisibility(View.GONE);
        if (autoPlayListener != null) autoPlayListener.onShowHideFloatButton(false, false);
    }

    /**
     * Searches the buckets from N6 down to N1 and then the unknown bucket, and stops at the first
     * matching word, so only one entry changes; a word that is not found changes nothing.
     */
    private void setFavorite(String word, boolean isFavorite) {
        for (WordReview wordReview : wordsN6) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }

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

        for (WordReview wordReview : wordsUnKnown) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }
    }

    /**
     * Null until the first sort has finished and built an adapter.
     */
    public WordAdapter getAdapter() {
        return adapter;
    }
}
