/*
 * Binds one notification-option row for NotificationSelectAdapter.ViewHolder. The constructor
 * finds the radio button, label and divider in the row view, then resolves five colors and three
 * strings from that view's context into the holder's fields. The holder's own constructor triggers
 * this through ButterKnife.bind, before it applies any theme. unbind releases only the three view
 * references and leaves the color ints and strings in place.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class NotificationSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationSelectAdapter.ViewHolder target;

  public NotificationSelectAdapter$ViewHolder_ViewBinding(NotificationSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the layout lacks the id, so a
    // renamed id fails as soon as the row is created.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", AppCompatRadioButton.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'textView'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.turnOff = res.getString(R.string.turn_off);
    target.easy = res.getString(R.string.easy);
    target.difficult = res.getString(R.string.difficult);
  }

  @Override
  public void unbind() {
    NotificationSelectAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.textView = null;
    target.border = null;
  }
}
