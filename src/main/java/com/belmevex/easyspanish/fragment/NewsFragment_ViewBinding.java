/*
 * Looks up each view by id, checks its type and stores it on the fragment. Four of the views share
 * one debouncing click listener that forwards to NewsFragment.onClick. String arrays, colours and
 * strings are read from the view's context once, when the binding is built. unbind may run only
 * once: it detaches the listeners and clears the view fields so the fragment no longer holds
 * views.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills NewsFragment's bound fields with the views and resources of item_vp_news, and sends the source, topic,
 * avatar and status clicks to onClick.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private NewsFragment target;
  /**
   * Kept only so unbind can find the clickable views again and remove their listeners.
   */
  private View source;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;
    this.source = source;

    // One listener instance serves the avatar, the status view and both buttons. It passes the
    // clicked view through, so onClick receives whichever of the four was tapped.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message. The
    // view is cast in a separate step because it also needs the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view.setOnClickListener(onClick);
    target.ivCrowns = Utils.findRequiredViewAsType(source, R.id.iv_crowns, "field 'ivCrowns'", ImageView.class);
    target.ivDownSource = Utils.findRequiredViewAsType(source, R.id.iv_down_source, "field 'ivDownSource'", ImageView.class);
    target.ivDownTopic = Utils.findRequiredViewAsType(source, R.id.iv_down_topic, "field 'ivDownTopic'", ImageView.class);
    // statusView is kept as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.status_view, "field 'statusView' and method 'onClick'");
    target.statusView = view;
    view.setOnClickListener(onClick);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImageView = Utils.findRequiredViewAsType(source, R.id.place_holder_image_view, "field 'placeHolderImageView'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_text_view, "field 'placeHolderTextView'", TextView.class);
    target.tvNameSource = Utils.findRequiredViewAsType(source, R.id.tv_name_source, "field 'tvNameSource'", TextView.class);
    target.tvNameTopic = Utils.findRequiredViewAsType(source, R.id.tv_name_topic, "field 'tvNameTopic'", TextView.class);
    target.tvTitleSource = Utils.findRequiredViewAsType(source, R.id.tv_title_source, "field 'tvTitleSource'", TextView.class);
    target.tvTitleTopic = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvTitleTopic'", TextView.class);
    // These two buttons are not stored on the fragment; only their clicks are bound.
    Utils.findRequiredView(source, R.id.btn_source, "method 'onClick'").setOnClickListener(onClick);
    Utils.findRequiredView(source, R.id.btn_topic, "method 'onClick'").setOnClickListener(onClick);

    // Resolved once, when the binding is built. Both the plain colours and the Night-named colours
    // are loaded.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.arrSrouces = res.getStringArray(R.array.news_source);
    target.arrTopiceName = res.getStringArray(R.array.news_topic_name);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorPrimaryNight = ContextCompat.getColor(context, R.color.colorPrimaryNight);
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorAccentNight = ContextCompat.getColor(context, R.color.colorAccentNight);
    target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryIcon);
    target.loading = res.getString(R.string.loading);
    target.loadingNewsError = res.getString(R.string.loading_news_error);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed through source before source is cleared below, so this order must
    // hold.
    for (int id : new int[]{R.id.iv_avatar, R.id.status_view, R.id.btn_source, R.id.btn_topic}) {
      source.findViewById(id).setOnClickListener(null);
    }
    source = null;
    // Only the view fields are cleared; the arrays, colours and strings stay on the fragment
    // because they hold no views.
    target.ivAvatar = null;
    target.ivCrowns = null;
    target.ivDownSource = null;
    target.ivDownTopic = null;
    target.statusView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.placeHolder = null;
    target.placeHolderImageView = null;
    target.placeHolderTextView = null;
    target.tvNameSource = null;
    target.tvNameTopic = null;
    target.tvTitleSource = null;
    target.tvTitleTopic = null;
  }
}
