/*
 * Shows controls bound to PreferenceHelper values: a radio group for level order, seven level
 * check boxes, three remember-state boxes and a random switch. Each control starts from its stored
 * value, then writes back on every change and marks changed. When the sheet is dismissed after any
 * change, it posts one EventSettingsHelper on the default EventBus. It picks the random or the
 * level state from the stored random flag.
 */
package com.belmevex.easyspanish.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Sorting and filters of the review words: the level order, which levels are listed, which
 * remember states are listed and random order. After a change the review screens sort again.
 */
public class SortLevelWordBSDF extends BaseBottomSheetDF {
    /**
     * These are the two stored order values. The down button is checked only for an exact
     * ORDER_DOWN match, so any other stored value, null included, shows up.
     */
    private static final String ORDER_UP = "[1,2,3,4,5,6,0]";
    private static final String ORDER_DOWN = "[6,5,4,3,2,1,0]";
    /**
     * The index in this array is the level number passed to isShowLevelWordReview and
     * setShowLevelWordReview.
     */
    private static final int[] LEVEL_IDS = {R.id.cb_level_0, R.id.cb_level_1, R.id.cb_level_2, R.id.cb_level_3,
            R.id.cb_level_4, R.id.cb_level_5, R.id.cb_level_6};

    private PreferenceHelper preferenceHelper;
    /**
     * Set by any toggle, even one undone later, and reset on dismiss.
     */
    private boolean changed = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsdf_sort_level_word, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferenceHelper = new PreferenceHelper(requireContext(), "eup.mobi.spanishnews");

        RadioGroup order = view.findViewById(R.id.rg_level_order);
        // check runs before the listener is attached, so showing the stored order does not count
        // as a change.
        order.check(ORDER_DOWN.equals(preferenceHelper.getSortLevelWordReview()) ? R.id.rb_level_down : R.id.rb_level_up);
        order.setOnCheckedChangeListener((group, checkedId) -> {
            preferenceHelper.setSortLevelWordReview(checkedId == R.id.rb_level_down ? ORDER_DOWN : ORDER_UP);
            changed = true;
        });

        for (int level = 0; level < LEVEL_IDS.length; level++) {
            CheckBox checkBox = view.findViewById(LEVEL_IDS[level]);
            // Level 0 keeps its layout text. Levels 1 to 6 get the learning level label, a space,
            // then getTextEquivalentLevel for that level.
            if (level > 0)
                checkBox.setText(preferenceHelper.getLearningLevelLabel() + " " + preferenceHelper.getTextEquivalentLevel(level));
            // Copies the loop variable, because a lambda can capture only effectively final
            // locals.
            int finalLevel = level;
            bind(checkBox, preferenceHelper.isShowLevelWordReview(level), checked -> preferenceHelper.setShowLevelWordReview(finalLevel, checked));
        }
        bind(view.findViewById(R.id.cb_dont_know), preferenceHelper.getDontKnow(), preferenceHelper::setDontKnow);
        bind(view.findViewById(R.id.cb_not_sure), preferenceHelper.getNotSure(), preferenceHelper::setNotSure);
        bind(view.findViewById(R.id.cb_remember), preferenceHelper.getRemember(), preferenceHelper::setRemember);
        SwitchCompat random = view.findViewById(R.id.sw_random);
        bind(random, preferenceHelper.isRandomWord(), preferenceHelper::setRandomWord);
    }

    private interface Setter {
        void set(boolean checked);
    }

    private void bind(CompoundButton button, boolean checked, Setter setter) {
        // setChecked comes before the listener for the same reason as the order group, so only
        // user toggles set changed.
        button.setChecked(checked);
        button.setOnCheckedChangeListener((b, isChecked) -> {
            setter.set(isChecked);
            changed = true;
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (changed)
            EventBus.getDefault().post(new EventSettingsHelper(preferenceHelper.isRandomWord()
                    ? EventBusState.SORT_WORD_REVIEW_RANDOM : EventBusState.SORT_WORD_REVIEW_LEVEL));
        // Reset after posting, so a later dismiss of the same instance posts again only after new
        // changes.
        changed = false;
        super.onDismiss(dialog);
    }
}
