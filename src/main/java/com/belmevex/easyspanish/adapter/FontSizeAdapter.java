/*
 * Lists the selectable text sizes 10 to 40 as radio rows and marks the one that matches the saved
 * font size. The rows are fixed rather than backed by a list: count gives 31 rows, and each row
 * builds its label from its adapter position. A tap hands the row index to the callback, which
 * decides what to store. The mark comes from getFontSize() at bind time, so it moves only when
 * rows are bound again.
 */
package com.belmevex.easyspanish.adapter;

import android.annotation.SuppressLint;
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

public class FontSizeAdapter extends RecyclerView.Adapter<FontSizeAdapter.ViewHolder> {
    private final Context context;
    private final PreferenceHelper preferenceHelper;
    private final IntegerCallback integerCallback;
    /**
     * 31 rows cover sizes 10 through 40, since each row shows its index plus 10.
     */
    private final int count = 31;

    public FontSizeAdapter(Context context, IntegerCallback integerCallback) {
        this.context = context;
        this.integerCallback = integerCallback;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @NonNull
    @Override
    public FontSizeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_language, parent,false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FontSizeAdapter.ViewHolder holder, int position) {
        if(position < count){
            // pos is read from the holder and captured by the click listener, so the callback gets
            // the index as of this bind; e.g. index 5 shows "15" and is checked when getFontSize()
            // returns 15.
            int pos = holder.getBindingAdapterPosition();
            String item = String.valueOf(pos+10);
            holder.textView.setText(item);
            boolean isChecked = preferenceHelper.getFontSize() == pos + 10;
            holder.radioButton.setChecked(isChecked);
            holder.setupColorTextView(isChecked);
            // The divider is hidden only under index 30, the size-40 row.
            holder.border.setVisibility(pos == count-1 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback receives the row index, not the size; the size is that index
                    // plus 10.
                    integerCallback.execute(pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindColor(R.color.colorTextDefault) int colorDefault;
        @BindColor(R.color.colorTextDefaultNight) int colorDefaultNight;
        @BindColor(R.color.colorTextGray) int colorTextGray;
        @BindColor(R.color.colorTextGrayNight) int colorTextGrayNight;
        @BindColor(R.color.colorAccent) int colorAccent;

        @BindView(R.id.tv) TextView textView;
        @BindView(R.id.radio_button) AppCompatRadioButton radioButton;
        @BindView(R.id.border) View border;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        private void setupTheme(){
            // The divider color is set once per holder, not on each bind.
            border.setBackgroundColor(colorTextGray);
        }

        void setupColorTextView(boolean isChecked){
            textView.setTextColor(isChecked ? colorAccent : colorDefault);
        }
    }
}
