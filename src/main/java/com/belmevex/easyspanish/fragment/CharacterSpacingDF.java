/*
 * newInstance creates the dialog, and onCreateView fills the shared single-list layout with
 * CharacterSpacingAdapter. A pick stores the pixel value, posts CHARACTER_SPACING and closes the
 * dialog.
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
import com.belmevex.easyspanish.adapter.CharacterSpacingAdapter;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The letter spacing of the reading text, 0 to 6 px: the picked value is saved and announced.
 */
public class CharacterSpacingDF extends BaseDialogFragment {

    public static CharacterSpacingDF newInstance() {
        return new CharacterSpacingDF();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.df_select_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.character_spacing);
        // FontSizeDF, FilterNewsDF and the base fragment use this same preferences name, so all of
        // them read and write one store.
        PreferenceHelper preferenceHelper = new PreferenceHelper(requireContext(), "eup.mobi.spanishnews");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CharacterSpacingAdapter(requireContext(), px -> {
            // The value is stored as text: a pick of 3 is saved as "3". Saving comes before
            // posting, so subscribers that read the preference on the event already see the new
            // value.
            preferenceHelper.setLetterSpacing(String.valueOf(px));
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.CHARACTER_SPACING));
            dismiss();
        }));
        return view;
    }
}
