/*
 * Builds the settings screen, which has a premium promo pager that pages itself, a list of social
 * actions, a horizontal list of other apps and the premium controls, including an activation-code
 * dialog. onCreateView binds views, fills the settings list, themes the screen and hides premium
 * controls for premium users. It then subscribes to two view models, whose LiveData emissions
 * rebuild the pager pages and the apps list. One CountDownTimer, shared by the pager touch
 * listener and the lifecycle callbacks, moves both the pager and the apps list every five seconds.
 * A valid activation code stores the premium flag and posts REMOVE_ADS, and onAdsmobEvent reacts
 * to that state by updating the premium controls.
 */
package com.belmevex.easyspanish.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.MoreAdapter;
import com.belmevex.easyspanish.adapter.PagerIndicatorReviewAdapter;
import com.belmevex.easyspanish.google.admob.AdsHelper;
import com.belmevex.easyspanish.google.admob.ads_inhouse.AdsInHouse;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.model.other.MoreItem;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.AdsInHouseHelper;
import com.belmevex.easyspanish.util.app.NetworkHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.iap.CheckCodeTask;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.util.ui.UIHelper;
import com.belmevex.easyspanish.viewmodel.AdsInHouseViewModel;
import com.belmevex.easyspanish.viewmodel.BillingViewModel;
import com.rd.PageIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses preferenceHelper, trackerEvent, isSafe, setupTheme and onAdsmobEvent from BaseFragment; all
 * view and resource fields below are filled by ButterKnife.bind in onCreateView and must not be
 * read before it.
 */
public class SettingsAllFragment extends BaseFragment {

  @BindView(R.id.view_pager_premium)
  ViewPager viewPagerPremium;
  @BindView(R.id.pageIndicatorView)
  PageIndicatorView pageIndicatorView;
  @BindView(R.id.btn_upgrade)
  Button btnUpgrade;
  @BindView(R.id.tv_restore)
  TextView tvRestore;
  @BindView(R.id.tv_active)
  TextView tvActive;
  @BindView(R.id.top_layout)
  View topLayoutPremium;
  @BindView(R.id.iv_info_active)
  ImageView ivInfoActive;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.rv_apps)
  RecyclerView recyclerViewApps;
  @BindColor(R.color.colorTextDefault)
  int colorTextDefault;
  @BindColor(R.color.colorTextDefaultNight)
  int colorTextDefaultNight;
  @BindString(R.string.premium_restore_successful_desc)
  String premiumRestoreSuccessfulDesc;
  @BindString(R.string.code_expired)
  String codeExpired;
  @BindString(R.string.code_not_exist)
  String codeNotExist;
  @BindString(R.string.active_success_at)
  String activeSuccessAt;

  @BindString(R.string.premium_upgrade_successful_title)
  String premiumUpgradeSuccessfulTitle;
  @BindString(R.string.upgrade_premium)
  String upgradePremium;
  @BindString(R.string.upgrade_premium_desc)
  String upgradePremiumDesc;
  @BindString(R.string.restore_purchase)
  String restorePurchase;
  @BindString(R.string.restore_purchase_desc)
  String restorePurchaseDesc;
  @BindString(R.string.facebook)
  String groupFacebook;
  @BindString(R.string.join_group_facebook)
  String groupFacebookDesc;
  @BindString(R.string.rate_app)
  String rateApp;
  @BindString(R.string.rate_app_desc)
  String rateAppDesc;
  @BindString(R.string.share)
  String share;
  @BindString(R.string.share_desc)
  String shareDesc;
  @BindString(R.string.feedback)
  String feedback;
  @BindString(R.string.feedback_desc)
  String feedbackDesc;

  @BindString(R.string.active_code)
  String activeCode;
  @BindString(R.string.tutorial_code)
  String tutorialCode;
  @BindString(R.string.download_jv_desc)
  String downloadJVDesc;
  @BindString(R.string.download_mt_desc)
  String downloadMTDesc;
  @BindString(R.string.download_dictionary_desc)
  String downloadDesc;
  @BindString(R.string.no_code)
  String noCode;
  @BindString(R.string.no_internet)
  String noInternet;
  @BindString(R.string.active_success)
  String activeSuccess;
  @BindString(R.string.active_code_desc)
  String activeCodeDesc;

  @BindDrawable(R.drawable.img_share)
  Drawable icShare;
  @BindDrawable(R.drawable.img_feedback)
  Drawable icMail;
  @BindDrawable(R.drawable.img_star)
  Drawable icStar;
  @BindDrawable(R.drawable.ic_facebook)
  Drawable icFacebook;
  @BindDrawable(R.drawable.ic_voiky)
  Drawable icVoiky;
  @BindDrawable(R.drawable.ic_heyjapan)
  Drawable icHeyJapan;
  @BindDrawable(R.drawable.easy_english)
  Drawable icEasyEnglish;
  @BindDrawable(R.drawable.easy_chinese)
  Drawable icEasyChinese;
  @BindDrawable(R.drawable.ic_hanzii)
  Drawable icMazii;
  @BindDrawable(R.drawable.ic_todai)
  Drawable ivTodai;

  private View view;

  /**
   * Created only when the pager adapter is first built, so it stays null until the sale-off
   * LiveData first emits; it re-arms itself in onFinish and is cancelled in both onDestroyView and
   * onDestroy.
   */
  private CountDownTimer timer;

  /**
   * Keeps the latest activation-code dialog so the asynchronous code-check callback can dismiss it
   * after a successful activation.
   */
  private Dialog dialog;
  private LinearLayoutManager appsLayoutManager;

  private BillingViewModel billingViewModel;
  private AdsInHouseViewModel adsInHouseViewModel;
  /**
   * Null means the pager has not been set up for the current view; onDestroyView resets it so a
   * recreated view gets a fresh adapter, listeners and timer.
   */
  private PagerIndicatorReviewAdapter mPageAdapter;

  /**
   * Next positions chosen by the timer for the pager and the apps list.
   */
  private int currentPage = 0;
  private int currentApp = 0;

  /**
   * Pages of the premium pager, rebuilt on every sale-off emission; its size also bounds the page
   * index in the timer and the indicator.
   */
  private final List<ReviewPremiumFragment> fragments = new ArrayList<>();
  /**
   * Ads currently shown in the apps list, kept so a clicked index maps back to its ad; empty while
   * the fixed fallback apps are shown.
   */
  private final List<AdsInHouse.TopAndroid> topAndroids = new ArrayList<>();

  private final IntegerCallback appClickCallback = index -> {
    // The index is used as an ad position only when ads are loaded and the index is inside the
    // list; otherwise it falls through to the fixed fallback entries.
    if(!topAndroids.isEmpty() && index >= 0 && index < topAndroids.size()) {
      AdsInHouse.TopAndroid ads = topAndroids.get(index);
      // An ad without an action is ignored entirely, with neither tracking nor navigation.
      if(ads.getAction() == null || ads.getAction().isEmpty()) return;
      adsInHouseViewModel.trackClickAds(3, 1, ads.getAction());
      AdsInHouseHelper.actionAds(ads, requireContext(), requireActivity(),
          preferenceHelper, adsInHouseViewModel, getChildFragmentManager(),
          "", "", null);
    } else {
      // Indices follow the order of the three fallback items built in createAppsList, so the two
      // lists must change together.
      switch (index) {
        case 0: {
          actionDownload("https://play.google.com/store/apps/details?id=com.belmevex.japanvoice");
          trackerEvent("more", "download_voiky", "clicked");
          break;
        }
        case 1: {
          actionDownload("https://play.google.com/store/apps/details?id=mobi.eup.jpnews");
          trackerEvent("more", "download_mytest", "clicked");
          break;
        }
        case 2: {
          actionDownload("https://play.google.com/store/apps/details?id=ai.dunno.dict");
          trackerEvent("more", "download_dictionary", "clicked");
          break;
        }
      }
    }
  };

  /**
   * Positions match the order in which createSettingsList adds items: group, rate, share,
   * feedback.
   */
  private final IntegerCallback itemClickCallback = position -> {
    switch (position) {
      case 0: {
        actionGroupFacebook();
        trackerEvent("more", "group_facebook", "clicked");
        break;
      }
      case 1: {
        actionRate();
        trackerEvent("more", "rate", "clicked");
        break;
      }
      case 2: {
        actionShare();
        trackerEvent("more", "share", "clicked");
        break;
      }
      case 3: {
        actionFeedBack();
        trackerEvent("more", "feedback", "clicked");
        break;
      }
    }
  };

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_settings_all, container, false);
    // Binding must come first because every setup step below reads the bound views, colors,
    // strings and drawables.
    ButterKnife.bind(this, view);

    // checkIfPremium runs after setupTheme so the premium button style is not overwritten, and the
    // view models come last because their observers may deliver at once and touch the pager and
    // apps list.
    setupSettingsList();
    setupTheme();
    checkIfPremium();
    setupViewModel();
    return view;
  }

  private void setupViewModel() {
    billingViewModel = BillingViewModel.Companion.newInstance(this);
    // Observers use the view lifecycle, so they stop with the view and are registered again for a
    // new view.
    billingViewModel.getSaleOffLiveData().observe(getViewLifecycleOwner(), this::setDataIndicator);

    adsInHouseViewModel = AdsInHouseViewModel.Companion.getInstance(this);
    adsInHouseViewModel.getAdsInHouseOriginalLiveData().observe(getViewLifecycleOwner(), this::setupAppsList);
  }

  /**
   * The order of the items here defines the positions handled by itemClickCallback.
   */
  private ArrayList<MoreItem> createSettingsList() {
    ArrayList<MoreItem> items = new ArrayList<>();
    items.add(new MoreItem(groupFacebook, groupFacebookDesc, icFacebook));
    items.add(new MoreItem(rateApp, rateAppDesc, icStar));
    items.add(new MoreItem(share, shareDesc, icShare));
    items.add(new MoreItem(feedback, feedbackDesc, icMail));
    return items;
  }

  private ArrayList<MoreItem> createAppsList(AdsInHouse adsInHouse) {
    // The local list shadows the field; the field is cleared first so ads from a previous emission
    // never map to new indices.
    ArrayList<AdsInHouse.TopAndroid> topAndroids = new ArrayList<>();
    this.topAndroids.clear();
    // Any null along the path counts as no ads; for example, a null AdsInHouse leaves topAndroids
    // empty and produces the three fallback items.
    if(adsInHouse != null && adsInHouse.getAds() != null && adsInHouse.getAds().getTop2Android() != null) {
      topAndroids.addAll(adsInHouse.getAds().getTop2Android());
      this.topAndroids.addAll(topAndroids);
    }

    ArrayList<MoreItem> items = new ArrayList<>();
    if(!topAndroids.isEmpty()) {
      for (AdsInHouse.TopAndroid ads : topAndroids) {
        // Each loaded ad gives one item from its name, image and title; two ads give two items and
        // two entries in topAndroids.
        items.add(new MoreItem(ads.getName(), ads.getImage(), ads.getTitle()));
      }
    } else {
      // Fallback items have empty titles and use bound drawables, in the order that
      // appClickCallback's switch expects.
      items.add(new MoreItem("", downloadJVDesc, icVoiky));
      items.add(new MoreItem("", downloadMTDesc, this.ivTodai));
      items.add(new MoreItem("", downloadDesc, icMazii));
    }
    return items;
  }

  /**
   * Example: a non-premium user with a sale active gets six pages, with the sale page (index 0)
   * first; otherwise five pages, indices 1 to 5.
   */
  private void setDataIndicator(AdsInHouse adsInHouse) {
    fragments.clear();
    if(adsInHouse != null && !preferenceHelper.getUserData().isUserPremium()
        && adsInHouse.getAds() != null && adsInHouse.getAds().isSale()) {
      ReviewPremiumFragment saleOffFragment = ReviewPremiumFragment.newInstance(0);
      saleOffFragment.setSaleOff(adsInHouse);
      fragments.add(saleOffFragment);
    }

    fragments.add(ReviewPremiumFragment.newInstance(1));
    fragments.add(ReviewPremiumFragment.newInstance(2));
    fragments.add(ReviewPremiumFragment.newInstance(3));
    fragments.add(ReviewPremiumFragment.newInstance(4));
    fragments.add(ReviewPremiumFragment.newInstance(5));

    // Only the first emission creates the adapter, the listeners and the timer; later emissions
    // just swap the fragments, so the listeners and timer are not added twice.
    if(mPageAdapter == null) {
      mPageAdapter = new PagerIndicatorReviewAdapter(getChildFragmentManager(), fragments);
      viewPagerPremium.setAdapter(mPageAdapter);
      setupViewPager();
    } else {
      mPageAdapter.setNewFragments(fragments);
    }
  }

  @Override
  void setupTheme() {
    super.setupTheme();
    topLayoutPremium.setBackgroundResource(R.drawable.bg_round_rect);
    view.setBackgroundResource(R.color.colorBackgroundLight);

    // The two text links get the default text color after the base theme has been applied.
    TextView[] tvs = new TextView[] {tvActive, tvRestore};
    UIHelper.shared.textViewSetColor(tvs, colorTextDefault);
  }

  @Override
  public void onDestroy() {
    // The timer re-arms itself in onFinish, so it has to be cancelled here or it would keep
    // running after the fragment is gone.
    if(timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    if(timer != null) {
      timer.cancel();
    }
    // Clearing the adapter makes the next view's first sale-off emission run setupViewPager again.
    mPageAdapter = null;
    super.onDestroyView();
  }

  private void setupViewPager() {
    setupAutoPager();

    // Holding a finger on the pager pauses paging and lifting it restarts the full five-second
    // wait; returning false lets the ViewPager still handle the swipe.
    viewPagerPremium.setOnTouchListener((v, event) -> {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
          timer.cancel();
          break;
        }
        case MotionEvent.ACTION_UP: {
          timer.start();
          break;
        }
      }
      return false;
    });
    viewPagerPremium.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The modulo keeps the indicator position inside the page count.
        pageIndicatorView.setSelection(position%fragments.size());
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void setupAutoPager() {
    // Ticks do nothing; only onFinish matters, every five seconds.
    timer = new CountDownTimer(5000, 1000) {
      @Override
      public void onTick(long l) {}

      @Override
      public void onFinish() {
        // Example: with five pages and the current item at 4, the next page is 5, which wraps to
        // 0.
        currentPage = viewPagerPremium.getCurrentItem() + 1;
        if (currentPage >= fragments.size()) {
          currentPage = 0;
        }
        // The apps list target cycles through 0, 1, 2, 3 and back to 0, independently of the
        // pager.
        currentApp++;
        if (currentApp == 4) {
          currentApp = 0;
        }
        // Errors from scrolling are only logged so that one failed step does not stop the loop;
        // the restart below runs either way.
        try {
          viewPagerPremium.setCurrentItem(currentPage, true);
          recyclerViewApps.smoothScrollToPosition(currentApp);
        }
        catch (java.lang.OutOfMemoryError e) {
          Log.e("error", "OutOfMemoryError");
        }
        catch (IllegalStateException e) {
          Log.e("error", "IllegalStateException");
        }

        timer.start();
      }

    }.start();
  }

  /**
   * The settings list is built once per view; its adapter mode is 0, while the apps list uses 1.
   */
  private void setupSettingsList() {
    ArrayList<MoreItem> list = createSettingsList();
    MoreAdapter mAdapter = new MoreAdapter(getActivity(), list, 0, itemClickCallback);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(mAdapter);
  }

  /**
   * Runs on every ads emission and replaces both the adapter and the horizontal layout manager
   * each time.
   */
  private void setupAppsList(AdsInHouse adsInHouse) {
    ArrayList<MoreItem> list = createAppsList(adsInHouse);
    MoreAdapter mAdapter = new MoreAdapter(getActivity(), list, 1, appClickCallback);
    appsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    recyclerViewApps.setLayoutManager(appsLayoutManager);
    recyclerViewApps.setHasFixedSize(true);
    recyclerViewApps.setNestedScrollingEnabled(false);
    recyclerViewApps.setAdapter(mAdapter);
  }

  @OnClick(value = {R.id.btn_upgrade, R.id.tv_active, R.id.tv_restore, R.id.iv_info_active})
  void onClick(View view) {
    // The action runs in the animation callback, after the 0.96 scale animation, rather than on
    // the tap itself.
    AnimationHelper.ScaleAnimation(view, () -> {
      switch (view.getId()) {
        case R.id.btn_upgrade: {
          // Upgrade and restore are not handled here; they are posted on the default EventBus for
          // whichever subscriber handles EventSettingsHelper.
          EventBus.getDefault().post(new EventSettingsHelper(EventBusState.UPGRADE_PREMIUM));
          trackerEvent("more", "premium", "clicked");
          break;
        }
        case R.id.tv_restore: {
          EventBus.getDefault().post(new EventSettingsHelper(EventBusState.RESTORE_PURCHASE));
          trackerEvent("more", "restore", "clicked");
          break;
        }
        case R.id.tv_active: {
          showDialogInputCode();
          break;
        }
        case R.id.iv_info_active: {
          showDialogInfoCode();
          break;
        }
      }
    }, 0.96f);
  }

  /**
   * Static help dialog; its only button closes it.
   */
  private void showDialogInfoCode() {
    if(getActivity() == null) return;
    Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_tutorial_code);

    View btnOK = dialog.findViewById(R.id.btn_ok);
    btnOK.setOnClickListener(view -> dialog.dismiss());

    dialog.show();
  }

  private void showDialogInputCode() {
    if(getContext() == null) return;
    dialog = new Dialog(getContext());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_input_code);

    EditText edtCode = dialog.findViewById(R.id.edt_code);
    View btnOK = dialog.findViewById(R.id.btn_ok);
    btnOK.setOnClickListener(view -> {
      // Empty or whitespace-only input sets an error on the field and sends no request.
      if(!edtCode.getText().toString().trim().equals("")) {
        if(NetworkHelper.isNetWork(getContext())) {
          // The request holds the device id and the trimmed code; it is passed as the single
          // element of a String[][].
          String[] request = new String[] {
              preferenceHelper.getDeviceId(),
              edtCode.getText().toString().trim()
          };

          // Outcomes: a null result or result string shows codeNotExist; an unparsable date or one
          // not after now shows codeExpired; a future date grants premium.
          CheckCodeTask.CheckCodeCallback callback = result -> {
            String toast = "";
            if(result != null && result.getResult() != null) {
              // The returned string is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default
              // time zone, for example "2030-01-01 00:00:00".
              SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              Calendar cal = Calendar.getInstance();
              Date curDate = cal.getTime();
              Date expDate = null;
              try {
                expDate = format.parse(result.getResult());
              } catch (ParseException e) {
                e.printStackTrace();
              }

              if(expDate != null && expDate.compareTo(curDate) > 0) {
                // The premium flag is written back through preferenceHelper so it persists beyond
                // this screen.
                User user = preferenceHelper.getUserData();
                user.setPremium(true);
                preferenceHelper.setUserData(user);

                // more than a year left: no expiry date in the message
                if(expDate.getTime() - curDate.getTime() > 31556926000L) {
                  toast = activeSuccess;
                } else {
                  // With less than a year left, for example 30 days, the raw server string is
                  // inserted into activeSuccessAt.
                  toast = String.format(activeSuccessAt, result.getResult());
                }
                // REMOVE_ADS reaches onAdsmobEvent, which hides the code and restore controls
                // through checkIfPremium.
                EventBus.getDefault().post(new AdsHelper(AdsHelper.State.REMOVE_ADS));
                // The dialog is dismissed only when isSafe() allows it, since the callback can
                // arrive after the fragment has changed state.
                if(isSafe()) {
                  dialog.dismiss();
                }
              } else {
                toast = codeExpired;
              }
            } else {
              toast = codeNotExist;
            }
            Toast.makeText(getContext(),toast, Toast.LENGTH_LONG).show();
          };
          // THREAD_POOL_EXECUTOR lets checks run in parallel instead of on AsyncTask's serial
          // default executor.
          new CheckCodeTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[][] {request});
        } else {
          Toast.makeText(getContext(),noInternet, Toast.LENGTH_LONG).show();
        }
      } else {
        edtCode.setError(noCode);
      }
    });

    View btnCancel = dialog.findViewById(R.id.btn_cancel);
    btnCancel.setOnClickListener(view -> {
      dialog.dismiss();
    });
    // Asks for the keyboard to be shown as soon as the dialog opens.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    dialog.show();
  }

  private void actionGroupFacebook() {
    if(preferenceHelper.getCurrentLanguageCode().equals("vi")) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/groups/learners")));
    } else {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/groups/learners")));
    }
  }

  /**
   * Opens the store app through a market: URI and falls back to the web store page when no
   * activity handles it.
   */
  private void actionRate() {
    if(getActivity() == null) return;
    final String appPackageName = getActivity().getPackageName();
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(("market://details?id=" + appPackageName)));
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(("http://play.google.com/store/apps/details?id=" + appPackageName))));
    }
  }

  /**
   * Opens a mail chooser whose body includes the Android release; a missing mail handler only
   * shows a short toast.
   */
  private void actionFeedBack() {
    try {
      Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
      intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feed_back_mail));
      String bodyText = "Android version: " + Build.VERSION.RELEASE
          + "\nApp version: " + -1
          + "\n";
      intent.putExtra(Intent.EXTRA_TEXT, bodyText);
      startActivity(Intent.createChooser(intent, getString(R.string.email_us)));
    } catch (android.content.ActivityNotFoundException ex) {
      Toast.makeText(getActivity(), getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Shares the store link as plain text through a chooser.
   */
  private void actionShare() {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.belmevex.easyspanish");
    startActivity(Intent.createChooser(share, getString(R.string.share)));
  }

  /**
   * When nothing can open the link, the exception is only printed and the user sees nothing.
   */
  private void actionDownload(String url) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try{
      startActivity(intent);
    }catch (ActivityNotFoundException e){
      e.printStackTrace();
    }
  }

  /**
   * Only moves the UI into the premium state and never restores the non-premium state, so calling
   * it again is harmless.
   */
  private void checkIfPremium() {
    if(!preferenceHelper.getUserData().isUserPremium()) return;
    btnUpgrade.setBackgroundResource(R.drawable.bg_round_yellow_card);
    btnUpgrade.setText(getString(R.string.you_are_a_premium_user));
    tvActive.setVisibility(View.GONE);
    tvRestore.setVisibility(View.GONE);
    ivInfoActive.setVisibility(View.GONE);
  }

  @Override
  public void onAdsmobEvent(AdsHelper event) {
    super.onAdsmobEvent(event);
    // Only REMOVE_ADS changes this screen; other ad states are left to the base class.
    if(event.getState() == AdsHelper.State.REMOVE_ADS) {
      checkIfPremium();
    }
  }
}
