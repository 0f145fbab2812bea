/*
 * onCreateView fills the shared single-list layout with FontSizeAdapter and scrolls to the stored
 * size. A pick saves the new size, posts FONT_SIZE and closes the dialog. List positions map to
 * sizes by an offset of 10.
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
import com.belmevex.easyspanish.adapter.FontSizeAdapter;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The reading font size, 10 to 40: the picked size is saved and announced.
 */
public class FontSizeDF extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.df_select_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.font_size);
        PreferenceHelper preferenceHelper = new PreferenceHelper(requireContext(), "eup.mobi.spanishnews");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FontSizeAdapter(requireContext(), index -> {
            // A position becomes a size by adding 10: position 0 is size 10, and position 30 is
            // size 40.
            preferenceHelper.setFontSize(index + 10);
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.FONT_SIZE));
            dismiss();
        }));
        // This is the same mapping in reverse: a stored size of 16 scrolls to position 6. The
        // stored size must be 10 or more for the position to be valid.
        recyclerView.scrollToPosition(preferenceHelper.getFontSize() - 10);
        return view;
    }
}
