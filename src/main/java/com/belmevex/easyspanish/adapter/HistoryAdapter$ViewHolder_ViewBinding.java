/*
 * Copies view references and colors into a HistoryAdapter.ViewHolder, and later releases them. The
 * constructor looks up each child of the row view by id and casts it to the field's type. It then
 * resolves five colors through the row view's context. unbind drops the view references and clears
 * its own target, so a second call fails.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.belmevex.easyspanish.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  /**
   * Each lookup is required: if the inflated layout lacks the id, or the view has a different
   * type, construction stops with an exception that names the field from the quoted label.
   */
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.wordTextView = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTextView'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLayout'", LinearLayout.class);
    // Colors are resolved once per holder through ContextCompat, so they follow the theme of the
    // context that inflated the row.
    Context context = source.getContext();
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.orangeNight = ContextCompat.getColor(context, android.R.color.holo_orange_light);
    target.orange = ContextCompat.getColor(context, android.R.color.holo_orange_dark);
  }

  @Override
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // Because the target is set to null just below, a repeated unbind lands here and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the color fields are plain ints that hold no references.
    target.rootView = null;
    target.imageView = null;
    target.wordTextView = null;
    target.dateTextView = null;
    target.swipeLayout = null;
    target.deleteLayout = null;
  }
}
