/*
 * Binds a WordsFragment's word RecyclerView and placeholder TextView from its layout, throwing if
 * either id is missing or has the wrong type. unbind() nulls both fields and can run once.
 */
package com.belmevex.easyspanish.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class WordsFragment_ViewBinding implements Unbinder {
  private WordsFragment target;

  public WordsFragment_ViewBinding(WordsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_words, "field 'recyclerView'", RecyclerView.class);
    target.placeHolderTv = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'placeHolderTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of silently running twice.
    this.target = null;

    target.recyclerView = null;
    target.placeHolderTv = null;
  }
}
