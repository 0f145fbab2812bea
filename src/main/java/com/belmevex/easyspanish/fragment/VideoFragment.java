/*
 * Builds a video tab that, on creation and on each swipe-to-refresh, starts background loads for a
 * recommended carousel, a culture list, a news list and a hot list, and shows a row of app
 * promotions for non-premium users. Each load runs as a helper task on the shared thread pool and
 * reports back through one of the callback fields, which swap placeholders, adapters and empty
 * states. A segmented control switches the culture panel between network results and locally
 * stored favourites or history, and currentSegementVideoChecked decides which results may reach
 * that panel. A countdown timer advances the carousel and the promotion row every three seconds;
 * resume starts it, while pause and view teardown cancel it.
 */
package com.belmevex.easyspanish.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.videos.FavoriteVideoActivity;
import com.belmevex.easyspanish.activity.videos.HistoryVideoActivity;
import com.belmevex.easyspanish.adapter.MoreAdapter;
import com.belmevex.easyspanish.adapter.videos.NewVideoAdapter;
import com.belmevex.easyspanish.adapter.videos.VideoCommendedAdapter;
import com.belmevex.easyspanish.google.admob.AdsHelper;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.listener.ListVideoCallback;
import com.belmevex.easyspanish.listener.ListVideoDBCallback;
import com.belmevex.easyspanish.listener.LoadVideoCallBack;
import com.belmevex.easyspanish.model.other.MoreItem;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.belmevex.easyspanish.util.app.NetworkHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.util.videos.GetListVideoHelper;
import com.belmevex.easyspanish.videos.GetListFavoriteVideoHelper;
import com.belmevex.easyspanish.videos.GetListHistoryVideoHelper;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoFragment extends BaseFragment
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
  /**
   * Maps a tapped promotion row to its store page and an analytics event; positions 0 to 2 follow
   * the order in which createAppsList adds the items, and any other position does nothing.
   */
  private final IntegerCallback appClickCallback =
      position -> {
        switch (position) {
          case 0:
            actionDownload("https://play.google.com/store/apps/details?id=com.belmevex.japanvoice");
            trackerEvent("more", "download_voiky", "clicked");
            break;
          case 1:
            actionDownload("https://play.google.com/store/apps/details?id=mobi.eup.jpnews");
            trackerEvent("more", "download_mytest", "clicked");
            break;
          case 2:
            actionDownload("https://play.google.com/store/apps/details?id=ai.dunno.dict");
            trackerEvent("more", "download_dictionary", "clicked");
            break;
          default:
            break;
        }
      };

  /**
   * Which source the culture panel shows; onResume, onClick and newVideoCallback each branch on
   * it.
   */
  enum SegmentVideoChecked {
    NEW,
    FAVORITE,
    HISTORY
  }

  /**
   * Receives favourites or history rows read locally and shows at most six of them in the culture
   * panel: 9 rows become rows 0 to 5, while 4 rows pass through unchanged.
   */
  ListVideoDBCallback listVideoDBCallback =
      new ListVideoDBCallback() {
        @Override
        public void execute(List<ListVideoObject.VideoObject> listVideoObject) {
          List<ListVideoObject.VideoObject> newListVideoObject;
          if (listVideoObject.size() > 6) {
            // subList returns a view of the first six entries, backed by the list the helper
            // passed in.
            newListVideoObject = listVideoObject.subList(0, 6);
          } else {
            newListVideoObject = listVideoObject;
          }

          setDataVideoNew(newListVideoObject);
        }
      };

  /**
   * Shared by network and local results: a non-empty list replaces the adapter data and hides the
   * empty layout, while null or an empty list hides the recycler and shows the empty layout. It
   * needs newVideoAdapter to exist, which initUI ensures before any load result can be delivered.
   */
  private void setDataVideoNew(List<ListVideoObject.VideoObject> newListVideoObject) {
    if (newListVideoObject != null && !newListVideoObject.isEmpty()) {
      newVideoAdapter.setNewData(newListVideoObject);
      rv_new_video.setVisibility(View.VISIBLE);
      layout_empty_video.setVisibility(View.GONE);
    } else {
      rv_new_video.setVisibility(View.GONE);
      layout_empty_video.setVisibility(View.VISIBLE);
    }
  }

  // View
  @BindView(R.id.pager_indicator)
  PageIndicatorView pageIndicatorView;

  @BindView(R.id.view_pager_video_indicator)
  ViewPager viewPager;

  @BindView(R.id.content_video_indicator)
  FrameLayout content_video_indicator;

  @BindView(R.id.tv_new_video_see_more)
  TextView tv_new_video_see_more;

  @BindView(R.id.tv_title_new)
  TextView tv_title_new_video;

  @BindView(R.id.tv_title_news)
  TextView tv_title_news_video;

  @BindView(R.id.tv_title_hot)
  TextView tv_title_hot;

  @BindView(R.id.tv_empty_video)
  TextView tv_empty_video;

  @BindView(R.id.tv_see_more_hot)
  TextView tv_see_more_hot;

  @BindView(R.id.imv_new_video_see_more)
  ImageView imv_new_video_see_more;

  @BindView(R.id.imv_see_more_hot)
  ImageView imv_see_more_hot;

  @BindView(R.id.layout_video_new)
  RelativeLayout layout_video_new;

  @BindView(R.id.layout_hot_video)
  RelativeLayout layout_hot_video;

  @BindView(R.id.layout_empty_video)
  RelativeLayout layout_empty_video;

  @BindView(R.id.layout_all_video)
  LinearLayout layout_all_video;

  @BindView(R.id.layout_app_ads)
  FrameLayout layout_app_ads;

  @BindView(R.id.rv_new_video)
  RecyclerView rv_new_video;

  @BindView(R.id.rv_news_video)
  RecyclerView rv_news_video;

  @BindView(R.id.rv_video_hot)
  RecyclerView rv_video_hot;

  @BindView(R.id.rv_apps)
  RecyclerView rv_apps;

  @BindView(R.id.btn_new_video)
  LinearLayout btn_new_video;

  @BindView(R.id.btn_news_video)
  LinearLayout btn_news_video;

  @BindView(R.id.btn_seen_more_hot)
  LinearLayout btn_seen_more_hot;

  @BindView(R.id.swipe_refresh_video)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.segment_control_video_new)
  SegmentedGroup segmentedGroupVideoNew;

  @SuppressLint("NonConstantResourceId")
  @BindView(R.id.place_holder)
  RelativeLayout place_holer;

  @SuppressLint("NonConstantResourceId")
  @BindView(R.id.imv_place_holder)
  ImageView imv_place_holder;

  @SuppressLint("NonConstantResourceId")
  @BindView(R.id.tv_place_holder)
  TextView tv_place_holder;

  @BindDrawable(R.drawable.ic_voiky)
  Drawable icVoiky;

  @BindDrawable(R.drawable.ic_todai)
  Drawable ivTodai;

  @BindDrawable(R.drawable.ic_hanzii)
  Drawable icMazii;

  /**
   * Placeholder images for the loading, failure and no-connection states shown by setupIndicator,
   * onPreCommended and onPostCommended.
   */
  @BindDrawable(R.drawable.antenna)
  Drawable antenna;

  @BindDrawable(R.drawable.bg_error)
  Drawable bg_error;

  @BindDrawable(R.drawable.bg_no_connection)
  Drawable bg_no_connection;

  @BindColor(R.color.colorTextDefault)
  int colorTextDefault;

  @BindColor(R.color.colorTextDefaultNight)
  int colorTextDefaultNight;

  /**
   * Placeholder texts paired with the images above.
   */
  @BindString(R.string.loading)
  String loading;

  @BindString(R.string.text_no_network)
  String no_network;

  @BindString(R.string.something_wrong)
  String error;

  // Adapter
  private VideoCommendedAdapter videoCommendedAdapter;
  /**
   * The hot and news adapters are created lazily on their first non-empty result, and the culture
   * adapter is created once in initUI.
   */
  private NewVideoAdapter videoHotAdapter;
  private NewVideoAdapter newVideoAdapter;
  private NewVideoAdapter newsVideoAdapter;

  // Model
  // ListVideo
  private GetListVideoHelper listCommended;
  /**
   * Task handles are rebuilt for every load, because an AsyncTask instance can be executed only
   * once.
   */
  private GetListVideoHelper listNew;
  private GetListVideoHelper listHot;
  private GetListVideoHelper listPichart;
  private GetListFavoriteVideoHelper listFavoriteVideo;
  private GetListHistoryVideoHelper listHistoryVideo;

  @BindString(R.string.download_dictionary)
  String download;

  @BindString(R.string.download_dictionary_desc)
  String downloadDesc;

  @BindString(R.string.download_jv)
  String downloadJV;

  @BindString(R.string.download_jv_desc)
  String downloadJVDesc;

  @BindString(R.string.download_mt)
  String downloadMT;

  /**
   * Starts as NEW, matching the segment that initUI checks first.
   */
  private SegmentVideoChecked currentSegementVideoChecked = SegmentVideoChecked.NEW;

  @BindString(R.string.download_mt_desc)
  String downloadMTDesc;

  public VideoFragment() {}

  public static VideoFragment NewInstance() {
    return new VideoFragment();
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // ButterKnife must bind before setupTheme and initUI run, since both read the bound views,
    // colours and strings.
    View view = inflater.inflate(R.layout.fragment_video, container, false);
    ButterKnife.bind(this, view);
    setupTheme();
    initUI();
    return view;
  }

  @Override
  void setupTheme() {
    super.setupTheme();
    content_video_indicator.setBackgroundResource(R.drawable.bg_round_rect);
    layout_video_new.setBackgroundResource(R.drawable.bg_round_rect);
    layout_hot_video.setBackgroundResource(R.drawable.bg_round_rect);
    tv_empty_video.setTextColor(colorTextDefault);
    tv_new_video_see_more.setTextColor(colorTextDefault);
    tv_title_new_video.setTextColor(colorTextDefault);
    tv_title_news_video.setTextColor(colorTextDefault);
    tv_see_more_hot.setTextColor(colorTextDefault);
    tv_title_hot.setTextColor(colorTextDefault);
    tv_place_holder.setTextColor(colorTextDefault);
    imv_new_video_see_more.setImageDrawable(
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_chevron_right, null));
    imv_see_more_hot.setImageDrawable(
        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_chevron_right, null));
    segmentedGroupVideoNew.setTintColor(
        getResources().getColor(R.color.colorTextDark),
        getResources().getColor(R.color.colorBackgroundTabSelect));
  }

  /**
   * The listener is attached before the culture segment is checked, so that first check fires
   * onCheckedChanged and starts a culture load.
   */
  private void initUI() {
    segmentedGroupVideoNew.setOnCheckedChangeListener(this);
    segmentedGroupVideoNew.check(R.id.btn_video_new);
    setupListVideoNewAdapter();
    // A refresh reloads every section and rechecks the culture segment. If that segment is already
    // checked, RadioGroup does not fire the listener again, and setupListNew in this block covers
    // the reload. If history or favourites was showing, the recheck switches back to the culture
    // list.
    swipeRefreshLayout.setOnRefreshListener(
        () -> {
          setupIndicator();
          setupAppsList();
          setupListNew();
          setupListNews();
          setupListHot();
          segmentedGroupVideoNew.check(R.id.btn_video_new);
        });
    // The first loads mirror the refresh handler.
    setupIndicator();
    setupAppsList();
    setupListNew();
    setupListNews();
    setupListHot();
    setClick();
  }

  /**
   * The adapter starts on listCurrentNewVideo, which is still empty here, and receives the culture
   * URL template with its limit and skip placeholders.
   */
  private void setupListVideoNewAdapter() {
    newVideoAdapter =
        new NewVideoAdapter(
            getContext(),
            getActivity(),
            listCurrentNewVideo,
            true,
            "https://api.video-host.example/api/Songs/listnew?limit=%d&skip=%d&video_type=Spanish Voice_Culture");
    rv_new_video.setAdapter(newVideoAdapter);
  }

  @Override
  public void onResume() {
    // Restarts the carousel timer if one exists and reloads favourites or history, because the
    // screens opened from onClick can change them; NEW needs no reload here.
    super.onResume();
    if (timer != null) {
      timer.start();
    }
    switch (currentSegementVideoChecked) {
      case NEW:
        break;

      case FAVORITE:
        setupListFavoriteVideo();
        break;
      case HISTORY:
        setupListHistoryVideo();
        break;

      default:
        break;
    }
  }

  @Override
  public void onPause() {
    // Cancelling the timer keeps the carousel from advancing while the fragment is paused.
    super.onPause();
    if (timer != null) {
      timer.cancel();
    }
  }

  @Override
  public void onDestroyView() {
    // The timer is cancelled before the view is torn down, so onFinish cannot run against the
    // pager and list afterwards.
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroyView();
  }

  private void setupListFavoriteVideo() {
    // Reads favourites on the thread pool; the result goes through listVideoDBCallback, which
    // trims it to six rows.
    listFavoriteVideo = new GetListFavoriteVideoHelper(getContext(), null, listVideoDBCallback);
    listFavoriteVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private void setupListHistoryVideo() {
    // Same path as favourites, for watch history.
    listHistoryVideo = new GetListHistoryVideoHelper(null, listVideoDBCallback);
    listHistoryVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private void setupAppsList() {
    // Premium users get the promotion panel hidden; other users get a new adapter on each call, so
    // a refresh rebuilds the rows rather than updating them.
    if (preferenceHelper.getUserData().isUserPremium()) {
      layout_app_ads.setVisibility(View.GONE);
    } else {
      ArrayList<MoreItem> moreItems = createAppsList();
      MoreAdapter moreAdapter = new MoreAdapter(getActivity(), moreItems, 1, appClickCallback);
      // Nested scrolling is disabled so the row moves with its scrolling parent.
      rv_apps.setHasFixedSize(true);
      rv_apps.setNestedScrollingEnabled(false);
      rv_apps.setAdapter(moreAdapter);
      layout_app_ads.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Opens the given URI with any app that handles ACTION_VIEW; if none is installed, the exception
   * is printed and the tap has no effect.
   */
  private void actionDownload(String packagename) {
    Uri uri = Uri.parse(packagename);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  private ArrayList<MoreItem> createAppsList() {
    // The order here fixes the positions that appClickCallback switches on.
    ArrayList<MoreItem> moreItems = new ArrayList<>();
    moreItems.add(new MoreItem(downloadJV, downloadJVDesc, icVoiky));
    moreItems.add(new MoreItem(downloadMT, downloadMTDesc, ivTodai));
    moreItems.add(new MoreItem(download, downloadDesc, icMazii));
    return moreItems;
  }

  private void setClick() {
    // All three see-more buttons route to onClick.
    btn_new_video.setOnClickListener(this);
    btn_news_video.setOnClickListener(this);
    btn_seen_more_hot.setOnClickListener(this);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View view) {
    // The culture see-more button depends on the segment: NEW plays a scale animation and then
    // asks the adapter for more items, while HISTORY and FAVORITE open their full list screens.
    switch (view.getId()) {
      case R.id.btn_new_video:
        switch (currentSegementVideoChecked) {
          case NEW:
            AnimationHelper.ScaleAnimation(
                btn_new_video,
                () -> newVideoAdapter.seeMore(),
                0.94f);

            break;

          case HISTORY:
            startActivity(new Intent(getContext(), HistoryVideoActivity.class));
            break;
          case FAVORITE:
            startActivity(new Intent(getContext(), FavoriteVideoActivity.class));
            break;
        }
        break;
      case R.id.btn_news_video:
        // The adapter null check covers a tap that arrives before the first news result has
        // created the adapter.
        if (btn_new_video != null && newsVideoAdapter != null) {
          AnimationHelper.ScaleAnimation(
              btn_news_video,
              () -> newsVideoAdapter.seeMore(),
              0.94f);
        }
        break;
      case R.id.btn_seen_more_hot:
        // Same guard for the hot list, whose adapter exists only after a non-empty hot result.
        if (btn_seen_more_hot != null && videoHotAdapter != null) {
          AnimationHelper.ScaleAnimation(
              btn_seen_more_hot,
              () -> videoHotAdapter.seeMore(),
              0.94f);
        }
        break;
      default:
        break;
    }
  }

  private void setupListHot() {
    // Requests six hot items from offset 0; the format call fills the template to limit=6&skip=0.
    listHot = new GetListVideoHelper(loadHot, videoHot);

    listHot.executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR,
        String.format(
            Locale.getDefault(),
            "https://api.video-host.example/api/Songs/listnew?video_type=Spanish&limit=%d&skip=%d",
            6,
            0));
  }

  ListVideoCallback videoHot = this::setDataHot;

  /**
   * A null or empty result leaves the current hot list untouched. The first non-empty result
   * creates the adapter and attaches it, and later results replace its data.
   */
  private void setDataHot(ListVideoObject listVideoObject) {
    if (listVideoObject != null) {
      List<ListVideoObject.VideoObject> listVideo = listVideoObject.getVideoObjects();
      if (listVideo != null && !listVideo.isEmpty()) {
        if (videoHotAdapter == null) {
          videoHotAdapter =
              new NewVideoAdapter(
                  getContext(),
                  getActivity(),
                  listVideo,
                  true,
                  "https://api.video-host.example/api/Songs/listnew?video_type=Spanish&limit=%d&type=%d&skip=%d");
          rv_video_hot.setAdapter(videoHotAdapter);
        } else {
          videoHotAdapter.setNewData(listVideo);
        }
      }
    }
  }

  /**
   * Pre-load hook for the hot list, left empty, so nothing changes on screen before the request.
   */
  LoadVideoCallBack loadHot = () -> {};

  LoadVideoCallBack loadChart = () -> {};

  private void setupListNew() {
    // Requests ten culture items from offset 0. The result goes to newVideoCallback, which stores
    // it and shows it only while NEW is selected.
    listNew = new GetListVideoHelper(loadNew, newVideoCallback);

    listNew.executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR,
        String.format(
            "https://api.video-host.example/api/Songs/listnew?limit=%d&skip=%d&video_type=Spanish Voice_Culture",
            10, 0));
  }

  private void setupListNews() {
    // Same request shape as setupListNew for the news category, reporting to listVideoNews.
    listNew = new GetListVideoHelper(loadNew, listVideoNews);

    listNew.executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR,
        String.format(
            "https://api.video-host.example/api/Songs/listnew?limit=%d&skip=%d&video_type=Spanish Voice_News",
            10, 0));
  }

  /**
   * Empty pre-load hook shared by the culture and news loads.
   */
  LoadVideoCallBack loadNew =
      new LoadVideoCallBack() {
        @Override
        public void excute() {}
      };

  ListVideoCallback listVideoNews =
      new ListVideoCallback() {
        @Override
        public void excute(ListVideoObject listVideoObject) {
          setDataNews(listVideoObject);
        }
      };
  /**
   * Holds the latest culture list from the network, and keeps it even while favourites or history
   * is showing.
   */
  private List<ListVideoObject.VideoObject> listCurrentNewVideo = new ArrayList<>();
  ListVideoCallback newVideoCallback =
      new ListVideoCallback() {
        @Override
        public void excute(ListVideoObject listVideoObject) {
          // A null result is ignored, so the previous list stays. An empty list shows the empty
          // state. A result arriving once favourites or history is showing is kept, not shown.
          if (listVideoObject != null) {
            List<ListVideoObject.VideoObject> newListVideoObject =
                listVideoObject.getVideoObjects();
            listCurrentNewVideo = newListVideoObject;
            if (currentSegementVideoChecked == SegmentVideoChecked.NEW) setDataVideoNew(newListVideoObject);
          }
        }
      };

  /**
   * Same lazy create-or-update pattern as setDataHot, applied to the culture panel.
   */
  private void setDataNew(ListVideoObject listVideoObject) {
    if (listVideoObject != null) {
      List<ListVideoObject.VideoObject> listVideo = listVideoObject.getVideoObjects();
      if (listVideo != null && !listVideo.isEmpty()) {
        if (newVideoAdapter == null) {
          newVideoAdapter =
              new NewVideoAdapter(
                  getContext(),
                  getActivity(),
                  listVideo,
                  true,
                  "https://api.video-host.example/api/Songs/listnew?limit=%d&skip=%d&video_type=Spanish Voice_Culture");
          rv_new_video.setAdapter(newVideoAdapter);
        } else {
          newVideoAdapter.setNewData(listVideo);
        }
      }
    }
  }

  /**
   * Same lazy create-or-update pattern for the news panel; a null or empty result keeps the
   * current list.
   */
  private void setDataNews(ListVideoObject listVideoObject) {
    if (listVideoObject != null) {
      List<ListVideoObject.VideoObject> listVideo = listVideoObject.getVideoObjects();
      if (listVideo != null && !listVideo.isEmpty()) {
        if (newsVideoAdapter == null) {
          newsVideoAdapter =
              new NewVideoAdapter(
                  getContext(),
                  getActivity(),
                  listVideo,
                  true,
                  "https://api.video-host.example/api/Songs/listnew?limit=%d&skip=%d&video_type=Spanish Voice_News");
          rv_news_video.setAdapter(newsVideoAdapter);
        } else {
          newsVideoAdapter.setNewData(listVideo);
        }
      }
    }
  }

  /**
   * Runs before the recommended request: it shows the antenna image with the loading text and
   * hides all sections, so the whole tab waits on the carousel load.
   */
  LoadVideoCallBack onPreCommended =
      new LoadVideoCallBack() {
        @Override
        public void excute() {
          place_holer.setVisibility(View.VISIBLE);
          imv_place_holder.setImageDrawable(antenna);
          tv_place_holder.setText(loading);
          layout_all_video.setVisibility(View.GONE);
        }
      };

  private void setupIndicator() {
    // Checks connectivity first. When offline, it stops the refresh spinner and shows the
    // no-connection placeholder without starting a task, while the other sections still start
    // their own loads.
    if (NetworkHelper.isNetWork(getContext())) {
      listCommended = new GetListVideoHelper(onPreCommended, onPostCommended);

      listCommended.executeOnExecutor(
          AsyncTask.THREAD_POOL_EXECUTOR,
          "https://api.video-host.example/api/Songs/listnew?video_type=Spanish%20Voice_Entertainment");
    } else {
      swipeRefreshLayout.setRefreshing(false);
      place_holer.setVisibility(View.VISIBLE);
      imv_place_holder.setImageDrawable(bg_no_connection);
      tv_place_holder.setText(no_network);
      layout_all_video.setVisibility(View.GONE);
    }
  }

  /**
   * Stops the refresh spinner in both branches. A null result counts as a failure and shows the
   * error placeholder, while any non-null result reveals the sections, even when it holds no
   * videos.
   */
  ListVideoCallback onPostCommended =
      new ListVideoCallback() {
        @Override
        public void excute(ListVideoObject listVideoObject) {
          swipeRefreshLayout.setRefreshing(false);
          if (listVideoObject != null) {
            place_holer.setVisibility(View.GONE);
            layout_all_video.setVisibility(View.VISIBLE);
            setIndicator(listVideoObject);
          } else {
            place_holer.setVisibility(View.VISIBLE);
            imv_place_holder.setImageDrawable(bg_error);
            tv_place_holder.setText(error);
            layout_all_video.setVisibility(View.GONE);
          }
        }
      };

  private void setIndicator(ListVideoObject listVideoObject) {
    List<ListVideoObject.VideoObject> listVideo;
    // A null video list leaves the carousel as it was.
    if (listVideoObject != null && listVideoObject.getVideoObjects() != null) {
      listVideo = listVideoObject.getVideoObjects();
      setDataIndicator(listVideo);
    }
  }

  /**
   * Carousel page and promotion row position, both advanced by the timer; count_app cycles through
   * 0, 1 and 2.
   */
  private int currentPage = 0;
  private int count_app = 0;

  private void setDataIndicator(List<ListVideoObject.VideoObject> listVideo) {
    // Returns early when isSafe reports false, before any child fragment is built.
    if (!isSafe()) return;

    List<VideoCommendedFragment> commendedFragments = new ArrayList<>();
    // Each non-null video is serialised to JSON and becomes one page; null entries are dropped, so
    // there can be fewer pages than list entries.
    for (ListVideoObject.VideoObject videoObject : listVideo) {
      if (videoObject != null) {
        commendedFragments.add(
            VideoCommendedFragment.newInstance(new Gson().toJson(videoObject)));
      }
    }

    // setupAutoPager is posted after an adapter change, so the timer is built once the pager holds
    // pages and the current call has finished.
    viewPager.addOnAdapterChangeListener(
        (viewPager, oldAdapter, newAdapter) -> viewPager.post(this::setupAutoPager));
    if (videoCommendedAdapter == null) {
      // The first result creates the adapter on the child fragment manager, shows page 0 without
      // animation and installs the touch and page listeners once; later results only swap the
      // fragments.
      videoCommendedAdapter = new VideoCommendedAdapter(getChildFragmentManager(), commendedFragments);
      viewPager.setAdapter(videoCommendedAdapter);
      viewPager.setCurrentItem(0, false);
      setupViewPager();
    } else {
      videoCommendedAdapter.setNewFragments(commendedFragments);
    }
  }

  private void setupViewPager() {
    // Touch down cancels the auto-advance timer and lifting the finger starts it again, so a drag
    // is not interrupted; returning false still lets the pager handle the swipe.
    pageIndicatorView.setVisibility(View.VISIBLE);
    viewPager.setOnTouchListener(
        (view, motionEvent) -> {
          int action = motionEvent.getAction();

          switch (action) {
            case MotionEvent.ACTION_DOWN:
              timer.cancel();
              break;
            case MotionEvent.ACTION_UP:
              timer.start();
              break;
          }
          return false;
        });

    viewPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int i, float v, int i1) {}

          @Override
          public void onPageSelected(int i) {
            // The selected position is reduced modulo 6 before it reaches the indicator, so page 7
            // selects dot 1.
            pageIndicatorView.setSelection(i % 6);
          }

          @Override
          public void onPageScrollStateChanged(int i) {}
        });
  }

  private CountDownTimer timer;

  /**
   * Counts down 3000 ms with empty 1000 ms ticks; onFinish restarts the countdown, so the pager
   * advances every three seconds until the timer is cancelled.
   */
  private void setupAutoPager() {
    timer =
        new CountDownTimer(3000, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {}

          @Override
          public void onFinish() {
            // Reads the pager's current page rather than the stored one, so a manual swipe is
            // respected. With 5 pages, page 4 becomes 5, which equals the count and wraps to 0.
            currentPage = viewPager.getCurrentItem();
            currentPage++;
            count_app++;
            if (currentPage == videoCommendedAdapter.getCount()) {
              currentPage = 0;
            }

            // count_app wraps at 3, matching the three promotion rows: 2 becomes 3 and then 0.
            if (count_app == 3) {
              count_app = 0;
            }
            // Errors from paging or scrolling are printed, and the timer still restarts below.
            try {
              viewPager.setCurrentItem(currentPage, true);
              rv_apps.smoothScrollToPosition(count_app);
            } catch (OutOfMemoryError | IllegalStateException outOfMemoryError) {
              outOfMemoryError.printStackTrace();
            }
            timer.start();
          }
        };
    timer.start();
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The segment state is set before each load because newVideoCallback reads it to decide
    // whether its result may be shown. NEW fetches from the network, and the other two read local
    // storage through listVideoDBCallback.
    switch (checkedId) {
      case R.id.btn_video_new:
        currentSegementVideoChecked = SegmentVideoChecked.NEW;
        setupListNew();
        break;
      case R.id.btn_video_history:
        currentSegementVideoChecked = SegmentVideoChecked.HISTORY;
        setupListHistoryVideo();
        break;
      case R.id.btn_video_favorite:
        currentSegementVideoChecked = SegmentVideoChecked.FAVORITE;
        setupListFavoriteVideo();
        break;
      default:
        break;
    }
  }

  @Override
  public void onAdsmobEvent(AdsHelper adsHelper) {
    super.onAdsmobEvent(adsHelper);
    if (adsHelper.getState() == AdsHelper.State.REMOVE_ADS) {
      setupAppsList();
    }
  }
}
