/*
 * Plays the episodes of one podcast channel. onCreate reads the channel from the intent, fills the
 * header and starts GetArticlesTask on the RSS URL. The task parses the feed off the main thread
 * and passes the list to showArticles, which fills the RecyclerView; a row tap calls play. play,
 * togglePlay and releasePlayer share mediaPlayer and prepared, and a new MediaPlayer is made for
 * each episode. onDestroy releases the player.
 */
package com.belmevex.easyspanish.activity;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.ChannelAdapter;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.model.podcast.PodcastChannel;
import com.belmevex.easyspanish.rssparser.Article;
import com.google.gson.Gson;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The episodes of one podcast channel (extra "CHANNEL", the channel as JSON), read from its RSS feed; a tap
 * plays the episode's audio in the player bar, whose button pauses and resumes it.
 */
public class PodcastDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private View placeHolder;
    private TextView placeHolderTextView;
    private View layoutPlayer;
    private TextView tvPlaying;
    private ImageView btnPlay;
    /**
     * At most one player exists at a time: play releases the old one before creating the next.
     */
    private MediaPlayer mediaPlayer;
    /**
     * False from the moment a player is created until its async prepare completes; togglePlay is
     * inert while false, since pause/start on an unprepared player is invalid.
     */
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_detail);
        PodcastChannel channel = new Gson().fromJson(getIntent().getStringExtra("CHANNEL"), PodcastChannel.class);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(channel.getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((ImageView) findViewById(R.id.image_view)).setImageResource(channel.getImage());

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        placeHolder = findViewById(R.id.place_holder);
        placeHolderTextView = findViewById(R.id.place_holder_text_view);
        layoutPlayer = findViewById(R.id.layout_player);
        tvPlaying = findViewById(R.id.tv_playing);
        btnPlay = findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(v -> togglePlay());

        new GetArticlesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, channel.getRssUrl());
    }

    /**
     * A null list means the fetch or parse failed, an empty list means the feed had no items;
     * either way the placeholder stays up with the matching message.
     */
    private void showArticles(List<Article> articles) {
        if (isFinishing()) return;
        if (articles == null || articles.isEmpty()) {
            placeHolderTextView.setText(articles == null ? R.string.loading_news_error : R.string.empty_news);
            return;
        }
        placeHolder.setVisibility(View.GONE);
        recyclerView.setAdapter(new ChannelAdapter(this, articles, (article, position) -> play(article)));
    }

    /**
     * Releasing first stops the previous episode, so tapping a new row while one plays switches
     * rather than overlaps.
     */
    private void play(Article article) {
        releasePlayer();
        tvPlaying.setText(article.getTitle());
        layoutPlayer.setVisibility(View.VISIBLE);
        // The pause icon shows immediately because playback starts by itself once preparation
        // finishes.
        btnPlay.setImageResource(R.drawable.ic_pause_filled);
        mediaPlayer = new MediaPlayer();
        prepared = false;
        try {
            mediaPlayer.setDataSource(article.getAudio());
            // start() is called from the prepared callback, the first moment it is valid after
            // prepareAsync.
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
            });
            mediaPlayer.setOnCompletionListener(mp -> btnPlay.setImageResource(R.drawable.ic_play_filled));
            // Prepares without blocking the main thread; a stream that fails later does not reach
            // the catch below.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // A bad URL or data source leaves no usable player, so it is dropped and the play icon
            // restored.
            releasePlayer();
            btnPlay.setImageResource(R.drawable.ic_play_filled);
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    private void togglePlay() {
        if (mediaPlayer == null || !prepared) return;
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        else mediaPlayer.start();
        // The icon is chosen from the state after the toggle, e.g. pausing a playing episode
        // leaves isPlaying false and shows the play icon.
        btnPlay.setImageResource(mediaPlayer.isPlaying() ? R.drawable.ic_pause_filled : R.drawable.ic_play_filled);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    protected void onDestroy() {
        // Frees the native player so audio stops when the screen is destroyed.
        releasePlayer();
        super.onDestroy();
    }

    /** Reads the items of an RSS feed (names without their namespace, e.g. itunes:duration as duration): title,
     * description, author, date, duration, link and audio. Null on failure. */
    private static class GetArticlesTask extends AsyncTask<String, Void, List<Article>> {
        /**
         * Strong reference kept until the task finishes, so the activity stays reachable while the
         * feed loads.
         */
        private final PodcastDetailActivity activity;

        GetArticlesTask(PodcastDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<Article> doInBackground(String... strings) {
            // Both the response and its stream are closed when the block exits, including on the
            // early null return.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(strings[0]).build()).execute();
                 InputStream in = response.body().byteStream()) {
                // An HTTP error status gives null, shown as the loading error rather than an empty
                // feed.
                if (!response.isSuccessful()) return null;
                XmlPullParser parser = Xml.newPullParser();
                // A null encoding lets the parser take it from the XML declaration.
                parser.setInput(in, null);
                List<Article> articles = new ArrayList<>();
                Article article = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    // Checked before the START_TAG filter because this is an END_TAG; the finished
                    // article is added and cleared so tags between items are ignored.
                    if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                        articles.add(article);
                        article = null;
                    }
                    if (event != XmlPullParser.START_TAG) continue;
                    String name = parser.getName();
                    // Tags before the first item, such as the channel's own title, hit article ==
                    // null and are skipped; e.g. <item><title>A</title><enclosure url="u"/></item>
                    // yields one Article with title A and audio u.
                    if (name.equals("item")) article = new Article();
                    else if (article == null) continue;
                    else if (name.equals("enclosure")) article.setAudio(parser.getAttributeValue(null, "url"));
                    else if (name.equals("title")) article.setTitle(parser.nextText());
                    else if (name.equals("description")) article.setDescription(parser.nextText());
                    else if (name.equals("author")) article.setAuthor(parser.nextText());
                    else if (name.equals("pubDate")) article.setPubDate(parser.nextText());
                    else if (name.equals("duration")) article.setTime(parser.nextText());
                    else if (name.equals("link")) article.setLink(parser.nextText());
                }
                return articles;
            } catch (IOException | XmlPullParserException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Article> articles) {
            activity.showArticles(articles);
        }
    }
}
