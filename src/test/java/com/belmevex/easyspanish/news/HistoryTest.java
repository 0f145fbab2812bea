/*
 * Checks the history bottom sheet that MainActivity opens. Rows are written straight into the
 * offline news store and the searched-word store before the activity starts. The tests then read
 * the sheet's news and word tabs through tab together with the shared NewsTests helpers. tab also
 * asserts which pager page the sheet opened on: 0 from the history button on the news tab, and 1
 * when it is opened through the home item while the dictionary tab is selected. The tests cover
 * opening a news item or a word, picture reuse in a recycled row, and deleting a word by swiping.
 */
package com.belmevex.easyspanish.news;

import static com.belmevex.easyspanish.news.NewsTests.click;
import static com.belmevex.easyspanish.news.NewsTests.count;
import static com.belmevex.easyspanish.news.NewsTests.idle;
import static com.belmevex.easyspanish.news.NewsTests.nextStarted;
import static com.belmevex.easyspanish.news.NewsTests.row;
import static com.belmevex.easyspanish.news.NewsTests.startMain;
import static com.belmevex.easyspanish.news.NewsTests.text;
import static com.belmevex.easyspanish.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.fragment.HistoryBSDF;
import com.belmevex.easyspanish.fragment.HistoryNewsFragment;
import com.belmevex.easyspanish.fragment.HistoryWordFragment;
import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.belmevex.easyspanish.model.news.EasyNewsItem;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Stores a searched word as a history entry with a fixed date, so the word tab has rows as
     * soon as the screen starts.
     */
    private static void searched(String word) {
        HistoryWord historyWord = new HistoryWord();
        historyWord.setWord(word);
        historyWord.setDate("2026-11-20");
        EasyNewsDB.saveHistoryWord(historyWord);
    }

    /** The list of the history sheet's tab of that class, checking which tab the sheet shows. */
    private static RecyclerView tab(MainActivity activity, Class<?> page, int shown) {
        // get() throws if no history sheet is attached, which fails the test.
        HistoryBSDF sheet = (HistoryBSDF) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryBSDF).findFirst().get();
        assertEquals(shown, ((ViewPager) sheet.getView().findViewById(R.id.view_pager)).getCurrentItem());
        // The tab pages are children of the sheet, so they are found in its child fragment manager
        // and not in the activity's.
        return sheet.getChildFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get()
                .getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void newsHistoryPicksAnOpenedNewsAndWordsOpenTheirDetail() {
        // The item is saved together with its JSON, and the sheet shows the title taken from the
        // JSON's value.
        NewsOfflineDB.saveEasyNewsOffline(new EasyNewsItem("e4", "{\"id\":\"e4\",\"key\":\"2026-11-25 08:00\",\"value\":{\"title\":\"El precio del pan sube\"}}", 1));
        searched("pan");
        MainActivity activity = startMain(new Intent());
        click(activity.findViewById(R.id.btn_history));

        RecyclerView news = tab(activity, HistoryNewsFragment.class, 0);
        assertEquals("El precio del pan sube", text(row(news, 0), R.id.title_fv));
        click(row(news, 0));
        Intent reader = nextStarted(activity);
        // The reader receives the news item's id as NewsIdItem.
        assertEquals("e4", reader.getStringExtra("NewsIdItem"));

        // The sheet is still on tab 0 here, because Robolectric only records the reader intent and
        // never launches the reader.
        RecyclerView words = tab(activity, HistoryWordFragment.class, 0);
        click(row(words, 0).findViewById(R.id.rootView));
        Intent detail = nextStarted(activity);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("pan", detail.getStringExtra("QUERY"));
    }

    @Test
    public void aRecycledRowOfANewsWithoutPictureDropsTheOldPicture() {
        NewsOfflineDB.saveEasyNewsOffline(new EasyNewsItem("e5", "{\"id\":\"e5\",\"key\":\"2026-11-25 09:00\",\"value\":{\"title\":\"Con foto\",\"image\":\"https://images.example/e5.png\"}}", 1));
        NewsOfflineDB.saveEasyNewsOffline(new EasyNewsItem("e6", "{\"id\":\"e6\",\"key\":\"2026-11-25 10:00\",\"value\":{\"title\":\"Sin foto\"}}", 1));
        MainActivity activity = startMain(new Intent());
        click(activity.findViewById(R.id.btn_history));
        RecyclerView news = tab(activity, HistoryNewsFragment.class, 0);
        // The order of the two rows is not fixed, so the position of the item with a picture is
        // found by its title.
        int withPicture = text(row(news, 0), R.id.title_fv).equals("Con foto") ? 0 : 1;

        RecyclerView.ViewHolder holder = news.findViewHolderForAdapterPosition(withPicture);
        ImageView picture = holder.itemView.findViewById(R.id.img);
        Bitmap placeholder = ((BitmapDrawable) activity.getDrawable(R.drawable.ic_news)).getBitmap();
        // Bitmaps are compared by identity. The wait ends once the picture loaded from the item's
        // image replaces the placeholder bitmap.
        waitFor(() -> bitmap(picture) != placeholder);
        Bitmap loaded = bitmap(picture);
        // Binding the same holder to the other item, which has no picture, acts like a recycled
        // row. The picture loaded earlier must then be replaced.
        news.getAdapter().onBindViewHolder(holder, 1 - withPicture);
        waitFor(() -> bitmap(picture) != loaded);
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void onTheDictionaryTabWordsArePickedIntoTheSearchAndSwipedAway() {
        searched("perro");
        searched("gato");
        MainActivity activity = startMain(new Intent());
        ((ViewPager) activity.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(2);
        idle();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        RecyclerView words = tab(activity, HistoryWordFragment.class, 1);
        assertEquals(2, count(words));

        ((SwipeLayout) row(words, 0)).open(false, true);
        click(row(words, 0).findViewById(R.id.delete_ll));
        assertEquals(1, count(words));
        // Only perro is left in the store, so the first row that was deleted is gato, the later
        // search, as the toast also names.
        assertEquals("perro", EasyNewsDB.getHistoryWords(-1).get(0).getWord());
        assertEquals(activity.getString(R.string.history_delted_item, "gato"), ShadowToast.getTextOfLatestToast());

        // On this tab, tapping a word fills the search view rather than opening the detail screen.
        click(row(words, 0).findViewById(R.id.rootView));
        assertEquals("perro", ((SearchView) activity.findViewById(R.id.search_view)).getQuery().toString());
    }
}
