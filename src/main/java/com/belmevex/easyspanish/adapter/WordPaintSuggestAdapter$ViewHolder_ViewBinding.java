/*
 * Binds the word_tv text view and two colors into a WordPaintSuggestAdapter.ViewHolder, and on
 * unbind clears the view reference; a second unbind throws because target is nulled on the first.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class WordPaintSuggestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WordPaintSuggestAdapter.ViewHolder target;

  public WordPaintSuggestAdapter$ViewHolder_ViewBinding(WordPaintSuggestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.wordTv = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTv'", TextView.class);

    Context context = source.getContext();
    // The colors are resolved once from the item view's context, and unbind leaves them on the
    // holder.
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorAccentNight = ContextCompat.getColor(context, R.color.colorAccentNight);
  }

  @Override
  public void unbind() {
    WordPaintSuggestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordTv = null;
  }
}
