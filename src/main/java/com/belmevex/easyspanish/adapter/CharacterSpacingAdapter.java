/*
 * Lists a fixed set of letter-spacing choices, 0 to 6 px, as radio rows and checks the one stored
 * in preferences. The adapter holds no list: each row's index is its spacing value. A click passes
 * that index to the IntegerCallback, but the adapter neither saves it nor redraws. The check
 * therefore moves only after the stored value changes and the rows are rebound.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

public class CharacterSpacingAdapter extends RecyclerView.Adapter<CharacterSpacingAdapter.ViewHolder> {

    private final IntegerCallback integerCallback;
    private final PreferenceHelper preferenceHelper;

    /**
     * Number of rows; positions 0 to count - 1 double as the spacing values in px.
     */
    private final int count = 7;

    public CharacterSpacingAdapter(Context context, IntegerCallback mCallback) {

        this.integerCallback = mCallback;
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A bind past the fixed count leaves the row untouched.
        if(position >= count) return;

        holder.textView.setText(position + " px");

        // The stored spacing is a string, so it is compared with the position as text. A stored
        // "3" checks row 3 only; a value outside "0" to "6" checks no row.
        boolean isCheck = preferenceHelper.getLetterSpacing().equals(String.valueOf(position));
        holder.radioButton.setChecked(isCheck);
        // The label color follows the check: accent for the selected row, default for the rest.
        // This also resets a recycled holder either way.
        holder.setupColorTextView(isCheck);

        // The divider is removed under the last row (index 6); GONE also frees its space.
        if(position == count - 1){
            holder.border.setVisibility(View.GONE);
        }else{
            holder.border.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(v -> integerCallback.execute(position));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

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

        @BindView(R.id.radio_button)
        AppCompatRadioButton radioButton;

        @BindView(R.id.tv)
        TextView textView;

        @BindView(R.id.border)
        View border;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            setupTheme();
        }

        /**
         * The divider color is the same for every row, so it is set once, when the holder is
         * created.
         */
        private void setupTheme() {
            border.setBackgroundColor(colorTextGray);
        }

        void setupColorTextView(boolean isCheck){
            textView.setTextColor(isCheck ? colorAccent : colorDefault);
        }

    }
}
