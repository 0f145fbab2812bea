/*
 * Binds the views, colors, drawables and strings of a VideoFragment layout into that fragment's
 * fields, and clears the view fields again on unbind. The constructor resolves each required view
 * from the root view passed in, then reads resources through that root's Context. unbind() nulls
 * only the view fields, so the resolved colors, drawables and strings stay on the fragment. A
 * binder can be unbound once. A second call throws.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;
import com.rd.PageIndicatorView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound. It is set to null by unbind(), and the second-call check
   * depends on that.
   */
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the inflated layout with the stated widget type. If
    // either is wrong, ButterKnife throws, and the quoted field name in that exception identifies
    // which binding failed.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_video, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layout_all_video = Utils.findRequiredViewAsType(source, R.id.layout_all_video, "field 'layout_all_video'", LinearLayout.class);
    target.content_video_indicator = Utils.findRequiredViewAsType(source, R.id.content_video_indicator, "field 'content_video_indicator'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_video_indicator, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.layout_video_new = Utils.findRequiredViewAsType(source, R.id.layout_video_new, "field 'layout_video_new'", RelativeLayout.class);
    target.tv_title_new_video = Utils.findRequiredViewAsType(source, R.id.tv_title_new, "field 'tv_title_new_video'", TextView.class);
    target.tv_title_news_video = Utils.findRequiredViewAsType(source, R.id.tv_title_news, "field 'tv_title_news_video'", TextView.class);
    target.btn_new_video = Utils.findRequiredViewAsType(source, R.id.btn_new_video, "field 'btn_new_video'", LinearLayout.class);
    target.btn_news_video = Utils.findRequiredViewAsType(source, R.id.btn_news_video, "field 'btn_news_video'", LinearLayout.class);
    target.imv_new_video_see_more = Utils.findRequiredViewAsType(source, R.id.imv_new_video_see_more, "field 'imv_new_video_see_more'", ImageView.class);
    target.tv_new_video_see_more = Utils.findRequiredViewAsType(source, R.id.tv_new_video_see_more, "field 'tv_new_video_see_more'", TextView.class);
    target.rv_new_video = Utils.findRequiredViewAsType(source, R.id.rv_new_video, "field 'rv_new_video'", RecyclerView.class);
    target.rv_news_video = Utils.findRequiredViewAsType(source, R.id.rv_news_video, "field 'rv_news_video'", RecyclerView.class);
    target.layout_hot_video = Utils.findRequiredViewAsType(source, R.id.layout_hot_video, "field 'layout_hot_video'", RelativeLayout.class);
    target.tv_title_hot = Utils.findRequiredViewAsType(source, R.id.tv_title_hot, "field 'tv_title_hot'", TextView.class);
    target.btn_seen_more_hot = Utils.findRequiredViewAsType(source, R.id.btn_seen_more_hot, "field 'btn_seen_more_hot'", LinearLayout.class);
    target.imv_see_more_hot = Utils.findRequiredViewAsType(source, R.id.imv_see_more_hot, "field 'imv_see_more_hot'", ImageView.class);
    target.tv_see_more_hot = Utils.findRequiredViewAsType(source, R.id.tv_see_more_hot, "field 'tv_see_more_hot'", TextView.class);
    target.rv_video_hot = Utils.findRequiredViewAsType(source, R.id.rv_video_hot, "field 'rv_video_hot'", RecyclerView.class);
    // The field is spelled place_holer on the fragment while its id is layout_place_holder. The
    // name must match the fragment's field exactly, or this assignment will not compile.
    target.place_holer = Utils.findRequiredViewAsType(source, R.id.layout_place_holder, "field 'place_holer'", RelativeLayout.class);
    target.imv_place_holder = Utils.findRequiredViewAsType(source, R.id.imv_place_holder, "field 'imv_place_holder'", ImageView.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    target.segmentedGroupVideoNew = Utils.findRequiredViewAsType(source, R.id.segment_control_video_new, "field 'segmentedGroupVideoNew'", SegmentedGroup.class);
    target.layout_empty_video = Utils.findRequiredViewAsType(source, R.id.layout_empty_video, "field 'layout_empty_video'", RelativeLayout.class);
    target.tv_empty_video = Utils.findRequiredViewAsType(source, R.id.tv_empty_video, "field 'tv_empty_video'", TextView.class);
    target.layout_app_ads = Utils.findRequiredViewAsType(source, R.id.layout_app_ads, "field 'layout_app_ads'", FrameLayout.class);
    target.rv_apps = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'rv_apps'", RecyclerView.class);
    // Resources come from the root view's own Context, so themed values such as the day and night
    // text colors below follow whatever theme that Context carries.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors and drawables go through ContextCompat, while the strings below use Resources
    // directly. All of them are read once here and are not refreshed if the configuration changes
    // later.
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.bg_no_connection = ContextCompat.getDrawable(context, R.drawable.bg_no_connection);
    target.bg_error = ContextCompat.getDrawable(context, R.drawable.bg_error);
    target.antenna = ContextCompat.getDrawable(context, R.drawable.antenna);
    target.icMazii = ContextCompat.getDrawable(context, R.drawable.ic_hanzii);
    target.icVoiky = ContextCompat.getDrawable(context, R.drawable.ic_voiky);
    target.ivTodai = ContextCompat.getDrawable(context, R.drawable.ic_todai);
    target.loading = res.getString(R.string.loading);
    target.no_network = res.getString(R.string.text_no_network);
    target.error = res.getString(R.string.something_wrong);
    target.download = res.getString(R.string.download_dictionary);
    target.downloadJV = res.getString(R.string.download_jv);
    target.downloadMT = res.getString(R.string.download_mt);
    target.downloadDesc = res.getString(R.string.download_dictionary_desc);
    target.downloadJVDesc = res.getString(R.string.download_jv_desc);
    target.downloadMTDesc = res.getString(R.string.download_mt_desc);
  }

  /**
   * Every view field from the constructor is reset in the same order here, so a view added to the
   * constructor needs a matching null assignment below.
   */
  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // The target is copied and the field cleared before the views are nulled, so a second call
    // always reaches this exception instead of running the loop again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.layout_all_video = null;
    target.content_video_indicator = null;
    target.viewPager = null;
    target.pageIndicatorView = null;
    target.layout_video_new = null;
    target.tv_title_new_video = null;
    target.tv_title_news_video = null;
    target.btn_new_video = null;
    target.btn_news_video = null;
    target.imv_new_video_see_more = null;
    target.tv_new_video_see_more = null;
    target.rv_new_video = null;
    target.rv_news_video = null;
    target.layout_hot_video = null;
    target.tv_title_hot = null;
    target.btn_seen_more_hot = null;
    target.imv_see_more_hot = null;
    target.tv_see_more_hot = null;
    target.rv_video_hot = null;
    target.place_holer = null;
    target.imv_place_holder = null;
    target.tv_place_holder = null;
    target.segmentedGroupVideoNew = null;
    target.layout_empty_video = null;
    target.tv_empty_video = null;
    target.layout_app_ads = null;
    target.rv_apps = null;
  }
}
