/*
 * Shows one list of videos in a two-column grid under a collapsing toolbar, with a play button
 * that opens WatchVideoActivity on the first item. onCreate reads the title, image, list URL
 * template and its ids from the launching Intent, then builds the toolbar and UI; setupUI triggers
 * the first page load. loadData and the load-more listener both pick format arguments by matching
 * the url field against the URL constants, and both share skip_item and the getListVideoHelper
 * slot. Results arrive in listVideoCallback, which either shows a placeholder or fills the adapter
 * and attaches paging.
 */
package com.belmevex.easyspanish.activity.videos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.videos.MoreVideoAdapter;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.listener.ListVideoCallback;
import com.belmevex.easyspanish.listener.LoadMoreListener;
import com.belmevex.easyspanish.listener.LoadVideoCallBack;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.belmevex.easyspanish.util.app.NetworkHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.util.videos.GetListVideoHelper;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class MoreVideoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    // List endpoints; the one matching the given url decides the format arguments
    private static final String URL_ALBUMS_DETAILS_VIDEO_IDOL = "https://api.video-host.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d";
    private static final String URL_TOP_NEW_IDOL = "https://api.video-host.example/api/Songs/listnew?limit=%d&skip=%d&video_type=Spanish Voice_Culture";
    private static final String URL_LIST_MORE_HOT_VIDEO = "https://api.video-host.example/api/Songs/listnew?video_type=Spanish&limit=%d&type=%d&skip=%d";
    private static final String URL_FILTER_SINGER_VIDEO = "https://api.video-host.example/api/Singers/topvideo?limit=%d&skip=%d&id_singer=%s";
    private static final String URL_TOP_NEW_NEWS = "https://api.video-host.example/api/Songs/listnew?limit=%d&skip=%d&video_type=Spanish Voice_News";

    /**
     * Intent extra keys: the title, URL, image, PARAM and ID keys are read in getDataIntent, and
     * the PARAM, ID, URL_LIST_PLAY, SONG, SONG_ID and TYPE_HOT keys are sent to
     * WatchVideoActivity.
     */
    private static final String URL_LIST_PLAY = "URL_LIST_PLAY";
    private static final String PARAM_OF_LIST = "PARAM_OF_LIST";
    private static final String ID_SINGER_OF_LIST = "ID_SINGER_OF_LIST";
    private static final String SONG = "SONG";
    private static final String SONG_ID = "SONG_ID";
    private static final String TYPE_HOT = "TYPE_HOT";
    private static final String TITLE_OF_LIST = "TITLE_OF_LIST";
    private static final String URL_OF_LIST = "URL_OF_LIST";
    private static final String IMAGE_OF_LIST = "IMAGE_OF_LIST";

    @BindDrawable(R.drawable.bg_no_connection)
    Drawable bg_no_connection;
    @BindDrawable(R.drawable.bg_no_connection_night)
    Drawable bg_no_noconnection_night;
    @BindDrawable(R.drawable.bg_error)
    Drawable bg_error;
    @BindDrawable(R.drawable.bg_error_night)
    Drawable bg_error_night;
    @BindDrawable(R.drawable.antenna)
    Drawable antenna;

    @BindColor(R.color.colorBackgroundLight)
    int colorLight;

    @BindView(R.id.layout_more_video)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.mCollapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tool_bar_video)
    Toolbar toolbar;
    @BindView(R.id.imv_backdrop)
    ImageView imv_backdrop;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.segment_control_more)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.btn_hot_week_more)
    RadioButton btn_hot_wwek;
    @BindView(R.id.btn_hot_month_more)
    RadioButton btn_hot_month;
    @BindView(R.id.btn_hot_all_more)
    RadioButton btn_hot_all;
    @BindView(R.id.fab_play)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.imv_place_holder)
    ImageView imv_place_holder;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;

    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.text_no_network)
    String no_network;
    @BindString(R.string.something_wrong)
    String error;


    /**
     * Hot-list period sent as the type argument: 0 for week (the segment checked at start), 1 for
     * month and 2 for all.
     */
    private int type_hot = 0;
    private String title = "", url = "", image ="";
    private int param = 0;
    /**
     * Offset of the most recently requested page, moved in steps of 10 to match the fixed limit.
     */
    private int skip_item = 0;
    private int id_singer = 0;
    /**
     * Holds only the first page of a full load; load-more pages go to the adapter, not here, so
     * the play button always starts from the first item of that page.
     */
    private final List<ListVideoObject.VideoObject> videoObjects = new ArrayList<>();
    /**
     * The latest request task; loadData cancels whatever is stored here before starting a new one.
     */
    private GetListVideoHelper getListVideoHelper;
    private MoreVideoAdapter moreVideoAdapter;

    /**
     * Sets or clears the given flag bits without touching the others, e.g. flags 0b0101 with bits
     * 0b0100 and on=false gives 0b0001.
     */
    private static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (on) {
            windowParams.flags |= bits;
        } else {
            windowParams.flags &= ~bits;
        }
        window.setAttributes(windowParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or the required-view lookups fail;
        // the intent data must be read before setToolBar and setupUI, which use title, url and
        // image.
        setContentView(R.layout.activity_more_video);
        transparentStatusAndNavigation();
        ButterKnife.bind(this);

        getDataIntent();
        setToolBar();
        setupUI();
        setupTheme();
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
        coordinatorLayout.setBackgroundColor(colorLight);
        tv_place_holder.setTextColor(getResources().getColor(R.color.colorTextDark));
    }

    /**
     * Lets content draw behind the system bars. API 19 and 20 get the translucent window flags.
     * From API 21 those flags are cleared again and the bars are made fully transparent, while the
     * layout flags set from 19 up keep content extending under them.
     */
    public void transparentStatusAndNavigation() {
        //make full transparent statusBar
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, true);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    private void setupUI() {
        toolbar.setTitle(title);

        Glide.with(this)
                .load(image)
                .placeholder(R.drawable.img_loading)
                .into(imv_backdrop);
        // The period selector applies only to the hot-video list. The week button is checked
        // before the listener is attached, so the initial check does not fire onCheckedChanged and
        // start a second load next to the one below.
        if(!URL_LIST_MORE_HOT_VIDEO.equals(url)){
            segmentedGroup.setVisibility(View.GONE);
        }else{
            segmentedGroup.setVisibility(View.VISIBLE);
            segmentedGroup.check(R.id.btn_hot_week_more);
            segmentedGroup.setOnCheckedChangeListener(this);
        }

       recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        loadData();

        // The tap runs after a scale animation to 0.94 and does nothing until a page has loaded.
        // The list URL template and its arguments go along with the first video as JSON and its
        // id.
        floatingActionButton.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
            if(videoObjects.isEmpty()){
                return;
            }

            Intent intent = new Intent(MoreVideoActivity.this, WatchVideoActivity.class);
            intent.putExtra(URL_LIST_PLAY, url);
            intent.putExtra(PARAM_OF_LIST, param);
            intent.putExtra(ID_SINGER_OF_LIST, id_singer);
            intent.putExtra(SONG, new Gson().toJson(videoObjects.get(0)));
            intent.putExtra(SONG_ID, videoObjects.get(0).getId());
            intent.putExtra(TYPE_HOT, type_hot);
            startActivity(intent);
        }, 0.94f));
    }

    /**
     * Passed to GetListVideoHelper for full loads, so the grid is swapped for the loading
     * placeholder; paging passes a no-op hook instead.
     */
    private final LoadVideoCallBack loadVideoCallBack = () -> {
        place_holder.setVisibility(View.VISIBLE);
        imv_place_holder.setImageDrawable(antenna);
        tv_place_holder.setText(loading);
        recyclerView.setVisibility(View.GONE);
    };

    /**
     * Restarts from offset 0 with a page size of 10. For example, an album list with param 7
     * becomes album_id=7&limit=10&skip=0, while the singer list puts id_singer last. A url
     * matching no constant leaves customUrl empty.
     */
    private void loadData(){
        skip_item = 0;
        String customUrl = "";
        if(URL_ALBUMS_DETAILS_VIDEO_IDOL.equals(url)){
            customUrl = String.format(url, param, 10, skip_item);
        }else if(URL_TOP_NEW_IDOL.equals(url)){
            customUrl = String.format(url, 10, skip_item);
        }else if(URL_LIST_MORE_HOT_VIDEO.equals(url)){
            customUrl = String.format(url, 10, type_hot, skip_item);
        }else if(URL_FILTER_SINGER_VIDEO.equals(url)){
            customUrl = String.format(url, 10, skip_item, id_singer);
        }else if(URL_TOP_NEW_NEWS.equals(url)){
            customUrl = String.format(url, 10, skip_item);
        }

        // cancel(false) lets a running request finish its background work; the new task replaces
        // it in the shared field.
        if (getListVideoHelper != null) {
            getListVideoHelper.cancel(false);
        }
        getListVideoHelper = new GetListVideoHelper(loadVideoCallBack, listVideoCallback);
        getListVideoHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, customUrl);
    }

    private void getDataIntent(){
        Intent intent = getIntent();
        title = intent.getStringExtra(TITLE_OF_LIST);
        url = intent.getStringExtra(URL_OF_LIST);
        image = intent.getStringExtra(IMAGE_OF_LIST);
        param = intent.getIntExtra(PARAM_OF_LIST, 0);
        id_singer = intent.getIntExtra(ID_SINGER_OF_LIST, 0);
    }

    private void setToolBar(){
        collapsingToolbarLayout.setTitle(title);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v-> onBackPressed());
    }

    /**
     * A null result leaves the screen as it is. An empty list shows the error placeholder when a
     * network is present and the no-connection placeholder otherwise.
     */
    private final ListVideoCallback listVideoCallback = new ListVideoCallback() {
        @Override
        public void excute(ListVideoObject listVideoObject) {
            if(listVideoObject == null) return;
            List<ListVideoObject.VideoObject> videoObjects1 = listVideoObject.getVideoObjects();
            if(videoObjects1 == null || videoObjects1.isEmpty()){
                if (NetworkHelper.isNetWork(MoreVideoActivity.this)) {
                    place_holder.setVisibility(View.VISIBLE);
                    imv_place_holder.setImageDrawable(bg_error);
                    tv_place_holder.setText(error);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    place_holder.setVisibility(View.VISIBLE);
                    imv_place_holder.setImageDrawable(bg_no_connection);
                    tv_place_holder.setText(no_network);
                    recyclerView.setVisibility(View.GONE);
                }
                return;
            }

            videoObjects.clear();
            videoObjects.addAll(videoObjects1);

            place_holder.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The first result creates the adapter; later full loads, such as a period change,
            // replace its data. The paging listener is attached again on every full result.
            if (moreVideoAdapter == null) {
                moreVideoAdapter = new MoreVideoAdapter(MoreVideoActivity.this, MoreVideoActivity.this, videoObjects1, recyclerView);
            } else {
               moreVideoAdapter.replaceNewsData(videoObjects1);
            }
            moreVideoAdapter.setListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {

                    // Paging uses an empty loading hook so the grid stays visible. Storing this
                    // task in getListVideoHelper means a later loadData cancels it.
                    getListVideoHelper = new GetListVideoHelper(new LoadVideoCallBack() {
                        @Override
                        public void excute() {

                        }
                    }, new ListVideoCallback() {
                        @Override
                        public void excute(ListVideoObject listVideoObject) {
                            // On a failed page the offset is rolled back, so the retry asks for
                            // the same page. For example, the first load-more moves skip from 0 to
                            // 10, and after a failure it returns to 0. setLoading re-arms the
                            // adapter for the next load-more.
                            if(listVideoObject == null) {
                                skip_item -= 10;
                                moreVideoAdapter.setLoading();
                                return;
                            }
                            List<ListVideoObject.VideoObject> videoObjects1 = listVideoObject.getVideoObjects();
                            if(videoObjects1 == null || videoObjects1.isEmpty())return;

                            moreVideoAdapter.addNewsData(videoObjects1);
                            moreVideoAdapter.setLoading();
                        }
                    });
                    String customUrl = "";
                    if(URL_ALBUMS_DETAILS_VIDEO_IDOL.equals(url)){
                        // The compound assignment advances skip_item while building the URL, so
                        // each load-more asks for the next 10 items.
                        customUrl = String.format(url, param, 10, skip_item+=10);
                    }else if(URL_TOP_NEW_IDOL.equals(url)){
                        customUrl = String.format(url, 10, skip_item += 10);
                    }else if(URL_LIST_MORE_HOT_VIDEO.equals(url)){
                        customUrl = String.format(url, 10, type_hot, skip_item += 10);
                    }else if(URL_FILTER_SINGER_VIDEO.equals(url)){
                        customUrl = String.format(url, 10, skip_item += 10, id_singer);
                    }else if(URL_TOP_NEW_NEWS.equals(url)){
                        customUrl = String.format(url, 10, skip_item += 10);
                    }
                    getListVideoHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, customUrl);

                }
            });
            recyclerView.setAdapter(moreVideoAdapter);
        }
    };
    /**
     * Left empty, so the layout does not change when a banner is shown.
     */
    @Override
    public void updateContentViewWithBanner(int bannerHeight) {

    }



    /**
     * Each segment stores its period code and restarts the list from offset 0 through loadData.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_hot_week_more:
                type_hot = 0;
                loadData();
                break;
            case R.id.btn_hot_month_more:
                type_hot = 1;
                loadData();
                break;
            case R.id.btn_hot_all_more:
                type_hot = 2;
                loadData();
                break;

        }
    }
}
