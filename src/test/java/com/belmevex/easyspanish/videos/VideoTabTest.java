/*
 * Drives the video tab fragment inside a bare AppCompatActivity and checks it end to end: the
 * loaded carousel and lists, pull-to-refresh, the carousel's timed paging, the favourite and
 * history segments, the see-more links and the offline placeholder. Each test calls openTab first,
 * which stores the host and the fragment's root view in the two fields that the test then searches
 * by id. Background loads are awaited with Wait.until, which advances the paused main looper in
 * small steps. The carousel test instead moves the looper clock itself in 3 second jumps.
 */
package com.belmevex.easyspanish.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.videos.FavoriteVideoActivity;
import com.belmevex.easyspanish.activity.videos.MoreVideoActivity;
import com.belmevex.easyspanish.database.VideoDB;
import com.belmevex.easyspanish.fragment.VideoFragment;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The video tab, in a host activity as the more tab holds it. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    /**
     * Set by openTab. JUnit makes a new instance for each test method, so these fields never carry
     * a tab over from an earlier test.
     */
    private AppCompatActivity host;
    private View tab;

    private void openTab() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup creates it, because the AppCompat widgets
        // in the fragment's layout need an AppCompat theme in place when the views are inflated.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        VideoFragment fragment = VideoFragment.NewInstance();
        // commitNow runs the transaction at once, so the fragment's view already exists when
        // getView is read on the next line; a plain commit would still be pending at that point.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        tab = fragment.getView();
    }

    @Test
    public void showsTheCarouselAndListsAndRefreshes() {
        openTab();
        ViewPager carousel = tab.findViewById(R.id.view_pager_video_indicator);
        RecyclerView news = tab.findViewById(R.id.rv_news_video), hot = tab.findViewById(R.id.rv_video_hot);
        RecyclerView fresh = tab.findViewById(R.id.rv_new_video), apps = tab.findViewById(R.id.rv_apps);
        // The expected sizes are what the tab's loads produce in this setup: 10 news, 6 hot and 10
        // new videos. Waiting for all four together lets the assertions below read finished data.
        Wait.until(() -> carousel.getAdapter() != null && Wait.count(news) == 10 && Wait.count(hot) == 6
                && Wait.count(fresh) == 10);
        assertEquals(6, carousel.getAdapter().getCount());
        assertEquals(3, Wait.count(apps));

        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh_video);
        refresh.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not notify anyone. The listener the
        // fragment registered is therefore read from the layout's private field and called
        // directly, as a user's pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The tab is expected to clear the spinner once the reload finishes and then show its full
        // content layout again.
        Wait.until(() -> !refresh.isRefreshing());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_all_video).getVisibility());
    }

    @Test
    public void theCarouselAdvancesByItselfToItsLastPage() {
        openTab();
        ViewPager carousel = tab.findViewById(R.id.view_pager_video_indicator);
        Wait.until(() -> carousel.getAdapter() != null);
        // With the 6 pages seen in the first test, last is 5 and the loop allows at most 7 ticks
        // of 3 s, enough for five advances with room to spare.
        int last = carousel.getAdapter().getCount() - 1;
        boolean shown = false;
        for (int step = 0; step <= last + 1 && !shown; step++) { // one page every 3 s, then back to the first
            // Jumps the paused looper clock by one paging interval, so the carousel's scheduled
            // advance runs without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            shown = carousel.getCurrentItem() == last;
        }
        assertTrue(shown);
    }

    @Test
    public void favouriteAndHistorySegmentsShowTheStoredVideos() {
        openTab();
        // Built from JSON, so only id, name and url are set. It is saved as a favourite before the
        // segment is opened, so the favourite list should hold exactly this one entry.
        ListVideoObject.VideoObject video = new Gson().fromJson("{\"id\":3,\"name\":\"Las fallas\",\"url\":\"https://www.youtube.com/watch?v=es0003\"}",
                ListVideoObject.VideoObject.class);
        VideoDB.saveFavoriteVideo(video);
        RecyclerView list = tab.findViewById(R.id.rv_new_video);

        tab.findViewById(R.id.btn_video_favorite).performClick();
        Wait.until(() -> Wait.count(list) == 1 && list.getVisibility() == View.VISIBLE);
        // No video was watched in this test, so the history segment shows its empty layout and
        // hides the list.
        tab.findViewById(R.id.btn_video_history).performClick();
        Wait.until(() -> tab.findViewById(R.id.layout_empty_video).getVisibility() == View.VISIBLE);
        assertFalse(list.isShown());

        tab.findViewById(R.id.btn_video_favorite).performClick();
        // With the favourite segment selected again, this button opens the favourites screen
        // rather than a network list.
        tab.findViewById(R.id.btn_new_video).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FavoriteVideoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void seeMoreOpensTheWholeListOnTheSameHost() {
        openTab();
        RecyclerView hot = tab.findViewById(R.id.rv_video_hot);
        Wait.until(() -> Wait.count(hot) == 6);
        tab.findViewById(R.id.btn_seen_more_hot).performClick();
        // The activity start may follow asynchronous work, so the test peeks until an intent is
        // queued before taking it.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreVideoActivity.class.getName(), started.getComponent().getClassName());
        // The see-more intent carries the list's API address and the title that the next screen
        // shows.
        assertTrue(started.getStringExtra("URL_OF_LIST").startsWith("https://api.video-host.example/"));
        assertEquals("Hot videos", started.getStringExtra("TITLE_OF_LIST"));
    }

    @Test
    public void offlineTheTabSaysSo() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network is cleared before openTab, so the connectivity check made while the tab is
        // created already sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openTab();
        TextView placeHolder = tab.findViewById(R.id.tv_place_holder);
        assertTrue(placeHolder.isShown());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_no_network), placeHolder.getText().toString());
        assertFalse(tab.findViewById(R.id.layout_all_video).isShown());
    }

    @Test
    public void offlinePullingToRefreshStopsTheSpinner() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openTab();
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh_video);
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // One idle of the main looper suffices here, because the offline path is expected to stop
        // the spinner with work already queued on that looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());
        assertTrue(tab.findViewById(R.id.tv_place_holder).isShown());
    }
}
