/*
 * Hosts word review as a two-page pager, with the word list on page 0 and flashcards on page 1,
 * plus a toolbar export/sort menu, an auto-play button, a current/favorite switch and an ad
 * banner. Intent extras are resolved into the word JSON, review type and level, which go into
 * WordReviewPagerAdapter. The activity then drives the fragments only through the adapter's
 * getters. The isAutoPlaying flag is shared by the play button, tab changes, the segment switch
 * and the fragment callbacks, and each of them keeps the button icon in step with it. Banner
 * height changes shift the bottom margins of the tab bar, the content and the edit button.
 */
package com.belmevex.easyspanish.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.WordAdapter;
import com.belmevex.easyspanish.adapter.WordReviewPagerAdapter;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.fragment.FlashcardSettingsBSDF;
import com.belmevex.easyspanish.fragment.SortLevelWordBSDF;
import com.belmevex.easyspanish.fragment.WordsFragment;
import com.belmevex.easyspanish.google.admob.AdsBanner;
import com.belmevex.easyspanish.google.admob.AdsHelper;
import com.belmevex.easyspanish.google.admob.AdsInterval;
import com.belmevex.easyspanish.google.admob.BannerEvent;
import com.belmevex.easyspanish.listener.ExportCallBack;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.other.MainTabItem;
import com.belmevex.easyspanish.util.Converter;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.helper.NormalAsyncHelper;
import com.belmevex.easyspanish.util.ui.AlertHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.util.ui.TapTargetHelper;
import com.belmevex.easyspanish.util.word.ExportWordsHelper;
import com.google.gson.Gson;

import devlight.io.library.ntb.NavigationTabBar;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BannerEvent to receive the banner height, OnCheckedChangeListener for the
 * current/favorite segment, and WordsFragment.AutoPlayListener so the fragments can report that
 * auto-play finished or that the button should be shown or hidden.
 */
public class WordsReviewActivity extends BaseActivity implements BannerEvent, RadioGroup.OnCheckedChangeListener, WordsFragment.AutoPlayListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ntb_horizontal)
    NavigationTabBar navTabBar;
    @BindView(R.id.vp_horizontal_ntb)
    ViewPager viewPager;
    @BindView(R.id.fab)
    ImageButton fabAutoPlay;
    @BindView(R.id.fab_setting)
    ImageView fabSettings;
    @BindView(R.id.btn_edit)
    ImageButton editButton;
    @BindView(R.id.progress_bar_export)
    ProgressBar progress_bar_export;
    @BindView(R.id.layout_review)
    RelativeLayout layout_review;
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    @BindView(R.id.segment_control)
    SegmentedGroup segmentControl;
    @BindView(R.id.container_ad_view)
    LinearLayout containerAdView;
    @BindString(R.string.alert_tip_toturial_card)
    String tutorial_card;
    /**
     * data holds the words as a JSON string, or stays null when the extras carry none.
     * WORD_REVIEW_TYPE starts as "default" but can be replaced, even by null, in intentLevelWords.
     */
    private String data, WORD_REVIEW_TYPE = "default";
    private WordReviewPagerAdapter adapter;
    private MenuItem item_export;
    private AdsInterval adsInterval;
    private NormalAsyncHelper sortSync;
    /**
     * The play button icon mirrors isAutoPlaying: the pause icon while speaking, the play icon
     * while stopped. isEmpty comes from the fragment and keeps the button hidden when a tab change
     * would otherwise show it.
     */
    private boolean isAutoPlaying = false, isEmpty = false;
    /**
     * Index of the last tab handled, so pausing and the flashcard tip run only on a real tab
     * change, not on reselecting the same tab.
     */
    private int lastPagerSelected = 0;
    /**
     * A value above 0 means the words came from a category, which enables the edit button on the
     * word list page.
     */
    private int categoryId = 0;
    private boolean isFavorite = false;
    private TextView exportTv, sortTv;
    private int LEVEL_WORD = 1;
    private Boolean isOnFlashCard = false;
    /**
     * Last banner height applied, so repeated reports of the same height skip the layout work.
     */
    int bannerHeight = 0;

    /**
     * Passed to ExportWordsHelper and run before the export starts.
     */
    private final VoidCallback onPreExecute = () -> progress_bar_export.setVisibility(View.VISIBLE);

    /**
     * A non-empty export result is shared as plain text through a chooser. A null or empty result
     * only shows the no_connection toast. The progress bar is hidden in both cases.
     */
    private final ExportCallBack onPostExecute = (result) -> {
        progress_bar_export.setVisibility(View.GONE);
        if (result != null && !result.isEmpty()) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, result);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_review);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding must come before intentLevelWords and initUI, because both touch bound views
        // such as editButton, navTabBar and the segment control.
        ButterKnife.bind(this);
        intentLevelWords();
        initUI();

        adsBanner = new AdsBanner(this, getLifecycle());
        adsBanner.createBanner(containerAdView, false);

        adsInterval = new AdsInterval(this);
        // An interval ad is requested on creation and again in onDestroy.
        adsInterval.showIntervalAds();

        // Helper used by actionExport to sort the words before exporting them.
        sortSync = new NormalAsyncHelper(this);

        showTipWordReview();
    }

    /**
     * Resolves the review source from the extras. If "words" is present it is used as is, with
     * type "default" and level 1. Otherwise the type and level (default 1) are read. When there is
     * no type, the words of categoryId are loaded from WordReviewDB and serialized with Gson.
     * Example: extras holding only categoryId=5 give a null type, data = the JSON of category 5's
     * entries, and a visible edit button. With no extras at all, every field keeps its initial
     * value.
     */
    private void intentLevelWords() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        data = bundle.getString("words", null);
        if (data == null) {
            // Bundle.getString returns null for a missing key, so the "default" value is
            // overwritten with null here when the key is absent.
            WORD_REVIEW_TYPE = bundle.getString("WORD_REVIEW_TYPE");
            LEVEL_WORD = bundle.getInt("WORD_REVIEW_LEVEL", 1);
            if (WORD_REVIEW_TYPE == null) {
                categoryId = bundle.getInt("categoryId");
                data = new Gson().toJson(WordReviewDB.getEntryWords(categoryId));
                if (categoryId > 0 && data != null)
                    editButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * setupTheme runs first because it colours navTabBar and layout_review. The segment is checked
     * before its listener is attached, so the initial selection does not fire onCheckedChanged.
     */
    private void initUI() {
        setupTheme();

        fabSettings.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        segmentControl.check(R.id.btn_current);
        segmentControl.setOnCheckedChangeListener(this);
        setupViewPager();
    }

    /**
     * Builds the two tabs in a fixed order, index 0 for vocabulary and index 1 for flashcards;
     * index checks elsewhere rely on this order. Each tab uses the same drawable for its selected
     * and unselected icon.
     */
    private void setupViewPager() {
        final ArrayList<MainTabItem> models = new ArrayList<>();
        models.add(new MainTabItem(getString(R.string.vocabulary), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_playlist_filled, null), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_playlist_filled, null)));
        models.add(new MainTabItem(getString(R.string.flashcard), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_flashcards, null), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_flashcards, null)));

        adapter = new WordReviewPagerAdapter(getSupportFragmentManager(), data, WORD_REVIEW_TYPE, LEVEL_WORD, models);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments attached, so a swipe does not recreate
        // the page being left.
        viewPager.setOffscreenPageLimit(2);

        final ArrayList<NavigationTabBar.Model> navModels = new ArrayList<>();

        int indexColor = getResources().getColor(R.color.colorPrimaryIcon);
        for (MainTabItem item : models) {
            navModels.add(new NavigationTabBar.Model.Builder(item.getIcon(), indexColor)
                    .selectedIcon(item.getIconSelected())
                    .title(item.getName())
                    .build());
        }
        navTabBar.setModels(navModels);
        navTabBar.setViewPager(viewPager, 0);
        viewPager.addOnPageChangeListener(navTabBar);
        navTabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {

            }

            // Runs once a tab selection settles. Tab 1 shows the flashcard settings button and may
            // speak the current card if the preference is on. Then, only when the tab actually
            // changed and auto-play is running, the fragment being left is paused: going to 1
            // pauses the word list, going to 0 pauses the flashcards. The flag is then cleared.
            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {
                model.hideBadge();
                if (index == 1) {
                    fabSettings.setVisibility(View.VISIBLE);
                    isOnFlashCard = true;
                    if (adapter != null && adapter.getFlashcardFragment() != null && adapter.getCount() > 0) {
                        if (preferenceHelper.isAutoSpeakFlashCard())
                            adapter.getFlashcardFragment().speakCurrentFlashCard();
                    }
                } else {
                    isOnFlashCard = false;
                    fabSettings.setVisibility(View.GONE);
                }
                // The play button reappears on every tab change unless the fragment last reported
                // an empty list.
                if (fabAutoPlay != null && !isEmpty)
                    fabAutoPlay.setVisibility(View.VISIBLE);
                if (lastPagerSelected != index) {
                    if (index != 0)
                        showTipFlashCard();
                    if (adapter != null && isAutoPlaying) {
                        if (index != 0) {
                            if (adapter.getWordsFragment() != null)
                                adapter.getWordsFragment().onPauseAutoSpeak();
                        } else {
                            if (adapter.getFlashcardFragment() != null)
                                adapter.getFlashcardFragment().onPauseAutoSpeak();
                        }
                        // isAutoPlaying is always true in this branch, so the ternary always picks
                        // the play icon and the flag ends up false.
                        changeFABIcon(isAutoPlaying ? R.drawable.ic_play_filled : R.drawable.ic_pause_filled);
                        isAutoPlaying = !isAutoPlaying;
                    }
                    lastPagerSelected = index;
                }
                // Only category-backed lists get the edit button, and only while the word list
                // page (index 0) is showing.
                if (categoryId > 0 && data != null)
                    editButton.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
        navTabBar.setBgColor(getResources().getColor(R.color.colorPrimary));
        layout_review.setBackgroundResource(android.R.color.white);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.review_menu, menu);

        item_export = menu.findItem(R.id.item_export);
        item_export.setActionView(R.layout.badge_menu_item);
        View actionView = item_export.getActionView();
        ImageView ic_export = actionView.findViewById(R.id.ic_badge);
        ic_export.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.export, null));
        exportTv = actionView.findViewById(R.id.notifcation_item_menu_textview);
        exportTv.setVisibility(View.GONE);
        actionView.setOnClickListener(v -> onOptionsItemSelected(item_export));
        exportTv.setOnClickListener(v -> onOptionsItemSelected(item_export));
        actionView.findViewById(R.id.ic_badge).setOnClickListener(v -> onOptionsItemSelected(item_export));

        MenuItem item_sort = menu.findItem(R.id.item_sort);
        item_sort.setActionView(R.layout.badge_menu_item);
        View actionView1 = item_sort.getActionView();
        ImageView ic_sort = actionView1.findViewById(R.id.ic_badge);
        ic_sort.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort, null));
        sortTv = actionView1.findViewById(R.id.notifcation_item_menu_textview);
        sortTv.setVisibility(View.GONE);
        actionView1.setOnClickListener(v -> onOptionsItemSelected(item_sort));
        sortTv.setOnClickListener(v -> onOptionsItemSelected(item_sort));
        actionView1.findViewById(R.id.ic_badge).setOnClickListener(v -> onOptionsItemSelected(item_sort));

        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.item_export:
                if (exportTv != null)
                    exportTv.setVisibility(View.GONE);
                actionExport();
                return true;
            case R.id.item_sort:
                if (sortTv != null)
                    sortTv.setVisibility(View.GONE);
                showBottomSheetDFSort();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showBottomSheetDFSort() {
        SortLevelWordBSDF sortLevelWordBSDF = new SortLevelWordBSDF();
        sortLevelWordBSDF.show(getSupportFragmentManager(), sortLevelWordBSDF.getTag());
    }

    /**
     * Sorts the word list by level through sortSync, then exports the result. In favorite mode, an
     * empty favorite list stops the export with a toast. Otherwise an empty list is passed
     * together with isFavorite=true. In current mode the sorted data itself is passed. A missing
     * fragment or null sort result shows the something_wrong toast. If the adapter or fragment is
     * missing when this is called, nothing happens at all.
     */
    private void actionExport() {
        if (sortSync != null && adapter != null && adapter.getWordsFragment() != null)
            sortSync.execute(() -> adapter.getWordsFragment().sortWordByLevel(),
                    (data) -> {
                        if (adapter != null && adapter.getWordsFragment() != null && data != null) {
                            if (isFavorite && WordReviewDB.isEmptyFavorite()) {
                                Toast.makeText(this, R.string.empty_favorite_word, Toast.LENGTH_SHORT).show();
                                return null;
                            }
                            List newData = isFavorite ? new ArrayList<>() : data;
                            // THREAD_POOL_EXECUTOR lets the export run in parallel with other
                            // AsyncTasks instead of waiting on the default serial executor.
                            new ExportWordsHelper(isFavorite, this, onPreExecute, onPostExecute).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{newData});
                            // The callback must return a value, so every branch returns null.
                            return null;
                        }
                        Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        return null;
                    });
    }

    @OnClick({R.id.fab, R.id.fab_setting, R.id.btn_edit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                AnimationHelper.ScaleAnimation(editButton, () -> {
                    if (adapter != null && adapter.getWordsFragment() != null) {
                        WordAdapter adapter1 = adapter.getWordsFragment().getAdapter();
                        if (adapter1 == null) return;
                        adapter1.toggleEditing(categoryId);
                    }
                }, .94f);
                break;
            case R.id.fab:
                if (adapter != null) {
                    // The icon is chosen from the state before the toggle: playing gives the play
                    // icon, stopped gives the pause icon. The flag flips below even if the current
                    // page's fragment is null.
                    changeFABIcon(isAutoPlaying ? R.drawable.ic_play_filled : R.drawable.ic_pause_filled);
                    if (viewPager.getCurrentItem() == 0) {
                        if (adapter.getWordsFragment() != null) {
                            if (isAutoPlaying) {
                                adapter.getWordsFragment().onPauseAutoSpeak();
                            } else {
                                adapter.getWordsFragment().onAutoSpeak();
                            }
                        }
                    } else {
                        if (adapter.getFlashcardFragment() != null) {
                            if (isAutoPlaying) {
                                adapter.getFlashcardFragment().onPauseAutoSpeak();
                            } else {
                                adapter.getFlashcardFragment().onAutoSpeak();
                            }
                        }
                    }
                    isAutoPlaying = !isAutoPlaying;
                    // Logs the new auto-play state, "true" or "false", under the review_word
                    // category.
                    trackerEvent("review_word", "auto_play", String.valueOf(isAutoPlaying));
                }
                break;
            case R.id.fab_setting:
                AnimationHelper.ScaleAnimation(view, () -> {
                    FlashcardSettingsBSDF flashcardSettingsBSDF = FlashcardSettingsBSDF.newInstance();
                    flashcardSettingsBSDF.show(getSupportFragmentManager(), flashcardSettingsBSDF.getTag());
                }, .94f);
                break;
        }
    }


    @Override
    public void updateContentViewWithBanner(int height) {
        if (bannerHeight == height) return;
        bannerHeight = height;
        LinearLayout.LayoutParams navParams = (LinearLayout.LayoutParams) navTabBar.getLayoutParams();
        navParams.setMargins(0, 0, 0, height);
        navTabBar.setLayoutParams(navParams);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) layoutContent.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, Converter.Companion.dp2px(60, getApplicationContext()) + height);
        layoutContent.setLayoutParams(layoutParams);

        CoordinatorLayout.LayoutParams layoutParams1 = (CoordinatorLayout.LayoutParams) editButton.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, height + Converter.Companion.dp2px(26, this));
        editButton.setLayoutParams(layoutParams1);
    }

    @Override
    public void onAdsmobEvent(AdsHelper adsHelper) {
        super.onAdsmobEvent(adsHelper);
        // When ads are removed, the banner container is hidden and the margins are reset through a
        // zero height. That call is a no-op if the cached height is already 0.
        if (adsHelper.getState() == AdsHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper settingsHelper) {
        super.onSettingsEvent(settingsHelper);
        // Night mode and language changes recreate the screen through resetActivity. Other
        // settings events only get the base handling.
        if (settingsHelper.getStateChange() == EventBusState.NIGHT_MODE || settingsHelper.getStateChange() == EventBusState.CHANGED_LANGUAGE) {
            resetActivity();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (adapter != null) {
            if (fabAutoPlay != null)
                fabAutoPlay.setVisibility(View.VISIBLE);
            switch (checkedId) {
                case R.id.btn_current:
                    isFavorite = false;
                    if (adapter.getFlashcardFragment() != null)
                        adapter.getFlashcardFragment().onActionFavorite(false);
                    if (adapter.getWordsFragment() != null)
                        adapter.getWordsFragment().onActionFavorite(false);
                    break;
                case R.id.btn_favorite:
                    isFavorite = true;
                    if (adapter.getFlashcardFragment() != null)
                        adapter.getFlashcardFragment().onActionFavorite(true);
                    if (adapter.getWordsFragment() != null)
                        adapter.getWordsFragment().onActionFavorite(true);
                    break;
            }
            if (isAutoPlaying && fabAutoPlay != null) {
                changeFABIcon(R.drawable.ic_play_filled);
                isAutoPlaying = false;
            }
        }
    }

    @Override
    public void onCompleted() {
        changeFABIcon(R.drawable.ic_play_filled);
        isAutoPlaying = false;
    }

    @Override
    public void onShowHideFloatButton(boolean isShow, boolean isEmpty) {
        this.isEmpty = isEmpty;
        if (fabAutoPlay != null)
            fabAutoPlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown only until the tip is marked as seen. Both answers mark it seen, and only "yes" also
     * runs the tap-target walkthrough on the toolbar and tab bar.
     */
    private void showTipWordReview() {
        if (!preferenceHelper.showedTipWordReview()) {
            AlertHelper.showYesNoAlert(this, R.drawable.ic_tip, getString(R.string.tip_word_review_title), getString(R.string.tip_word_review_desc), () -> {
                TapTargetHelper tapTargetHelper = new TapTargetHelper();
                tapTargetHelper.createTipWordReview(this, toolbar, navTabBar);
                preferenceHelper.setShowedTipWordReview(true);
            }, () -> {
                preferenceHelper.setShowedTipWordReview(true);
            });
        }
    }

    /**
     * Shown on each tab change away from page 0 while the stored value is 0. Only the alert's
     * callback sets it to 1, which stops further showings.
     */
    private void showTipFlashCard() {
        if (preferenceHelper.getTipTutorialCard() == 0) {
            AlertHelper.showTipAlert(this, R.drawable.ic_tip, "FlashCard", tutorial_card, () -> {
                preferenceHelper.setTipTutorialCard(1);
            });
        }
    }

    /**
     * No null check is made here, so the button must already be bound.
     */
    private void changeFABIcon(int icon) {
        fabAutoPlay.setImageResource(icon);
    }

    /**
     * Exposes the auto-play flag as a boxed Boolean for callers outside this class.
     */
    public Boolean getStateAutoPlaying() {
        return isAutoPlaying;
    }

    /**
     * True only after the flashcard tab (index 1) has been selected and until another tab is
     * chosen.
     */
    public Boolean getIsOnFlashCard() {
        return isOnFlashCard;
    }

    @Override
    protected void onDestroy() {
        if (adsInterval != null)
            adsInterval.showIntervalAds();
        super.onDestroy();
    }
}
