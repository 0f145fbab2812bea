/*
 * Binds one offline-dictionary row for OfflineDictionaryAdapter.ViewHolder. The constructor finds
 * the radio button, label, divider and download icon in the row view and resolves five colors from
 * its context into the holder. ButterKnife.bind in the holder's constructor runs this before
 * setupTheme tints the divider and icon. unbind clears the four view fields but keeps the color
 * ints.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class OfflineDictionaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfflineDictionaryAdapter.ViewHolder target;

  public OfflineDictionaryAdapter$ViewHolder_ViewBinding(OfflineDictionaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These required lookups throw with the field name if an id is missing, at the moment the row
    // is created.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", AppCompatRadioButton.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    Context context = source.getContext();
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
  }

  @Override
  public void unbind() {
    OfflineDictionaryAdapter.ViewHolder target = this.target;
    // Clearing twice is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.textView = null;
    target.border = null;
    target.ivDownload = null;
  }
}
