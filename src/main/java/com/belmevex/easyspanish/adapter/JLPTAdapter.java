/*
 * Shows a list of JLPTItem entries as clickable rows, each with an icon, a title, a description
 * and a count text. onCreateViewHolder inflates item_list, and the new ViewHolder is filled
 * through ButterKnife and given a fixed background and text colours. onBindViewHolder then copies
 * one item's fields into the row. It sets a click handler that passes the row's index, together
 * with the IntegerCallback, to AnimationHelper.ScaleAnimation. The item list is held by reference
 * and its size is read on every getItemCount call, so the caller must notify the adapter after
 * changing it.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.model.other.JLPTItem;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

import java.util.ArrayList;

public class JLPTAdapter extends RecyclerView.Adapter<JLPTAdapter.ViewHolder> {

    private final Context context;
    /**
     * Stored as passed in, not copied, so the caller and the adapter share the same list.
     */
    private final ArrayList<JLPTItem> jlptItems;
    private final PreferenceHelper preferenceHelper;
    private final IntegerCallback integerCallback;

    public JLPTAdapter(Context context, ArrayList<JLPTItem> jlptItems, IntegerCallback integerCallback) {
        this.context = context;
        this.jlptItems = jlptItems;
        this.integerCallback = integerCallback;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding when the requested position is past the end of the list.
        if (position < jlptItems.size()){
            // The item is fetched by the holder's adapter position rather than by the position
            // parameter. That same index is captured for the click handler, so a tap reports the
            // index read at bind time.
            int pos = holder.getBindingAdapterPosition();
            JLPTItem jlptItem = jlptItems.get(pos);

            holder.imageView.setImageDrawable(jlptItem.getIcon());
            holder.titleTextView.setText(jlptItem.getName());
            holder.descTextView.setText(jlptItem.getDesc());
            holder.newTextView.setText(jlptItem.getNewNum());

            // The only path from a tap to integerCallback here runs through
            // AnimationHelper.ScaleAnimation, which receives the tapped view, the callback and the
            // bind-time index.
            holder.itemView.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, integerCallback, pos));
        }
    }

    @Override
    public int getItemCount() {
        return jlptItems.size();
    }

    /**
     * The fields are package-visible so that the binding class in the same package can assign and
     * clear them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.title_tv)
        TextView titleTextView;
        @BindView(R.id.desc_tv)
        TextView descTextView;
        @BindView(R.id.desc_tv_1)
        TextView newTextView;

        @BindColor(R.color.colorTextDefault)
        int colorDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorDefaultNight;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setupTheme must come after bind, because it reads rootView, the text views and the
            // colour fields that bind fills; called earlier, it would hit null views and zero
            // colours.
            setupTheme();
        }

        /**
         * Every row gets the same look: a rounded background, the default colour for the title and
         * the gray colour for the description.
         */
        private void setupTheme() {
            rootView.setBackgroundResource(R.drawable.bg_round_rect);

            titleTextView.setTextColor(colorDefault);
            descTextView.setTextColor(colorTextGray);
        }
    }
}
