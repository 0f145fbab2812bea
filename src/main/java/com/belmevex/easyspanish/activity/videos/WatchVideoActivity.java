/*
 * Plays one video, read from a Gson-parsed "SONG" intent extra, in an embedded YouTube player
 * beside a three-page pager (lyrics, vocabulary, related videos) kept in step with a segmented
 * radio control, and shows a favorite toggle stored through VideoDB. onCreate must bind views
 * before setupTheme and must read the intent before initUI, because both later steps use the bound
 * views and videoObject. When the embedded player cannot start, the video goes to the standalone
 * YouTube player. Once lyrics report ready, a 100 ms timer feeds the playback position to the
 * registered TimeChangeListner, and a PlayVideoEvent swaps in a new video.
 */
package com.belmevex.easyspanish.activity.videos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.videos.InforVideoAdapter;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.database.VideoDB;
import com.belmevex.easyspanish.fragment.LyricVideoFragment;
import com.belmevex.easyspanish.fragment.RelateVideoFragment;
import com.belmevex.easyspanish.fragment.VocabularyVideoFragment;
import com.belmevex.easyspanish.listener.SetupLyricListener;
import com.belmevex.easyspanish.listener.TimeChangeByClickListener;
import com.belmevex.easyspanish.listener.TimeChangeListner;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.belmevex.easyspanish.util.eventbus.PlayVideoEvent;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.gson.Gson;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Of the YouTube callbacks, only the two initialization ones act; the playback ones are empty.
 */
public class WatchVideoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener, SetupLyricListener, TimeChangeByClickListener {

    @BindView(R.id.layout_watch_video)
    CoordinatorLayout layout_watch_video;
    @BindView(R.id.content_video)
    RelativeLayout content_video;
    @BindView(R.id.layout_content_lyric)
    LinearLayout layout_content_lyric;
    @BindView(R.id.app_bar_video)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title_video)
    TextView tv_title_video;
    @BindView(R.id.tv_singer_video)
    TextView tv_singer_video;
    @BindView(R.id.segment_control_video)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.btn_video_lyric)
    RadioButton btn_video_lyric;
    @BindView(R.id.btn_video_vocabulary)
    RadioButton btn_video_vocabulary;
    @BindView(R.id.btn_video_other)
    RadioButton btn_video_other;
    @BindView(R.id.view_pager_video)
    ViewPager viewPager;
    @BindView(R.id.btn_favorite_video)
    ImageButton btn_favorite_video;

    @BindString(R.string.loading_video_detail_error)
    String loadingVideoDetailError;
    @BindString(R.string.added_favorite_video)
    String addedFavoriteNews;
    @BindString(R.string.deleted_favorite_video)
    String deletedFavoriteNews;
    @BindString(R.string.add_favorite_video_failed)
    String addFavoriteNewsFailed;
    @BindString(R.string.delete_favorite_video_failed)
    String deleteFavoriteNewsFailed;

    /**
     * Set from the intent and replaced on each PLAY_VIDEO event; the player callbacks split its
     * URL to get the video id.
     */
    private ListVideoObject.VideoObject videoObject;
    private ActivityResultLauncher<Intent> getActivityResult;
    private YouTubePlayerFragment fragmentYoutube;
    private InforVideoAdapter inforVideoAdapter;
    private TimeChangeListner timeChangeListner;
    /**
     * The handler, runnable and timer are all created by timerAutoSeek; the timer is cancelled in
     * onDestroy.
     */
    private Handler handler;
    private Runnable runnable;
    private Timer timer;

    /**
     * Boxed so toggleFavorite can bail out on null; it mirrors the VideoDB favorite state of
     * videoObject.
     */
    private Boolean isFavorite = false;
    private String param = "";
    private String url = "";
    private String video_type = "", url_list = "";
    /**
     * video_id and id_album default to -1 when their extras are missing, the others to 0; these
     * values feed the pager fragments.
     */
    private int video_id = 0, type = 0, type_hot = 0, id_singer = 0, id_album = 0, position = 0;

    /**
     * Null until onInitializationSuccess; every other use checks for null first.
     */
    public YouTubePlayer youTubePlayer;

    public WatchVideoActivity() {
    }

    /**
     * Only one listener is kept, and a later call replaces it; timerAutoSeek reads the field on
     * every tick, so a late registration still gets updates.
     */
    public void setTimeChange(TimeChangeListner timeChangeListner) {
        this.timeChangeListner = timeChangeListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        ButterKnife.bind(this);

        setupTheme();
        getDataFromIntent();
        // getDataFromIntent finishes the activity when neither song JSON nor a song id arrived;
        // returning here skips building the UI.
        if (isFinishing()) return;
        initUI();

        // Registered in onCreate because AndroidX result launchers must be registered before the
        // activity reaches the started state.
        getActivityResult = configureActivityResult();
    }

    @Override
    protected void onDestroy() {
        // Releasing the player and cancelling the timer stops position ticks from being posted
        // after the activity is gone.
        if (youTubePlayer != null)
            youTubePlayer.release();
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void playVideoEvent(PlayVideoEvent playVideoEvent) {
        super.playVideoEvent(playVideoEvent);
        // Only PLAY_VIDEO is handled: empty JSON is ignored, otherwise title, singer and favorite
        // state are refreshed and a ready player loads the new id in place. For a URL ending in
        // "watch?v=abc123", the split yields "abc123".
        switch (playVideoEvent.getStateChange()) {
            case PLAY_VIDEO:
                if (playVideoEvent.getSongJson() == null || playVideoEvent.getSongJson().isEmpty())
                    return;

                videoObject = new Gson().fromJson(playVideoEvent.getSongJson(), ListVideoObject.VideoObject.class);
                setupInfoSong();
                String[] id_video = videoObject.getUrl().split("=");
                if (youTubePlayer != null && id_video.length > 1)
                    youTubePlayer.loadVideo(id_video[1]);
                break;
        }
    }

    private void initUI() {
        // The default page is checked before the listener is attached, so this first check does
        // not reach onCheckedChanged.
        segmentedGroup.check(R.id.btn_video_lyric);
        segmentedGroup.setOnCheckedChangeListener(this);

        // When the YouTube app is not found, the user is prompted to install or update it, but the
        // screen is still built.
        preferenceHelper.setYoutubeAppExist(isAppInstalled("com.google.android.youtube"));
        if (!preferenceHelper.isYoutubeAppExist()) {
            showUpdateYoutubeDialog();
        }

        setupViewPager();
        setupInfoSong();
        initializeYoutubePlayer();
        onClick();
    }

    private ActivityResultLauncher<Intent> configureActivityResult() {
        final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult activityResult) {
                        // Only a non-OK result that carries data is examined; a recoverable player
                        // error then shows YouTube's own error dialog.
                        if (activityResult.getResultCode() == Activity.RESULT_OK || activityResult.getData() == null)
                            return;

                        final YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(activityResult.getData());
                        if (errorReason.isUserRecoverableError()) {
                            errorReason.getErrorDialog(WatchVideoActivity.this, 0).show();
                        }
                    }
                });
        return activityResultLauncher;
    }

    protected boolean isAppInstalled(String packageName) {
        // getLaunchIntentForPackage returns null for a package that is absent or has no launcher
        // activity.
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        return mIntent != null;
    }

    private void initializeYoutubePlayer() {
        // The player fragment comes from the platform fragment manager, not the support one used
        // for the pager; if it is not in the layout, initialization is skipped.
        fragmentYoutube = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.fragment_youtube);
        if (fragmentYoutube == null) return;
        try {
            // Initialization is asynchronous; the outcome arrives in onInitializationSuccess or
            // onInitializationFailure.
            fragmentYoutube.initialize("YOUR_YOUTUBE_API_KEY", this);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    private void onClick() {
        btn_favorite_video.setOnClickListener(v -> {
            toggleFavorite();
        });
    }

    private void initFavoriteData(ListVideoObject.VideoObject selectedSong) {
        // Both callers pass videoObject itself, so the flag is written onto the same object that
        // was checked. The icon is refreshed only when the button is bound.
        isFavorite = VideoDB.checkIfFavorite(selectedSong.getId());
        if (isFavorite)
            videoObject.setIsFavorite(1);
        else
            videoObject.setIsFavorite(0);

        if (btn_favorite_video != null)
            setResourceFavorite();
    }

    private void toggleFavorite() {
        if (isFavorite == null || videoObject == null) return;
        // isAdding is captured before the flip so the toast reports the action attempted. Example:
        // starting as not a favorite, a successful save sets isFavorite to true and shows the
        // added message, while a failed save leaves the flag and icon unchanged and shows the
        // add-failed message.
        final boolean isAdding = !isFavorite;
        final boolean isSuccess = isFavorite ? VideoDB.deleteFavoriteVideo(videoObject) : VideoDB.saveFavoriteVideo(videoObject);
        if (isSuccess) {
            isFavorite = !isFavorite;
            setResourceFavorite();
        }
        Toast.makeText(this, isSuccess ? isAdding ? addedFavoriteNews : deletedFavoriteNews
                : isAdding ? addFavoriteNewsFailed : deleteFavoriteNewsFailed, Toast.LENGTH_SHORT).show();
    }

    private void setResourceFavorite() {
        // The filled icon marks a favorite; the outline icon is shown otherwise.
        btn_favorite_video.setImageResource(isFavorite ? R.drawable.ic_favorite_gray_filled : R.drawable.ic_favorite_gray);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;
        // the YouTube video id is the part of the URL after "="
        String[] id_video = videoObject.getUrl().split("=");
        // A restored player keeps its earlier state, so nothing new is loaded; a URL without "="
        // also loads nothing.
        if (!wasRestored && id_video.length > 1)
            youTubePlayer.loadVideo(id_video[1]);

        youTubePlayer.setPlaybackEventListener(this);
    }

    @Override
    public void onBuffering(boolean arg0) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onSeekTo(int arg0) {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void seekTo(int timer) {
        // The value is in milliseconds. An IllegalStateException, which a released player throws,
        // is ignored, so a seek during teardown does nothing.
        if (youTubePlayer != null)
            try {
                youTubePlayer.seekToMillis(timer);
            } catch (IllegalStateException e) {
            }
    }

    private void timerAutoSeek() {
        // new Handler() binds to the looper of the thread calling lyricSuccess; the Timer thread
        // only posts, so the runnable runs on that looper's thread.
        handler = new Handler();
        timer = new Timer();
        runnable = () -> {
            try {
                // Positions are reported only while the video plays, so pausing stops the updates.
                if (timeChangeListner != null && youTubePlayer != null && youTubePlayer.isPlaying()) {
                    timeChangeListner.timeChange(youTubePlayer.getCurrentTimeMillis());
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }

        };
        // report the playback position to the lyric view every 100 ms
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    handler.post(runnable);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }, 0, 100);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        // Fallback when the embedded player fails: the id after "=" goes to the standalone player,
        // and a URL without "=" plays nothing.
        String[] id_video = videoObject.getUrl().split("=");
        if (id_video.length > 1) {
            String id = id_video[1];
            playYoutubeByStandalone(id);
        }
    }

    private void setupInfoSong() {
        String current_lang = preferenceHelper.getCurrentLanguageCode();

        // The title stays unchanged when the name is null. Example: with language "en", a blank
        // English name and a getNameRo value of "X", the singer line shows "X".
        if (videoObject != null) {
            if (videoObject.getName() != null)
                tv_title_video.setText(videoObject.getName());
            String singer = "";
            // For "vi" only the Vietnamese name is used; otherwise a non-blank English name wins,
            // then getNameRo. With none, the singer line is set empty.
            if (current_lang.equals("vi")) {
                if (videoObject.getNameVn() != null)
                    singer = videoObject.getNameVn();
            } else {
                if (videoObject.getNameEn() != null && videoObject.getNameEn().trim().length() != 0)
                    singer = videoObject.getNameEn();
                else if (videoObject.getNameRo() != null)
                    singer = videoObject.getNameRo();
            }
            // This also refreshes the favorite flag and icon, so a video swapped in by
            // playVideoEvent shows its own favorite state.
            initFavoriteData(videoObject);
            tv_singer_video.setText(singer);
        }
    }


    @Override
    public void updateContentViewWithBanner(int extraValue) {

    }

    private void playYoutubeByStandalone(String youtubeId) {
        // The arguments after the id mean: start at 0 ms, autoplay on, lightbox mode on.
        final Intent intent = YouTubeStandalonePlayer.createVideoIntent(this,
                "YOUR_YOUTUBE_API_KEY", youtubeId, 0, true, true);
        if (intent != null) {
            // The intent is launched only when some activity can handle it, which avoids
            // ActivityNotFoundException; otherwise a generic error toast is shown.
            if (canResolveIntent(intent)) {
                finish();
                getActivityResult.launch(intent);
            } else {
                Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean canResolveIntent(Intent intent) {
        // With no flags, queryIntentActivities lists the activities matching the intent; an empty
        // list means nothing can open it.
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * The page order (0 lyrics, 1 vocabulary, 2 related) must match the indices used in
     * onPageSelected and onCheckedChanged.
     */
    private void setupViewPager() {
        List<Fragment> listFragment = new ArrayList<>();

        LyricVideoFragment lyricFragment = LyricVideoFragment.newInstance(video_id);
        VocabularyVideoFragment vocabularyVideoFragment = VocabularyVideoFragment.NewsInstance(video_id);
        RelateVideoFragment relateVideoFragment = RelateVideoFragment.NewsInstance(url_list, id_album, id_singer, type_hot);

        listFragment.add(lyricFragment);
        listFragment.add(vocabularyVideoFragment);
        listFragment.add(relateVideoFragment);

        inforVideoAdapter = new InforVideoAdapter(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(inforVideoAdapter);
        viewPager.setCurrentItem(0, false);
        // With three pages, a limit of 3 keeps every fragment alive while tabs switch.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching radio button, which fires onCheckedChanged; that
                // handler then requests the page already shown.
                switch (position) {
                    case 0:
                        segmentedGroup.check(R.id.btn_video_lyric);
                        break;
                    case 1:
                        segmentedGroup.check(R.id.btn_video_vocabulary);
                        break;
                    case 2:
                        segmentedGroup.check(R.id.btn_video_other);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab taps jump to the page without a scroll animation.
        switch (checkedId) {
            case R.id.btn_video_lyric:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.btn_video_vocabulary:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.btn_video_other:
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    public void setupTheme() {
        // Uses the views bound by ButterKnife, which is why onCreate binds first.
        super.setupTheme();
        tv_singer_video.setTextColor(getResources().getColor(R.color.colorTextDark));
        tv_title_video.setTextColor(getResources().getColor(R.color.colorTextDark));
        layout_watch_video.setBackgroundResource(R.color.colorBackgroundLight);
        appBarLayout.setBackgroundColor(getResources().getColor(R.color.colorTextLight));
        layout_content_lyric.setBackgroundColor(getResources().getColor(R.color.colorTextLight));
    }

    public void getDataFromIntent() {
        final Intent intent = getIntent();
        if (intent != null) {
            // The extra holds the video as JSON; a missing extra makes Gson return null. A parsed
            // video is marked seen and saved to VideoDB at once.
            videoObject = new Gson().fromJson(intent.getStringExtra("SONG"), ListVideoObject.VideoObject.class);
            if (videoObject != null) {
                videoObject.setIsSeen(1);
                VideoDB.saveSeenVideo(videoObject);
            }
            video_id = intent.getIntExtra("SONG_ID", -1);
            // -1 is the default for a missing id; finishing here makes onCreate stop before
            // initUI.
            if (videoObject == null && video_id == -1) {
                finish();
            }

            video_type = intent.getStringExtra("VIDEO_TYPE");
            // A null or empty type falls back to "music".
            if (video_type == null || video_type.length() == 0) {
                video_type = "music";
            }

            type = intent.getIntExtra("TYPE", 0);
            // URL, PARAM and POSITION are read only for type 1; otherwise url and param stay empty
            // and position stays 0.
            if (type == 1) {
                url = intent.getStringExtra("URL");
                param = intent.getStringExtra("PARAM");
                position = intent.getIntExtra("POSITION", 0);
            }

            url_list = intent.getStringExtra("URL_LIST_PLAY");
            id_album = intent.getIntExtra("PARAM_OF_LIST", -1);
            id_singer = intent.getIntExtra("ID_SINGER_OF_LIST", 0);
            type_hot = intent.getIntExtra("TYPE_HOT", 0);

            if (videoObject != null)
                initFavoriteData(videoObject);
        }
    }

    @Override
    public void lyricSuccess() {
        // The position timer starts only after the lyrics report they are set up.
        timerAutoSeek();
    }


    private void showUpdateYoutubeDialog() {

        AlertDialog.Builder dialogSleepTimer = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.layout_update_youtube, null);

        TextView tv_update = view.findViewById(R.id.tv_update);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        dialogSleepTimer.setView(view);

        AlertDialog dialog = dialogSleepTimer.create();

        // Each button's action runs in the VoidCallback that is passed to
        // AnimationHelper.ScaleAnimation with a 0.96 factor.
        tv_update.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(tv_update, new VoidCallback() {
            @Override
            public void execute() {
                try {
                    // Tries the Play Store app first; when no app handles the market URI, action
                    // opens the store's web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.google.android.youtube")));
                } catch (ActivityNotFoundException anfe) {
                    action("https://play.google.com/store/apps/details?id=" + "com.google.android.youtube");
                    anfe.printStackTrace();
                } catch (NullPointerException ex) {
                    action("https://play.google.com/store/apps/details?id=" + "com.google.android.youtube");
                    ex.printStackTrace();
                }


                // Dismissal is skipped once the activity is finishing or destroyed, because the
                // dialog's window belongs to this activity.
                if (!isFinishing() && !isDestroyed())
                    dialog.dismiss();
            }
        }, 0.96f));

        tv_cancel.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(tv_cancel, new VoidCallback() {
            @Override
            public void execute() {
                if (!isFinishing() && !isDestroyed())
                    dialog.dismiss();
            }
        }, 0.96f));
        // The dialog cannot be cancelled, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void action(String url) {
        // Opens the URL in whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
