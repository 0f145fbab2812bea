/*
 * Shows the timed lyric lines of one song as a list and keeps the line that matches the video's
 * playback time highlighted. The song id comes from the fragment arguments or from a PLAY_VIDEO
 * event, and getLyric then starts a GetLyricVideoHelper task whose two callbacks swap between a
 * loading placeholder, the list, and the empty, error or offline placeholders. setAdapter drops
 * blank lines and records the song's lyric span in milliseconds. timeChange uses that span and the
 * highlighted row's bounds to move the highlight as the host reports playback times. Tapping a row
 * seeks the video through the host and makes that row the reference for the next time update.
 */
package com.belmevex.easyspanish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.activity.videos.WatchVideoActivity;
import com.belmevex.easyspanish.adapter.videos.LyricVideoAdapter;
import com.belmevex.easyspanish.listener.ItemLyricListener;
import com.belmevex.easyspanish.listener.LyricVideoCallback;
import com.belmevex.easyspanish.listener.SetupLyricListener;
import com.belmevex.easyspanish.listener.StringCallback;
import com.belmevex.easyspanish.listener.TimeChangeByClickListener;
import com.belmevex.easyspanish.listener.TimeChangeListner;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.belmevex.easyspanish.model.videos.LyricVideoObject;
import com.belmevex.easyspanish.util.app.NetworkHelper;
import com.belmevex.easyspanish.util.eventbus.PlayVideoEvent;
import com.belmevex.easyspanish.util.language.StringHelper;
import com.belmevex.easyspanish.util.news.HtmlHelper;
import com.belmevex.easyspanish.util.videos.GetLyricVideoHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets row taps through ItemLyricListener and playback times through TimeChangeListner; the host
 * context must also implement SetupLyricListener and TimeChangeByClickListener, because onCreate
 * casts to both and the cast throws ClassCastException otherwise.
 */
public class LyricVideoFragment extends BaseFragment implements ItemLyricListener, TimeChangeListner {

    @BindView(R.id.rv_lyric_video)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;
    @BindView(R.id.imv_place_holder)
    ImageView imv_place_holder;
    Activity activity;
    private LyricVideoAdapter lyricVideoAdapter;
    private GetLyricVideoHelper getLyricVideoHelper;
    private LinearLayoutManager layoutManager;
    private HtmlHelper htmlHelper;
    private TextPaint textPaint;
    private SetupLyricListener setupLyricListener;
    private TimeChangeByClickListener timeChangeByClickListener;

    @BindDrawable(R.drawable.bg_no_connection)
    Drawable bg_no_connection;
    @BindDrawable(R.drawable.bg_no_lyric)
    Drawable bg_no_lyric;
    @BindDrawable(R.drawable.antenna)
    Drawable antenna;
    @BindDrawable(R.drawable.bg_error)
    Drawable bg_error;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.text_no_network)
    String no_network;
    @BindString(R.string.text_no_lyric)
    String no_lyric;
    @BindString(R.string.text_no_lyric)
    String error;

    /**
     * A value of -1 in lastPosition and in both lastTime fields means no row is highlighted.
     * timeChange and setAdapter reset all three together.
     */
    private int lastPosition = -1;
    private int lastTimeStart = -1, lastTimeEnd = -1;
    /**
     * timeStartLyric and timeEndLyric hold the whole song's lyric span in milliseconds; they stay
     * -1 until a load leaves at least one non-blank line, and they go back to -1 when a load
     * leaves none.
     */
    private int song_id, timeStartLyric = -1, timeEndLyric = -1;
    /**
     * The filtered lines last handed to the adapter; each load builds a new list rather than
     * changing the old one.
     */
    private List<LyricVideoObject.Datum> data;

    public LyricVideoFragment() {
    }

    /**
     * The id is stored in the arguments under "song_id", which getDataBundle reads back when the
     * view is created.
     */
    public static LyricVideoFragment newInstance(int song_id) {
        Bundle args = new Bundle();
        args.putInt("song_id", song_id);
        LyricVideoFragment fragment = new LyricVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lyric_video, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // The fragment is registered as the playback-time receiver only when the host is a
        // WatchVideoActivity.
        if (activity != null && activity instanceof WatchVideoActivity) {
            ((WatchVideoActivity) activity).setTimeChange(this);
        }

        setupLyricListener = (SetupLyricListener) getContext();
        timeChangeByClickListener = (TimeChangeByClickListener) getContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because setupTheme, getLyric and the callbacks all use the
        // bound views, drawables and strings.
        ButterKnife.bind(this, view);

        htmlHelper = new HtmlHelper(getContext(), 3);

        setupTheme();

        // The arguments are read before getLyric so that the request carries the stored song id.
        getDataBundle();

        setupRecyclerView();
        getLyric();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

    }

    private TextPaint createTextPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_16));
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.colorTextDark));

        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        return textPaint;
    }

    @Override
    public void playVideoEvent(PlayVideoEvent event) {
        super.playVideoEvent(event);
        switch (event.getStateChange()) {
            case PLAY_VIDEO:
                if (event.getSongJson() == null || event.getSongJson().isEmpty())
                    return;

                Gson gson = new Gson();
                ListVideoObject.VideoObject videoObject = gson.fromJson(event.getSongJson(), ListVideoObject.VideoObject.class);
                song_id = videoObject.getId();
                getLyric();
                break;
        }
    }

    @Override
    void setupTheme() {
        super.setupTheme();

        tv_place_holder.setTextColor(getContext().getResources().getColor(R.color.colorTextDark));
    }

    private void getDataBundle() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // A bundle without the key gives -1 as the song id.
            song_id = bundle.getInt("song_id", -1);
        }
    }

    private void getLyric() {
        String languageCode = preferenceHelper.getCurrentLanguageCode();
        // Only "vi" is rewritten, to "vn", for the request; every other language code is sent
        // unchanged.
        if (languageCode.equals("vi")) languageCode = "vn";

        // When offline, the no-connection placeholder hides the list and no request is started, so
        // the stored lyrics and adapter stay as they were.
        if (!NetworkHelper.isNetWork(getContext())) {
            place_holder.setVisibility(View.VISIBLE);
            imv_place_holder.setImageDrawable(bg_no_connection);
            tv_place_holder.setText(no_network);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Any running request from an earlier call is cancelled before the new task is created, so
        // only the latest task is kept in the field.
        if (getLyricVideoHelper != null)
            getLyricVideoHelper.cancel(true);
        getLyricVideoHelper = new GetLyricVideoHelper(voidCallback, lyricVideoCallback);
        // The thread-pool executor lets this task run in parallel with other AsyncTasks instead of
        // queuing behind them on the default serial executor; song_id is formatted as an integer
        // and the language code as text.
        getLyricVideoHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://lyrics.example/api/SongSentences/getListLyricsBylanguageCode?song_id=%d&language_code=%s", song_id, languageCode));
    }

    /**
     * Given to the adapter; it opens DetailActivity with the tapped text as the query at page 0
     * and logs a search event, and does nothing once the fragment has no context.
     */
    private final StringCallback onSearchClick = s -> {
        if (getContext() == null)
            return;
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("QUERY", s);
        intent.putExtra("PAGE", 0);
        startActivity(intent);
        trackerEvent("search", "instant", "word");
    };

    /**
     * Passed to the helper as its first callback; it shows the antenna image with the loading text
     * and hides the list.
     */
    private final VoidCallback voidCallback = () -> {
        place_holder.setVisibility(View.VISIBLE);
        imv_place_holder.setImageDrawable(antenna);
        tv_place_holder.setText(loading);
        recyclerView.setVisibility(View.GONE);
    };

    /**
     * There are three outcomes: a non-empty list goes to setAdapter, which can still show the
     * no-lyrics state after filtering; an empty list shows the no-lyrics placeholder; a null list
     * shows the error placeholder.
     */
    private final LyricVideoCallback lyricVideoCallback = (lyricVideoObjectList) -> {
        if (lyricVideoObjectList != null) {
            if (!lyricVideoObjectList.isEmpty()) {
                place_holder.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                setAdapter(lyricVideoObjectList);
            } else {
                place_holder.setVisibility(View.VISIBLE);
                imv_place_holder.setImageDrawable(bg_no_lyric);
                tv_place_holder.setText(no_lyric);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            place_holder.setVisibility(View.VISIBLE);
            imv_place_holder.setImageDrawable(bg_error);
            tv_place_holder.setText(error);
            recyclerView.setVisibility(View.GONE);
        }
    };


    /**
     * Null texts become "", and the sentence value is trimmed and loses literal backslash-r and
     * backslash-n pairs. A line is kept when any of its three texts is non-blank. For example, a
     * value of "Hola\n" written with a literal backslash becomes "Hola". A line whose value is
     * only "\r", with blank Ro and Vn, becomes empty and is dropped.
     */
    private void setAdapter(List<LyricVideoObject.Datum> lyricVideoObjectList) {
        data = new ArrayList<>();
        for (int i = 0, size = lyricVideoObjectList.size(); i < size; i++) {

            if (lyricVideoObjectList.get(i).getSentenceValue() == null)
                lyricVideoObjectList.get(i).setSentenceValue("");

            if (lyricVideoObjectList.get(i).getSentenceRo() == null)
                lyricVideoObjectList.get(i).setSentenceRo("");

            if (lyricVideoObjectList.get(i).getSentenceVn() == null)
                lyricVideoObjectList.get(i).setSentenceVn("");

            lyricVideoObjectList.get(i).setSentenceValue(lyricVideoObjectList.get(i).getSentenceValue().trim().replace("\\r", ""));
            lyricVideoObjectList.get(i).setSentenceValue(lyricVideoObjectList.get(i).getSentenceValue().replace("\\n", ""));
            if (lyricVideoObjectList.get(i).getSentenceValue().trim().length() != 0
                    || lyricVideoObjectList.get(i).getSentenceRo().trim().length() != 0
                    || lyricVideoObjectList.get(i).getSentenceVn().trim().length() != 0)
                data.add(lyricVideoObjectList.get(i));
        }

        // If every line is blank, the no-lyrics placeholder replaces the list and the lyric bounds
        // are cleared.
        if (data.isEmpty()) {
            place_holder.setVisibility(View.VISIBLE);
            imv_place_holder.setImageDrawable(bg_no_lyric);
            tv_place_holder.setText(no_lyric);
            recyclerView.setVisibility(View.GONE);
            timeStartLyric = -1;
            timeEndLyric = -1;
            return;
        }

        // The span comes from the first and last entries of the unfiltered list, not from data, so
        // blank lines at either end still widen it.
        timeStartLyric = StringHelper.convertStringToMilisecond(lyricVideoObjectList.get(0).getStartTime());
        timeEndLyric = StringHelper.convertStringToMilisecond(lyricVideoObjectList.get(
                lyricVideoObjectList.size() - 1).getEndTime());
        // The first successful load creates the adapter and notifies the host once. Later loads
        // clear the highlight and swap in the new data.
        if (lyricVideoAdapter == null) {
            lyricVideoAdapter = new LyricVideoAdapter(getContext(), this, data, onSearchClick);
            recyclerView.setAdapter(lyricVideoAdapter);
            if (setupLyricListener != null)
                setupLyricListener.lyricSuccess();
        } else {
            if (lastPosition != -1)
                lyricVideoAdapter.unSelected(lastPosition);
            lastPosition = -1;
            lastTimeStart = -1;
            lastTimeEnd = -1;
            lyricVideoAdapter.setNewsData(data);
        }
    }

    /**
     * The seek happens only when the tapped line starts inside the song span; with a span of 5000
     * to 180000, a line at 3000 is not sought. The row is still recorded as lastPosition with its
     * bounds, so the next timeChange treats it as the current row. The previous row is
     * un-highlighted only when a different row is tapped.
     */
    @Override
    public void itemLyricClick(LyricVideoObject.Datum lyricVideoObject, int position) {

        int startTime = StringHelper.convertStringToMilisecond(lyricVideoObject.getStartTime());
        if (startTime >= timeStartLyric && startTime <= timeEndLyric)
            timeChangeByClickListener.seekTo(startTime);

        if (lastPosition != -1 && lastPosition != position) {
            lyricVideoAdapter.unSelected(lastPosition);
        }

        lastPosition = position;

        if (lyricVideoObject != null) {
            // The bounds are trimmed before conversion here, unlike the seek check above, which
            // converts the raw start time.
            int timeStart = StringHelper.convertStringToMilisecond(lyricVideoObject.getStartTime().trim());
            int timeEnd = StringHelper.convertStringToMilisecond(lyricVideoObject.getEndTime().trim());
            lastTimeStart = timeStart;
            lastTimeEnd = timeEnd;
        }
    }

    /**
     * The method works in four steps: it does nothing before any adapter exists; it clears the
     * highlight outside the span; it keeps the current row while the time stays inside its bounds;
     * otherwise it tries the row after lastPosition, where -1 gives row 0, and falls back to the
     * adapter's search by time.
     */
    @Override
    public void timeChange(int miliseconds) {
        if (lyricVideoAdapter == null)
            return;

        // The last second of the span counts as outside. With a span of 2000 to 60000, a time of
        // 59500 exceeds 59000, so the highlight is cleared and the list scrolls back to the top;
        // this happens only if a row was highlighted.
        if (miliseconds < timeStartLyric || miliseconds > (timeEndLyric - 1000)) {
            if (lastPosition != -1) {
                lyricVideoAdapter.unSelected(lastPosition);
                lastPosition = -1;
                lastTimeStart = -1;
                lastTimeEnd = -1;
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            return;
        }

        // The start bound is inclusive and the end bound exclusive: for a row from 10000 to 12000,
        // a time of 12000 moves on to the next row.
        if (miliseconds < lastTimeEnd && miliseconds >= lastTimeStart)
            return;

        // Normal playback usually lands in the next row, so that row is checked before the search;
        // when getItem gives null, the code falls through to the search.
        LyricVideoObject.Datum nextLyric = lyricVideoAdapter.getItem(lastPosition + 1);
        if (nextLyric != null) {
            int startTime = StringHelper.convertStringToMilisecond(nextLyric.getStartTime());
            int endTime = StringHelper.convertStringToMilisecond(nextLyric.getEndTime());

            if (miliseconds >= startTime && miliseconds < endTime) {
                if (lastPosition != -1)
                    lyricVideoAdapter.unSelected(lastPosition);
                lyricVideoAdapter.setSelectedItem(++lastPosition);
                // The offset is in pixels, so the selected row sits one pixel below the list's top
                // edge.
                layoutManager.scrollToPositionWithOffset(lastPosition, 1);

                lastTimeStart = startTime;
                lastTimeEnd = endTime;
                return;
            }
        }

        // The old highlight is removed before the search. If the search finds no row, lastPosition
        // and the stored bounds keep their previous values.
        if (lastPosition != -1)
            lyricVideoAdapter.unSelected(lastPosition);

        int currentTime = lyricVideoAdapter.getCurrentTime(miliseconds);

        // A result of -1 or an index past the end leaves no row selected.
        if (currentTime == -1 || currentTime >= lyricVideoAdapter.getItemCount())
            return;

        lyricVideoAdapter.setSelectedItem(currentTime);
        lastPosition = currentTime;
        nextLyric = lyricVideoAdapter.getItem(currentTime);
        // The bounds are stored from the chosen row so that the next call can return early at the
        // check above.
        lastTimeStart = StringHelper.convertStringToMilisecond(nextLyric.getStartTime());
        lastTimeEnd = StringHelper.convertStringToMilisecond(nextLyric.getEndTime());
        layoutManager.scrollToPositionWithOffset(lastPosition, 1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
