/*
 * Connects a LevelAdapter.ViewHolder to the language row layout, which LevelAdapter reuses. It
 * fills the radio button, the label and the divider, plus five colours and the "hide" string, from
 * the row's context and resources. unbind clears only the three view references, and a second call
 * throws.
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

public class LevelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelAdapter.ViewHolder target;

  public LevelAdapter$ViewHolder_ViewBinding(LevelAdapter.ViewHolder target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", AppCompatRadioButton.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'textView'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    Context context = source.getContext();
    // Resources are fetched only to read the string below; colours go through ContextCompat.
    Resources res = context.getResources();
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    // The hide label is read once per holder, in whatever locale the row's context has at
    // creation.
    target.hide = res.getString(R.string.hide);
  }

  @Override
  public void unbind() {
    LevelAdapter.ViewHolder target = this.target;
    // Guards against clearing twice, since target becomes null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.textView = null;
    target.border = null;
  }
}
