/*
 * Robolectric tests of podcast playback and the offline audio manager. Podcast tests reach the
 * episodes by switching the main pager to page 4, tapping the favorite button and picking channel
 * row 1, then build the detail screen from the intent that tap started. Audio-manager tests store
 * offline news items plus empty mp3 files named by id, open the manager sheet and drive its rows.
 * MediaPlayer behaviour comes from ShadowMediaPlayer's global media info, set before each test and
 * overridden where a test needs slow preparation.
 */
package com.belmevex.easyspanish.news;

import static com.belmevex.easyspanish.news.NewsTests.click;
import static com.belmevex.easyspanish.news.NewsTests.count;
import static com.belmevex.easyspanish.news.NewsTests.idle;
import static com.belmevex.easyspanish.news.NewsTests.makePremium;
import static com.belmevex.easyspanish.news.NewsTests.nextStarted;
import static com.belmevex.easyspanish.news.NewsTests.row;
import static com.belmevex.easyspanish.news.NewsTests.startMain;
import static com.belmevex.easyspanish.news.NewsTests.text;
import static com.belmevex.easyspanish.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.activity.PodcastDetailActivity;
import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.fragment.AudioManagerBSDF;
import com.belmevex.easyspanish.model.news.EasyNewsItem;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PodcastAudioTest {

    @Before
    public void everyMediaPlays() {
        // Every data source reports a 60 s duration and a 10 ms preparation delay, so preparing
        // never holds the tests up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
    }

    @Test
    public void podcastChannelOpensItsEpisodesAndOneIsPlayed() {
        MainActivity main = startMain(new Intent());
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(4);
        idle();
        click(main.findViewById(R.id.btn_favorite));
        RecyclerView channels = main.findViewById(R.id.container).findViewById(R.id.recycler_view);
        // Ten channels are expected; row 1 is the second, the channel whose episodes the later
        // assertions name.
        assertEquals(10, count(channels));
        click(row(channels, 1));

        PodcastDetailActivity detail = Robolectric.buildActivity(PodcastDetailActivity.class, nextStarted(main)).setup().get();
        RecyclerView episodes = detail.findViewById(R.id.recycler_view);
        // Episodes load in the background, so the test polls until all three are bound.
        waitFor(() -> count(episodes) == 3);
        assertEquals("Un viaje a Sevilla (1)", text(row(episodes, 0), R.id.title_tv));
        assertEquals("00:13:30", text(row(episodes, 0), R.id.duration_tv));
        // Tapping the third episode puts its title into the now-playing label.
        click(row(episodes, 2));
        assertEquals("El trabajo (3)", ((TextView) detail.findViewById(R.id.tv_playing)).getText().toString());
    }

    @Test
    public void playTappedWhileTheEpisodeIsPreparingLeavesThePlayerToStartIt() {
        // A slow stream; the player reacts as a device's does to a call in a state it does not allow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 3000));
        MediaPlayer[] player = new MediaPlayer[1];
        // Captures the player the app creates and makes it react as a device does to calls its
        // state does not allow; the one-slot array lets the lambda hand it out.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            player[0] = mp;
        });
        MainActivity main = startMain(new Intent());
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(4);
        idle();
        click(main.findViewById(R.id.btn_favorite));
        click(row(main.findViewById(R.id.container).findViewById(R.id.recycler_view), 1));
        PodcastDetailActivity detail = Robolectric.buildActivity(PodcastDetailActivity.class, nextStarted(main)).setup().get();
        RecyclerView episodes = detail.findViewById(R.id.recycler_view);
        waitFor(() -> count(episodes) == 3);

        click(row(episodes, 2));
        click(detail.findViewById(R.id.btn_play));
        // Right after the play tap the player must still be preparing; the test then waits until
        // it plays, which can only happen once preparation ends.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player[0]).getState());
        waitFor(player[0]::isPlaying);
    }

    @Test
    public void audioManagerIsPremiumAndPlaysTheDownloadedAudio() throws Exception {
        MainActivity main = startMain(new Intent());
        click(main.findViewById(R.id.btn_audio_manager));
        // Without premium, the manager button only shows a dialog titled with the premium-only
        // text.
        assertEquals(main.getString(R.string.premium_only),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        makePremium();
        // The stored JSON gives the item its title, and an empty mp3 file with the same id is
        // enough for the manager to list it.
        NewsOfflineDB.saveEasyNewsOffline(new EasyNewsItem("e5", "{\"id\":\"e5\",\"key\":\"k\",\"value\":{\"title\":\"Nuevo parque en la ciudad\"}}", 1));
        new FileOutputStream(new File(main.getFilesDir(), "e5.mp3")).close();
        click(main.findViewById(R.id.btn_audio_manager));
        // The sheet is found by type among the activity's fragments; get() fails the test if none
        // was shown.
        Fragment sheet = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AudioManagerBSDF).findFirst().get();
        RecyclerView audios = sheet.getView().findViewById(R.id.recycler_view);
        waitFor(() -> count(audios) == 1);
        click(row(audios, 0).findViewById(R.id.rootView));
        assertEquals("Nuevo parque en la ciudad", ((TextView) sheet.getView().findViewById(R.id.tv_playing)).getText().toString());
        // A placeholder that is not visible shows the list replaced the empty state.
        assertTrue(sheet.getView().findViewById(R.id.place_holder).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void deletingTheAudioAboveThePlayingOneKeepsThatOnePlaying() throws Exception {
        makePremium();
        MainActivity main = startMain(new Intent());
        NewsOfflineDB.saveEasyNewsOffline(new EasyNewsItem("e5", "{\"id\":\"e5\",\"key\":\"k\",\"value\":{\"title\":\"Nuevo parque en la ciudad\"}}", 1));
        NewsOfflineDB.saveEasyNewsOffline(new EasyNewsItem("e4", "{\"id\":\"e4\",\"key\":\"k\",\"value\":{\"title\":\"El precio del pan sube\"}}", 1));
        new FileOutputStream(new File(main.getFilesDir(), "e5.mp3")).close();
        new FileOutputStream(new File(main.getFilesDir(), "e4.mp3")).close();
        click(main.findViewById(R.id.btn_audio_manager));
        Fragment sheet = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AudioManagerBSDF).findFirst().get();
        RecyclerView audios = sheet.getView().findViewById(R.id.recycler_view);
        waitFor(() -> count(audios) == 2);
        // The title of row 1 is read before any change, because deleting row 0 shifts that item to
        // position 0.
        String second = text(row(audios, 1), R.id.title_fv);
        click(row(audios, 1).findViewById(R.id.rootView));

        ((SwipeLayout) row(audios, 0)).open(false, true);
        click(row(audios, 0).findViewById(R.id.delete_ll));
        // One row remains, and pressing play must still name the item picked earlier, showing the
        // playing position followed the shift.
        assertEquals(1, count(audios));
        click(sheet.getView().findViewById(R.id.btn_play));
        assertEquals(second, ((TextView) sheet.getView().findViewById(R.id.tv_playing)).getText().toString());
    }
}
