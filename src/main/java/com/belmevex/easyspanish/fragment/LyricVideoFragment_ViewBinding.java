/*
 * Butter Knife binding for LyricVideoFragment. The constructor looks up the four views in the
 * inflated layout, failing when an id is missing or has the wrong type, and then loads the
 * placeholder drawables and texts through the view's context. unbind clears only the view
 * references; the drawables and strings stay on the fragment. The target is nulled on the first
 * unbind, so a second call throws.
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

public class LyricVideoFragment_ViewBinding implements Unbinder {
  private LyricVideoFragment target;

  public LyricVideoFragment_ViewBinding(LyricVideoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lyric_video, "field 'recyclerView'", RecyclerView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    target.imv_place_holder = Utils.findRequiredViewAsType(source, R.id.imv_place_holder, "field 'imv_place_holder'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_no_connection = ContextCompat.getDrawable(context, R.drawable.bg_no_connection);
    target.bg_no_lyric = ContextCompat.getDrawable(context, R.drawable.bg_no_lyric);
    target.antenna = ContextCompat.getDrawable(context, R.drawable.antenna);
    target.bg_error = ContextCompat.getDrawable(context, R.drawable.bg_error);
    target.loading = res.getString(R.string.loading);
    target.no_network = res.getString(R.string.text_no_network);
    // error and no_lyric both read text_no_lyric, so the error placeholder and the empty
    // placeholder show the same text.
    target.error = res.getString(R.string.text_no_lyric);
    target.no_lyric = res.getString(R.string.text_no_lyric);
  }

  @Override
  public void unbind() {
    LyricVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view fields, so a repeat call reaches the exception above
    // instead of clearing fields again.
    this.target = null;

    target.recyclerView = null;
    target.place_holder = null;
    target.tv_place_holder = null;
    target.imv_place_holder = null;
  }
}
