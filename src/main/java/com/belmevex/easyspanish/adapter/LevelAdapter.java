/*
 * Shows a fixed seven-row radio list for picking the underline highlight level stored in
 * PreferenceHelper. Row 0 offers the hide label. Rows 1 to 6 show the learning level label, a
 * space and the text PreferenceHelper gives for that level number. The row whose index equals the
 * stored level is checked. A tap passes the row index to IntegerCallback, and the adapter saves
 * nothing itself.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {

    private final boolean isFurigana;
    private final PreferenceHelper preferenceHelper;
    private final IntegerCallback integerCallback;

    public LevelAdapter(Context context, boolean isFurigana, IntegerCallback integerCallback) {
        this.integerCallback = integerCallback;
        this.isFurigana = isFurigana;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    public int getItemCount() {
        // Seven rows: index 0 for hide, then levels 1 to 6.
        return 7;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < getItemCount()) {
            // Row 0 is special-cased; row 3, for example, shows getLearningLevelLabel() + " " +
            // getTextEquivalentLevel(3).
            if (position == 0)
                holder.textView.setText(holder.hide);
            else
                holder.textView.setText(preferenceHelper.getLearningLevelLabel() + " " + preferenceHelper.getTextEquivalentLevel(position));

            // The stored level is compared with the row index directly, so a stored 0 checks the
            // hide row and a value outside 0 to 6 checks no row.
            boolean isChecked = preferenceHelper.getShowUnderLineHighLightLevel() == position;

            holder.radioButton.setChecked(isChecked);
            holder.setupColorTextView(isChecked);
            // Only row 6, the last of the seven, hides its divider.
            holder.border.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            // The callback gets the position parameter captured at bind time, which equals the
            // level number for rows 1 to 6 and 0 for hide.
            holder.itemView.setOnClickListener(view -> integerCallback.execute(position));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_button)
        AppCompatRadioButton radioButton;
        @BindView(R.id.tv)
        TextView textView;
        @BindView(R.id.border)
        View border;

        @BindColor(R.color.colorTextDefault)
        int colorDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorDefaultNight;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;
        @BindColor(R.color.colorAccent)
        int colorAccent;
        @BindString(R.string.hide)
        String hide;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        private void setupTheme() {
            border.setBackgroundColor(colorTextGray);
        }

        /**
         * Called on every bind so recycled rows lose the accent colour once they are no longer
         * selected.
         */
        void setupColorTextView(boolean isChecked) {
            textView.setTextColor(isChecked ? colorAccent : colorDefault);
        }
    }
}
