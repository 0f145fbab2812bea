/*
 * Binds an OfflineDictionaryDF to its layout: it looks up the title, list and close button views,
 * attaches a debounced click listener that calls onClickClose, and resolves six colors from the
 * source context. unbind clears the view fields and detaches the listener through the separately
 * kept view reference, throwing if called twice.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class OfflineDictionaryDF_ViewBinding implements Unbinder {
  private OfflineDictionaryDF target;

  /**
   * Keeps the close button view so unbind can still remove its listener after the target's
   * closeBtn field is cleared.
   */
  private View view7f09014b;

  public OfflineDictionaryDF_ViewBinding(final OfflineDictionaryDF target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the closeBtn field and the click handler, which is why its
    // description names both.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClickClose'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", AppCompatButton.class);
    view7f09014b = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run onClickClose
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimaryIcon);
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
  }

  @Override
  public void unbind() {
    OfflineDictionaryDF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.recyclerView = null;
    target.closeBtn = null;

    // The listener is removed from the stored view before it is nulled, so the button no longer
    // calls into the released fragment.
    view7f09014b.setOnClickListener(null);
    view7f09014b = null;
  }
}
