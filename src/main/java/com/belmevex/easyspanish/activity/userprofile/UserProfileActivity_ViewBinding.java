package com.belmevex.easyspanish.activity.userprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belmevex.easyspanish.R;
import com.github.mikephil.charting.charts.LineChart;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the views and clicks of UserProfileActivity by hand, as ButterKnife.bind expects of a
 * UserProfileActivity_ViewBinding. unbind reverses it.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  private final List<View> clickViews = new ArrayList<>();

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    target.favoriteNews = Utils.findRequiredViewAsType(source, R.id.desc_favorite_news, "field 'favoriteNews'", TextView.class);
    target.favoriteWord = Utils.findRequiredViewAsType(source, R.id.desc_favorite_word, "field 'favoriteWord'", TextView.class);
    target.analysticsNews = Utils.findRequiredViewAsType(source, R.id.desc_analystics_news, "field 'analysticsNews'", TextView.class);
    target.analysticsTime = Utils.findRequiredViewAsType(source, R.id.desc_analystics_time, "field 'analysticsTime'", TextView.class);
    target.analysticsTrans = Utils.findRequiredViewAsType(source, R.id.desc_analystics_trans, "field 'analysticsTrans'", TextView.class);
    target.analysticsWord = Utils.findRequiredViewAsType(source, R.id.desc_analystics_word, "field 'analysticsWord'", TextView.class);
    target.tvVocabulary = Utils.findRequiredViewAsType(source, R.id.title_vocabulary, "field 'tvVocabulary'", TextView.class);
    target.tvTitleLevel1 = Utils.findRequiredViewAsType(source, R.id.title_level_1, "field 'tvTitleLevel1'", TextView.class);
    target.tvDescLevel1 = Utils.findRequiredViewAsType(source, R.id.desc_level_1, "field 'tvDescLevel1'", TextView.class);
    target.tvTitleLevel2 = Utils.findRequiredViewAsType(source, R.id.title_level_2, "field 'tvTitleLevel2'", TextView.class);
    target.tvDescLevel2 = Utils.findRequiredViewAsType(source, R.id.desc_level_2, "field 'tvDescLevel2'", TextView.class);
    target.tvTitleLevel3 = Utils.findRequiredViewAsType(source, R.id.title_level_3, "field 'tvTitleLevel3'", TextView.class);
    target.tvDescLevel3 = Utils.findRequiredViewAsType(source, R.id.desc_level_3, "field 'tvDescLevel3'", TextView.class);
    target.tvTitleLevel4 = Utils.findRequiredViewAsType(source, R.id.title_level_4, "field 'tvTitleLevel4'", TextView.class);
    target.tvDescLevel4 = Utils.findRequiredViewAsType(source, R.id.desc_level_4, "field 'tvDescLevel4'", TextView.class);
    target.tvTitleLevel5 = Utils.findRequiredViewAsType(source, R.id.title_level_5, "field 'tvTitleLevel5'", TextView.class);
    target.tvDescLevel5 = Utils.findRequiredViewAsType(source, R.id.desc_level_5, "field 'tvDescLevel5'", TextView.class);
    target.tvTitleLevel6 = Utils.findRequiredViewAsType(source, R.id.title_level_6, "field 'tvTitleLevel6'", TextView.class);
    target.tvDescLevel6 = Utils.findRequiredViewAsType(source, R.id.desc_level_6, "field 'tvDescLevel6'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivCrowns = Utils.findRequiredViewAsType(source, R.id.iv_crowns, "field 'ivCrowns'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ic_edit, "field 'ivEdit'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.tvStreak = Utils.findRequiredViewAsType(source, R.id.tv_streak, "field 'tvStreak'", TextView.class);
    target.tvSignInOut = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_out, "field 'tvSignInOut'", TextView.class);
    target.tvDeviceManager = Utils.findRequiredViewAsType(source, R.id.tv_device_manager, "field 'tvDeviceManager'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", LineChart.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.container_ad_view, "field 'containerAdView'", LinearLayout.class);

    for (int id : new int[]{R.id.iv_avatar, R.id.tv_user_name, R.id.tv_sign_in_out, R.id.tv_device_manager}) {
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      clickViews.add(view);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    for (int id : new int[]{R.id.ic_edit, R.id.layout_analystics_news, R.id.layout_analystics_word, R.id.layout_analystics_trans, R.id.layout_favorite_news, R.id.layout_favorite_word, R.id.layout_level_1, R.id.layout_level_2, R.id.layout_level_3, R.id.layout_level_4, R.id.layout_level_5, R.id.layout_level_6}) {
      View view = Utils.findRequiredView(source, id, "method 'click'");
      clickViews.add(view);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteNews = null;
    target.favoriteWord = null;
    target.analysticsNews = null;
    target.analysticsTime = null;
    target.analysticsTrans = null;
    target.analysticsWord = null;
    target.tvVocabulary = null;
    target.tvTitleLevel1 = null;
    target.tvDescLevel1 = null;
    target.tvTitleLevel2 = null;
    target.tvDescLevel2 = null;
    target.tvTitleLevel3 = null;
    target.tvDescLevel3 = null;
    target.tvTitleLevel4 = null;
    target.tvDescLevel4 = null;
    target.tvTitleLevel5 = null;
    target.tvDescLevel5 = null;
    target.tvTitleLevel6 = null;
    target.tvDescLevel6 = null;
    target.ivAvatar = null;
    target.ivCrowns = null;
    target.ivEdit = null;
    target.tvLevel = null;
    target.tvUserName = null;
    target.tvLanguage = null;
    target.tvStreak = null;
    target.tvSignInOut = null;
    target.tvDeviceManager = null;
    target.chart = null;
    target.containerAdView = null;

    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
