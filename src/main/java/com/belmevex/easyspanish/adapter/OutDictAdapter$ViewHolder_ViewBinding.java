/*
 * Binds a word row of OutDictAdapter. The constructor finds the divider, title and meaning views
 * and reads three text colors from the row's context into the holder, whose setupTheme then
 * applies them. The view lookups are required, so a layout missing any of these ids throws when
 * the row is created. unbind drops the three view references, keeps the colors, and throws if
 * called again.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class OutDictAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutDictAdapter.ViewHolder target;

  public OutDictAdapter$ViewHolder_ViewBinding(OutDictAdapter.ViewHolder target, View source) {
    this.target = target;

    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.meanTv = Utils.findRequiredViewAsType(source, R.id.mean_tv, "field 'meanTv'", TextView.class);
    Context context = source.getContext();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
  }

  @Override
  public void unbind() {
    OutDictAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.border = null;
    target.titleTv = null;
    target.meanTv = null;
  }
}
