/*
 * Binds four views and eight resources into a VocabularyVideoFragment and releases the views on
 * unbind. A missing or mistyped view id throws during construction, naming the field in its
 * message. Resources come from the root view's Context and remain on the fragment after unbind,
 * and a second unbind call throws.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class VocabularyVideoFragment_ViewBinding implements Unbinder {
  private VocabularyVideoFragment target;

  public VocabularyVideoFragment_ViewBinding(VocabularyVideoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vocabulary, "field 'recyclerView'", RecyclerView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.layout_place_holder, "field 'place_holder'", RelativeLayout.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    target.imv_place_holder = Utils.findRequiredViewAsType(source, R.id.imv_place_holder, "field 'imv_place_holder'", ImageView.class);
    // The strings, drawables and colors are resolved once at construction. Later theme or locale
    // changes are not picked up unless the fragment is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_no_connection = ContextCompat.getDrawable(context, R.drawable.bg_no_connection);
    target.bg_no_lyric = ContextCompat.getDrawable(context, R.drawable.bg_no_lyric);
    target.antenna = ContextCompat.getDrawable(context, R.drawable.antenna);
    target.bg_error = ContextCompat.getDrawable(context, R.drawable.bg_error);
    target.no_word = res.getString(R.string.text_no_word);
    target.loading = res.getString(R.string.loading);
    target.no_network = res.getString(R.string.text_no_network);
    // The error field reads the same string resource as no_word, so both placeholder states show
    // identical text.
    target.error = res.getString(R.string.text_no_word);
  }

  @Override
  public void unbind() {
    // The target is cleared before its views are nulled, so calling unbind again hits the
    // exception rather than repeating the work.
    VocabularyVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.place_holder = null;
    target.tv_place_holder = null;
    target.imv_place_holder = null;
  }
}
