/*
 * Checks the video search screen by submitting queries through its SearchView. A match must fill
 * the result list. A query with no match must hide the list and show the "No results found."
 * placeholder.
 */
package com.belmevex.easyspanish.videos;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.SearchVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchVideoTest {

    @Test
    public void findsVideosByTitleOrSaysNone() {
        SearchVideoActivity activity = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
        SearchView search = activity.findViewById(R.id.search_view_video);
        RecyclerView results = activity.findViewById(R.id.rv_search_video);

        // The query differs from the title in case and lacks the ñ, yet it must still match
        // exactly one video.
        search.setQuery("CASTANUELAS", true);
        Wait.until(() -> Wait.count(results) == 1 && results.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Las castañuelas", ((TextView) results.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_name_song)).getText().toString());

        // With no match, the placeholder takes the list's place and the list becomes GONE.
        search.setQuery("submarino", true);
        TextView placeHolder = activity.findViewById(R.id.tv_place_holder);
        Wait.until(() -> placeHolder.isShown() && "No results found.".contentEquals(placeHolder.getText()));
        assertEquals(View.GONE, results.getVisibility());
    }
}
