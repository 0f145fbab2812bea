/*
 * Hosts the app's main screen: a five-page ViewPager driven by a NavigationTabBar, with a toolbar
 * whose navigation icon, search views, title and two-button segmented control are swapped to suit
 * the selected page. onCreate runs a fixed sequence: Google sign-in client, notification deep
 * link, UI, ad config, ads, push topics, a one-time grammar database unzip, streak, billing and
 * user view models, search-mode label and a delayed rating prompt. Other screens and fragments
 * reach it through EventBus events such as settings changes, ad removal and searching-mode
 * changes. It answers these by redrawing badges, showing bottom sheets or alerts, or resetting
 * itself. The shared preferenceHelper holds the user, premium, theme and search-mode state that
 * most methods read.
 */
package com.belmevex.easyspanish.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.userprofile.SignInActivity;
import com.belmevex.easyspanish.adapter.MainPagerAdapter;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.base.DebouncedOnClickListener;
import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.database.HistoryDatabase;
import com.belmevex.easyspanish.fragment.AudioManagerBSDF;
import com.belmevex.easyspanish.fragment.BaseBottomSheetDF;
import com.belmevex.easyspanish.fragment.HistoryBSDF;
import com.belmevex.easyspanish.fragment.NewsFragment;
import com.belmevex.easyspanish.fragment.PremiumBSDF;
import com.belmevex.easyspanish.fragment.SettingsBSDF;
import com.belmevex.easyspanish.fragment.dictionary.DictionaryFragment;
import com.belmevex.easyspanish.google.admob.AdsBanner;
import com.belmevex.easyspanish.google.admob.AdsHelper;
import com.belmevex.easyspanish.google.admob.AdsInterval;
import com.belmevex.easyspanish.google.admob.AdsReward;
import com.belmevex.easyspanish.google.admob.BannerEvent;
import com.belmevex.easyspanish.listener.MainNewsPagerListener;
import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.belmevex.easyspanish.model.other.MainTabItem;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.AdsConfigHelper;
import com.belmevex.easyspanish.util.app.DateHelper;
import com.belmevex.easyspanish.util.app.EventState;
import com.belmevex.easyspanish.util.app.GlobalHelperKT;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSearchHelper;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.eventbus.MessageEvent;
import com.belmevex.easyspanish.util.grammar.UnzipDBHelper;
import com.belmevex.easyspanish.util.ui.AlertHelper;
import com.belmevex.easyspanish.util.ui.TapTargetHelper;
import com.belmevex.easyspanish.view.bottombehavior.AppBarStateChangeListener;
import com.belmevex.easyspanish.viewmodel.BillingViewModel;
import com.belmevex.easyspanish.viewmodel.UserViewModel;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import devlight.io.library.ntb.NavigationTabBar;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own callback for segment changes, banner events, search-field focus, search
 * queries and pager state. Those callbacks are registered in initUI and setupSearchView.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BannerEvent, View.OnFocusChangeListener, SearchView.OnQueryTextListener, MainNewsPagerListener {

    /**
     * Root layout. setupTheme sets its background, and onWindowFocusChanged stores its measured
     * size as the screen size.
     */
    @BindView(R.id.coordinator)
    RelativeLayout coordinatorLayout;

    /**
     * Holds btn_current and btn_favorite. changeToolbarViews labels them current/favorite on most
     * pages and video/podcast on page 4.
     */
    @BindView(R.id.segment_control)
    SegmentedGroup segmentControl;

    @BindView(R.id.btn_current)
    RadioButton btn_current;

    @BindView(R.id.btn_favorite)
    RadioButton btn_favorite;

    @BindView(R.id.ntb_horizontal)
    NavigationTabBar navTabBar;

    /**
     * Shown by changeToolbarViews on the dictionary page and hidden on pages 0, 1, 3 and 4.
     */
    @BindView(R.id.lnSearchView)
    public LinearLayout lnSearchView;

    @BindView(R.id.search_view)
    public SearchView searchView;

    /**
     * Its text goes out as EVENT_QUERY_HSK messages. Page 3 hides it.
     */
    @BindView(R.id.search_view_hsk)
    public SearchView searchViewHSK;

    /**
     * Shows the search-direction label built in setSearchingModeText. Tapping it cycles the stored
     * mode.
     */
    @BindView(R.id.tv_searching_mode)
    public TextView tvSearchingMode;

    @BindView(R.id.vp_horizontal_ntb)
    ViewPager viewPager;

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    @BindView(R.id.layout_toolbar_news)
    RelativeLayout layoutToolbarNews;

    @BindView(R.id.rela_note)
    RelativeLayout relaNote;

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.btn_history)
    ImageView btn_history;

    @BindView(R.id.btn_audio_manager)
    ImageView btn_audio_manager;

    @BindView(R.id.fab_note)
    View fabNote;

    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @BindColor(R.color.colorPrimaryNight)
    int colorPrimaryNight;

    @BindString(R.string.podcast)
    String podcast;

    @BindString(R.string.video)
    String video;

    @BindString(R.string.current)
    String current;

    @BindString(R.string.favorite)
    String favorite;

    @BindString(R.string.dictionary)
    String dictionary;

    @BindString(R.string.hsk_exam)
    String hsk;

    @BindString(R.string.upgrade)
    String upgrade;

    @BindString(R.string.more)
    String more;

    @BindString(R.string.easy)
    String easy;

    @BindString(R.string.difficult)
    String difficult;

    @BindDrawable(R.drawable.ic_easy_news)
    Drawable ic_easy_news;

    @BindDrawable(R.drawable.ic_easy_news_selected)
    Drawable ic_easy_news_selected;

    @BindDrawable(R.drawable.ic_diff_news)
    Drawable ic_diff_news;

    @BindDrawable(R.drawable.ic_diff_news_selected)
    Drawable ic_diff_news_selected;

    @BindDrawable(R.drawable.ic_dict)
    Drawable ic_dict;

    @BindDrawable(R.drawable.ic_dict_selected)
    Drawable ic_dict_selected;

    @BindDrawable(R.drawable.ic_jlpt)
    Drawable ic_jlpt;

    @BindDrawable(R.drawable.ic_jlpt_selected)
    Drawable ic_jlpt_selected;

    /**
     * The fifth tab uses the video drawables for its normal and selected icons.
     */
    @BindDrawable(R.drawable.ic_video)
    Drawable ic_more;

    @BindDrawable(R.drawable.ic_video_selected)
    Drawable ic_more_selected;

    /**
     * Serves as both the normal and the selected icon of the upgrade tab.
     */
    @BindDrawable(R.drawable.ic_crown)
    Drawable ic_diamond;

    @BindArray(R.array.default_preview)
    String[] colors;

    @BindView(R.id.container_adview)
    LinearLayout containerAdView;

    @BindString(R.string.premium_already_title)
    String premiumAlreadyTitle;

    @BindString(R.string.premium_already_desc)
    String premiumAlreadyDesc;

    @BindString(R.string.premium_restore_successful_title)
    String premiumRestoreSuccessfulTitle;

    @BindString(R.string.premium_upgrade_successful_title)
    String premiumUpgradeSuccessfulTitle;

    @BindString(R.string.premium_restore_successful_desc)
    String premiumRestoreSuccessfulDesc;

    @BindString(R.string.premium_restore_failed_title)
    String premiumRestoreFailedTitle;

    @BindString(R.string.premium_restore_failed_desc)
    String premiumRestoreFailedDesc;

    /**
     * Assigned in onCreateOptionsMenu, so they stay null until the menu exists. onFocusChange
     * checks all three before using them.
     */
    private MenuItem menuSetting, menuCamera, menuVoice;

    /**
     * Page the tab bar starts on. intentFromNotificaiton sets it to 1 when a normal-news
     * notification opened the activity.
     */
    private int firstVPPosition = 0;
    private MainPagerAdapter adapter;

    /**
     * Per-page segment state, where true means the right-hand button (favorite, or podcast on page
     * 4) is checked. setCurrentStateSegmentControl restores it on page change.
     */
    private boolean isDifficultFavorite;
    private boolean isEasyFavorite;
    private boolean isPodcast;
    /**
     * True only while the app bar is fully expanded. onPageSelected uses it to decide whether the
     * note FAB may show.
     */
    private boolean isShowingFAB = true;
    /**
     * Cleared around programmatic segment checks so that onCheckedChanged ignores them.
     */
    private boolean isFromUserChangeSegmentControl = true;

    /**
     * Tab bar layout height, taken from the first non-idle app bar state and kept afterwards.
     */
    private int navHeight;
    private GoogleApiClient mGoogleApiClient;
    private PremiumBSDF premiumBSDF;
    private SettingsBSDF settingsBSDF;
    private BillingViewModel billingViewModel;
    private UserViewModel userViewModel;

    /**
     * Index into the two search-direction titles, 0 or 1, mirrored from the preference.
     */
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView and come before any bound field is used, which starts
        // in initUI.
        ButterKnife.bind(this);

        new HistoryDatabase(this);
        // Builds mGoogleApiClient early, because the logout path in onLogoutResponse signs out
        // through it.
        setupGoogleClient();
        // Runs before initUI so firstVPPosition is already set when setupViewPagerNavTabBar hands
        // it to the tab bar.
        intentFromNotificaiton();
        initUI();

        AdsConfigHelper adsConfigHelper = new AdsConfigHelper(this);
        // Runs on the thread-pool executor, so it does not queue behind other AsyncTasks on the
        // default serial executor.
        adsConfigHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Ad objects are created only for non-premium users.
        if (!preferenceHelper.getUserData().isUserPremium()) initAds();
        initFCM();

        // The grammar database is extracted in the background only while the preference reports it
        // missing.
        if (!preferenceHelper.isExistDBGrammar()) {
            UnzipDBHelper unzipDBHelper = new UnzipDBHelper(this);
            unzipDBHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "grammar.db");
        }

        preferenceHelper.setStreak();
        initIAP();

        setupSearchingMode();
        setupTimerAlertRating();

    }

    /**
     * 30 * 60 = 1800 seconds, so the rate-app alert is shown on the main thread half an hour after
     * creation.
     */
    private void setupTimerAlertRating() {
        Completable.timer(30 * 60, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(
                () -> AlertHelper.showRateAppAlert(MainActivity.this));
    }

    private void setupSearchingMode() {
        setSearchingModeText();

        // Cycles the stored mode by one and wraps past 1: 0 becomes 1, and 1 becomes 2, then 0.
        // The posted EVENT_SEARCHING_MODE reaches onEventBus here, which refreshes the label, as
        // well as any other subscribers.
        tvSearchingMode.setOnClickListener(view -> {
            int curMode = preferenceHelper.getSearchingMode();

            curMode++;
            if (curMode > 1) curMode = 0;
            mode = curMode;

            preferenceHelper.setSearchingMode(mode);
            EventBus.getDefault().post(EventState.EVENT_SEARCHING_MODE);
        });
    }

    /**
     * Builds the label from the current language. For a language code "en", first is "E", giving
     * titles ["SE", "ES"], so mode 1 shows "ES". For "es" the label is fixed at "SE" and the
     * stored mode is not read.
     */
    private void setSearchingModeText() {
        String curLang = preferenceHelper.getCurrentLanguageCode();
        String dbName = GlobalHelperKT.Companion.getDbName(curLang);
        String langSearchMode = GlobalHelperKT.Companion.getLangByDbName(dbName);
        // split("") breaks the string into single characters, so index 0 is its first letter.
        String first = langSearchMode.split("")[0].toUpperCase();

        List<String> mListTitle = new ArrayList<>();

        if (langSearchMode.equalsIgnoreCase("es")) {
            tvSearchingMode.setText("S" + first);
            return;
        }

        mListTitle.add("S" + first);
        mListTitle.add(first + "S");

        mode = preferenceHelper.getSearchingMode();
        // A stored mode beyond the list is treated as 0. For example, a stored 2 with two titles
        // shows "SE".
        if (mode > mListTitle.size() - 1) mode = 0;
        tvSearchingMode.setText(mListTitle.get(mode));
    }


    /**
     * Creates the billing and user view models and attaches every observer before initLogin runs.
     * The user view model drives forced logout, relogin and login handling.
     */
    private void initIAP() {
        billingViewModel = BillingViewModel.Companion.newInstance(this);
        billingViewModel.getSkuListLiveData().observe(this, skuList -> {
            // The premium sheet appears after the SKU list arrives, only for non-premium users who
            // have already seen the main tip and for whom isPremiumProb is true.
            if (!preferenceHelper.getUserData().isUserPremium()
                    && preferenceHelper.showedTipMain()
                    && preferenceHelper.isPremiumProb()) {
                showBottomSheet(new PremiumBSDF());
            }
        });

        userViewModel = UserViewModel.Companion.newInstance(this);
        userViewModel.getRequestLogoutLiveData().observe(this, isLogout -> {
            // When the server reports the device limit, the user confirms an alert. The server
            // logout then uses the remember token, and its callback clears local state. Without a
            // token, confirming does nothing.
            if (!isLogout) return;
            AlertHelper.showTipAlert(MainActivity.this, R.drawable.alert,
                    getString(R.string.max_device), getString(R.string.max_device_desc), () -> {
                        User user = preferenceHelper.getUserData();
                        if (user != null && user.getRememberToken() != null) {
                            String token = user.getRememberToken();
                            userViewModel.logout(token, () -> onLogoutResponse(true));
                        }
                    });
        });

        userViewModel.getRequestReloginLiveData().observe(this, isRelogin -> {
            // After a password change elsewhere, confirming the alert clears the session locally
            // with no server call.
            if (!isRelogin) return;
            AlertHelper.showTipAlert(MainActivity.this, R.drawable.alert,
                    getString(R.string.password_changed_in_another_device_title),
                    getString(R.string.password_changed_in_another_device_desc), () -> {
                        if (preferenceHelper.getUserData() != null) {
                            onLogoutResponse(true);
                        }
                    });
        });

        userViewModel.getLogOutResponseLiveData().observe(this, this::onLogoutResponse);

        userViewModel.getLoginLiveData().observe(this, this::handleResponseLogin);

        userViewModel.initLogin();
    }

    /**
     * On success it clears local and third-party sessions in sequence. Any IllegalStateException
     * silently skips the remaining steps. On failure it only shows a toast.
     */
    private void onLogoutResponse(Boolean isSuccess) {
        if (isSuccess) {
            try {
                // The stored user is cleared first, so the local session is gone even if a later
                // sign-out step throws.
                preferenceHelper.setUserData(null);
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                LoginManager.getInstance().logOut();

                billingViewModel.restore(false);
                // The USER_PROFILE event tells settings screens to redraw the logged-out profile.
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.USER_PROFILE));
            } catch (IllegalStateException ignored) {
            }
        } else {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the logged-in user, then picks one of two paths. If the local premium flag is set and
     * billing exists, purchases are restored, the local premium and premium-day values are reset,
     * and the method returns without removing ads. Otherwise a server-side premium or premium-day
     * flag posts REMOVE_ADS, which onAdsmobEvent handles.
     */
    private void handleResponseLogin(User user) {
        preferenceHelper.setUserData(user);

        if (preferenceHelper.isPremiumUser()) {
            if (billingViewModel != null) {
                billingViewModel.restore(false);
                preferenceHelper.setPremium(false);
                preferenceHelper.setPremiumDay(0);
                return;
            }
        }

        boolean isPremiumDay = user.isPremiumDay();
        boolean isPremium = user.isPremium();
        if (isPremium || isPremiumDay) {
            EventBus.getDefault().post(new AdsHelper(AdsHelper.State.REMOVE_ADS));
        }
    }

    /**
     * The client asks for email with the default sign-in options and connects at once.
     * onLogoutResponse uses it to sign out.
     */
    private void setupGoogleClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Early returns here and below skip the super call.
        if (adapter == null || permissions.length == 0 || grantResults.length == 0) return;

        // Index 2 is the dictionary page. The result is acted on only while that slot holds a
        // DictionaryFragment.
        Fragment fragment = adapter.getItem(2);
        if (!(fragment instanceof DictionaryFragment)) return;

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request code 1 with its first permission granted re-sends the camera event, the same
            // one the camera menu item posts.
            if (requestCode == 1) {
                EventBus.getDefault().post(EventState.EVENT_CLICK_CAMERA);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets up the theme, the toolbar, the app-bar listener that drives the note FAB, the segmented
     * control, the pager and tabs, the search views and the notebook button, then nudges
     * signed-out premium users to log in.
     */
    private void initUI() {
        preferenceHelper.resetFilterNews();

        setupTheme();
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Pages 0 and 1 start with the search icon. changeToolbarViews swaps it for other pages.
        toolBar.setNavigationIcon(preferenceHelper.isNightMode() ? R.drawable.ic_search_white : R.drawable.ic_search);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Idle (mid-scroll) states change nothing, including isShowingFAB.
                if (state == State.IDLE) return;
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) navTabBar.getLayoutParams();
                if (navHeight == 0) navHeight = lp.height;
                // Collapsing always hides the FAB. Pages beyond 1 leave it as onPageSelected set
                // it.
                if (state == State.COLLAPSED) {
                    fabNote.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() > 1) {
                } else {
                    // The FAB fades from 0 to 1 alpha over 100 ms after a 150 ms delay. It becomes
                    // visible when the animation starts, and only while the tab bar has a positive
                    // height.
                    if (lp.height > 0) {
                        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(100);
                        anim.setStartOffset(150);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                fabNote.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        fabNote.startAnimation(anim);
                    }
                }
                isShowingFAB = state == State.EXPANDED;
            }
        });

        // The initial check happens before the listener is attached, so it does not reach
        // onCheckedChanged.
        segmentControl.check(R.id.btn_current);
        segmentControl.setOnCheckedChangeListener(this);

        setupViewPagerNavTabBar();
        setupSearchView();

        // Runs after the first layout. If the pager already sits on page 2 or later, the toolbar
        // is switched to match.
        viewPager.post(() -> {
            if (!isFinishing() && viewPager.getCurrentItem() >= 2)
                changeToolbarViews(viewPager.getCurrentItem());
        });

        // Clicks within 500 ms of each other are dropped, so the notebook opens once per burst.
        relaNote.setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(MainActivity.this, NotebookActivity.class);
                startActivity(intent);
            }
        });

        // A locally premium user without a remember token is prompted to sign in, which lets
        // premium sync.
        if (preferenceHelper.isPremiumUser()) {
            if (preferenceHelper.getUserData().getRememberToken() == null
                    || preferenceHelper.getUserData().getRememberToken().isEmpty()) {
                AlertHelper.showTipAlert(this, R.drawable.alert,
                        getString(R.string.not_login), getString(R.string.login_to_sync_premium),
                        () -> startActivity(new Intent(MainActivity.this, SignInActivity.class)));
            }
        }
    }

    private void setupViewPagerNavTabBar() {
        // The insertion order fixes the page indexes used everywhere else: 0 easy, 1 difficult, 2
        // dictionary, 3 upgrade, 4 more.
        ArrayList<MainTabItem> listData = new ArrayList<>();
        listData.add(new MainTabItem(easy, ic_easy_news, ic_easy_news_selected));
        listData.add(new MainTabItem(difficult, ic_diff_news, ic_diff_news_selected));
        listData.add(new MainTabItem(dictionary, ic_dict, ic_dict_selected));
        listData.add(new MainTabItem(upgrade, ic_diamond, ic_diamond));
        listData.add(new MainTabItem(more, ic_more, ic_more_selected));

        adapter = new MainPagerAdapter(getSupportFragmentManager(), listData);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps all five pages alive once created.
        viewPager.setOffscreenPageLimit(4);

        List<NavigationTabBar.Model> models = new ArrayList<>();
        String totalNews = preferenceHelper.getTotalNews();
        int colorIconTabbar = getResources().getColor(R.color.colorPrimaryIcon);
        for (MainTabItem item : listData) {
            NavigationTabBar.Model model = new NavigationTabBar.Model.Builder(item.getIcon(), colorIconTabbar).
                    selectedIcon(item.getIconSelected())
                    .title(item.getName()).build();
            if (item.getName().equals(easy)) {
                // An empty total leaves the easy tab without a badge.
                if (!totalNews.isEmpty()) {
                    model.setBadgeTitle(totalNews);
                    model.showBadge();
                }
            } else if (item.getName().equals(hsk)) {
                // A tab titled hsk shows a "5" badge while the stored JLPT badge value is 0.
                int badgeJLPT = preferenceHelper.getBadgeJLPT();
                if (badgeJLPT == 0) {
                    model.setBadgeTitle("5");
                    model.showBadge();
                }
            }
            models.add(model);
        }

        navTabBar.setModels(models);
        // Starts on page 1 when a normal-news notification opened the app, otherwise on page 0.
        navTabBar.setViewPager(viewPager, firstVPPosition);
        navTabBar.setBehaviorEnabled(true);
        navTabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {
                // Leaving the news pages hides the FAB as soon as the tab tap begins, before the
                // page settles.
                if (index > 1) {
                    fabNote.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {
            }
        });

        navTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The segment sync runs before changeToolbarViews, so on page 4 the segment is
                // hidden first and then shown again by the toolbar switch.
                setCurrentStateSegmentControl(position, null);
                changeToolbarViews(position);
                trackScreenMain(position);
                // An interval ad is offered on every page change once ads have been created.
                if (adsInterval != null) {
                    adsInterval.showIntervalAds();
                }
                // The FAB shows only on pages 0 or 1 with the app bar expanded. For example, page
                // 1 with a collapsed bar gives GONE.
                fabNote.setVisibility(position <= 1 && isShowingFAB ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Applies layered blocks where later ones override earlier ones. On page 4 the first block
     * shows the search bar and hides the news toolbar, then the page-4 block hides the search bar
     * and restores the news toolbar.
     */
    private void changeToolbarViews(int position) {
        if (position >= 2) {
            if (lnSearchView != null) lnSearchView.setVisibility(View.VISIBLE);
            layoutToolbarNews.setVisibility(View.GONE);
            toolBar.setNavigationIcon(preferenceHelper.isNightMode() ? R.drawable.ic_history_white : R.drawable.ic_history);
        } else {
            if (lnSearchView != null) lnSearchView.setVisibility(View.GONE);
            layoutToolbarNews.setVisibility(View.VISIBLE);
            toolBar.setNavigationIcon(preferenceHelper.isNightMode() ? R.drawable.ic_search_white : R.drawable.ic_search);
            btn_history.setVisibility(View.VISIBLE);
            btn_audio_manager.setVisibility(View.VISIBLE);

        }

        // Entering the dictionary page forces the keyboard open and focuses the main search field.
        if (position == 2) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            searchView.requestFocus();
        }
        // The upgrade page clears the search bars, history button and navigation icon, and shows
        // upgrade as a plain toolbar title.
        if (position == 3) {
            if (lnSearchView != null) lnSearchView.setVisibility(View.GONE);
            if (searchViewHSK != null) searchViewHSK.setVisibility(View.GONE);

            toolBarTitle.setVisibility(View.GONE);

            btn_history.setVisibility(View.GONE);
            toolBar.setNavigationIcon(null);
            toolBar.setTitle(upgrade);
            toolBar.setTitleMarginStart((int) getResources().getDimension(R.dimen.dp16));
            toolBar.setTitleTextColor(getResources().getColor(R.color.colorTextDark));
        } else toolBarTitle.setVisibility(View.GONE);

        if (position == 4) {
            if (lnSearchView != null) lnSearchView.setVisibility(View.GONE);
            toolBarTitle.setVisibility(View.GONE);
            segmentControl.setVisibility(View.VISIBLE);
            btn_current.setText(video);
            btn_favorite.setText(podcast);
            layoutToolbarNews.setVisibility(View.VISIBLE);
            toolBar.setNavigationIcon(!preferenceHelper.isNightMode() ? R.drawable.ic_search : R.drawable.ic_search_white);
            btn_history.setVisibility(View.VISIBLE);
            btn_audio_manager.setVisibility(View.GONE);
        } else {
            // Every page except 4 gets the current/favorite labels back.
            btn_current.setText(current);
            btn_favorite.setText(favorite);
        }
    }

    /**
     * Both fields start expanded. The main one reports focus and queries to this activity, while
     * the HSK one posts EVENT_QUERY_HSK directly.
     */
    private void setupSearchView() {
        searchView.setIconifiedByDefault(false);
        searchViewHSK.setIconifiedByDefault(false);

        searchView.setOnQueryTextFocusChangeListener(this);
        searchView.setOnQueryTextListener(this);
        searchViewHSK.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query == null) return false;
                // Null and empty submits are ignored, but text changes post every non-null value,
                // including an empty one.
                if (query.isEmpty()) return false;
                EventBus.getDefault().post(new MessageEvent(EventState.EVENT_QUERY_HSK, query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText == null) return false;
                EventBus.getDefault().post(new MessageEvent(EventState.EVENT_QUERY_HSK, newText));
                return true;
            }
        });
        // search_src_text is the inner text field of the AppCompat SearchView, so its text and
        // hint colors are set there.
        TextView searchTextView = searchView.findViewById(R.id.search_src_text);
        TextView searchHSKTextView = searchViewHSK.findViewById(R.id.search_src_text);

        searchTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        searchHSKTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

        searchTextView.setHintTextColor(ContextCompat.getColor(this, R.color.colorTextGray));
        searchHSKTextView.setHintTextColor(ContextCompat.getColor(this, R.color.colorTextGray));
    }

    /**
     * Sends one analytics event per page. Pages 0 and 1 use the favorite flags, so page 0 with
     * favorite checked sends "home_favorite_easy". Positions outside 0 to 4 send nothing.
     */
    private void trackScreenMain(int position) {
        switch (position) {
            case 0:
                String name = isEasyFavorite ? "home_favorite_easy" : "home_easy";
                trackerEvent(name, "", "");
                break;
            case 1:
                String difficultName = isDifficultFavorite ? "home_favorite_difficult" : "home_difficult";
                trackerEvent(difficultName, "", "");
                break;
            case 2:
                trackerEvent("dictionary", "", "");
                break;
            case 3:
                trackerEvent("jlpttest", "", "");
                break;
            case 4:
                trackerEvent("home_more", "", "");
                break;
        }
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
        navTabBar.setBgColor(ContextCompat.getColor(this, R.color.mColorWhite));
        coordinatorLayout.setBackgroundResource(R.color.colorBackgroundLight);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates into the toolbar's own menu. Camera and voice stay hidden until the search
        // field gains focus, and the main tip starts only once this menu exists.
        getMenuInflater().inflate(R.menu.main_menu, toolBar.getMenu());
        menuSetting = toolBar.getMenu().findItem(R.id.item_settings);
        menuVoice = toolBar.getMenu().findItem(R.id.item_voice);
        menuCamera = toolBar.getMenu().findItem(R.id.item_camera);
        menuCamera.setVisible(false);
        menuVoice.setVisible(false);
        showTipMain();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The navigation icon means history on page 2, video search on page 4 and news search
            // elsewhere.
            case android.R.id.home:
                int position = viewPager.getCurrentItem();
                if (position == 2) {
                    showHistorySheet();
                }
                else if (position == 4) {
                    intentSearchMore();
                }
                else intentSearch();
                return true;
            case R.id.item_settings:
                // Returns false while a settings sheet is already attached, so a second one is
                // never stacked.
                if (settingsBSDF != null && settingsBSDF.isAdded()) return false;
                settingsBSDF = SettingsBSDF.newInstance(0);
                showBottomSheet(settingsBSDF);
                return true;
            case R.id.item_voice:
                EventBus.getDefault().post(EventState.EVENT_CLICK_SPEECH);
                return true;
            case R.id.item_camera:
                EventBus.getDefault().post(EventState.EVENT_CLICK_CAMERA);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_history, R.id.btn_audio_manager})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_audio_manager:
                // Non-premium users get a premium-only dialog whose action opens the premium
                // sheet.
                if (preferenceHelper.getUserData().isUserPremium()) {
                    showAudioManager();
                } else {
                    AlertHelper.showPremiumOnlyDialog(this, null, () -> {
                        premiumBSDF = new PremiumBSDF(true);
                        showBottomSheet(premiumBSDF);
                    });
                }
                break;
            case R.id.btn_history:
                showHistorySheet();
                break;
        }
    }

    private void showAudioManager() {
        AudioManagerBSDF sheet = new AudioManagerBSDF();
        sheet.show(getSupportFragmentManager(), sheet.getTag());
    }

    private void intentSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        // isDifficult is true only when the difficult-news page is current.
        boolean isDifficult = viewPager.getCurrentItem() == 1;
        intent.putExtra("isDifficult", isDifficult);
        startActivity(intent);
        trackerEvent("search", "main", "clicked");
    }

    private void intentSearchMore() {
        startActivity(new Intent(MainActivity.this, SearchVideoActivity.class));
    }

    /**
     * show can throw IllegalStateException once the fragment manager has saved state. It is
     * swallowed, so the sheet simply does not appear.
     */
    private void showBottomSheet(BaseBottomSheetDF sheet) {
        try {
            sheet.show(getSupportFragmentManager(), sheet.getTag());
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        switch (event.getStateChange()) {
            case NOTIFICATION:
                initFCM();
                break;
            case TOTAL_NEWS:
                // Updates the badge on the easy tab. An empty total leaves its current badge
                // unchanged.
                NavigationTabBar.Model model = navTabBar.getModels().get(0);
                String badgeNum = preferenceHelper.getTotalNews();
                if (!badgeNum.isEmpty()) {
                    model.setBadgeTitle(badgeNum);
                    model.showBadge();
                }
                break;
            case NIGHT_MODE:
            case CHANGED_LANGUAGE:
                // Both changes rebuild the activity through resetActivity.
                resetActivity();
                break;
            case UPGRADE_PREMIUM:
                // Already-premium users see an informational alert. Otherwise any open settings
                // sheet is dismissed while the activity is alive, and the premium sheet is shown.
                if (preferenceHelper.getUserData().isUserPremium()) {
                    AlertHelper.showTipAlert(this, R.drawable.img_premium, premiumAlreadyTitle, premiumAlreadyDesc, null);
                } else {
                    if (settingsBSDF != null && !isFinishing() && !isDestroyed())
                        settingsBSDF.dismiss();
                    premiumBSDF = new PremiumBSDF(true);
                    showBottomSheet(premiumBSDF);
                }
                break;
            case RESTORE_SUCCESS:
                AlertHelper.showTipAlert(this, R.drawable.img_premium, premiumRestoreSuccessfulTitle, premiumRestoreSuccessfulDesc, null);
                break;
            case PURCHASE_SUCCESS:
                AlertHelper.showTipAlert(this, R.drawable.img_premium, premiumUpgradeSuccessfulTitle, premiumRestoreSuccessfulDesc, null);
                break;
            case RESTORE_FAILED:
                AlertHelper.showTipAlert(this, R.drawable.img_premium, premiumRestoreFailedTitle, premiumRestoreFailedDesc, null);
                break;
            case SIGNATURE_UNAVAILABLE:
                AlertHelper.showTipAlert(this, R.mipmap.ic_launcher, getString(R.string.payment_failed), getString(R.string.payment_failed_desc), null);
                break;
            case RESTORE_PURCHASE:
                billingViewModel.restore(true);
                break;
        }
    }

    /**
     * Only pages 0, 1 and 4 switch their page list. Every user change is then tracked with the
     * current page's event.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int idChecked) {
        // Programmatic checks from setCurrentStateSegmentControl stop here.
        if (!isFromUserChangeSegmentControl) return;
        switch (viewPager.getCurrentItem()) {
            case 0:
                isEasyFavorite = idChecked == R.id.btn_favorite;
                adapter.toggleEasyNews(isEasyFavorite);
                break;
            case 1:
                isDifficultFavorite = idChecked == R.id.btn_favorite;
                adapter.toggleDifficultNews(isDifficultFavorite);
                break;
            case 4:
                isPodcast = idChecked == R.id.btn_favorite;
                adapter.toggleMorePodcast(isPodcast);
                break;
        }
        trackScreenMain(viewPager.getCurrentItem());
    }

    @Override
    public void setCurrentStateSegmentControl(int position, Boolean isFavorite) {
        if (position <= 3) {
            if (isFavorite != null) {
                if (position == 0) isEasyFavorite = isFavorite;
                else if (position == 1) isDifficultFavorite = isFavorite;
                else isPodcast = isFavorite;
            }
            boolean isChecked = position == 0 ? isEasyFavorite : position == 1 ? isDifficultFavorite : isPodcast;

            // The flag is lowered only around check(), so the resulting callback neither toggles
            // pages nor tracks.
            isFromUserChangeSegmentControl = false;
            segmentControl.check(isChecked ? R.id.btn_favorite : R.id.btn_current);
            isFromUserChangeSegmentControl = true;

            segmentControl.setVisibility(View.VISIBLE);
        } else segmentControl.setVisibility(View.GONE);
    }

    /**
     * The adsBanner guard makes repeat calls a no-op. The banner follows the activity lifecycle,
     * and the request configuration is set before MobileAds.initialize so it applies from the
     * first request. App audio for ads is muted.
     */
    private void initAds() {
        if (adsBanner != null) return;
        adsBanner = new AdsBanner(this, getLifecycle());
        adsInterval = new AdsInterval(this);
        adsReward = new AdsReward(this);
        adsBanner.createBanner(containerAdView, false);

        List<String> testDevices = new ArrayList<>();
        testDevices.add("DB530244DB274AFA3084236AF96E30C6");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(this);

        MobileAds.setAppMuted(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAdsmobEvent(AdsHelper event) {
        super.onAdsmobEvent(event);
        if (event.getState() == AdsHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }

    /**
     * Runs on creation and again on NOTIFICATION settings changes, so topic subscriptions follow
     * the current preference.
     */
    private void initFCM() {
        // Notification channels exist only from Android O. Creating a channel again with the same
        // id is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getString(R.string.default_notification_channel_id);
            String name = getString(R.string.default_notification_channel_name);
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        try {
            // Stored as the string "true" or "false".
            FirebaseAnalytics.getInstance(this).setUserProperty("android_purchased_user", String.valueOf(preferenceHelper.getUserData().isUserPremium()));
            String langCode = preferenceHelper.getCurrentLanguageCode();
            if (langCode != null && !langCode.isEmpty())
                FirebaseAnalytics.getInstance(this).setUserProperty("android_app_language", langCode);

            int type = preferenceHelper.getTypeNotification();
            // 0 unsubscribes both topics, 1 keeps only easy-news, 2 keeps only normal-news, and 3
            // subscribes both. Any other value leaves subscriptions untouched.
            switch (type) {
                case 0:
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("easy-news");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("normal-news");
                    break;
                case 1:
                    FirebaseMessaging.getInstance().subscribeToTopic("easy-news");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("normal-news");
                    break;
                case 2:
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("easy-news");
                    FirebaseMessaging.getInstance().subscribeToTopic("normal-news");
                    break;
                case 3:
                    FirebaseMessaging.getInstance().subscribeToTopic("easy-news");
                    FirebaseMessaging.getInstance().subscribeToTopic("normal-news");
                    break;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (menuSetting != null && menuCamera != null && menuVoice != null) {
            menuSetting.setVisible(!b);
            menuCamera.setVisible(b);
            menuVoice.setVisible(b);
        }
        if (b) toolBar.setNavigationIcon(null);
        else {
            if (viewPager.getCurrentItem() == 2)
                toolBar.setNavigationIcon(preferenceHelper.isNightMode() ? R.drawable.ic_history_white : R.drawable.ic_history);
            else
                toolBar.setNavigationIcon(preferenceHelper.isNightMode() ? R.drawable.ic_search_white : R.drawable.ic_search);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Subscribers get the trimmed query, while history stores it as typed. clearFocus fires
        // onFocusChange(false), which restores the menu.
        EventBus.getDefault().post(new EventSearchHelper(EventBusState.QUERY_CHANGE, query.trim()));
        searchView.clearFocus();
        addHistory(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Typing triggers nothing here, so only a submit starts a dictionary search.
        return true;
    }

    /**
     * Saves the submitted word with a date string from DateHelper into the history table.
     */
    private void addHistory(String query) {
        HistoryWord word = new HistoryWord();
        word.setWord(query);
        word.setDate(DateHelper.date2String(null));
        EasyNewsDB.saveHistoryWord(word);
    }

    @Override
    public void updateContentViewWithBanner(int bannerHeight) {

    }

    private void showHistorySheet() {
        // The flag tells the sheet whether it opened from the dictionary page. There a picked word
        // is set with submit=true, which runs onQueryTextSubmit and records the word again. On
        // other pages the word opens DetailActivity.
        HistoryBSDF sheet = new HistoryBSDF(viewPager.getCurrentItem() == 2);
        sheet.setHistoryItemCallback(word -> {
            if (viewPager.getCurrentItem() == 2) {
                if (searchView != null) {
                    searchView.setQuery(word.getWord().trim(), true);
                    // Dismissing is skipped once the activity is finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        sheet.dismiss();
                    }
                }
            } else {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                intent.putExtra("QUERY", word.getWord());
                startActivity(intent);
                trackerEvent("search", "instant", "word");
            }
        });
        sheet.setItemNewsCallback((news, integer) -> {
            // A picked news item opens by its parent id. The callback returns null.
            NewsFragment.intentNewsActivity(MainActivity.this, news.getIdParent(),
                    true, null, adsReward);
            return null;
        });
        sheet.show(getSupportFragmentManager(), sheet.getTag());
    }

    private void intentFromNotificaiton() {
        // Acts only when both newsID and from are present. A from containing "normal-news", the
        // topic name used in initFCM, opens normal news and makes page 1 the first page.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String newsID = intent.getStringExtra("newsID");
            String from = intent.getStringExtra("from");
            if (newsID != null && from != null) {
                boolean isNormal = from.contains("normal-news");
                NewsFragment.intentNewsActivity(MainActivity.this, newsID,
                        isNormal, null, adsReward);
                if (isNormal) firstVPPosition = 1;
            }
        }
    }

    private void showTipMain() {
        // On first use a yes/no alert offers the guided tip. Accepting runs it and marks it shown,
        // and declining marks it shown too. Once the tip has been shown, each call runs the
        // rate-app check instead.
        if (!preferenceHelper.showedTipMain()) {
            AlertHelper.showYesNoAlert(this, R.mipmap.ic_launcher_round,
                    getString(R.string.tip_main_title), getString(R.string.tip_main_desc), () -> {
                        // Stops if the activity is closing or the views are gone. Exceptions from
                        // building the tip are swallowed, and in that case the tip stays unmarked.
                        if (isFinishing() || toolBar == null || navTabBar == null) return;
                        try {
                            TapTargetHelper tapTargetHelper = new TapTargetHelper();
                            tapTargetHelper.createTipMain(MainActivity.this, toolBar, navTabBar);
                            preferenceHelper.setShowedTipMain(true);
                        } catch (IllegalStateException | IllegalArgumentException ignored) {
                        }
                    }, () -> preferenceHelper.setShowedTipMain(true));
        } else {
            AlertHelper.checkRateApp(MainActivity.this, preferenceHelper.getUserData().isUserPremium());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views are measured once the window has focus. The size is stored only while either
        // stored dimension is 0, so it is normally taken once.
        if (hasFocus && (preferenceHelper.getScreenWidth() == 0 || preferenceHelper.getScreenHeight() == 0)) {
            preferenceHelper.setScreenSize(
                    coordinatorLayout.getMeasuredWidth(),
                    coordinatorLayout.getMeasuredHeight()
            );
        }
    }

    @Override
    public void onEventBus(EventState eventState) {
        super.onEventBus(eventState);
        // Refreshes the search-direction label after tvSearchingMode changes the mode.
        if (eventState == EventState.EVENT_SEARCHING_MODE) {
            setSearchingModeText();
        }
    }

    @Override
    public void initTheme() {
        // preferenceHelper is created here, and the rest of this class reads it through that
        // field.
        preferenceHelper = new PreferenceHelper(this, "eup.mobi.spanishnews");

        // Auto night mode applies only to premium users: hours before 6 or after 18 count as
        // night. For example, 18:40 has hour 18 and stays day, while 19:05 is night.
        if (preferenceHelper.isAutoNightMode())
            if (preferenceHelper.getUserData().isUserPremium()) {
                Calendar calendar = Calendar.getInstance();
                int time = calendar.get(Calendar.HOUR_OF_DAY);
                boolean isNightMode = time < 6 || time > 18;
                preferenceHelper.setStartWithNightModeColor(isNightMode);
            }

        // The start-with-night-mode flag is consumed once. It copies the stored color choice into
        // night mode and then clears itself.
        if (preferenceHelper.isStartWithNightMode()) {
            preferenceHelper.setNightMode(preferenceHelper.isStartWithNightModeColor());
            preferenceHelper.setStartWithNightMode(false);
        }
        setTheme(R.style.AppTheme);
    }

}
