/*
 * Covers the news lists on MainActivity's easy and difficult tabs: paging, refresh, filtering by
 * source and topic, the seen mark, the free-read limit and adding to favourites. Lists are found
 * by their container id, and list waits until rows have arrived. Dialogs the list fragment shows
 * are found among its child fragments. newsFragment picks the resumed NewsFragment because more
 * than one can be attached.
 */
package com.belmevex.easyspanish.news;

import static com.belmevex.easyspanish.news.NewsTests.click;
import static com.belmevex.easyspanish.news.NewsTests.count;
import static com.belmevex.easyspanish.news.NewsTests.idle;
import static com.belmevex.easyspanish.news.NewsTests.nextStarted;
import static com.belmevex.easyspanish.news.NewsTests.prefs;
import static com.belmevex.easyspanish.news.NewsTests.row;
import static com.belmevex.easyspanish.news.NewsTests.startMain;
import static com.belmevex.easyspanish.news.NewsTests.text;
import static com.belmevex.easyspanish.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.fragment.NewsFragment;
import com.belmevex.easyspanish.fragment.PremiumBSDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    private static View page(Activity activity, int container) {
        return activity.findViewById(container);
    }

    private static RecyclerView list(Activity activity, int container) {
        RecyclerView list = page(activity, container).findViewById(R.id.recycler_view);
        // The list is returned only once it has at least one row.
        waitFor(() -> count(list) > 0);
        return list;
    }

    /** The first row's source and translation count, laid out with a few rows only. */
    private static String firstCountTranslate(RecyclerView list) {
        // An exact 1080 by 1000 size lays out only the top rows. If position 0 has no holder yet
        // the result is an empty string, which keeps the caller's waitFor polling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? "" : text(holder.itemView, R.id.text_count_translate);
    }

    private static NewsFragment newsFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment && fragment.isResumed()) return (NewsFragment) fragment;
        }
        throw new AssertionError("no news list");
    }

    private static DialogFragment shownDialog(Fragment host) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) return (DialogFragment) fragment;
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void easyAndDifficultListsPageLoadMoreAndRefresh() throws Exception {
        MainActivity activity = startMain(new Intent());
        RecyclerView easy = list(activity, R.id.fragment_container);
        // The first page holds 11 rows.
        waitFor(() -> count(easy) == 11);
        // Read on a short screen: a tall one shows the last row, and its next page's count request would take the place
        // of this page's one while it is still unanswered.
        waitFor(() -> firstCountTranslate(easy).contains(" 2」"));
        View first = row(easy, 0);
        assertEquals("El tren nuevo llega a Sevilla", text(first, R.id.title_fv));
        // The second row's count label starts with its source.
        assertTrue(text(row(easy, 1), R.id.text_count_translate).startsWith("「El Mundo」 「"));

        // Asking for row 10, the last of the first page, loads the next page, and the list grows
        // from 11 to 14.
        row(easy, 10);
        waitFor(() -> count(easy) == 14);
        assertEquals("Los científicos ven un cometa", text(row(easy, 12), R.id.title_fv));

        SwipeRefreshLayout refresh = page(activity, R.id.fragment_container).findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout has no public getter for its listener. Reflection reads the private
        // mListener field and calls onRefresh as a swipe would, and the list goes back to the
        // first page's 11 rows.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> count(easy) == 11 && !refresh.isRefreshing());

        ((ViewPager) activity.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(1);
        idle();
        RecyclerView difficult = list(activity, R.id.fragment_container_difficult);
        assertEquals("El Gobierno aprueba el presupuesto anual", text(row(difficult, 0), R.id.title_fv));
    }

    @Test
    public void sourcePickedFromASearchedListThenATopicWithNoNews() {
        MainActivity activity = startMain(new Intent());
        RecyclerView easy = list(activity, R.id.fragment_container);
        NewsFragment news = newsFragment(activity);
        click(page(activity, R.id.fragment_container).findViewById(R.id.btn_source));
        View dialog = shownDialog(news).getView();
        ((SearchView) dialog.findViewById(R.id.search_view)).setQuery("mundo", false);
        RecyclerView sources = dialog.findViewById(R.id.recycler_view);
        assertEquals(2, count(sources));
        click(row(sources, 0));

        assertEquals("El Mundo", ((TextView) page(activity, R.id.fragment_container).findViewById(R.id.tv_name_source)).getText().toString());
        waitFor(() -> count(easy) == 3);
        assertEquals("Más turistas en las playas", text(row(easy, 0), R.id.title_fv));
        // The chosen source is kept in preferences as filter 2, and the easy list shrinks to that
        // source's 3 items.
        assertEquals(2, prefs().getFilterSourceNews(false));

        click(page(activity, R.id.fragment_container).findViewById(R.id.btn_topic));
        RecyclerView topics = shownDialog(news).getView().findViewById(R.id.recycler_view);
        // The topic at row 9 has no news, so the list's placeholder appears with the empty-news
        // string.
        click(row(topics, 9));
        waitFor(() -> page(activity, R.id.fragment_container).findViewById(R.id.place_holder).isShown());
        assertEquals(activity.getString(R.string.empty_news),
                ((TextView) page(activity, R.id.fragment_container).findViewById(R.id.place_holder_text_view)).getText().toString());
    }

    @Test
    public void openedNewsIsMarkedSeenAndPastTheFreeLimitTheChoiceIsOffered() {
        MainActivity activity = startMain(new Intent());
        RecyclerView easy = list(activity, R.id.fragment_container);
        waitFor(() -> count(easy) == 11);
        click(row(easy, 0));
        Intent reader = nextStarted(activity);
        assertEquals("e1", reader.getStringExtra("NewsIdItem"));
        // Once opened, the first row carries the seen label.
        assertEquals(activity.getString(R.string.seen), text(row(easy, 0), R.id.seen_tv));

        // Five more counted reads take the user past the free limit. The next tap then starts no
        // reader and shows the limit dialog instead.
        for (int i = 0; i < 5; i++) prefs().increaseNumberNewsRead();
        click(row(easy, 1));
        assertNull(nextStarted(activity));
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertEquals(activity.getString(R.string.watch_ads), limit.getButton(Dialog.BUTTON_NEUTRAL).getText().toString());
        // The positive button opens the premium sheet.
        click(limit.getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PremiumBSDF));
    }

    @Test
    public void longPressAddsTheNewsToTheFavoriteTab() {
        MainActivity activity = startMain(new Intent());
        RecyclerView easy = list(activity, R.id.fragment_container);
        NewsFragment news = newsFragment(activity);
        // A long press shows the row's options dialog among the news fragment's children, and
        // idling lets it attach.
        row(easy, 2).performLongClick();
        idle();
        click(shownDialog(news).getView().findViewById(R.id.tv_favorite));

        // The favourite button switches the same container to the favourites list, which then
        // holds only the item added.
        click(activity.findViewById(R.id.btn_favorite));
        RecyclerView favorites = page(activity, R.id.fragment_container).findViewById(R.id.recycler_view);
        waitFor(() -> count(favorites) == 1);
        assertEquals("Una escuela enseña con robots", text(row(favorites, 0), R.id.title_fv));
    }
}
