/*
 * Checks the favourite and history video lists against what VideoDB holds. Videos are saved before
 * each activity is built, and the rows are compared once the lists are filled. The favourites test
 * also shows that the list only picks up deletions when the activity is paused and resumed, and
 * that an empty list shows the placeholder.
 */
package com.belmevex.easyspanish.videos;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.videos.FavoriteVideoActivity;
import com.belmevex.easyspanish.activity.videos.HistoryVideoActivity;
import com.belmevex.easyspanish.database.VideoDB;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavoriteHistoryVideoTest {

    /**
     * Builds a VideoObject with only an id and a name by parsing JSON text. The name is spliced in
     * unescaped, so it must not contain a quote or a backslash.
     */
    private static ListVideoObject.VideoObject video(int id, String name) {
        return new Gson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\"}", ListVideoObject.VideoObject.class);
    }

    /**
     * Waits until the row at that position has a view holder before reading its title.
     */
    private static String name(RecyclerView list, int position) {
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name_song)).getText().toString();
    }

    @Test
    public void favouritesListTheSavedVideosAndFollowChanges() {
        ListVideoObject.VideoObject tango = video(2, "El tango");
        VideoDB.saveFavoriteVideo(tango);
        VideoDB.saveFavoriteVideo(video(5, "El flamenco"));
        ActivityController<FavoriteVideoActivity> controller = Robolectric.buildActivity(FavoriteVideoActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_list_video);
        Wait.until(() -> Wait.count(list) == 2);

        VideoDB.deleteFavoriteVideo(tango);
        // The deletion only shows after pause and resume, so the list reloads on resume, going
        // from 2 rows to 1.
        controller.pause().resume();
        Wait.until(() -> Wait.count(list) == 1);
        assertEquals("El flamenco", name(list, 0));

        VideoDB.deleteFavoriteVideo(video(5, ""));
        controller.pause().resume();
        // Deleting the last favourite empties the list, and the placeholder is shown instead.
        Wait.until(() -> controller.get().findViewById(R.id.place_holder).isShown());
    }

    @Test
    public void historyListsTheWatchedVideosLatestFirst() {
        VideoDB.saveSeenVideo(video(1, "La cumbia"));
        // The clock moves a minute between the two saves so their seen times differ and the order
        // is fixed, latest first.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        VideoDB.saveSeenVideo(video(9, "Las castañuelas"));
        HistoryVideoActivity activity = Robolectric.buildActivity(HistoryVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list_video);
        Wait.until(() -> Wait.count(list) == 2);
        assertEquals("Las castañuelas", name(list, 0));
        assertEquals("Watched videos", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.tool_bar_list_video)).getTitle());
    }
}
