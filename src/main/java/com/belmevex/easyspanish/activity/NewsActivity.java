/*
 * Shows one news article from the network, or the stored offline copy when the download yields
 * nothing. onCreate records the visit, starts GetDetailNewsHelper on the thread pool, and its
 * callback hands the result to showNews. showNews builds the page HTML, loads it into the WebView,
 * hides the placeholder and decides whether the audio button shows. newsId and audioUrl are shared
 * with downloadAudio, which is only reachable through that button.
 */
package com.belmevex.easyspanish.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.model.news.News;
import com.belmevex.easyspanish.model.news.NewsContentJson;
import com.belmevex.easyspanish.model.news.SeenNewsItem;
import com.belmevex.easyspanish.util.news.DownloadAudioHelper;
import com.belmevex.easyspanish.util.news.GetDetailNewsHelper;
import com.belmevex.easyspanish.util.news.HtmlHelper;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.sql.Date;
import java.util.Locale;

/**
 * The news reader: the article (extra "NewsIdItem", easy or difficult by "isDifficult") from the news host, kept
 * for reading offline, shown through the reader's HTML template. Opening it marks the news seen; a news not seen
 * before ("isSeenNews") counts toward a free user's daily news. Premium users can download its audio. Only the
 * words of the underline level chosen in the settings are underlined (none for 0).
 */
public class NewsActivity extends BaseActivity {
    /**
     * Formatted with the news id as its single argument.
     */
    private static final String URL_DETAIL_NEWS = "https://api.newsapp.example/api/news/%s";

    private String newsId;
    private String audioUrl;
    private WebView webView;
    private View placeHolder;
    private ImageView placeHolderImageView;
    private TextView placeHolderTextView;
    private ImageView btnDownloadAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        newsId = getIntent().getStringExtra("NewsIdItem");
        boolean isDifficult = getIntent().getBooleanExtra("isDifficult", false);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(isDifficult ? R.string.difficult : R.string.easy);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        placeHolder = findViewById(R.id.place_holder);
        placeHolderImageView = findViewById(R.id.place_holder_image_view);
        placeHolderTextView = findViewById(R.id.place_holder_text_view);
        btnDownloadAudio = findViewById(R.id.btn_download_audio);
        btnDownloadAudio.setOnClickListener(v -> downloadAudio());

        // The read counter moves only for news not seen before, but the seen record below is saved
        // on every opening with the current time.
        if (!getIntent().getBooleanExtra("isSeenNews", false)) preferenceHelper.increaseNumberNewsRead();
        FlowManager.getModelAdapter(SeenNewsItem.class).save(new SeenNewsItem(newsId, new Date(System.currentTimeMillis())));

        // The error argument is dropped; a missing result still reaches showNews, where the
        // offline copy is tried.
        GetDetailNewsHelper getDetailNewsHelper = new GetDetailNewsHelper(null, (newsContentJson, error) -> showNews(newsContentJson));
        getDetailNewsHelper.setId(newsId);
        getDetailNewsHelper.setDifficult(isDifficult);
        // Seconds since the epoch as a double, e.g. 1,700,000,000,500 ms gives 1.7000000005E9.
        getDetailNewsHelper.setPubDate(System.currentTimeMillis() / 1000.0);
        getDetailNewsHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.US, URL_DETAIL_NEWS, newsId));
    }

    private void showNews(NewsContentJson newsContentJson) {
        // The download can finish after the user has left, so nothing is touched on a closing
        // activity.
        if (isFinishing()) return;
        // The offline database is read only when the download gave no content or no value;
        // otherwise offline stays null.
        News offline = newsContentJson == null || newsContentJson.getValue() == null ? NewsOfflineDB.loadNewsById(newsId) : null;
        // The offline value wins when it was loaded; if neither source has one, value is null and
        // the error placeholder is shown.
        News.Value value = offline != null ? offline.getValue() : newsContentJson != null ? newsContentJson.getValue() : null;
        if (value == null) {
            placeHolderImageView.setImageResource(R.drawable.missing_article);
            placeHolderTextView.setText(R.string.loading_news_error);
            return;
        }
        // The date string comes from the key of whichever source supplied the value, so content
        // and date always match.
        String pubDate = offline != null ? offline.getKey() : newsContentJson.getKey();
        // The template's "<underlineLevel>" marker becomes the chosen level, e.g. 2 gives "2"; the
        // page's script reads it to pick which words to underline.
        String html = new HtmlHelper(this, 0).stringContentNews(value.getTitle(), value.getBody(), pubDate,
                value.getImage(), value.getVideo(), value.getSource(), value.getLink())
                .replace("<underlineLevel>", String.valueOf(preferenceHelper.getShowUnderLineHighLightLevel()));
        // With a null base URL, relative links in the HTML have no host to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        placeHolder.setVisibility(View.GONE);
        audioUrl = value.getAudio();
        // Hidden for a null or empty audio URL, so downloadAudio normally runs only after an
        // article with audio has loaded.
        btnDownloadAudio.setVisibility(audioUrl != null && !audioUrl.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void downloadAudio() {
        // Premium status is checked at tap time, so a purchase made while the screen is open takes
        // effect without reopening it.
        if (preferenceHelper.getUserData().isUserPremium()) {
            new DownloadAudioHelper(this, newsId).downloadAudioWithUrl(audioUrl, true);
        } else {
            DownloadAudioHelper.showPremiumOnlyAlert(this);
        }
    }
}
