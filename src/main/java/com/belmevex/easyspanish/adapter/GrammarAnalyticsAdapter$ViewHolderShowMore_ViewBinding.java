/*
 * Connects a show-more row holder of GrammarAnalyticsAdapter to its view. The constructor finds
 * the show_more_tv label, which must exist as a TextView or the lookup throws, and reads the
 * accent and night accent colors from the row's context. unbind nulls the label and throws if it
 * is called a second time.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class GrammarAnalyticsAdapter$ViewHolderShowMore_ViewBinding implements Unbinder {
  private GrammarAnalyticsAdapter.ViewHolderShowMore target;

  @UiThread
  public GrammarAnalyticsAdapter$ViewHolderShowMore_ViewBinding(
      GrammarAnalyticsAdapter.ViewHolderShowMore target, View source) {
    this.target = target;

    target.showMoreTV = Utils.findRequiredViewAsType(source, R.id.show_more_tv, "field 'showMoreTV'", TextView.class);
    Context context = source.getContext();
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorTextNight = ContextCompat.getColor(context, R.color.colorAccentNight);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrammarAnalyticsAdapter.ViewHolderShowMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showMoreTV = null;
  }
}
