/*
 * Checks the "see more" screen for the hot list, which is given its title and a URL template
 * through the intent extras. The test waits for the first page of ten rows, then scrolls to the
 * end to load the second page. It then switches the ranking to month and checks that the first row
 * changes. Last, it taps play-all and inspects the intent that starts the watch screen.
 */
package com.belmevex.easyspanish.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.videos.MoreVideoActivity;
import com.belmevex.easyspanish.activity.videos.WatchVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** "See more" of the hot list: pages of ten as the list scrolls, the week / month / all ranking, play all. */
@RunWith(RobolectricTestRunner.class)
public class MoreVideoTest {
    /**
     * The three %d slots take the limit, the ranking type and the skip offset, which the activity
     * fills in for each page.
     */
    private static final String HOT = "https://api.video-host.example/api/Songs/listnew?video_type=Spanish&limit=%d&type=%d&skip=%d";

    @Test
    public void pagesFiltersAndPlaysTheHotList() {
        Intent intent = new Intent().putExtra("TITLE_OF_LIST", "Hot videos").putExtra("URL_OF_LIST", HOT);
        MoreVideoActivity activity = Robolectric.buildActivity(MoreVideoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.segment_control_more).getVisibility());
        Wait.until(() -> Wait.count(list) >= 10);
        assertEquals("Noticias: día sin coches", name(list, 0));

        // Scrolling to the last loaded row triggers the next page, raising the count from at least
        // 10 to at least 20.
        list.scrollToPosition(Wait.count(list) - 1);
        Wait.until(() -> Wait.count(list) >= 20);
        Set<String> names = new HashSet<>();
        // Twenty distinct names show that the second page does not repeat the first.
        for (int i = 0; i < 20; i++) names.add(name(list, i));
        assertEquals(20, names.size());

        activity.findViewById(R.id.btn_hot_month_more).performClick();
        Wait.until(() -> "Canción: Hola amigo".equals(name(list, 0)));

        // Play-all starts the watch screen with the first song of the month ranking: id 27,
        // TYPE_HOT 1, and that song's details in the SONG extra.
        activity.findViewById(R.id.fab_play).performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(27, play.getIntExtra("SONG_ID", 0));
        assertEquals(1, play.getIntExtra("TYPE_HOT", 0));
        assertTrue(play.getStringExtra("SONG").contains("Hola amigo"));
    }

    /**
     * A row scrolled out of view has no holder, so the list scrolls back to it and waits before
     * reading its title.
     */
    private static String name(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return ((TextView) holder.itemView.findViewById(R.id.tv_name_song)).getText().toString();
    }
}
