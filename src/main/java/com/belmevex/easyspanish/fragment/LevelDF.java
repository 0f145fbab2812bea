/*
 * Lists the underline levels through LevelAdapter. On a pick it stores the level in the app
 * preferences, posts an UNDERLINE_HIGHLIGHT settings event on the default EventBus and closes the
 * dialog. isFirstLevel travels in the arguments, so it survives re-creation, and it is handed to
 * the adapter unchanged.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.LevelAdapter;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The level whose words are underlined in the news (0 hides the underline): saved and announced.
 */
public class LevelDF extends BaseDialogFragment {

    public static LevelDF newInstance(boolean isFirstLevel) {
        Bundle args = new Bundle();
        args.putBoolean("isFirstLevel", isFirstLevel);
        LevelDF df = new LevelDF();
        df.setArguments(args);
        return df;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.df_select_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.underline_highlight);
        // Opened with the same name that NotificationSelectDF passes.
        PreferenceHelper preferenceHelper = new PreferenceHelper(requireContext(), "eup.mobi.spanishnews");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireArguments throws if the dialog was built without newInstance.
        recyclerView.setAdapter(new LevelAdapter(requireContext(), requireArguments().getBoolean("isFirstLevel"), level -> {
            // The level is saved before the event is posted, so a subscriber that reads the
            // preference when the event arrives sees the new value.
            preferenceHelper.setShowUnderLineHighLightLevel(level);
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.UNDERLINE_HIGHLIGHT));
            dismiss();
        }));
        return view;
    }
}
