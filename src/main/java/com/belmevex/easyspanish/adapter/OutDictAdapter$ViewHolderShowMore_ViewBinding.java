/*
 * Binds the show-more row of OutDictAdapter. The constructor finds its text view and reads the
 * accent and night accent colors from the row's context into ViewHolderShowMore. ButterKnife.bind
 * in the holder's constructor runs this before setupTheme sets the text and color. unbind clears
 * only the text view and rejects a second call.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class OutDictAdapter$ViewHolderShowMore_ViewBinding implements Unbinder {
  private OutDictAdapter.ViewHolderShowMore target;

  public OutDictAdapter$ViewHolderShowMore_ViewBinding(OutDictAdapter.ViewHolderShowMore target,
      View source) {
    this.target = target;

    target.showMoreTV = Utils.findRequiredViewAsType(source, R.id.show_more_tv, "field 'showMoreTV'", TextView.class);
    Context context = source.getContext();
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorTextNight = ContextCompat.getColor(context, R.color.colorAccentNight);
  }

  @Override
  public void unbind() {
    OutDictAdapter.ViewHolderShowMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showMoreTV = null;
  }
}
