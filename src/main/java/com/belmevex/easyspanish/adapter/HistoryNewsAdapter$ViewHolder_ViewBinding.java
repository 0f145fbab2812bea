/*
 * Fills a HistoryNewsAdapter.ViewHolder's view fields and colors from its inflated row, and
 * releases them later. The constructor finds each child by id; the border is kept as a plain View
 * and the others are cast to their field types. It then reads four colors through the row's
 * context. unbind nulls the view fields and its own target.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HistoryNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryNewsAdapter.ViewHolder target;

  /**
   * A missing id or a mismatched view type fails here, and the exception names the affected field.
   */
  public HistoryNewsAdapter$ViewHolder_ViewBinding(HistoryNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", CircleImageView.class);
    target.titleFuriganaView = Utils.findRequiredViewAsType(source, R.id.title_fv, "field 'titleFuriganaView'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTextView'", TextView.class);
    Context context = source.getContext();
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorBackgroundSelected = ContextCompat.getColor(context, R.color.colorBackgroundAudioSelected);
  }

  @Override
  public void unbind() {
    HistoryNewsAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imageView = null;
    target.titleFuriganaView = null;
    target.border = null;
    target.dateTextView = null;
  }
}
