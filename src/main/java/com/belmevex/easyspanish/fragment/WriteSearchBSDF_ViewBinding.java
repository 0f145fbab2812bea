/*
 * Three views go straight into fields. Close and backspace are found once and serve both as typed
 * fields and as click sources. Every click view forwards to the single onClick. Colors are copied
 * last, and unbind undoes the views and listeners.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.view.handwrite.WriteCanvasView;

/**
 * Binder for WriteSearchBSDF: views, the clicks of its five buttons and the colors.
 */
public class WriteSearchBSDF_ViewBinding implements Unbinder {
  private WriteSearchBSDF target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View[] clickViews;

  public WriteSearchBSDF_ViewBinding(final WriteSearchBSDF target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'recyclerView'", RecyclerView.class);
    target.writeCanvasView = Utils.findRequiredViewAsType(source, R.id.write_cv, "field 'writeCanvasView'", WriteCanvasView.class);
    // findRequiredView and castView check existence and class separately, so the same View object
    // can also join clickViews below.
    View close = Utils.findRequiredView(source, R.id.close_ib, "field 'closeIb' and method 'onClick'");
    target.closeIb = Utils.castView(close, R.id.close_ib, "field 'closeIb'", ImageButton.class);
    View backspace = Utils.findRequiredView(source, R.id.backspace_ib, "field 'backspaceIb' and method 'onClick'");
    target.backspaceIb = Utils.castView(backspace, R.id.backspace_ib, "field 'backspaceIb'", ImageButton.class);
    // The order is close, backspace, undo, clear, search_paint. Undo, clear and search_paint have
    // no field and are reached only through this array.
    clickViews = new View[]{close, backspace,
        Utils.findRequiredView(source, R.id.undo_btn, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.clear_btn, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.search_paint_btn, "method 'onClick'")};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is passed on, so onClick must branch on its id.
          target.onClick(clicked);
        }
      });
    }
    Context context = source.getContext();
    // Resolved once at bind time as plain ints, and unbind leaves them set.
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorBackgroundLight = ContextCompat.getColor(context, R.color.colorBackgroundLight);
  }

  @Override
  public void unbind() {
    WriteSearchBSDF target = this.target;
    // A second unbind throws here, before the loop below could meet the nulled clickViews.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.closeIb = null;
    target.backspaceIb = null;
    target.recyclerView = null;
    target.writeCanvasView = null;

    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
