/*
 * Shows the word list for one song in a RecyclerView, with a single placeholder block (image plus
 * text) that switches between loading, no network, no words and error states. The song id comes
 * first from the fragment arguments and later from PLAY_VIDEO events. Each change triggers
 * loadData(), which runs a GetListWordHelper task. That task reports back through onPre before
 * loading and onPost with the result, and these two callbacks flip visibility between the
 * placeholder and the list. Views and resources must be bound before any of this runs.
 */
package com.belmevex.easyspanish.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.videos.VocabularyAdapter;
import com.belmevex.easyspanish.listener.ListWordCallBack;
import com.belmevex.easyspanish.listener.StringCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.belmevex.easyspanish.util.app.NetworkHelper;
import com.belmevex.easyspanish.util.eventbus.PlayVideoEvent;
import com.belmevex.easyspanish.util.videos.GetListWordHelper;
import com.google.gson.Gson;

import java.util.List;

public class VocabularyVideoFragment extends BaseFragment {
    @BindString(R.string.text_no_word)
    String no_word;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.text_no_network)
    String no_network;
    @BindString(R.string.text_no_word)
    String error;

    @BindDrawable(R.drawable.bg_no_connection)
    Drawable bg_no_connection;
    @BindDrawable(R.drawable.bg_no_lyric)
    Drawable bg_no_lyric;
    @BindDrawable(R.drawable.antenna)
    Drawable antenna;
    @BindDrawable(R.drawable.bg_error)
    Drawable bg_error;

    @BindView(R.id.rv_vocabulary)
    RecyclerView recyclerView;
    @BindView(R.id.layout_place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;
    @BindView(R.id.imv_place_holder)
    ImageView imv_place_holder;

    /**
     * Stays 0 until arguments or a play event supply an id, so a request can be built with
     * song_id=0.
     */
    private int songId = 0;
    /**
     * Only the most recent lookup is kept here, so the next loadData() can cancel it before
     * starting another.
     */
    private GetListWordHelper currentHelper;
    private final StringCallback callback = word -> {

    };

    /**
     * Handles the lookup result in three ways. A null list shows the error image and text, and an
     * empty list shows the no-lyric image with the no-word text; both hide the list. A non-empty
     * list hides the placeholder and installs a new VocabularyAdapter each time rather than
     * reusing one.
     */
    private final ListWordCallBack onPost = new ListWordCallBack() {
        @Override
        public void execute(List<MultiItemEntity> wordList) {
            if (wordList != null) {
                if (!wordList.isEmpty()) {
                    place_holder.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    VocabularyAdapter adapter = new VocabularyAdapter(wordList, getContext(), callback);
                    recyclerView.setAdapter(adapter);
                } else {
                    place_holder.setVisibility(View.VISIBLE);
                    imv_place_holder.setImageDrawable(bg_no_lyric);
                    tv_place_holder.setText(no_word);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                place_holder.setVisibility(View.VISIBLE);
                imv_place_holder.setImageDrawable(bg_error);
                tv_place_holder.setText(error);
                recyclerView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Runs before a lookup starts and puts the placeholder into its loading state with the antenna
     * image.
     */
    private final VoidCallback onPre = () -> {
        place_holder.setVisibility(View.VISIBLE);
        imv_place_holder.setImageDrawable(antenna);
        tv_place_holder.setText(loading);
        recyclerView.setVisibility(View.GONE);
    };

    /**
     * The "song_id" key written here is the one getSongId() reads back, so the two must stay
     * identical.
     */
    public static VocabularyVideoFragment NewsInstance(int songId) {
        Bundle bundle = new Bundle();
        bundle.putInt("song_id", songId);

        VocabularyVideoFragment fragment = new VocabularyVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vocabulary_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because initUI() and setupTheme() touch bound views.
        // getSongId() runs before initUI() because initUI() starts the first load, and that load
        // uses songId.
        ButterKnife.bind(this, view);

        getSongId();
        initUI();
        setupTheme();
    }

    @Override
    void setupTheme() {
        super.setupTheme();
        // This runs after the base theming, so the placeholder text color set here overrides
        // whatever the base class applied.
        tv_place_holder.setTextColor(getContext().getResources().getColor(R.color.colorTextDark));
    }

    private void getSongId() {
        Bundle bundle = this.getArguments();
        // Without arguments, songId keeps its current value, which is 0 on a fresh instance.
        if (bundle != null) {
            songId = bundle.getInt("song_id");
        }
    }

    @Override
    public void playVideoEvent(PlayVideoEvent event) {
        super.playVideoEvent(event);
        // Only PLAY_VIDEO is handled here. Events with a null or empty song JSON are ignored, so
        // the current list stays as it is.
        switch (event.getStateChange()) {
            case PLAY_VIDEO:
            {
                if (event.getSongJson() != null && !event.getSongJson().isEmpty()) {
                    Gson gson = new Gson();
                    // Only the id of the parsed video object is used. It replaces songId, and the
                    // list is reloaded for that song.
                    ListVideoObject.VideoObject song = gson.fromJson(event.getSongJson(), ListVideoObject.VideoObject.class);

                    songId = song.getId();
                    loadData();
                }
            }
            break;
        }
    }

    private void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size is declared because the list's own size does not depend on adapter contents.
        recyclerView.setHasFixedSize(true);

        loadData();
    }

    private void loadData() {
        String YOUR_LANGUAGE_CODE = preferenceHelper.getCurrentLanguageCode();
        if (NetworkHelper.isNetWork(getContext())) {
            // The language code goes into the URL unchanged except that "vi" becomes "vn". For
            // example, "vi" yields language_code=vn and "en" yields language_code=en. The helper
            // below still receives the unmapped code.
            String URL = String.format("http://songs.example/api/SongSentences/getSentenceLyricVoice?language_source=es&song_id=%d&language_code=%s", songId, YOUR_LANGUAGE_CODE.equals("vi") ? "vn" : YOUR_LANGUAGE_CODE);
            if (currentHelper != null) {
                // The previous task is cancelled before a new one replaces it in currentHelper, so
                // an earlier song's lookup does not keep running alongside the new one.
                currentHelper.cancel(true);
            }
            GetListWordHelper helper = new GetListWordHelper(getContext(), onPre, onPost);
            currentHelper = helper;
            // Running on THREAD_POOL_EXECUTOR instead of plain execute() keeps this task from
            // queueing behind other AsyncTasks on the default serial executor.
            helper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL, YOUR_LANGUAGE_CODE);
        } else {
            // When offline, no request is made and any running helper is left alone. The
            // placeholder shows the no-connection state instead.
            place_holder.setVisibility(View.VISIBLE);
            imv_place_holder.setImageDrawable(bg_no_connection);
            tv_place_holder.setText(no_network);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showPlaceholderLoading() {

    }
}
