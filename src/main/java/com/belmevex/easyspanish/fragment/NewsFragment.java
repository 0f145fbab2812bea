/*
 * Shows a paged, filterable list of news articles under a header with the user's avatar and
 * premium state, plus an optional in-house ad banner. On the first onResume it builds the view
 * models, finds the ad views, starts two background handler threads and wires the RecyclerView and
 * observers. It then calls resetLoadNews, which asks NewsViewModel for page 1. Results arrive
 * through LiveData in updateRecyclerView, and the endless scroll listener requests later pages,
 * gated by setCanLoadMore. The filter dialogs call back execute() to reload, settings and ads
 * events refresh the rows or header, and onDestroy stops the threads and the view model's
 * subscriptions.
 */
package com.belmevex.easyspanish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.NewsActivity;
import com.belmevex.easyspanish.activity.userprofile.UserProfileActivity;
import com.belmevex.easyspanish.adapter.NewsAdapter;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.google.admob.AdsHelper;
import com.belmevex.easyspanish.google.admob.AdsReward;
import com.belmevex.easyspanish.google.admob.ads_inhouse.AdsInHouse;
import com.belmevex.easyspanish.listener.EndlessRecyclerViewScrollListener;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.news.News;
import com.belmevex.easyspanish.model.news.SeenNewsItem;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.Converter;
import com.belmevex.easyspanish.util.app.AdsInHouseHelper;
import com.belmevex.easyspanish.util.app.NetworkHelper;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.news.HandlerThreadCheckSeen;
import com.belmevex.easyspanish.util.news.HandlerThreadGetNumTranslate;
import com.belmevex.easyspanish.util.ui.AlertHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.util.ui.UIHelper;
import com.belmevex.easyspanish.viewmodel.AdsInHouseViewModel;
import com.belmevex.easyspanish.viewmodel.BillingViewModel;
import com.belmevex.easyspanish.viewmodel.NewsViewModel;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Random;

import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment implements VoidCallback {
    /**
     * Bundle key under which newInstance stores the difficulty flag that onCreate reads back.
     */
    private static final String IS_DIFFICULT = "is_difficult";
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_crowns)
    ImageView ivCrowns;
    @BindView(R.id.iv_down_source)
    ImageView ivDownSource;
    @BindView(R.id.iv_down_topic)
    ImageView ivDownTopic;
    @BindView(R.id.status_view)
    View statusView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_image_view)
    ImageView placeHolderImageView;
    @BindView(R.id.place_holder_text_view)
    TextView placeHolderTextView;
    @BindView(R.id.tv_name_source)
    TextView tvNameSource;
    @BindView(R.id.tv_name_topic)
    TextView tvNameTopic;
    @BindView(R.id.tv_title_source)
    TextView tvTitleSource;
    @BindView(R.id.tv_title_topic)
    TextView tvTitleTopic;

    /**
     * Indexed by the stored source filter; loadNews treats index 0 as no source filter.
     */
    @BindArray(R.array.news_source)
    String[] arrSrouces;
    @BindArray(R.array.news_topic_name)
    String[] arrTopiceName;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.colorPrimaryNight)
    int colorPrimaryNight;
    @BindColor(R.color.colorTextDefault)
    int colorDefault;
    @BindColor(R.color.colorTextDefaultNight)
    int colorDefaultNight;
    @BindColor(R.color.colorAccentNight)
    int colorAccentNight;
    @BindColor(R.color.colorPrimaryIcon)
    int colorPrimaryDark;

    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.loading_news_error)
    String loadingNewsError;

    /**
     * Ad banner views are looked up by hand in initUI rather than bound, and are used by both
     * setupAds methods and by setupTheme.
     */
    private RelativeLayout layoutAds;
    private AppCompatImageButton btnCloseAds;
    private ImageView imageViewAds;
    private TextView titleAds;
    private TextView descAds;
    private AppCompatButton btnActionAds;

    private NewsViewModel newsViewModel;
    private AdsInHouseViewModel adsInHouseViewModel;
    private AdsReward adsReward;

    private EndlessRecyclerViewScrollListener scrollListener;
    private NewsAdapter adapter;
    /**
     * Background workers: the first reports whether a row's article was seen, the second fetches
     * translation counts for loaded items, and both hand results to listeners through Handlers
     * made on the main thread.
     */
    private HandlerThreadCheckSeen<NewsAdapter.NewsViewHolder> mHandlerCheckSeen;
    private HandlerThreadGetNumTranslate<NewsAdapter> mHandlerGetNumTrans;
    /**
     * Read from the arguments in onCreate; in loadNews true selects the normal news type and false
     * the easy type.
     */
    private Boolean isDifficult;

    /**
     * Kept after the first inflation so a later onCreateView returns the same already-bound view.
     */
    private View view;

    /**
     * Stores the flag in the arguments so it is still there when the fragment is recreated and
     * onCreate runs again.
     */
    public static NewsFragment newInstance(Boolean isDifficult) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DIFFICULT, isDifficult);
        fragment.setArguments(args);
        return fragment;
    }

    public static void intentNewsActivity(Activity activity, String idNewsItem, boolean isDifficult, String copyContent, AdsReward adsReward) {
        if (activity == null) {
            return;
        }
        // The seen state is read before the click handler saves a new SeenNewsItem, so the extra
        // tells whether the article had been opened before this tap.
        PreferenceHelper preferenceHelper = new PreferenceHelper(activity, "eup.mobi.spanishnews");
        boolean isSeenNews = NewsOfflineDB.checkSeen(idNewsItem);
        // When the server limit flag is set and the free limit flag is not, the article is not
        // opened; instead a dialog offers upgrade, cancel or reward ad, and each choice is tracked
        // as a limit_news event when the host is a BaseActivity.
        if (preferenceHelper.isLimitServerNews() && !preferenceHelper.isLimitFreeNews()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).trackerEvent("limit_news", "show", "");
            }
            AlertHelper.showDialogLimitFree(activity, "", "", new VoidCallback() {
                @Override
                public void execute() {
                    // Upgrade is requested by broadcasting an event instead of starting a screen
                    // here.
                    EventBus.getDefault().post(new EventSettingsHelper(EventBusState.UPGRADE_PREMIUM));
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).trackerEvent("limit_news", "click", "");
                    }
                }
            }, new VoidCallback() {
                @Override
                public void execute() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).trackerEvent("limit_news", "cancel", "");
                    }
                }
            }, new VoidCallback() {
                @Override
                public void execute() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).trackerEvent("limit_news", "click ads", "");
                    }
                    // Without an AdsReward this choice only records the event.
                    if (adsReward != null) {
                        adsReward.showRewardAds();
                    }
                }
            });

        } else {
            // Otherwise NewsActivity opens with the id, the difficulty, the prior seen state and
            // the optional copied content as extras.
            Intent intent = new Intent(activity, NewsActivity.class);
            intent.putExtra("NewsIdItem", idNewsItem);
            intent.putExtra("isDifficult", isDifficult);
            intent.putExtra("isSeenNews", isSeenNews);
            intent.putExtra("copyContent", copyContent);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isDifficult = getArguments().getBoolean(IS_DIFFICULT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.item_vp_news, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // newsViewModel doubles as an init-once flag: initViewModel sets it, so the setup below
        // runs only on the first resume, after onCreateView has bound the views.
        if (newsViewModel == null) {
            initViewModel();
            initUI();
            initObserver();
        }
    }

    private void initObserver() {
        // Each list the view model emits is copied and appended as a new page with clearResult
        // false.
        newsViewModel.getNewsListLiveData().observe(requireActivity(), listNews -> updateRecyclerView(new ArrayList<>(listNews), false));
        // Sale data from the billing view model feeds the ad banner through onSaleEvent.
        BillingViewModel.Companion.newInstance(this).getSaleOffLiveData().observe(requireActivity(), this::onSaleEvent);
    }

    private void initViewModel() {
        newsViewModel = NewsViewModel.Companion.newInstance(this);
        adsInHouseViewModel = AdsInHouseViewModel.Companion.getInstance(this);
        if (adsInHouseViewModel != null) {
            adsInHouseViewModel.getGiftPremiumResponseLiveData().observe(requireActivity(), isSuccess -> {
                // A false result shows nothing.
                if (isSuccess) {
                    AlertHelper.showTipAlert(
                            requireActivity(),
                            R.drawable.img_premium,
                            getString(R.string.gift_premium_success),
                            getString(R.string.gift_premium_desc_success),
                            null);
                }
            });
        }

        adsReward = new AdsReward(requireActivity());
    }

    private void initUI() {
        // These must be found before setupTheme runs, because it colors titleAds and descAds.
        layoutAds = view.findViewById(R.id.layout_ads);
        btnCloseAds = view.findViewById(R.id.btn_close_ads);
        imageViewAds = view.findViewById(R.id.img_mazii);
        titleAds = view.findViewById(R.id.title_mazii_dict);
        descAds = view.findViewById(R.id.desc_mazii_dict);
        btnActionAds = view.findViewById(R.id.install_btn);

        setupTheme();

        swipeRefreshLayout.setOnRefreshListener(this::resetLoadNews);

        // The check-seen worker must exist before setupRecyclerView, which hands it to the adapter
        // and also starts the first load.
        setupHandlerCheckSeen();
        setupHandlerGetNumTrans();
        setupRecyclerView();
        setupUserProfile();
    }

    /**
     * Fills the banner with a fixed promotion icon; setupAdsTop3Android follows the same click and
     * close rules but loads the ad's own image.
     */
    private void setupAdsTopAndroid(AdsInHouse.TopAndroid topAndroid) {
        layoutAds.setVisibility(View.VISIBLE);
        titleAds.setText(topAndroid.getTitle());
        descAds.setText(topAndroid.getDescription());
        btnActionAds.setText(topAndroid.getButton());
        imageViewAds.setImageResource(R.drawable.ic_promotion);

        btnActionAds.setOnClickListener(view -> {
            // The target is resolved as follows: a "package" action uses the package name, any
            // other uses the link, and a "premium" action uses the action text itself. For example
            // a premium ad with no link still goes on, while a link ad with a null link gives an
            // empty target and the click does nothing.
            if (topAndroid.getAction() == null) return;
            // The target is the package for "package" ads, otherwise the link; "premium" ads need neither
            String action = topAndroid.getAction().equalsIgnoreCase("package")
                    ? (topAndroid.getPackageField() != null ? topAndroid.getPackageField() : "")
                    : (topAndroid.getLink() != null ? topAndroid.getLink() : "");
            action = topAndroid.getAction().equalsIgnoreCase("premium")
                    ? topAndroid.getAction() : action;
            if (action.isEmpty()) {
                return;
            }
            // The closing lambda hides the banner when the helper signals that it is done.
            AdsInHouseHelper.actionAds(
                    topAndroid,
                    requireContext(),
                    requireActivity(),
                    preferenceHelper,
                    adsInHouseViewModel,
                    getChildFragmentManager(),
                    "", "",
                    () -> layoutAds.setVisibility(View.GONE));

            // A handled click writes a fixed show count for the package, whereas the close button
            // below adds one to the stored count.
            preferenceHelper.setShowAppAds(topAndroid.getPackageField(), 3);
            adsInHouseViewModel.trackClickAds(3, 1, topAndroid.getAction());
        });

        btnCloseAds.setOnClickListener(view -> {
            layoutAds.setVisibility(View.GONE);
            // Only ads that name a package update a count when closed.
            if (topAndroid.getPackageField() != null && !topAndroid.getPackageField().isEmpty()) {
                preferenceHelper.setShowAppAds(topAndroid.getPackageField(),
                        preferenceHelper.getShowAppAds(topAndroid.getPackageField()) + 1);
            }
        });
        // The ad is tracked once when the banner is filled, with 0 where a click passes 1, as long
        // as it has an action.
        if (topAndroid.getAction() != null && !topAndroid.getAction().isEmpty()) {
            adsInHouseViewModel.trackClickAds(3, 0, topAndroid.getAction());
        }
    }

    private void setupAdsTop3Android(AdsInHouse.TopAndroid topAndroid) {
        layoutAds.setVisibility(View.VISIBLE);
        titleAds.setText(topAndroid.getTitle());
        descAds.setText(topAndroid.getDescription());
        btnActionAds.setText(topAndroid.getButton());
        // Only difference from setupAdsTopAndroid: the image comes from the ad's URL through
        // Glide.
        Glide.with(this).load(topAndroid.getImage()).into(imageViewAds);

        btnActionAds.setOnClickListener(view -> {
            if (topAndroid.getAction() == null) return;
            String action = topAndroid.getAction().equalsIgnoreCase("package")
                    ? (topAndroid.getPackageField() != null ? topAndroid.getPackageField() : "")
                    : (topAndroid.getLink() != null ? topAndroid.getLink() : "");
            action = topAndroid.getAction().equalsIgnoreCase("premium")
                    ? topAndroid.getAction() : action;
            if (action.isEmpty()) {
                return;
            }
            AdsInHouseHelper.actionAds(
                    topAndroid,
                    requireContext(),
                    requireActivity(),
                    preferenceHelper,
                    adsInHouseViewModel,
                    getChildFragmentManager(),
                    "", "",
                    () -> layoutAds.setVisibility(View.GONE));

            preferenceHelper.setShowAppAds(topAndroid.getPackageField(), 3);
            adsInHouseViewModel.trackClickAds(3, 1, topAndroid.getAction());
        });

        btnCloseAds.setOnClickListener(view -> {
            layoutAds.setVisibility(View.GONE);
            if (topAndroid.getPackageField() != null && !topAndroid.getPackageField().isEmpty()) {
                preferenceHelper.setShowAppAds(topAndroid.getPackageField(),
                        preferenceHelper.getShowAppAds(topAndroid.getPackageField()) + 1);
            }
        });
        if (topAndroid.getAction() != null && !topAndroid.getAction().isEmpty()) {
            adsInHouseViewModel.trackClickAds(3, 0, topAndroid.getAction());
        }
    }

    @Override
    void setupTheme() {
        super.setupTheme();
        swipeRefreshLayout.setColorSchemeColors(colorPrimaryNight);
        placeHolderTextView.setTextColor(colorDefault);
        TextView[] arrTitle = {tvTitleSource, tvTitleTopic, titleAds, descAds};
        UIHelper.shared.textViewSetColor(arrTitle, colorDefault);
        TextView[] tvValue = {tvNameSource, tvNameTopic};
        UIHelper.shared.textViewSetColor(tvValue, colorPrimaryDark);
        ImageView[] imgDown = {ivDownSource, ivDownTopic};
        UIHelper.shared.imageViewSetColorFilter(imgDown, colorPrimaryDark);
    }

    private void setupHandlerGetNumTrans() {
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the listener can touch row views.
        Handler uiHandler_getNumTrans = new Handler();
        mHandlerGetNumTrans = new HandlerThreadGetNumTranslate<>(uiHandler_getNumTrans, getActivity());
        mHandlerGetNumTrans.setHandlerGetNumTransListener((holder, map) -> {
            // A result missing its holder or its map is dropped.
            if (holder == null || map == null) {
                return;
            }
            holder.updateNumTranslate(map);
        });
        // Started before any item is queued; onDestroy clears its queue and quits it.
        mHandlerGetNumTrans.start();
        mHandlerGetNumTrans.getLooper();
    }

    private void setupHandlerCheckSeen() {
        Handler uiHandler_checkSeen = new Handler();
        mHandlerCheckSeen = new HandlerThreadCheckSeen<>(uiHandler_checkSeen);
        mHandlerCheckSeen.setHandlerCheckSeenListener((holder, isSeen) -> {
            if (holder == null) {
                return;
            }
            // Each reported result shows or hides the row's seen marker.
            holder.showHideSeenTextView(isSeen);
        });
        mHandlerCheckSeen.start();
        mHandlerCheckSeen.getLooper();
    }

    private void setupRecyclerView() {
        if (getActivity() == null) {
            return;
        }
        // The labels come from the stored filter indexes for this difficulty.
        this.tvNameSource.setText(arrSrouces[preferenceHelper.getFilterSourceNews(isDifficult)]);
        this.tvNameTopic.setText(arrTopiceName[preferenceHelper.getFilterTopicNews(isDifficult)]);
        // The click callbacks are final fields set when the object is built, so they are already
        // non-null here.
        adapter = new NewsAdapter(getActivity(), mHandlerCheckSeen, itemClickCallback, itemLongClickCallback);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Bottom padding is 50 dp for premium users and 96 dp otherwise, leaving more space at the
        // end of the list for non-premium users.
        int paddingBottom = Converter.Companion.dp2px(preferenceHelper.getUserData().isUserPremium() ? 50.0F : 96.0F, getActivity());
        recyclerView.setPadding(0, 0, 0, paddingBottom);

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's page is passed on plus one; resetLoadNews requests page 1 itself.
                loadNews(page + 1);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        resetLoadNews();
    }

    private void loadNews(int page) {
        int filterSourkeNews = preferenceHelper.getFilterSourceNews(isDifficult);
        int filterTopicNews = preferenceHelper.getFilterTopicNews(isDifficult);

        // Further scroll loads stay blocked until updateRecyclerView re-enables them, so one
        // scroll burst does not request several pages.
        scrollListener.setCanLoadMore(false);
        String type = isDifficult ? NewsViewModel.Companion.getTYPE_NORMAL() : NewsViewModel.Companion.getTPE_EASY();
        // A filter index of 0 means no filter. With both at 0 a plain fetch runs; otherwise the
        // unfiltered side is passed as null. For example source 2 and topic 0 gives
        // filterNews(news_source[2], null, type, 10, page).
        if (filterSourkeNews == 0 && filterTopicNews == 0) {
            newsViewModel.fetchListNews(page, 10, type);
        } else {
            String paperName = filterSourkeNews == 0 ? null : getResources().getStringArray(R.array.news_source)[filterSourkeNews];
            String topicCode = filterTopicNews == 0 ? null : getResources().getStringArray(R.array.news_topic_code)[filterTopicNews];
            newsViewModel.filterNews(paperName, topicCode, type, 10, page);
        }
    }

    private void updateRecyclerView(ArrayList<News> listNews, boolean clearResult) {
        swipeRefreshLayout.setRefreshing(false);
        // An empty page with an empty adapter means nothing loaded at all, so the error
        // placeholder shows; with rows already shown it only removes the load-more footer.
        if (listNews.isEmpty()) {
            if (adapter.isEmpty()) {
                showNoConnectPlaceholder();
            } else {
                adapter.hideLoadMore();
            }
        } else {
            if (clearResult) {
                // Items added with clearResult skip the placeholder, translation and footer
                // handling of the normal path.
                adapter.addItems(listNews, 2);
            } else {
                placeHolder.setVisibility(View.GONE);
                adapter.addItems(listNews, null);
                mHandlerGetNumTrans.queueNumberTranslate(adapter, listNews);

                // 10 is the page size requested in loadNews, so a page of, say, 7 items is the
                // last one and the footer is hidden.
                if (listNews.size() < 10) {
                    adapter.hideLoadMore();
                }
            }
        }
        // Loading is re-enabled 500 ms after every result, including empty ones.
        new Handler().postDelayed(() -> scrollListener.setCanLoadMore(true), 500);
    }

    /**
     * Used for swipe refresh, first setup and filter changes: it clears the rows and the
     * listener's page state so counting restarts, then shows the loading placeholder and requests
     * page 1.
     */
    private void resetLoadNews() {
        swipeRefreshLayout.setRefreshing(true);
        adapter.resetItems();
        scrollListener.resetState();
        showLoadingPlaceholder();
        loadNews(1);
    }

    private void showLoadingPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.antenna);
        placeHolderTextView.setText(loading);
        placeHolder.setVisibility(View.VISIBLE);
    }

    private void showNoConnectPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.missing_article);
        // The message depends on whether a filter is set: with none the load error text shows,
        // otherwise the empty-news text.
        boolean hasFilterLanguage = preferenceHelper.getFilterSourceNews(isDifficult) != 0;
        boolean hasFilterTopic = preferenceHelper.getFilterTopicNews(isDifficult) != 0;
        if (!hasFilterLanguage && !hasFilterTopic) {
            placeHolderTextView.setText(loadingNewsError);
        } else {
            placeHolderTextView.setText(R.string.empty_news);
        }
        placeHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Saves a SeenNewsItem stamped with the current time, then marks the row if it is on screen.
     */
    private void setSeenNews(String idNewsItem, int pos) {
        if (!isSafe()) {
            return;
        }
        Date mSeenDate = new Date(System.currentTimeMillis());
        SeenNewsItem seenNewsItem = new SeenNewsItem(idNewsItem, mSeenDate);
        // An IllegalStateException from the save is swallowed, so the visible row is marked
        // anyway.
        try {
            FlowManager.getModelAdapter(SeenNewsItem.class).save(seenNewsItem);
        } catch (IllegalStateException e) {
        }
        // Only a row that currently has a holder is updated here; rows off screen get no change
        // from this method.
        if (recyclerView.findViewHolderForAdapterPosition(pos) instanceof NewsAdapter.NewsViewHolder) {
            NewsAdapter.NewsViewHolder holder = (NewsAdapter.NewsViewHolder) recyclerView.findViewHolderForAdapterPosition(pos);
            if (holder != null) {
                holder.showHideSeenTextView(true);
            }
        }
    }

    private void showActionsSheetDF(News newsItem) {
        // The item is handed to the sheet as Gson JSON.
        String json = new Gson().toJson(newsItem);
        ActionsSheetDF actionsSheetDF = ActionsSheetDF.newInstance(true, json, isDifficult);
        actionsSheetDF.show(getChildFragmentManager(), "actions_sheet");
    }

    /**
     * Opens the article first and then saves the seen state, so intentNewsActivity reads the
     * earlier state. setSeenNews runs whichever branch is taken, including the limit dialog.
     */
    private final Function2<News, Integer, Void> itemClickCallback = (newsItem, pos) -> {
        intentNewsActivity(getActivity(), newsItem.getIdParent(), isDifficult, null, adsReward);
        setSeenNews(newsItem.getIdParent(), pos);
        return null;
    };

    private final Function2<News, Integer, Void> itemLongClickCallback = (newsItem, pos) -> {
        showActionsSheetDF(newsItem);
        return null;
    };

    @OnClick({R.id.btn_source, R.id.btn_topic, R.id.status_view, R.id.iv_avatar})
    void onClick(View v) {
        // The action runs after a scale animation to 0.96.
        AnimationHelper.ScaleAnimation(v, () -> {
            switch (v.getId()) {
                case R.id.btn_source:
                    // The first argument is true for the source filter and false for the topic
                    // filter, and this fragment is passed as the dialog's VoidCallback.
                    FilterNewsDF dfSource = new FilterNewsDF(true, isDifficult, this);
                    dfSource.show(getChildFragmentManager(), dfSource.getTag());
                    break;
                case R.id.btn_topic:
                    FilterNewsDF dfTopic = new FilterNewsDF(false, isDifficult, this);
                    dfTopic.show(getChildFragmentManager(), dfTopic.getTag());
                    break;
                case R.id.iv_avatar:
                case R.id.status_view:
                    // Premium users open the profile even when offline; other users need a network
                    // connection.
                    if (preferenceHelper.getUserData().isUserPremium()
                            || NetworkHelper.isNetWork(getContext())) {
                        startActivity(new Intent(getActivity(), UserProfileActivity.class));
                    }
                    break;
            }
        }, 0.96f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each worker's pending requests are cleared before its thread quits.
        if (mHandlerCheckSeen != null) {
            mHandlerCheckSeen.clearQueue();
            mHandlerCheckSeen.quit();
        }

        if (mHandlerGetNumTrans != null) {
            mHandlerGetNumTrans.clearQueue();
            mHandlerGetNumTrans.quit();
        }

        if (newsViewModel != null) {
            newsViewModel.clearDisposable();
        }
    }

    /**
     * Called through VoidCallback: refreshes both filter labels from the stored indexes and
     * reloads from page 1.
     */
    @Override
    public void execute() {
        tvNameSource.setText(arrSrouces[preferenceHelper.getFilterSourceNews(isDifficult)]);
        tvNameTopic.setText(arrTopiceName[preferenceHelper.getFilterTopicNews(isDifficult)]);
        resetLoadNews();
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper eventSettings) {
        super.onSettingsEvent(eventSettings);
        // States not listed get only the base class handling.
        switch (eventSettings.getStateChange()) {
            case FONT_SIZE:
            case LEARNING_MODE:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case CHANGED_LANGUAGE:
                // A language change drops the cached translation counts in both the worker and the
                // adapter.
                if (mHandlerGetNumTrans != null) {
                    mHandlerGetNumTrans.clearNumTransMap();
                }
                if (adapter != null) {
                    adapter.resetNumTranslate();
                }
                break;
            case USER_PROFILE:
                setupUserProfile();
                break;
        }
    }

    @Override
    public void onAdsmobEvent(AdsHelper state) {
        super.onAdsmobEvent(state);
        // Removing ads refreshes the header, which hides the banner for a premium user.
        if (state.getState() == AdsHelper.State.REMOVE_ADS) {
            setupUserProfile();
        }
    }

    /**
     * Receives ads both from the billing LiveData observer and through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaleEvent(AdsInHouse ads) {
        // Premium users and missing data get no banner.
        if (ads == null || preferenceHelper.getUserData().isUserPremium()) {
            return;
        }
        AdsInHouse.TopAndroid top12 = ads.getAds() != null ? ads.getAds().getTop1Android() : null;
        // The top-1 ad is used only when the sale flag is set; otherwise one top-3 ad is picked,
        // and an empty or missing list shows nothing.
        if (top12 != null && ads.getAds().isSale()) {
            setupAdsTopAndroid(top12);
        } else {
            if (ads.getAds() != null && ads.getAds().getTop3Android() != null) {
                if (ads.getAds().getTop3Android().size() > 1) {
                    Random rd = new Random();
                    // nextInt(size) yields 0 to size - 1, for example 0, 1 or 2 for three entries.
                    int rand = rd.nextInt(ads.getAds().getTop3Android().size());
                    setupAdsTop3Android(ads.getAds().getTop3Android().get(rand));
                } else if (!ads.getAds().getTop3Android().isEmpty()) {
                    setupAdsTop3Android(ads.getAds().getTop3Android().get(0));
                }
            }
        }
    }

    private void setupUserProfile() {
        User user = preferenceHelper.getUserData();
        // Premium users never see the banner and get the crown icon.
        if (preferenceHelper.getUserData().isUserPremium()) {
            layoutAds.setVisibility(View.GONE);
        }
        ivCrowns.setVisibility(preferenceHelper.getUserData().isUserPremium() ? View.VISIBLE : View.GONE);

        // Without a remember token the header shows the default avatar and a red status dot with a
        // pulsing animation.
        if (user == null || user.getRememberToken() == null || user.getRememberToken().isEmpty()) {
            Glide.with(this).load(R.drawable.ic_ninja).into(ivAvatar);
            statusView.setBackgroundResource(R.drawable.circle_shape_red1);
            statusView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.status_alpha));
        } else {
            // With a token but no image URL, the avatar already in the view is kept; the dot turns
            // green and its animation stops.
            if (user.getImage() != null) {
                Glide.with(this).load(user.getImage()).into(ivAvatar);
            }
            statusView.setBackgroundResource(R.drawable.circle_shape_green);
            statusView.clearAnimation();
        }
    }
}
