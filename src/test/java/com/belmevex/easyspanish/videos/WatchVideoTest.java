/*
 * Opens the watch screen on one song with lyrics and checks what it shows and how it reacts: the
 * title and singer in the user's language, history and favourite storage, the lyric list following
 * the player, tappable lyric words, the vocabulary page and related videos. Each test builds the
 * activity through open, which keeps the controller so that close can destroy the activity after
 * the test. Lyrics, related videos and the player are only ready after background work, so tests
 * wait through Wait.until and the lyrics helper before touching rows. Tests that need Vietnamese
 * call useVietnamese before open, so the screen reads that language when it is created.
 */
package com.belmevex.easyspanish.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.activity.videos.WatchVideoActivity;
import com.belmevex.easyspanish.database.VideoDB;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.language.LanguageHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The watch screen on "Hola amigo" (song 27), opened from the culture list. */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {
    /**
     * name_en is what the singer line shows under the default language, and name_vn is what it
     * shows under Vietnamese. The id matches the SONG_ID extra passed beside it.
     */
    private static final String SONG = "{\"id\":27,\"url\":\"https://www.youtube.com/watch?v=es0027\",\"name\":\"Canción: Hola amigo\","
            + "\"name_vn\":\"Ca sĩ Ana Luna\",\"name_en\":\"Ana Luna EN\",\"name_ro\":\"Ana Luna\"}";
    /**
     * Passed as is, with its limit and skip slots still written as %d.
     */
    private static final String CULTURE = "https://api.video-host.example/api/Songs/listnew?limit=%d&skip=%d&video_type=Spanish Voice_Culture";

    private ActivityController<WatchVideoActivity> controller;

    private WatchVideoActivity open() {
        // The song JSON, its id and the list it was opened from are the three extras the screen is
        // given.
        Intent intent = new Intent().putExtra("SONG", SONG).putExtra("SONG_ID", 27).putExtra("URL_LIST_PLAY", CULTURE);
        controller = Robolectric.buildActivity(WatchVideoActivity.class, intent).setup();
        return controller.get();
    }

    /** Stops the player's clock and the screen's event subscriptions before the next test. */
    @After
    public void close() {
        controller.destroy();
    }

    private static RecyclerView lyrics(WatchVideoActivity activity) {
        RecyclerView lyrics = activity.findViewById(R.id.rv_lyric_video);
        // Six is the number of lyric lines in this song's data. Also waiting for the player lets
        // callers seek and read its time straight away.
        Wait.until(() -> Wait.count(lyrics) == 6 && activity.youTubePlayer != null);
        return lyrics;
    }

    private static boolean highlighted(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out yet has no holder; that counts as not highlighted instead of
        // throwing.
        return holder != null && holder.itemView.isSelected();
    }

    @Test
    public void showsTheSongKeepsItInHistoryAndTogglesFavourite() {
        WatchVideoActivity activity = open();
        assertEquals("Canción: Hola amigo", ((TextView) activity.findViewById(R.id.tv_title_video)).getText().toString());
        assertEquals("Ana Luna EN", ((TextView) activity.findViewById(R.id.tv_singer_video)).getText().toString());
        // Opening the screen alone records the song, as the first entry of the seen list.
        assertEquals(27, VideoDB.loadSeenVideos().get(0).getId());

        activity.findViewById(R.id.btn_favorite_video).performClick();
        assertTrue(VideoDB.checkIfFavorite(27));
        assertEquals("Added to favorite videos.", ShadowToast.getTextOfLatestToast());
        // The same button toggles, so a second press removes the favourite and shows the matching
        // toast.
        activity.findViewById(R.id.btn_favorite_video).performClick();
        assertFalse(VideoDB.checkIfFavorite(27));
        assertEquals("Removed from favorite videos.", ShadowToast.getTextOfLatestToast());
    }

    private static void useVietnamese() {
        // Uses the app's own preference store name. The language is stored as an index into
        // LanguageHelper.LIST_LANGUAGE, so the loop looks for the row whose code column is vi and
        // stores that index.
        PreferenceHelper preferences = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.spanishnews");
        for (int i = 0; i < LanguageHelper.LIST_LANGUAGE.length; i++) {
            if ("vi".equals(LanguageHelper.LIST_LANGUAGE[i][LanguageHelper.COL_CODE])) preferences.setCurrentLanguagePosition(i);
        }
    }

    @Test
    public void vietnameseUsersSeeTheVietnameseSingerName() {
        useVietnamese();
        WatchVideoActivity activity = open();
        assertEquals("Ca sĩ Ana Luna", ((TextView) activity.findViewById(R.id.tv_singer_video)).getText().toString());
        RecyclerView lyrics = lyrics(activity);
        Wait.until(() -> lyrics.findViewHolderForAdapterPosition(0) != null);
        // Row 0's Vietnamese line is the translation of the first lyric, taken from the lyric data
        // and not from the song JSON.
        assertEquals("Xin chào bạn, bạn khỏe không?", ((TextView) lyrics.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_sentence_vn)).getText().toString());
    }

    @Test
    public void lyricFollowsThePlayerAndATappedLineSeeks() {
        WatchVideoActivity activity = open();
        RecyclerView lyrics = lyrics(activity);
        Wait.until(() -> lyrics.findViewHolderForAdapterPosition(3) != null);
        lyrics.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(activity.youTubePlayer.getCurrentTimeMillis() >= 15000);
        Wait.until(() -> highlighted(lyrics, 3));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        Wait.until(() -> highlighted(lyrics, 4));
        assertFalse(highlighted(lyrics, 3));
    }

    @Test
    public void aTappedLyricWordOpensTheDictionary() {
        WatchVideoActivity activity = open();
        RecyclerView lyrics = lyrics(activity);
        Wait.until(() -> lyrics.findViewHolderForAdapterPosition(0) != null);
        TextView line = lyrics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sentence_value);
        Spanned text = (Spanned) line.getText();
        // The first line, Hola, amigo, ¿cómo estás?, carries one clickable span per word, four in
        // all, so index 1 is amigo.
        ClickableSpan[] words = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(4, words.length);
        // Calling onClick directly stands in for a touch inside the span's bounds.
        words[1].onClick(line);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("amigo", started.getStringExtra("QUERY"));
    }

    @Test
    public void vocabularyTabListsTheLinesAndTheirWords() {
        WatchVideoActivity activity = open();
        activity.findViewById(R.id.btn_video_vocabulary).performClick();
        // The vocabulary button moves the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager_video)).getCurrentItem());
        RecyclerView words = activity.findViewById(R.id.rv_vocabulary);
        // Row 0 holds a lyric line and row 1 the first word of that line with its meaning, so row
        // 1 must be bound before either is read.
        Wait.until(() -> Wait.count(words) > 0 && words.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Hola, amigo, ¿cómo estás?", text(words, 0, R.id.tv_vocabulary_text));
        assertEquals("hola", text(words, 1, R.id.tv_vocabulary_text));
        assertEquals("hello", text(words, 1, R.id.tv_vocabulary_mean));
    }

    @Test
    public void vocabularyTabTranslatesTheLinesIntoTheUsersLanguage() {
        useVietnamese();
        WatchVideoActivity activity = open();
        activity.findViewById(R.id.btn_video_vocabulary).performClick();
        RecyclerView words = activity.findViewById(R.id.rv_vocabulary);
        Wait.until(() -> Wait.count(words) > 0 && words.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Hola, amigo, ¿cómo estás?", text(words, 0, R.id.tv_vocabulary_text));
        // The meaning column of a line follows the user's language; here it is the Vietnamese
        // translation.
        assertEquals("Xin chào bạn, bạn khỏe không?", text(words, 0, R.id.tv_vocabulary_mean));
    }

    @Test
    public void aRelatedVideoPlaysInPlace() {
        WatchVideoActivity activity = open();
        // Waiting for the lyrics first makes sure the player exists before a related video is
        // loaded into it.
        lyrics(activity);
        activity.findViewById(R.id.btn_video_other).performClick();
        RecyclerView related = activity.findViewById(R.id.rv_relate_video);
        // The culture list yields 14 related videos. The first one's name is read before the tap
        // so the title can be matched against it afterwards.
        Wait.until(() -> Wait.count(related) == 14 && related.findViewHolderForAdapterPosition(0) != null);
        String name = text(related, 0, R.id.tv_name_song);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        Wait.until(() -> name.contentEquals(((TextView) activity.findViewById(R.id.tv_title_video)).getText()));
        // The placeholder is looked up inside the lyric list's parent, so the one read belongs to
        // the lyric page. The related video has no lyrics, so that page shows the no-lyrics
        // message.
        TextView lyricPlaceHolder = ((View) activity.findViewById(R.id.rv_lyric_video).getParent()).findViewById(R.id.tv_place_holder);
        Wait.until(() -> "No lyrics for this video.".contentEquals(lyricPlaceHolder.getText()));
    }

    private static String text(RecyclerView list, int position, int id) {
        // Assumes the row is bound; every caller waits for its holder first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
