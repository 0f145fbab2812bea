/*
 * Shows a fixed list of ten podcast channels in a vertical list and opens PodcastDetailActivity
 * for the tapped channel. onCreateView only inflates the layout. onViewCreated then binds the
 * views, applies the theme background and builds the list, in that order, because setupTheme needs
 * the bound container view. The tapped channel is passed to the detail screen as a JSON string
 * under the "CHANNEL" extra.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.PodcastDetailActivity;
import com.belmevex.easyspanish.adapter.PodcastAdapter;
import com.belmevex.easyspanish.model.podcast.PodcastChannel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PodCastFragment extends BaseFragment {
    @BindView(R.id.container)
    RelativeLayout conteainerView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The factory sets no arguments; the fragment needs none, since its channel list is built in
     * code.
     */
    public static PodCastFragment NewInstance() {
        PodCastFragment fragment = new PodCastFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; binding waits for onViewCreated so the fields are set after the view
        // exists.
        View view = inflater.inflate(R.layout.fragment_pod_cast, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initUI, because setupTheme reads conteainerView and would hit a
        // null field otherwise.
        ButterKnife.bind(this, view);

        initUI();
        setupRecycerView();
    }

    private void initUI() {
        setupTheme();
    }

    /**
     * Builds a new list on every call, in display order. Each entry pairs a drawable, a title, a
     * description, a feed address, a category label and a short key. The list is rebuilt each time
     * the view is recreated.
     */
    private ArrayList<PodcastChannel> initChannels() {
        ArrayList<PodcastChannel> channels = new ArrayList<>();

        channels.add(new PodcastChannel(R.drawable.img_podcast_1, "Podcasts in Spanish", "The top listening resource for those learning Spanish and teaching Spanish. We provide real conversations recorded for Elementary, Intermediate and Upper Intermediate learners of Spanish. In addition, the supporting worksheets and transcripts can be used for self access or in the classroom to provide valuable Spanish language lessons for learners of Spanish at all levels.",
                "https://feeds.feedburner.com/PodcastsinSpanish", "Education", "podcastsinspanish"));
        channels.add(new PodcastChannel(R.drawable.img_podcast_2, "Learn Spanish: Notes in Spanish Inspired Beginners", "Ben and Marina bring you real conversations and natural language to help you start speaking the Spanish you'll never find in a text book. With over 100 Spanish podcasts to their names with the popular Intermediate and Advanced series, the \"Inspired Beginners\" podcasts are for motivated learners who want to sound like pros! See notesinspanish.com for full details and the accompanying worksheets.",
                "https://learnrealspanish.libsyn.com/rss", "Education", "learnrealspanish"));
        channels.add(new PodcastChannel(R.drawable.img_podcast_3, "Notes in Spanish Intermediate" , "Ben and Marina bring you real Spanish conversations on real-world topics, designed to help take your Spanish up to the next level. This is the genuine Spanish you will never find in a text book or classroom. See notesinspanish.com for more info and accompanying worksheets." ,
                "https://intnotesinspanish.libsyn.com/rss", "Education", "intnotesinspanish"));
        channels.add(new PodcastChannel(R.drawable.img_podcast_4, "Notes in Spanish Advanced" , "Ben and Marina bring you podcasts in high level Spanish covering culture, news, conversation, and all the cool words they never teach you in class... Now with transcript pages and worksheets! Visit notesinspanish.com for details. See our Notes in Spanish Intermediate podcast too!" ,
                "https://notesinspanish.libsyn.com/rss", "Education", "notesinspanish"));
        channels.add(new PodcastChannel(R.drawable.img_podcast_5, "Notes in Spanish Conversations" , "Real Spanish conversations for Advanced and Inspired Intermediate Spanish learners, to help you learn all the real Spanish you’ll never find in a classroom. Ben and Marina cover culture, news, life, Spain and more to help you progress fast with your Spanish." ,
                "https://nisconversations.libsyn.com/rss", "Conversations", "nisconversations"));
        channels.add(new PodcastChannel(R.drawable.img_podcast_6, "Notes in Spanish Gold" , "Learn Spanish with Real Spanish Conversations for advanced and inspired upper-intermediate learners, including full analysis of all the best language and vocab in each show. Get the accompanying worksheets at www.notesinspanish.com" ,
                "https://notesinspanishgold.libsyn.com/rss", "Education", "notesinspanishgold"));
        channels.add(new PodcastChannel(R.drawable.img_podcast_7, "Unlimited Spanish | Helping you to Speak Fluently" , "The proven method to learn to SPEAK Spanish" ,
                "https://unlimitedspanish.com/feed/", "Education", "unlimitedspanish"));
        channels.add(new PodcastChannel(R.drawable.img_podcast_8, "Podcast diario para aprender español - Learn Spanish Daily Podcast" , "El podcast diario para aprender español. +800 episodios y +130 horas de audio para estudiantes de español. Mejora tu vocabulario y aprende expresiones con nuestro podcast de español diario." ,
                "https://www.hoyhablamos.com/category/podcast/feed/", "Education", "hoyhablamos"));
        channels.add(new PodcastChannel(R.drawable.img_podcast_9, "El Gran Apagón" , "El 11 de abril de 2018 se produjo la tormenta solar más intensa jamás registrada. Dos días después, el planeta quedó en completa oscuridad. Este evento fue conocido como El gran apagón. Una serie de Podium Podcast." ,
                "https://www.omnycontent.com/d/playlist/2446592a-b80e-4d28-a4fd-ae4c0140ac11/03cb6018-c169-4c55-9bb7-ae9f012daf60/1d3f40af-3778-4849-979c-ae9f012daf69/podcast.rss", "Education", "omnycontent"));
        channels.add(new PodcastChannel(R.drawable.img_podcast_10, "Obsesión por el Cielo" , "\"Obsesión por el Cielo\" es un programa de radio semanal dedicado a la astronomía y la exploración del espacio transmitio por RadioUDEM desde la ciudad de Monterrey, México." ,
                "https://feed.podbean.com/obsesionporelcielo/feed.xml", "Education", "podbean"));

        return channels;
    }

    private void setupRecycerView() {
        // The click handler returns early on a null channel and does not use the position
        // argument.
        PodcastAdapter adapter = new PodcastAdapter(getActivity(), initChannels(), (channel, pos) -> {
            if (channel == null)
                return;
            Intent intent = new Intent(getActivity(), PodcastDetailActivity.class);
            // The whole channel is serialized with Gson, so the receiving activity must read the
            // same "CHANNEL" key and parse it back into a PodcastChannel.
            intent.putExtra("CHANNEL", new Gson().toJson(channel));
            startActivity(intent);
        });

        // Unlike the dictionary dialog, setHasFixedSize is not set, and the list uses the default
        // vertical layout.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Applies the base theme first and then the light background to the container, so it may only
     * run after ButterKnife has bound conteainerView.
     */
    @Override
    public void setupTheme() {
        super.setupTheme();
        conteainerView.setBackgroundResource(R.color.colorBackgroundLight);
    }
}
