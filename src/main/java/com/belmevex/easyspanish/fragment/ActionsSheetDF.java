/*
 * newInstance packs the flags and the news JSON into the arguments, and onCreateView rebuilds the
 * news from that JSON. It reads the favourite state once from NewsOfflineDB. The favourite
 * button's label, its click and its toast all follow that one reading. Each action closes the
 * sheet after it runs.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.model.news.News;

/**
 * The actions of a long-pressed news item (given as JSON): add it to or remove it from the easy or difficult
 * favourites (when isShowFavorite), and share its link.
 */
public class ActionsSheetDF extends BaseBottomSheetDF {
    private static final String IS_SHOW_FAVORITE = "is_show_favorite";
    private static final String NEWS = "news";
    private static final String IS_DIFFICULT = "is_difficult";

    public static ActionsSheetDF newInstance(boolean isShowFavorite, String newsJson, Boolean isDifficult) {
        ActionsSheetDF sheet = new ActionsSheetDF();
        Bundle args = new Bundle();
        args.putBoolean(IS_SHOW_FAVORITE, isShowFavorite);
        args.putString(NEWS, newsJson);
        // isDifficult is a boxed Boolean, and putBoolean unboxes it, so a null argument throws a
        // NullPointerException here.
        args.putBoolean(IS_DIFFICULT, isDifficult);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.df_actions_sheet, container, false);
        News news = News.Companion.create(requireArguments().getString(NEWS));
        boolean isDifficult = requireArguments().getBoolean(IS_DIFFICULT);
        // This is read once, when the view is built. The click listener below chooses delete or
        // save from this value, not from the database at click time.
        boolean isFavorite = NewsOfflineDB.isFavoriteNews(news.getIdParent());
        ((TextView) view.findViewById(R.id.tv_title)).setText(news.getValue().getTitle());

        TextView tvFavorite = view.findViewById(R.id.tv_favorite);
        tvFavorite.setVisibility(requireArguments().getBoolean(IS_SHOW_FAVORITE) ? View.VISIBLE : View.GONE);
        tvFavorite.setText(isFavorite ? R.string.remove_favorite_news : R.string.add_favorite_news);
        tvFavorite.setOnClickListener(v -> {
            if (isFavorite) NewsOfflineDB.deleteFavoriteNews(news.getIdParent());
            else NewsOfflineDB.saveFavoriteNews(news, isDifficult);
            Toast.makeText(getContext(), isFavorite ? R.string.removed_favorite_news : R.string.added_favorite_news, Toast.LENGTH_SHORT).show();
            dismiss();
        });
        view.findViewById(R.id.tv_share).setOnClickListener(v -> {
            // The shared text is the title, a newline, then the link. createChooser makes the user
            // pick the target app each time.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, news.getValue().getTitle() + "\n" + news.getValue().getLink());
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
            dismiss();
        });
        return view;
    }
}
