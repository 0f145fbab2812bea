/*
 * Shows a fixed list of four notification choices as radio rows: off, easy, difficult, and both
 * combined. Each bind reads the stored notification type from PreferenceHelper, checks the row
 * whose position equals it and colors that row's label with the accent color. A row click only
 * reports its position to the IntegerCallback. Storing the choice and rebinding the rows are left
 * to the caller, so the checked row changes only after the list is redrawn.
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
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

public class NotificationSelectAdapter extends RecyclerView.Adapter<NotificationSelectAdapter.ViewHolder> {

    /**
     * Fixes both the row count and the range of positions that onBindViewHolder fills; the switch
     * below has one case per position.
     */
    private final int count = 4;
    private final PreferenceHelper preferenceHelper;
    private final IntegerCallback integerCallback;

    public NotificationSelectAdapter(Context context, IntegerCallback integerCallback) {
        this.integerCallback = integerCallback;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_language, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationSelectAdapter.ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, which returns count, so for rows
        // it requests this guard holds.
        if (position < count) {
            switch (position) {
                case 0:
                    holder.textView.setText(holder.turnOff);
                    break;
                case 1:
                    holder.textView.setText(holder.easy);
                    break;
                case 2:
                    holder.textView.setText(holder.difficult);
                    break;
                case 3:
                    // The combined row joins the two bound strings with " + ", so the easy and
                    // difficult labels become "<easy> + <difficult>".
                    holder.textView.setText(holder.easy + " + " + holder.difficult);
                    break;
            }
            // The stored type is compared with the row position, so type values 0 to 3 map to the
            // rows in the order of the switch above.
            boolean isSelected = preferenceHelper.getTypeNotification() == position;
            holder.radioButton.setChecked(isSelected);
            holder.setupColorTextView(isSelected);

            // Row 3 is the last row, so its divider is hidden and no line appears under the final
            // item.
            holder.border.setVisibility(position == 3 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(view -> integerCallback.execute(position));
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView textView;
        @BindView(R.id.radio_button)
        AppCompatRadioButton radioButton;
        @BindView(R.id.border)
        View border;
        @BindString(R.string.turn_off) String turnOff;
        @BindString(R.string.easy) String easy;
        @BindString(R.string.difficult) String difficult;
        @BindColor(R.color.colorTextDefault) int colorDefault;
        @BindColor(R.color.colorTextDefaultNight) int colorDefaultNight;
        @BindColor(R.color.colorTextGray) int colorTextGray;
        @BindColor(R.color.colorTextGrayNight) int colorTextGrayNight;
        @BindColor(R.color.colorAccent) int colorAccent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must run before setupTheme, which reads the border view and colorTextGray
            // that ButterKnife fills in.
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        private void setupTheme() {
            border.setBackgroundColor(colorTextGray);
        }

        void setupColorTextView(boolean isSelected) {
            textView.setTextColor(isSelected ? colorAccent : colorDefault);
        }
    }
}
