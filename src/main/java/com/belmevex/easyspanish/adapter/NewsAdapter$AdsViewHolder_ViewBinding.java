/*
 * Wires the views of an ad row into an AdsViewHolder and later lets go of them. The constructor
 * looks up each view by id under the row's root view and stores it in the matching holder field,
 * then reads two colors and a string from the row's context. Each required lookup throws if the id
 * is missing or the view has another type, and the message names the field. unbind can run once:
 * it drops the target first and then nulls only the view fields, so the colors and string stay
 * set.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class NewsAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.AdsViewHolder target;

  public NewsAdapter$AdsViewHolder_ViewBinding(NewsAdapter.AdsViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.totalDownload = Utils.findRequiredViewAsType(source, R.id.total_download, "field 'totalDownload'", TextView.class);
    target.rateTv = Utils.findRequiredViewAsType(source, R.id.rate_tv, "field 'rateTv'", TextView.class);
    target.installBtn = Utils.findRequiredViewAsType(source, R.id.install_btn, "field 'installBtn'", AppCompatButton.class);
    // Colors and the string are resolved through the row's own context, so they follow that
    // context's resources and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.downloads = res.getString(R.string.downloads);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.AdsViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.title = null;
    target.descTv = null;
    target.imageView = null;
    target.ratingBar = null;
    target.totalDownload = null;
    target.rateTv = null;
    target.installBtn = null;
  }
}
