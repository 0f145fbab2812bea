/*
 * Connects a JLPTAdapter.ViewHolder to its row layout for ButterKnife. The constructor finds the
 * five row views by id and copies four text colours from the row's context into the holder's
 * package-visible fields. unbind later clears the view references. ButterKnife.bind in the
 * holder's constructor reaches this class by name, so these fields are filled before the holder's
 * setupTheme reads them.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class JLPTAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JLPTAdapter.ViewHolder target;

  public JLPTAdapter$ViewHolder_ViewBinding(JLPTAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view is of another
    // type, so a layout mismatch fails as soon as the row is created.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTextView'", TextView.class);
    target.newTextView = Utils.findRequiredViewAsType(source, R.id.desc_tv_1, "field 'newTextView'", TextView.class);
    // Colours are resolved through ContextCompat from the row view's own context, so they follow
    // that context's current theme and configuration.
    Context context = source.getContext();
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
  }

  @Override
  public void unbind() {
    JLPTAdapter.ViewHolder target = this.target;
    // A second call throws because the first one nulls target; only the view fields are released,
    // and the int colours stay on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imageView = null;
    target.titleTextView = null;
    target.descTextView = null;
    target.newTextView = null;
  }
}
