/*
 * Connects a news row's views to a NewsViewHolder. The constructor finds each view in the row by
 * id, casts most of them to their widget types, and copies two colors from the row's context into
 * int fields. A missing id or a mismatched type makes the lookup throw, and the message gives the
 * field's name. unbind clears the stored target before nulling the view fields, so it can be
 * called only once per binding. The color ints are left as they are.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class NewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsViewHolder target;

  public NewsAdapter$NewsViewHolder_ViewBinding(NewsAdapter.NewsViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.titleFuriganaView = Utils.findRequiredViewAsType(source, R.id.title_fv, "field 'titleFuriganaView'", TextView.class);
    target.pubDateTextView = Utils.findRequiredViewAsType(source, R.id.pubdate_tv, "field 'pubDateTextView'", TextView.class);
    target.seenTextView = Utils.findRequiredViewAsType(source, R.id.seen_tv, "field 'seenTextView'", TextView.class);
    target.countTranslateTv = Utils.findRequiredViewAsType(source, R.id.text_count_translate, "field 'countTranslateTv'", TextView.class);
    target.linear_view = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linear_view'", LinearLayout.class);
    // The six level bars are bound as plain View with no type check, because the adapter only
    // replaces their layout params.
    target.view_N1 = Utils.findRequiredView(source, R.id.view_N1, "field 'view_N1'");
    target.view_N2 = Utils.findRequiredView(source, R.id.view_N2, "field 'view_N2'");
    target.view_N3 = Utils.findRequiredView(source, R.id.view_N3, "field 'view_N3'");
    target.view_N4 = Utils.findRequiredView(source, R.id.view_N4, "field 'view_N4'");
    target.view_N5 = Utils.findRequiredView(source, R.id.view_N5, "field 'view_N5'");
    target.view_N6 = Utils.findRequiredView(source, R.id.view_N6, "field 'view_N6'");
    Context context = source.getContext();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imageView = null;
    target.ivVideo = null;
    target.titleFuriganaView = null;
    target.pubDateTextView = null;
    target.seenTextView = null;
    target.countTranslateTv = null;
    target.linear_view = null;
    target.view_N1 = null;
    target.view_N2 = null;
    target.view_N3 = null;
    target.view_N4 = null;
    target.view_N5 = null;
    target.view_N6 = null;
  }
}
