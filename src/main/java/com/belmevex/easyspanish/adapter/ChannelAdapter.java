/*
 * Shows parsed feed articles as rows with title, description, publication date and duration, and
 * hands clicks to an ArticleCallback. Each holder applies its fixed colors and rounded background
 * once when it is created. onBindViewHolder only fills in the text and the click listener. The
 * list passed in is used directly, so later changes to it appear only after the owner notifies the
 * adapter.
 */
package com.belmevex.easyspanish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.ArticleCallback;
import com.belmevex.easyspanish.rssparser.Article;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    private final Context context;
    private final ArticleCallback integerCallback;
    private final PreferenceHelper preferenceHelper;
    private final List<Article> items;

    public ChannelAdapter(Context context, List<Article> items, ArticleCallback mCallback) {
        this.context = context;
        this.items = items;
        this.integerCallback = mCallback;
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SimpleDateFormat", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A bind for a position beyond the list leaves the row untouched.
        if (position >= items.size()) return;

        Article item = items.get(position);
        holder.titleTextView.setText(item.getTitle());

        //strip html tags
        String desc = item.getDescription()
                .replaceAll("<.{1,7}>", "")
                .replaceAll("<a.*\">", "")
        ;

        // The first pattern above drops short tags of one to seven characters, such as <p>, </p>
        // or <br/>. The second removes everything from "<a" up to the last "\">" in the text. When
        // nothing is left after this, the author is shown in place of the description.
        if(desc != null && !desc.isEmpty()){
            holder.descTextView.setText(desc);
        }else{
            holder.descTextView.setText(item.getAuthor());
        }

        // Date and duration strings are shown exactly as Article supplies them; no formatting
        // happens here.
        holder.pubdateTextView.setText(item.getPubDate());
        holder.durationTextView.setText(item.getTime());

        // The click goes through AnimationHelper.ScaleAnimation, which receives the callback
        // together with the article and its bind-time position.
        holder.itemView.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, integerCallback, item, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindColor(R.color.colorTextDefault)
        int colorDefault;

        @BindColor(R.color.colorTextDefaultNight)
        int colorDefaultNight;

        @BindColor(R.color.colorTextDark)
        int colorDark;

        @BindColor(R.color.colorTextLight)
        int colorLight;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;

        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;

        @BindView(R.id.rootView)
        RelativeLayout rootView;

        @BindView(R.id.title_tv)
        TextView titleTextView;

        @BindView(R.id.desc_tv)
        TextView descTextView;

        @BindView(R.id.pubdate_tv)
        TextView pubdateTextView;

        @BindView(R.id.duration_tv)
        TextView durationTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            setupTheme();
        }

        /**
         * Styling is set once per holder rather than per bind, because it does not depend on the
         * item: a dark title, and gray for the other three texts.
         */
        private void setupTheme() {

            rootView.setBackgroundResource(R.drawable.bg_round_rect);

            titleTextView.setTextColor(colorDark);
            descTextView.setTextColor(colorTextGray);
            pubdateTextView.setTextColor(colorTextGray);
            durationTextView.setTextColor(colorTextGray);
        }
    }
}
