/*
 * Wires an item_channel_list row into a ChannelAdapter.ViewHolder. The constructor looks up the
 * root layout and four text views by id and resolves six colors from the row's context. unbind
 * releases the view references and succeeds only once.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class ChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelAdapter.ViewHolder target;

  public ChannelAdapter$ViewHolder_ViewBinding(ChannelAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field name in the
    // message, so mismatches show when the holder is created.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTextView'", TextView.class);
    target.pubdateTextView = Utils.findRequiredViewAsType(source, R.id.pubdate_tv, "field 'pubdateTextView'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTextView'", TextView.class);

    Context context = source.getContext();
    // Each color is resolved to an int once per holder; the holder's setupTheme then applies the
    // ones it uses.
    target.colorDark = ContextCompat.getColor(context, R.color.colorTextDark);
    target.colorLight = ContextCompat.getColor(context, R.color.colorTextLight);
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes a repeated unbind throw. The color ints are
    // kept, since they hold no views.
    ChannelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleTextView = null;
    target.descTextView = null;
    target.pubdateTextView = null;
    target.durationTextView = null;
  }
}
