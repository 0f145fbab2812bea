/*
 * Shows a list of News entries in a RecyclerView, with one extra footer row whose spinner signals
 * that more items can load. getItemViewType and getItemCount decide which of three row kinds each
 * position gets. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills news
 * rows (title, source, reading time, translation count, image, word-level bars) or ad rows.
 * Callers feed data through addItems or replaceData, push per-news translation counts through
 * updateNumTranslate, and call hideLoadMore once nothing more can load. News rows are also queued
 * on a seen-check handler thread, which receives the holder together with the news id.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.model.news.News;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.language.HskStringHelper;
import com.belmevex.easyspanish.util.language.StringHelper;
import com.belmevex.easyspanish.util.news.HandlerThreadCheckSeen;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.util.ui.UIHelper;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function2;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final HandlerThreadCheckSeen<NewsViewHolder> mHandlerCheckSeen;
    private final Function2<News, Integer, Void> itemClickCallback;
    private final Function2<News, Integer, Void> itemLongClickCallback;
    private final PreferenceHelper preferenceHelper;
    public static final int NEWS_TYPE = 0;
    public static final int ADS_TYPE = 1;
    private static final int LOADMORE_TYPE = 3;
    private final ArrayList<News> items;
    /**
     * Translation counts keyed by a news item's idParent. updateNumTranslate replaces the map, and
     * resetNumTranslate clears it in place.
     */
    private HashMap<String, Integer> mapNumTrans;
    /**
     * Controls whether the footer row shows its spinner. Only resetItems sets it back to true
     * after hideLoadMore.
     */
    private boolean canLoadMore;


    public NewsAdapter(Context context, HandlerThreadCheckSeen<NewsViewHolder> mHandlerCheckSeen, Function2<News, Integer, Void> itemClickCallback, Function2<News, Integer, Void> itemLongClickCallback) {
        this.items = new ArrayList<>();
        this.mapNumTrans = new HashMap<>();
        this.canLoadMore = true;
        this.context = context;
        this.mHandlerCheckSeen = mHandlerCheckSeen;
        this.itemClickCallback = itemClickCallback;
        this.itemLongClickCallback = itemLongClickCallback;
        // Preferences under a fixed name supply the night-mode flag and the current flag text used
        // by the holders.
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case NEWS_TYPE:
                return new NewsViewHolder(inflater.inflate(R.layout.item_news, parent, false));
            case ADS_TYPE:
                return new AdsViewHolder(inflater.inflate(R.layout.item_app_ads, parent, false));
            // Any view type other than NEWS_TYPE or ADS_TYPE, in practice LOADMORE_TYPE, gets the
            // progress footer.
            default:
                return new ProgressViewHolder(inflater.inflate(R.layout.item_progress, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the data is the footer. With 10 items, position 10 returns
        // LOADMORE_TYPE.
        return position < items.size() ? items.get(position).getType() : LOADMORE_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The footer has no News behind it, so it returns before items.get could go out of range.
        if (position >= items.size()) {
            ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
            progressHolder.progressBar.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
            return;
        }

        final News item = items.get(position);
        News.Value value = item.getValue();
        if (holder.getItemViewType() == NEWS_TYPE) {
            NewsViewHolder newsHolder = (NewsViewHolder) holder;
            // The id is stored on the holder before queueing, so the holder carries the id of the
            // row it currently shows.
            newsHolder.setNewsId(item.getIdParent());
            newsHolder.titleFuriganaView.setText(HtmlCompat.fromHtml(item.getValue().getTitle(), 0).toString());

            mHandlerCheckSeen.queueCheckSeen(newsHolder, item.getIdParent());
            getReadingTime(item, newsHolder.seenTextView);

            // Starts empty so that a null value or a missing or empty source leaves the label
            // blank.
            String source = "";
            if (value != null)
                if (value.getSource() != null && !value.getSource().isEmpty())
                    source = value.getSource();
            // A non-empty source is wrapped in corner brackets after HskStringHelper's
            // first-letter uppercasing.
            source = !source.isEmpty() ? "「" + HskStringHelper.Companion.toUpperFirstCase(source) + "」" : "";
            // Setting this text on every bind also removes a translation count appended while the
            // holder showed another row.
            newsHolder.countTranslateTv.setText(source);
            newsHolder.pubDateTextView.setText(item.getKey());

            newsHolder.ivVideo.setVisibility(value.getVideo() != null && !value.getVideo().isEmpty() ? View.VISIBLE : View.GONE);

            // The count is appended only after the source text is set, because addNumTranslate
            // extends whatever text is already in the label.
            if (mapNumTrans.containsKey(item.getIdParent()) && mapNumTrans.get(item.getIdParent()) != null)
                newsHolder.addNumTranslate(mapNumTrans.get(item.getIdParent()));

            // A remote image falls back to the ic_news drawable while loading and on error. Rows
            // without an image load that drawable directly, so a recycled view does not keep the
            // previous row's picture.
            if (value.getImage() != null && !value.getImage().isEmpty()) {
                Glide.with(context)
                        .load(value.getImage())
                        .placeholder(R.drawable.ic_news)
                        .error(R.drawable.ic_news)
                        .into(newsHolder.imageView);

            } else {
                Glide.with(context)
                        .load(R.drawable.ic_news)
                        .into(newsHolder.imageView);
            }
            // The callbacks receive the row's current adapter position. The click callback runs
            // through the scale animation with factor 0.95.
            holder.itemView.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view,
                    () -> itemClickCallback.invoke(item, holder.getAdapterPosition()), .95f));
            holder.itemView.setOnLongClickListener(view -> {
                itemLongClickCallback.invoke(item, holder.getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            });
            // Each bar gets width 0 and height 100, with its weight set to the word count for its
            // level, so inside the LinearLayout the bars share space in proportion to those
            // counts. For counts 30, 10, 0, 0, 0, 0, the first bar takes three quarters of the
            // shared space and the third to sixth bars get none.
            if (value.getDele() != null) {
                LinearLayout.LayoutParams param_N1 = new LinearLayout.LayoutParams(0, 100);
                param_N1.weight = getNumsWord(value, News.Companion.getLEVEL_1());
                newsHolder.view_N1.setLayoutParams(param_N1);

                LinearLayout.LayoutParams param_N2 = new LinearLayout.LayoutParams(0, 100);
                param_N2.weight = getNumsWord(value, News.Companion.getLEVEL_2());
                newsHolder.view_N2.setLayoutParams(param_N2);


                LinearLayout.LayoutParams param_N3 = new LinearLayout.LayoutParams(0, 100);
                param_N3.weight = getNumsWord(value, News.Companion.getLEVEL_3());
                newsHolder.view_N3.setLayoutParams(param_N3);

                LinearLayout.LayoutParams param_N4 = new LinearLayout.LayoutParams(0, 100);
                param_N4.weight = getNumsWord(value, News.Companion.getLEVEL_4());
                newsHolder.view_N4.setLayoutParams(param_N4);

                LinearLayout.LayoutParams param_N5 = new LinearLayout.LayoutParams(0, 100);
                param_N5.weight = getNumsWord(value, News.Companion.getLEVEL_5());
                newsHolder.view_N5.setLayoutParams(param_N5);

                LinearLayout.LayoutParams param_N6 = new LinearLayout.LayoutParams(0, 100);
                param_N6.weight = getNumsWord(value, News.Companion.getLEVEL_6());
                newsHolder.view_N6.setLayoutParams(param_N6);

                newsHolder.linear_view.setVisibility(View.VISIBLE);
            } else
                newsHolder.linear_view.setVisibility(View.GONE);

        } else if (holder.getItemViewType() == ADS_TYPE) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            if (value.getImage() != null && !value.getImage().isEmpty()) {
                Glide.with(context)
                        .load(value.getImage())
                        .placeholder(R.drawable.ic_news)
                        .error(R.drawable.ic_news)
                        .into(adsViewHolder.imageView);

            } else {
                Glide.with(context)
                        .load(R.drawable.ic_news)
                        .into(adsViewHolder.imageView);
            }
            // The rating is always shown as 5. The title comes from idParent and the description
            // from the value's title.
            adsViewHolder.ratingBar.setRating(5);
            adsViewHolder.title.setText(item.getIdParent());
            adsViewHolder.descTv.setText(value.getTitle());
        }

    }

    private float getNumsWord(News.Value value, String level) {
        return value.getDele(level);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer. Otherwise one footer row
        // follows the data.
        return items.isEmpty() ? 0 : items.size() + 1;
    }


    public void addItems(ArrayList<News> items, Integer position) {
        // Null or empty input changes nothing and sends no notification.
        if (items == null || items.isEmpty())
            return;

        // An explicit position is refused when it lies past the end, or when the list already
        // holds more than three items and the third one is not a news entry.
        if (position != null && (position > this.items.size() || this.items.size() > 3 && this.items.get(2).getType() != NEWS_TYPE)){
            return;
        }
        // A batch is treated as already added when its first element equals one already in the
        // list.
        if (this.items.contains(items.get(0)))
            return;
        if (position == null)
            position = this.items.size();

        boolean wasEmpty = this.items.isEmpty();
        this.items.addAll(position, items);
        // When the list was empty, the footer appears along with the data, so one extra row is
        // reported. Adding 5 items to an empty list reports 6 inserted rows starting at 0.
        notifyItemRangeInserted(position, items.size() + (wasEmpty ? 1 : 0));
    }

    /**
     * Swaps in the whole list and redraws every row. canLoadMore is not touched.
     */
    public void replaceData(ArrayList<News> tasks) {
        if (tasks == null) {
            return;
        }
        items.clear();
        items.addAll(tasks);
        notifyDataSetChanged();
    }

    /**
     * Besides emptying the list, this turns the footer spinner back on for the next load.
     */
    public void resetItems() {
        items.clear();
        canLoadMore = true;
        notifyDataSetChanged();
    }

    /**
     * Estimates reading time at 120 words a minute from the title and body, with the HTML
     * converted to text, and rounds up. 240 words give 2.0, shown as "⏰ 2 min", while 130 words
     * give about 1.08, shown as "⏰ 2 min".
     */
    private void getReadingTime(News news, TextView seenTextView) {
        try {
            if (news != null && news.getValue() != null) {
                News.Value mValue = news.getValue();
                String content = "";
                content += mValue.getTitle() + ". ";
                content += mValue.getBody();
                // Words are counted by splitting on single spaces, so runs of spaces add empty
                // entries to the count.
                float time = (float) StringHelper.html2String(content).split(" ").length / 120;
                if (time == 0)
                    time = 1;
                if (seenTextView != null)
                    seenTextView.setText("⏰ " + (int) Math.ceil(time) + " min");
            }
        } catch (NullPointerException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void updateNumTranslate(HashMap<String, Integer> mapNumTrans) {
        this.mapNumTrans = mapNumTrans;
        notifyDataSetChanged();
    }

    /**
     * Clearing in place also empties the map instance that was passed to updateNumTranslate.
     */
    public void resetNumTranslate() {
        mapNumTrans.clear();
        notifyDataSetChanged();
    }

    /**
     * Does nothing if the spinner is already off and the list is empty. Otherwise it turns the
     * spinner off and refreshes only the footer, which sits at position items.size().
     */
    public void hideLoadMore() {
        if (!canLoadMore && items.isEmpty()) {
            return;
        }
        canLoadMore = false;
        notifyItemChanged(items.size());
    }

    /**
     * This is an inner class, so it reads the adapter's context and preferenceHelper directly.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.title_fv)
        TextView titleFuriganaView;
        @BindView(R.id.pubdate_tv)
        TextView pubDateTextView;
        @BindView(R.id.seen_tv)
        TextView seenTextView;
        @BindView(R.id.text_count_translate)
        TextView countTranslateTv;
        @BindView(R.id.linear_view)
        LinearLayout linear_view;
        @BindView(R.id.view_N1)
        View view_N1;
        @BindView(R.id.view_N2)
        View view_N2;
        @BindView(R.id.view_N3)
        View view_N3;
        @BindView(R.id.view_N4)
        View view_N4;
        @BindView(R.id.view_N5)
        View view_N5;
        @BindView(R.id.view_N6)
        View view_N6;

        @BindColor(R.color.colorTextGray)
        @ColorInt
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        @ColorInt
        int colorTextGrayNight;

        private String newsId;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        /**
         * Only a true value changes the label, replacing the reading time with the seen text.
         * False leaves the current text.
         */
        public void showHideSeenTextView(boolean isSeen) {
            if (seenTextView != null) {
                if (isSeen)
                    seenTextView.setText(context.getString(R.string.seen));
            }
        }

        /**
         * Appends "「flag num」" after any existing source label, and skips a zero count. If the
         * label already contains the current flag, the count is not added again. For example, with
         * source label 「X」, flag F and count 3, the result is "「X」 「F 3」".
         */
        public void addNumTranslate(int num) {
            if (num == 0)
                return;
            String oldNumTranslate = countTranslateTv.getText().toString();
            String newNumTranslate = "「" + preferenceHelper.getCurrentFlag() + " " + num + "」";
            if (!oldNumTranslate.isEmpty()) {
                if (oldNumTranslate.contains(preferenceHelper.getCurrentFlag()))
                    return;
                oldNumTranslate += " " + newNumTranslate;
                countTranslateTv.setText(oldNumTranslate);
            } else
                countTranslateTv.setText(newNumTranslate);
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.total_download)
        TextView totalDownload;
        @BindView(R.id.rate_tv)
        TextView rateTv;
        @BindView(R.id.install_btn)
        AppCompatButton installBtn;

        @BindColor(R.color.colorTextGray)
        @ColorInt
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        @ColorInt
        int colorTextGrayNight;
        @BindString(R.string.downloads)
        String downloads;

        AdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        /**
         * Night mode is read once, when the holder is created, so a later theme change only shows
         * on newly created ad rows.
         */
        private void setupTheme() {
            boolean isNightMode = preferenceHelper.isNightMode();
            rootView.setBackgroundResource(isNightMode ? R.drawable.bg_round_rect_black_constant : R.drawable.bg_round_rect_white_constant);
            TextView[] textViews = {title, descTv, totalDownload, rateTv};
            // In night mode, title, description, download count and rating texts get a fixed
            // color. Otherwise they get colorTextGray.
            UIHelper.shared.textViewSetColor(textViews, isNightMode ? Color.parseColor("#A0A0A0") : colorTextGray);
        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
