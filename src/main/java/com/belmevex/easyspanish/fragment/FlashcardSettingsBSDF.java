/*
 * onCreateView only inflates the layout. onViewCreated binds one front and one back checkbox per
 * key by index, so KEYS, FRONT_IDS and BACK_IDS must stay in the same order. Each checkbox writes
 * its setting at once and marks the sheet changed. The auto-speak switch also writes at once, but
 * does not mark a change. On dismiss, a change posts a single event.
 */
package com.belmevex.easyspanish.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Chooses what each face of a flashcard shows (word "w", pronunciation "p", meaning "m") and
 * whether cards are read aloud. After a change the deck is rebuilt, so new cards use it.
 */
public class FlashcardSettingsBSDF extends BaseBottomSheetDF {
    /**
     * Index i of these three arrays belongs together: index 1 pairs "p" with both phonetic
     * checkboxes.
     */
    private static final String[] KEYS = {"w", "p", "m"};
    private static final int[] FRONT_IDS = {R.id.cb_front_word, R.id.cb_front_phonetic, R.id.cb_front_mean};
    private static final int[] BACK_IDS = {R.id.cb_back_word, R.id.cb_back_phonetic, R.id.cb_back_mean};

    private PreferenceHelper preferenceHelper;
    /**
     * Any checkbox toggle sets this, even one toggled back to its old state. onDismiss reads and
     * clears it, so many toggles still post only one event.
     */
    private boolean changed = false;

    public static FlashcardSettingsBSDF newInstance() {
        return new FlashcardSettingsBSDF();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsdf_flashcard_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferenceHelper = new PreferenceHelper(requireContext(), "eup.mobi.spanishnews");
        for (int i = 0; i < KEYS.length; i++) {
            bindFace(view.findViewById(FRONT_IDS[i]), KEYS[i], true);
            bindFace(view.findViewById(BACK_IDS[i]), KEYS[i], false);
        }
        SwitchCompat autoSpeak = view.findViewById(R.id.sw_auto_speak);
        autoSpeak.setChecked(preferenceHelper.isAutoSpeakFlashCard());
        autoSpeak.setOnCheckedChangeListener((button, checked) -> preferenceHelper.setAutoSpeakFlashCard(checked));
    }

    private void bindFace(CheckBox checkBox, String key, boolean isFront) {
        // setChecked runs before the listener is attached, so loading the saved state neither
        // writes it back nor sets changed.
        checkBox.setChecked(preferenceHelper.getFlashcardSettings(key, isFront));
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            preferenceHelper.setFlashcardSettings(key, isFront, checked);
            changed = true;
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The state posted is SORT_WORD_REVIEW_LEVEL. A change to auto-speak alone posts nothing.
        if (changed) EventBus.getDefault().post(new EventSettingsHelper(EventBusState.SORT_WORD_REVIEW_LEVEL));
        changed = false;
        super.onDismiss(dialog);
    }
}
