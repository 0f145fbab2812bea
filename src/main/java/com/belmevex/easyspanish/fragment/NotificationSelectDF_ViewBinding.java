/*
 * Binds a NotificationSelectDF to its inflated layout: the constructor looks up the required
 * recycler view by id and resolves six color resources against the source view's context, writing
 * each straight into the target's fields. unbind drops the target reference and clears only the
 * recycler view, since the colors are plain ints.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class NotificationSelectDF_ViewBinding implements Unbinder {
  private NotificationSelectDF target;

  public NotificationSelectDF_ViewBinding(NotificationSelectDF target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
  }

  @Override
  public void unbind() {
    NotificationSelectDF target = this.target;
    // A second unbind call finds the target already nulled and throws, so each binding can be
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
