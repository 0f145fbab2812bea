/*
 * Lists downloaded audio items in a swipeable RecyclerView, highlights the one at currentPosition,
 * and lets the user open or delete an item. currentPosition is the shared state: onBindViewHolder
 * reads it for the highlight, while deleteAudioItem, random, next and setCurrentPosition move it
 * and then refresh the rows. Row clicks and deletions are reported to the ItemAudioCallback. A
 * deletion removes the file on disk first, and only then updates the list and the index. Swipe
 * open and close state is tracked by the swipe library's item manager, mItemManger, and each bind
 * registers its row there.
 */
package com.belmevex.easyspanish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.ItemAudioCallback;
import com.belmevex.easyspanish.model.news.AudioItem;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;
import java.util.Random;

public class AudioAdapter extends RecyclerSwipeAdapter<AudioAdapter.ViewHolder> {

    private final Context context;
    private final ItemAudioCallback itemCallback;
    private final PreferenceHelper preferenceHelper;
    private final List<AudioItem> items;

    /**
     * Index of the highlighted item. It starts at the first row and is moved by deleteAudioItem so
     * it keeps naming the same item or its successor as rows go.
     */
    private int currentPosition = 0;

    public AudioAdapter(Context context, List<AudioItem> items, ItemAudioCallback mCallback) {
        this.context = context;
        this.itemCallback = mCallback;
        this.items = items;
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @NonNull
    @Override
    public AudioAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio_manager, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull AudioAdapter.ViewHolder holder, int position) {
        // A bind for a position beyond the list leaves the row untouched.
        if (position >= items.size()) return;

        AudioItem item = items.get(position);

        // Only the current row gets the selected background, and every other row is reset to the
        // default color; recycled holders would otherwise keep the previous row's color.
        if(position == currentPosition){
            holder.rootView.setBackgroundColor(holder.colorBackgroundSelected);
        }else{
            holder.rootView.setBackgroundColor(holder.colorDefaultNight);
        }

        // The title is parsed as HTML and turned back into plain text, so entities such as &amp;
        // appear as characters and tags are dropped.
        holder.setTitleFuriganaView(HtmlCompat.fromHtml(item.getTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString());

        Glide.with(context)
                .load(item.getImage())
                .placeholder(R.drawable.ic_news)
                .error(R.drawable.ic_news)
                .into(holder.imageView);

        // Both click handlers run their action through AnimationHelper.ScaleAnimation; the item
        // path and the position are captured when the row is bound.
        holder.rootView.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
            itemCallback.onItemClick(item.getPath(), position);
        }, 0.94f));

        // LayDown keeps the delete layout fixed beneath the row while the surface slides away over
        // it.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        holder.deleteLayout.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
            deleteAudioItem(holder, position);
        }, 0.94f));

        // Registers the row with the item manager so its open state is restored or closed when the
        // holder is recycled, and so closeAllItems and removeShownLayouts in deleteAudioItem reach
        // it.
        mItemManger.bindView(holder.itemView, position);

        // The divider is hidden under the last row only. INVISIBLE keeps its space, so row heights
        // stay equal.
        if(position == getItemCount() - 1){
            holder.border.setVisibility(View.INVISIBLE);
        }else{
            holder.border.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void deleteAudioItem(@NonNull AudioAdapter.ViewHolder holder, int position){

        // Closes any open swipe row before the rows shift.
        mItemManger.closeAllItems();

        AudioItem item = items.get(position);
        File file = new File(item.getPath());

        // The list changes only when the file existed and was deleted; otherwise an error toast is
        // shown and nothing else happens.
        if(file.exists() && file.delete()) {

            // Drops this row from the manager's set of shown layouts, so it is not treated as open
            // afterwards.
            mItemManger.removeShownLayouts(holder.swipeLayout);

            boolean isReloadAll = false;
            // When the current item itself goes and others remain, every row is redrawn because
            // the highlight lands on another item. With a single item left, no index change is
            // made, since the list becomes empty.
            if(items.size() > 1 && currentPosition == position){
                isReloadAll = true;
                if(currentPosition == items.size() - 1){
                    currentPosition = 0;
                }
            }else if(position < currentPosition){
                currentPosition--;
            }

            // Removal comes after the index update, which is computed against the old size.
            items.remove(position);
            if(isReloadAll){
                notifyDataSetChanged();
            }else {
                notifyItemRemoved(position);
                // Rebinds the rows from position onward, so their captured positions and the
                // last-row divider match the shorter list.
                notifyItemRangeChanged(position, items.size());
            }

            // The callback gets the path of the item now current, or an empty string when the list
            // emptied, plus whether the whole list was reloaded. For example, deleting the only
            // item leaves currentPosition 0, which is not below size 0.
            itemCallback.onItemDeleted(currentPosition < items.size() ? items.get(currentPosition).getPath() : "", isReloadAll);
            Toast.makeText(context, R.string.deleted, Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    /**
     * Empties the list passed in the constructor and redraws the rows; currentPosition is left as
     * it is.
     */
    public void clear(){
        if(items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Picks a random item other than the current one, redraws so the highlight follows, and
     * returns that item's path. With three items and current 1, draws repeat until 0 or 2 comes
     * up. With one item, the current path is returned.
     */
    public String random(){
        // a different item can only be picked when there is more than one
        if(items.size() > 1) {
            int tmp;

            do{
                tmp = new Random().nextInt(items.size());
            }while (tmp == currentPosition);

            currentPosition = tmp;
        }
        notifyDataSetChanged();
        return items.get(currentPosition).getPath();
    }

    /**
     * Advances to the next item, wrapping from the last to the first (with three items, 2 becomes
     * 0), and returns its path. With one item, the current path is returned and nothing is
     * redrawn.
     */
    public String next(){
        if(items.size() > 1) {
            currentPosition++;
            if(currentPosition >= items.size()) currentPosition = 0;
            notifyDataSetChanged();
        }
        return items.get(currentPosition).getPath();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Redraws every row, because both the old and the new highlighted rows change.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindColor(R.color.colorTextDefaultNight)
        int colorDefaultNight;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;

        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;

        @BindColor(R.color.colorBackgroundAudioSelected)
        int colorBackgroundSelected;

        @BindView(R.id.rootView)
        LinearLayout rootView;

        @BindView(R.id.img)
        CircleImageView imageView;

        @BindView(R.id.title_fv)
        TextView titleFuriganaView;

        @BindView(R.id.border)
        View border;

        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;

        @BindView(R.id.delete_ll)
        LinearLayout deleteLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Plays the Tada animation on the trash icon each time the row's swipe opens, starting
            // 100 ms after opening and lasting 500 ms.
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                    YoYo.with(Techniques.Tada)
                            .duration(500)
                            .delay(100)
                            .playOn(swipeLayout.findViewById(R.id.trash));
                }
            });

            // Runs after ButterKnife.bind, because it reads the bound views and colors.
            setupTheme();
        }

        private void setupTheme(){

            rootView.setBackgroundColor(colorDefaultNight);
            border.setBackgroundColor(colorTextGray);

        }

        public void setTitleFuriganaView(String title){
            titleFuriganaView.setText(title);
        }

    }

}
