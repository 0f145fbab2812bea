/*
 * Binds a PodCastFragment to its layout by looking up the required container and recycler view by
 * id and writing them into the target's fields. unbind drops the target and clears both fields,
 * and it throws on a second call.
 */
package com.belmevex.easyspanish.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class PodCastFragment_ViewBinding implements Unbinder {
  private PodCastFragment target;

  public PodCastFragment_ViewBinding(PodCastFragment target, View source) {
    this.target = target;

    target.conteainerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'conteainerView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PodCastFragment target = this.target;
    // A null target means unbind already ran, so the repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conteainerView = null;
    target.recyclerView = null;
  }
}
